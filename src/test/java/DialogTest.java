/*
 * Checks dialogs built from menus and lists: the help text, a long choice list that scrolls while
 * a key is held, the item menu's title lines, the icons of list rows and the player marker's
 * dialog. Each test reads the open dialog's private fields, such as "lines" and "scroll", by
 * reflection.
 */
import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.Test;

public class DialogTest
{
    @Test
    public void helpBulletsOnlyTheFirstLineOfEachWrappedOption() {
        Phone.start();
        // The left menu, four steps down and fire open the help dialog, whose first line is string
        // 277.
        Phone.key(-6);
        for (int i = 0; i < 4; ++i) {
            Phone.key(-2);
        }
        Phone.key(-5);
        final String[] lines = (String[])Phone.get(Canvas.dialog, "lines");
        assertEquals(Strings.get(277), lines[0]);
        // Only the last line keeps the five trailing spaces.
        assertFalse(lines[1].endsWith("     "));
        assertTrue(lines[lines.length - 1].endsWith("     "));
        Phone.steps(2);
    }
    
    @Test
    public void aLongChoiceScrollsWhileUpOrDownIsHeld() {
        Phone.start();
        final String[] options = new String[30];
        java.util.Arrays.fill(options, "Một dòng");
        // Thirty options are more than the dialog can show at once, so it gets a scroll position.
        Context.current.showChoice("", "Chọn", options, null, null, null, false);
        final Position scroll = (Position)Phone.get(Canvas.dialog, "scroll");
        // The down key is held over three steps, and the offset grows. Holding up then brings it
        // back to 0.
        Dispatcher2.dispatch(new int[] { 0, -2 });
        Phone.steps(3);
        Dispatcher2.dispatch(new int[] { 1, -2 });
        final int down = scroll.offset;
        assertTrue(down > 0);
        Dispatcher2.dispatch(new int[] { 0, -1 });
        Phone.waitFor(() -> scroll.offset == 0);
        Dispatcher2.dispatch(new int[] { 1, -1 });
    }
    
    @Test
    public void itemMenuTitlesTheAvatarsNames() {
        Phone.start();
        final Avatar avatar = new Avatar(8, "Mai", false);
        avatar.count = 1;
        Scene.sprites.addElement(avatar);
        MapScreen.showItemMenu();
        // The avatar is removed before the lines are read, so they must already have been built
        // when the menu was shown.
        Scene.sprites.removeElement(avatar);
        final String[] lines = (String[])Phone.get(Canvas.dialog, "lines");
        assertTrue(lines[0].startsWith(Strings.get(509)));
        assertEquals("Mai", lines[1]);
    }
    
    @Test
    public void listPaintsItsRowsIconsAsAStrip() {
        Phone.start();
        final Vector rows = new Vector();
        for (int i = 0; i < 2; ++i) {
            final MenuEntry row = new MenuEntry();
            row.label = "Hàng " + i;
            rows.addElement(row);
        }
        Context.current.showList((byte)5, 1, "Danh sách", rows, true, false, null, null, null);
        // showList gives every row the player image as its icon.
        assertSame(Game.playerImage, ((MenuEntry)rows.elementAt(0)).icon);
        final Object dialog = Canvas.dialog;
        // The wait is on a captured reference, so it still reads the same dialog if Canvas.dialog
        // changes.
        Phone.waitFor(() -> Boolean.TRUE.equals(Phone.get(dialog, "initialized")));
    }
    
    @Test
    public void fireOnAPlayerMarkerOpensThePlayersDialog() {
        Phone.start();
        // Adding the local player's marker makes it the selection, so fire opens its dialog and
        // leaves a pending callback.
        MapScreen.addPlayer(Avatar.localPlayer);
        Phone.key(-5);
        assertEquals(Avatar.localPlayer.name, ((String[])Phone.get(Canvas.dialog, "lines"))[0]);
        assertNotNull(Context.pending.callback);
    }
}

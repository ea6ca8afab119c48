/*
 * Covers the crafting screen and the status cards that show its materials. open() starts from the
 * reset map with an inventory of exactly two items, A and B, and navigates to the
 * ManufactureScreen. shown() reads the first line of whatever dialog is open. The bag popup fills
 * the screen's "itemList", and crafting lists those codes in the dialog.
 */
import static org.junit.Assert.*;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class CraftingTest
{
    /**
     * Item.load parses one semicolon-separated item per text line into the second argument, the
     * inventory. The keys -6, -2 and -5 open the left menu, step down one entry and pick it.
     */
    private static ManufactureScreen open() {
        Phone.start();
        Session.inventory.removeAllElements();
        Item.load("bag;A;Gỗ;x;5;1;3\nbag;B;Đá;y;3;1;3", Session.inventory, new Vector());
        Phone.key(-6);
        Phone.key(-2);
        Phone.key(-5);
        return (ManufactureScreen)Canvas.current();
    }
    
    private static String shown() {
        return ((String[])Phone.get(Canvas.dialog, "lines"))[0];
    }
    
    @Test
    public void bagFillsTheSlotsAndCraftingListsTheCodesInReverse() {
        final ManufactureScreen screen = open();
        assertEquals("Túi đồ", Dispatcher2.softKey(true).label);
        // The right soft key is not a labelled command but the default theme object itself.
        assertSame(Theme.defaultTheme, Dispatcher2.softKey(false));
        Phone.key(-6);
        Phone.key(-5);
        Phone.key(-6);
        // The bag popup holds a single entry, and picking it fills the item list with both
        // inventory items.
        assertEquals(1, ((Vector)Phone.get(Layout.popup, "items")).size());
        Phone.key(-5);
        final ComponentList list = (ComponentList)Phone.get(screen, "itemList");
        assertEquals(2, list.size());
        assertEquals("B", ((Actor)((StatusCard)list.getComponent(1)).info).code);
        Phone.key(-5);
        // Each code is preceded by a comma and the list is reversed, so A and B become ",B,A".
        assertEquals(",B,A", shown());
        Dialog.dismiss(true);
        list.add(new Separator(), false);
        Phone.key(-5);
        // A Separator is added last, so in reversed order it comes first and shows as -1.
        assertEquals(",-1,B,A", shown());
        Dialog.dismiss(true);
        Phone.key(-7);
        assertTrue(Canvas.current() instanceof MapScreen);
    }
    
    @Test
    public void craftingWithNoMaterialsAlerts() {
        final ManufactureScreen screen = open();
        // Command 4 is performed directly on a screen with an empty item list, so fire leads to
        // the alert checked below.
        screen.perform(new Object[] { new Command(4, null, null) });
        Phone.key(-5);
        assertEquals("Không có nguyên liệu", shown());
    }
    
    @Test
    public void bagWithoutAMenuEndsTheBusyStateAndGoesBack() {
        Phone.start();
        final ManufactureScreen screen = new ManufactureScreen();
        // The screen is pushed without being opened from the menu, so the bag key has no popup to
        // show. It ends the busy state and goes back to the map.
        BaseScreen.stack.addElement(screen);
        Controller.busy = true;
        Phone.key(-6);
        assertFalse(Controller.busy);
        assertTrue(Canvas.current() instanceof MapScreen);
    }
    
    @Test
    public void statusCardsPaintEveryModeAndShareAGrowingImageColumn() {
        final ManufactureScreen screen = open();
        final Item item = (Item)Session.inventory.elementAt(0);
        final ProgressItem empty = new ProgressItem(item);
        final ProgressItem half = new ProgressItem(item);
        // With 2 of 4 done, this card is half complete, while the first card keeps the defaults of
        // a new ProgressItem.
        half.total = 4;
        half.current = 2;
        final Actor wide = new Actor(item);
        wide.image = Image.createImage(50, 10);
        final Vector items = new Vector();
        items.addElement(empty);
        items.addElement(half);
        items.addElement(wide);
        final ComponentList list = Panel.create(new Rect(0, 0, Canvas.width, 200), items, null, null, null, false, Layout.buttonHeight);
        ((StatusCard)list.getComponent(0)).mode = 1;
        ((StatusCard)list.getComponent(1)).mode = 1;
        final StatusCard plain = (StatusCard)list.getComponent(2);
        // After its mode changes to 2, the card is removed and added again so that it is rebuilt,
        // and in mode 2 it has no text label.
        list.remove(plain);
        plain.mode = 2;
        list.add(plain, true);
        assertNull(Phone.get(plain, "textLabel"));
        assertNotNull(Phone.get(list.getComponent(0), "textLabel"));
        screen.add(list, false);
        Phone.steps(3);
        // After layout, the label insets line up with the widest image, the 50-pixel one, even
        // though that image is on another card.
        assertEquals(50, ((Label)Phone.get(list.getComponent(0), "textLabel")).leftInset);
    }
}

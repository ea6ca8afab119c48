/*
 * Covers the menus opened with the soft keys. Key 0 in a dispatched array is a press and 1 a
 * release, while 2 and 4 are a pointer press and release; menu rows act only when released.
 * Command ids 5 and 2 are the logout and reload confirmations, checked on the left command of the
 * box that opens.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class MenuTest
{
    private static ItemMenuScreen openLeftMenu() {
        // -6 opens the left menu as the popup, and the tests below depend on this.
        Phone.key(-6);
        assertTrue(Layout.popup instanceof ItemMenuScreen);
        return (ItemMenuScreen)Layout.popup;
    }
    
    @Test
    public void leftMenuWrapsAndFiresOnReleaseThenLogoutCanBeCancelled() {
        Phone.start();
        openLeftMenu();
        // Up and then down move the selection around the menu, and fire on the chosen row follows.
        Phone.key(-1);
        Phone.key(-2);
        Dispatcher2.dispatch(new int[] { 0, -5 });
        // Pressing alone neither closes the menu nor opens a dialog. Only the release does both.
        assertNull(Canvas.dialog);
        Dispatcher2.dispatch(new int[] { 1, -5 });
        assertNull(Layout.popup);
        assertTrue(Canvas.dialog instanceof MessageBox);
        assertEquals(5, Canvas.dialog.cmdLeft.id);
        // -7 declines the logout, and the player stays logged out.
        Phone.key(-7);
        assertNull(Canvas.dialog);
        assertFalse(Session.isLoggedIn());
    }
    
    @Test
    public void loggedOutMenuEndsWithCharacterCreation() {
        Phone.start();
        openLeftMenu();
        final java.util.Vector items = (java.util.Vector)Phone.get(Layout.popup, "items");
        assertEquals(Strings.get(575), ((Command)items.lastElement()).label);
        // When logged out, the menu has 7 entries and ends with string 575.
        assertEquals(7, items.size());
    }
    
    @Test
    public void softKeyZeroClosesThePopup() {
        Phone.start();
        openLeftMenu();
        Phone.key(-6);
        assertNull(Layout.popup);
    }
    
    @Test
    public void pointerActivatesOnlyWhenReleasedOnThePressedRow() {
        Phone.start();
        final ItemMenuScreen menu = openLeftMenu();
        // Points are computed only once the popup has reached its resting position.
        Phone.waitFor(() -> menu.baseY == menu.anchorY);
        final int row = (Integer)Phone.get(menu, "rowHeight");
        final int x = menu.baseX + 10;
        // The point is in the middle of the first row, past the top padding.
        final int y = menu.baseY + menu.padY + (row >> 1);
        Dispatcher2.dispatch(new int[] { 2, x, y });
        // The release lands one row lower than the press, so nothing is activated.
        Dispatcher2.dispatch(new int[] { 4, x, y + row });
        assertSame(menu, Layout.popup);
        assertNull(Canvas.dialog);
        Phone.tap(x, y);
        assertNull(Layout.popup);
        assertEquals(5, Canvas.dialog.cmdLeft.id);
    }
    
    @Test
    public void reloadAsksThenWipesAndShowsANewMap() {
        final MapScreen map = Phone.start();
        // -7 opens the right menu, where the second entry asks to reload.
        Phone.key(-7);
        Phone.key(-2);
        Phone.key(-5);
        assertEquals(2, Canvas.dialog.cmdLeft.id);
        Phone.key(-7);
        assertNull(Canvas.dialog);
        assertSame(map, Canvas.current());
        Phone.key(-7);
        Phone.key(-2);
        Phone.key(-5);
        // This time -6 confirms, and a StripeBackground covers the screen while the new map loads.
        Phone.key(-6);
        assertTrue(BaseScreen.stack.lastElement() instanceof StripeBackground);
        Phone.waitFor(() -> Canvas.current() != map && !Controller.busy);
        assertTrue(Canvas.current() instanceof MapScreen);
        assertEquals(3 + 1, Scene.sprites.size());
        // Once loading ends, only the map is left on the screen stack.
        Phone.waitFor(() -> BaseScreen.stack.size() == 1);
    }
}

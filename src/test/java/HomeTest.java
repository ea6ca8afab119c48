/*
 * Covers the home map, its barn and the player markers. The home command reloads the map in self
 * mode with the items of Session.home shown in a BarnPanel sprite. Taking an item out moves it
 * into Session.inventory, and command 2 reloads the public map. Because the barn sits in the
 * static sprite list, barn() looks it up again after every reload.
 */
import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.Test;

public class HomeTest
{
    private static BarnPanel barn() {
        // The search runs from the last sprite back and returns the first BarnPanel it meets, or
        // null when there is none.
        for (int i = Scene.sprites.size(); --i >= 0;) {
            if (Scene.sprites.elementAt(i) instanceof BarnPanel) {
                return (BarnPanel)Scene.sprites.elementAt(i);
            }
        }
        return null;
    }
    
    /**
     * A reload is finished only once the current screen has changed and the busy flag is clear.
     */
    private static MapScreen reloadWith(final MapScreen map, final int command) {
        map.perform(new Object[] { new Command(command, null, null) });
        Phone.waitFor(() -> Canvas.current() != map && !Controller.busy);
        return (MapScreen)Canvas.current();
    }
    
    @Test
    public void homeShowsTheBarnAndTakingAnItemOutPutsItInTheBag() {
        final MapScreen map = Phone.start();
        Session.home.removeAllElements();
        Session.inventory.removeAllElements();
        // The third argument of Item.load takes the "home" lines, so both items go to
        // Session.home.
        Item.load("home;D;Lúa;x;4;2;3\nhome;E;Ngô;y;2;2;3", new Vector(), Session.home);
        Controller.homeCommand.fire(new Object[] { Controller.homeCommand });
        Phone.waitFor(() -> Canvas.current() != map && !Controller.busy);
        final MapScreen home = (MapScreen)Canvas.current();
        assertTrue(MapScreen.isSelfMode);
        assertEquals(Boolean.FALSE, Phone.get(home, "showClouds"));
        final short[][] sprites = (short[][])Phone.get(home, "sprites");
        for (int i = 0; i < sprites.length; ++i) {
            // Every sprite row's third value lies between 140 and 353.
            assertTrue(sprites[i][2] >= 140 && sprites[i][2] <= 353);
        }
        final BarnPanel barn = barn();
        assertEquals(111, barn.x);
        assertEquals(283, barn.y);
        // The second item in the barn is placed at x -13.
        assertEquals(-13, ((FarmItem)barn.items.elementAt(1)).x);
        Controller.selected = barn;
        Phone.key(-5);
        // Fire on the barn opens its list, one step down picks the second item, and the next fire
        // takes it out. This reloads the map.
        Phone.key(-2);
        Phone.key(-5);
        Phone.waitFor(() -> Canvas.current() != home && !Controller.busy);
        assertEquals(1, barn().items.size());
        // The remaining item moves to x -7, and E ends up last in the bag.
        assertEquals(-7, ((FarmItem)barn().items.elementAt(0)).x);
        assertEquals("E", ((Item)Session.inventory.lastElement()).id);
        reloadWith((MapScreen)Canvas.current(), 2);
        assertFalse(MapScreen.isSelfMode);
        assertNull(barn());
    }
    
    @Test
    public void barnLaysItemsOutByCountAndReleasesRemovedOnes() {
        Phone.start();
        final Vector items = new Vector();
        // The fifth item has a count of 7, unlike the others, which have 1.
        Item.load("home;1;a;a;1;2;3\nhome;2;b;b;1;2;3\nhome;3;c;c;1;2;3\nhome;4;d;d;1;2;3\nhome;5;e;e;7;2;3", new Vector(), items);
        final BarnPanel barn = new BarnPanel();
        for (int i = 0; i < items.size(); ++i) {
            barn.addItem((FarmItem)items.elementAt(i));
        }
        final FarmItem fifth = (FarmItem)items.elementAt(4);
        // Adding the fifth item gives it state 1 at an offset of -4, -29.
        assertEquals(1, fifth.state);
        assertEquals(-4, fifth.x);
        assertEquals(-29, fifth.y);
        // Removing an id that is not in the barn changes nothing.
        barn.removeItem("9");
        assertEquals(5, barn.items.size());
        Session.inventory.removeAllElements();
        barn.removeItem("5");
        assertEquals(4, barn.items.size());
        // The removed item's own Item object goes into the inventory with its count of 7 kept.
        assertSame(fifth.item, Session.inventory.elementAt(0));
        assertEquals(7, fifth.item.count);
        barn.removeItem("1");
        // After id 1 is removed, the items that follow are laid out again.
        assertEquals(-10, ((FarmItem)barn.items.elementAt(2)).x);
    }
    
    @Test
    public void playerMarkersKeepTheLocalPlayerFirstAndMatchOthersByCount() {
        Phone.start();
        MapScreen.addPlayer(Avatar.localPlayer);
        // The local player's marker becomes the focus and the selection.
        assertSame(Controller.selected, MapScreen.focus);
        final Avatar other = new Avatar(5, "Mai", false);
        other.count = 3;
        MapScreen.addPlayer(other);
        // Other players are found by their count, here 3, not by their id of 5.
        assertSame(other, MapScreen.findPlayer(3));
        MapScreen.removePlayer(3);
        assertNull(MapScreen.findPlayer(3));
        // Removing another player leaves the focus marker on the map.
        assertTrue(Scene.sprites.contains(MapScreen.focus));
    }
}

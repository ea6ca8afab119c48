/*
 * Exercises aiming at the map's sprites and related helpers, all through the running game that
 * Phone.start resets. Aim mode is entered with two key presses, and the end of the arc, a Curve
 * read by reflection from the wheel, moves while a key is held until it covers a sprite.
 * Avatar.localPlayer, Scene.sprites and Controller.selected are static and outlive each test, so
 * any sprite a test adds must be removed before it ends.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class AimTest
{
    /**
     * From the reset map, -7 and then -5 leave the local player active with a wheel. That wheel's
     * private fields "arc", "state" and "startTime" are what the tests read and set.
     */
    private static ProfileWheel aim() {
        Phone.start();
        Phone.key(-7);
        Phone.key(-5);
        assertTrue(Avatar.localPlayer.active);
        return Avatar.localPlayer.wheel;
    }
    
    /**
     * The Item's value becomes the id that firing reports and that selectById matches. Because the
     * actor is added to the static sprite list, the caller has to remove it again.
     */
    private static Actor actorAt(final int x, final int y, final int id) {
        final Item item = new Item();
        item.value = id;
        final Actor actor = new Actor(item);
        actor.x = x;
        actor.y = y;
        Scene.sprites.addElement(actor);
        return actor;
    }
    
    @Test
    public void aimSelectsTheSpriteUnderTheArcAndFireThrowsWithAMessage() {
        final ProfileWheel wheel = aim();
        final Curve arc = (Curve)Phone.get(wheel, "arc");
        final int start = arc.x2;
        // The sprite sits 14 units right of the arc's end on the same row, so nothing is selected
        // until the end has moved.
        final Actor actor = actorAt(start + 14, arc.y2, 42);
        Phone.steps(2);
        assertNull(Controller.selected);
        // A press without a release keeps -4 held, and the arc keeps moving until the actor is
        // selected.
        Dispatcher2.dispatch(new int[] { 0, -4 });
        Phone.waitFor(() -> Controller.selected == actor);
        Dispatcher2.dispatch(new int[] { 1, -4 });
        assertSame(actor, Canvas.current().selection);
        // The end moves in whole steps of 4 from where it began.
        assertEquals(0, (arc.x2 - start) % 4);
        Phone.key(-5);
        // Fire copies the selected actor's item value, 42 here, into Highlighter.targetId and
        // leaves the wheel in state 2.
        assertEquals(42, Highlighter.targetId);
        assertEquals(2, Phone.get(wheel, "state"));
        Phone.waitFor(() -> !BaseScreen.messages.isEmpty());
        assertEquals(Session.user.name, ((Message)BaseScreen.messages.lastElement()).block.prefix);
        // The private startTime is forced to 0 so that the wheel runs out, which clears the
        // player's wheel and active flag.
        Phone.set(wheel, "startTime", 0L);
        Phone.waitFor(() -> Avatar.localPlayer.wheel == null);
        assertFalse(Avatar.localPlayer.active);
        Scene.sprites.removeElement(actor);
    }
    
    @Test
    public void pullingTheArcBehindThePlayerTurnsAround() {
        final ProfileWheel wheel = aim();
        final Avatar host = Avatar.localPlayer;
        // The player starts facing right, and holding -3 pulls the arc behind it until the
        // direction flips to -1.
        host.direction = 1;
        Dispatcher2.dispatch(new int[] { 0, -3 });
        Phone.waitFor(() -> host.direction == -1);
        Dispatcher2.dispatch(new int[] { 1, -3 });
        final Curve arc = (Curve)Phone.get(wheel, "arc");
        // Once the player faces left, the arc starts 10 units left of the player.
        assertEquals(host.x - 10, arc.x0);
    }
    
    @Test
    public void selectByIdAimsStraightAtTheSprite() {
        final ProfileWheel wheel = aim();
        final Actor actor = actorAt(500, 200, 7);
        // The arc aims straight at x 500, and the player ends 70 units from the sprite.
        wheel.selectById(7, 2, null);
        final Curve arc = (Curve)Phone.get(wheel, "arc");
        assertEquals(500, arc.x2);
        assertEquals(70, Math.abs(Avatar.localPlayer.x - 500));
        assertEquals(2, Phone.get(wheel, "state"));
        Scene.sprites.removeElement(actor);
        // Id 99 matches no sprite, so aiming ends and the wheel is cleared.
        wheel.selectById(99, 1, null);
        assertNull(Avatar.localPlayer.wheel);
    }
    
    @Test
    public void firingASignSwitchesItsState() {
        Phone.start();
        // The first map panel is selected directly, so fire acts on it without any aiming.
        final ChoiceDialog sign = MapScreen.panels[0];
        Controller.selected = sign;
        Phone.key(-5);
        assertEquals(1, sign.state);
        assertNotEquals(Strings.get(537), sign.currentCommand.label);
        Phone.key(-5);
        assertEquals(0, sign.state);
        assertEquals(Strings.get(537), sign.currentCommand.label);
    }
    
    @Test
    public void helpersAnimateLoadImagesAndClearSelections() throws Exception {
        Phone.start();
        final Image image = Image.createImage(2, 2);
        final Animation animation = new Animation((byte)0, new Glyph[] { new Glyph(image, 0), new Glyph(image, -1) }, 0);
        // A frame duration of -1 makes each advance() change frame, and two advances over two
        // glyphs wrap back to frame 0.
        animation.frameDuration = -1L;
        animation.advance();
        animation.advance();
        assertEquals(0, animation.frameIndex);
        final Sprite sprite = new Sprite((byte)0, 0, 0, 0, 0, 1, 1, null);
        sprite.imageName = "/avatar.png";
        final byte[] png = Assets.read("/avatar.png");
        // The loaded data is dropped here because its name differs from the sprite's imageName.
        // The next call matches and decodes a 24-pixel-wide image.
        new ImageLoadListener(sprite).perform(new Object[] { "/old.png", png });
        assertNull(sprite.image);
        new ImageLoadListener(sprite).perform(new Object[] { "/avatar.png", png });
        assertEquals(24, sprite.image.getWidth());
        final java.util.Vector rows = new java.util.Vector();
        rows.addElement(new Actor(new Item()));
        // Passing true makes Panel.create return a SelectableList. clearAll then resets the
        // selection to -1 and empties the list.
        final SelectableList list = (SelectableList)Panel.create(new Rect(0, 0, 100, 100), rows, null, null, null, true, 20);
        list.selectedIndex = 0;
        list.getComponent(0).selected = true;
        Panel.clearAll();
        assertEquals(-1, list.selectedIndex);
        assertEquals(0, list.size());
    }
}

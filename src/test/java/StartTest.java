/*
 * Checks the start state: the map named PUBLIC_MAP and, after a few ticks, the login layout, with
 * start on the first button and exit on the last.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class StartTest
{
    @Test
    public void gameStartsOnThePublicMapWithTheLoginLayout() {
        Phone.start();
        assertTrue(Canvas.current() instanceof MapScreen);
        assertEquals("PUBLIC_MAP", Canvas.current().screenName);
        final int tick = Canvas.tick;
        Phone.waitFor(() -> Canvas.tick > tick + 3);
        assertSame(Controller.startCommand, Controller.buttons[0].command);
        assertSame(Controller.exitCommand, Controller.buttons[3].command);
        assertFalse(Controller.buttons[1].enabled);
        assertFalse(Controller.buttons[2].enabled);
        // The fresh map holds four sprites, the same count MenuTest expects after a reload.
        assertEquals(3 + 1, Scene.sprites.size());
    }
}

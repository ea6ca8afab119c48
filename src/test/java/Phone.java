import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.microemu.app.Headless;

/**
 * Test helper: starts the game once in MicroEmulator with no display, in the tests' own class
 * loader, and presses keys and the pointer the way the phone passes them.
 */
final class Phone
{
    /**
     * Starts the game once; every test then begins on the public map with nothing open.
     */
    static MapScreen start() {
        if (Context.current == null) {
            // Context.current stays set after the first start, so the emulator starts only once
            // per JVM. The tick wait lets the first frames run.
            Headless.main(new String[] { "--usesystemclassloader", "--quiet", "--propertiesjad", "game.jad", "Context" });
            waitFor(() -> Canvas.tick > 2);
        }
        Game.reset();
        Controller.close();
        // If no MapScreen is on the stack, lastElement throws once the stack is empty.
        while (!(BaseScreen.stack.lastElement() instanceof MapScreen)) {
            BaseScreen.stack.removeElementAt(BaseScreen.stack.size() - 1);
        }
        return (MapScreen)Canvas.current();
    }
    
    static void key(final int key) {
        // Code 0 presses the key and 1 releases it. Both are sent, so no key stays held.
        Dispatcher2.dispatch(new int[] { 0, key });
        Dispatcher2.dispatch(new int[] { 1, key });
    }
    
    static void tap(final int x, final int y) {
        // Pointer code 2 presses and 4 releases, both at the same point.
        Dispatcher2.dispatch(new int[] { 2, x, y });
        Dispatcher2.dispatch(new int[] { 4, x, y });
    }
    
    /**
     * Lets the game loop run the given number of steps.
     */
    static void steps(final int n) {
        final int tick = Canvas.tick;
        // Counts n ticks from now and fails after 5 s, like waitFor.
        waitFor(() -> Canvas.tick >= tick + n);
    }
    
    static void waitFor(final BooleanSupplier condition) {
        // Polls every 10 ms and fails the test after 5 s rather than hanging.
        final long end = System.currentTimeMillis() + 5000L;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(10L);
            }
            catch (InterruptedException ex) {
                throw new AssertionError(ex);
            }
        }
    }
    
    static Object get(final Object o, final String name) {
        try {
            // getDeclaredField finds only fields declared by the object's own class, not inherited
            // ones.
            final Field field = o.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(o);
        }
        catch (ReflectiveOperationException ex) {
            throw new AssertionError(ex);
        }
    }
    
    static void set(final Object o, final String name, final Object value) {
        try {
            final Field field = o.getClass().getDeclaredField(name);
            field.setAccessible(true);
            field.set(o, value);
        }
        catch (ReflectiveOperationException ex) {
            throw new AssertionError(ex);
        }
    }
}

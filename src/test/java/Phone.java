import org.microemu.app.Headless;

/**
 * Test helper: starts the game once in MicroEmulator with no display, in the tests' own class
 * loader, and presses keys the way the phone passes them.
 */
final class Phone
{
    static void start() {
        if (Context.current == null) {
            Headless.main(new String[] { "--usesystemclassloader", "--quiet", "--propertiesjad", "game.jad", "Context" });
            waitFor(() -> Canvas.tick > 2);
        }
    }
    
    static void key(final int key) {
        Dispatcher2.dispatch(new int[] { 0, key });
        Dispatcher2.dispatch(new int[] { 1, key });
    }
    
    static void waitFor(final java.util.function.BooleanSupplier condition) {
        final long end = System.currentTimeMillis() + 5000L;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20L);
            }
            catch (InterruptedException ex) {
                throw new AssertionError(ex);
            }
        }
    }
}

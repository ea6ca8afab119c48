import java.util.Vector;

/**
 * Results that other threads leave for the game thread: each is handed to its action on flush.
 */
public final class Cache
{
    private static final Vector pending = new Vector();
    
    public static void put(final Action action, final Object data) {
        // Each entry is an {action, data} pair.
        Cache.pending.addElement(new Object[] { action, data });
    }
    
    public static void flush() {
        // Oldest first, and each entry is removed before it runs, so actions queued during perform
        // run in the same flush.
        while (!Cache.pending.isEmpty()) {
            final Object[] entry = (Object[])Cache.pending.elementAt(0);
            Cache.pending.removeElementAt(0);
            ((Action)entry[0]).perform(entry[1]);
        }
    }
}

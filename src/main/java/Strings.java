/*
 * Looks labels up by number, loading the whole table lazily on the first get.
 */
import java.io.IOException;
import java.util.Hashtable;

/**
 * The game's labels, read once from /strings.txt (UTF-8, one "n=text" line each).
 */
public final class Strings
{
    private static Hashtable table;
    
    public static String get(final int n) {
        if (Strings.table == null) {
            Strings.table = load();
        }
        final String s = (String)Strings.table.get(new Integer(n));
        // An unknown number shows as its digits, so get(999) gives "999", never null.
        return (s != null) ? s : String.valueOf(n);
    }
    
    private static Hashtable load() {
        final Hashtable table = new Hashtable();
        try {
            // If reading fails, get still caches the empty table, so the file is never tried again
            // and every label falls back to its number.
            final String[] lines = new String(Assets.read("/strings.txt"), "UTF-8").split("\n");
            for (int i = 0; i < lines.length; ++i) {
                final int eq = lines[i].indexOf('=');
                if (eq > 0) {
                    table.put(Integer.valueOf(lines[i].substring(0, eq).trim()), lines[i].substring(eq + 1).trim());
                }
            }
        }
        catch (IOException ex) {
        }
        return table;
    }
}

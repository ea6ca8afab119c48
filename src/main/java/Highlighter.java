/**
 * Marks a target on the map: highlight rings the point for two seconds; the target id, level
 * and mode say whose and which.
 */
public final class Highlighter
{
    public static int targetId;
    public static int level;
    public static int mode;
    private static int x;
    private static int y;
    private static long time;
    
    public static void setTarget(final int id, final int level) {
        Highlighter.targetId = id;
        Highlighter.level = level;
    }
    
    public static void setMode(final int mode) {
        Highlighter.mode = mode;
    }
    
    /**
     * Same effect as setLevel; setTarget also overwrites level.
     */
    public static void setSource(final int level) {
        Highlighter.level = level;
    }
    
    public static void setLevel(final int level) {
        Highlighter.level = level;
    }
    
    /**
     * Also overwrites targetId and restarts the two seconds.
     */
    public static void highlight(final int id, final int x, final int y) {
        Highlighter.targetId = id;
        Highlighter.x = x;
        Highlighter.y = y;
        Highlighter.time = System.currentTimeMillis();
    }
    
    /**
     * Paints the ring in map coordinates while it lasts.
     */
    public static void draw() {
        if (System.currentTimeMillis() - Highlighter.time < 2000L) {
            // The radius pulses from 8 to 11 with the low two bits of Canvas.tick.
            final int r = 8 + (Canvas.tick & 3);
            Canvas.graphics.setColor(0xFFEB3B);
            // x and y are the ring's centre.
            Canvas.graphics.drawArc(Highlighter.x - r, Highlighter.y - r, r << 1, r << 1, 0, 360);
        }
    }
}

/**
 * A quadratic curve from (x0, y0) through control (x1, y1) to (x2, y2).
 */
public final class Curve
{
    public int x0;
    public int y0;
    public int x1;
    public int y1;
    public int x2;
    public int y2;
    
    public Curve(final int x0, final int y0, final int x1, final int y1, final int x2, final int y2) {
        this.x0 = x0;
        this.y0 = y0;
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }
    
    /**
     * The point at step t of 40 (0 is the start, 40 and beyond the end).
     */
    public final int[] pointAt(final int t) {
        // Steps outside 0..40 are clamped, so they give the end points.
        final int s = MathUtil.clamp(t, 0, 40);
        final int u = 40 - s;
        // The weights u², 2us and s² always add up to 1600 (40²). For example, t = 20 gives (x0 +
        // 2·x1 + x2) / 4, truncated by integer division.
        return new int[] { (u * u * this.x0 + 2 * u * s * this.x1 + s * s * this.x2) / 1600, (u * u * this.y0 + 2 * u * s * this.y1 + s * s * this.y2) / 1600 };
    }
}

/**
 * A mutable rectangle: top-left corner plus width and height, with fields set directly.
 */
public final class Rect
{
    public int x;
    public int y;
    public int width;
    public int height;
    
    public Rect(final int x, final int y, final int width, final int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}

import javax.microedition.lcdui.Image;

/**
 * One animation frame: an image drawn dy pixels off its anchor.
 */
public final class Glyph
{
    private final Image image;
    private final int dy;
    
    public Glyph(final Image image, final int dy) {
        this.image = image;
        this.dy = dy;
    }
    
    public final void draw(final int x, final int y) {
        // Anchor 0 is top-left. A negative dy draws above y.
        Canvas.graphics.drawImage(this.image, x, y + this.dy, 0);
    }
}

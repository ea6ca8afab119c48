/*
 * A map sprite that shows wrapped text and a command label. setText must run before paint, which
 * reads the lines. Each line is centred and stacked from pad below the sprite's top, and the
 * command label is drawn in brackets just under its bottom edge.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A sign on the map: an image with a text on it and the command that fire on it runs.
 */
public class Dialog2 extends Sprite
{
    public int buttonCount;
    public Command currentCommand;
    private String[] lines;
    
    public Dialog2(final byte kind, final int x, final int y, final int offsetX, final int offsetY, final int width, final int height, final Image image) {
        super(kind, x, y, offsetX, offsetY, width, height, image);
    }
    
    public final void setText(final String text) {
        // Leaves pad free on both sides; e.g. width 80 and pad 4 wrap to 72 pixels.
        this.lines = Game.font.wrap(text, this.width - (Layout.pad << 1));
    }
    
    public final void paint() {
        super.paint();
        for (int i = 0; i < this.lines.length; ++i) {
            Game.font.draw(Canvas.graphics, this.lines[i], this.x + this.offsetX + (this.width >> 1), this.y + this.offsetY + Layout.pad + i * Game.font.lineHeight(), Graphics.HCENTER | Graphics.TOP);
        }
        if (this.currentCommand != null && this.currentCommand.label != null) {
            Game.font.draw(Canvas.graphics, "[" + this.currentCommand.label + "]", this.x + this.offsetX + (this.width >> 1), this.y + this.offsetY + this.height, Graphics.HCENTER | Graphics.TOP);
        }
    }
}

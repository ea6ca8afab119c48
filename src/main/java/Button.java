/*
 * Paints a command button inside its own box; render has already translated to the box's origin,
 * so every coordinate here is local. setCommand replaces the shown text with the command's label.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A box with an image and a text that runs its command; variant 1 has no filled background.
 */
public final class Button extends Component
{
    public Command command;
    public String text;
    public Image image;
    public int textAnchor;
    public int anchor;
    public int variant;
    
    public Button(final String text) {
        this.text = text;
        this.anchor = Graphics.HCENTER | Graphics.VCENTER;
        this.textAnchor = Graphics.HCENTER | Graphics.VCENTER;
    }
    
    public final void setCommand(final Command command) {
        this.command = command;
        this.text = command.label;
    }
    
    public final void setImage(final Image image) {
        this.image = image;
    }
    
    public final void paint() {
        final Graphics g = Canvas.graphics;
        // Only variant 0 fills the box, using the active colour or grey when disabled; other
        // variants paint over whatever lies beneath.
        if (this.variant == 0) {
            g.setColor(this.enabled ? Layout.activeFill : 0x9E9E9E);
            g.fillRect(0, 0, this.width, this.height);
        }
        if (this.highlighted || this.pressed) {
            g.setColor(Layout.selectionColor);
            g.drawRect(0, 0, this.width - 1, this.height - 1);
        }
        if (this.image != null) {
            // The image is always centred horizontally; a TOP anchor places its top pad below the
            // edge, otherwise it is centred vertically.
            g.drawImage(this.image, this.width >> 1, ((this.anchor & Graphics.TOP) != 0) ? Layout.pad : (this.height >> 1), this.anchor);
        }
        if (this.text != null) {
            // Minus binds tighter than the shift, so the non-bottom case centres one line: height
            // 30 and line height 12 give y 9. With BOTTOM the text's bottom sits pad above the
            // box's bottom.
            final int y = ((this.textAnchor & Graphics.BOTTOM) != 0) ? (this.height - Layout.pad) : (this.height - Game.font.lineHeight() >> 1);
            Game.font.draw(g, this.text, this.width >> 1, y, Graphics.HCENTER | (((this.textAnchor & Graphics.BOTTOM) != 0) ? Graphics.BOTTOM : Graphics.TOP));
        }
    }
}

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A player's marker on the map: the player's Avatar with a bubble image above it.
 */
public final class Bubble extends Sprite
{
    public Avatar avatar;
    
    public Bubble(final Image image) {
        super((byte)4, 0, 0, -12, -32, 24, 32, image);
    }
    
    public final void update() {
        // Follows the avatar before updating it, so avatar must be set before the first update.
        this.x = this.avatar.x;
        this.y = this.avatar.y;
        this.avatar.update();
    }
    
    public final void paint() {
        this.avatar.paint();
        if (this.image != null) {
            // The bubble sits one line height above the box's top edge.
            Canvas.graphics.drawImage(this.image, this.x, this.y + this.offsetY - Game.font.lineHeight(), Graphics.HCENTER | Graphics.BOTTOM);
        }
    }
}

/*
 * A map object anchored at x, y; its hit box and its image both sit at the anchor plus offsetX,
 * offsetY, so contains and paint agree on where the sprite is.
 */
import javax.microedition.lcdui.Image;

/**
 * Something on the map: a kind, a position, a box relative to the position, and an image.
 */
public class Sprite extends ImageHolder
{
    public byte kind;
    public int x;
    public int y;
    public int state;
    public int offsetX;
    public int offsetY;
    public int width;
    public int height;
    
    public Sprite(final byte kind, final int x, final int y, final int offsetX, final int offsetY, final int width, final int height, final Image image) {
        this.kind = kind;
        this.x = x;
        this.y = y;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.width = width;
        this.height = height;
        this.image = image;
    }
    
    public final boolean contains(final int px, final int py) {
        // Half-open box: with x 100, offsetX -10 and width 20, px 90 to 109 hit and 110 misses.
        return px >= this.x + this.offsetX && px < this.x + this.offsetX + this.width && py >= this.y + this.offsetY && py < this.y + this.offsetY + this.height;
    }
    
    public void update() {
    }
    
    public void paint() {
        if (this.image != null) {
            Canvas.graphics.drawImage(this.image, this.x + this.offsetX, this.y + this.offsetY, 0);
        }
    }
    
    /**
     * Selects the marker of the player with this id.
     */
    public static void select(final int id) {
        // Walks from the end to index 0 without stopping, so with duplicate ids the lowest index
        // wins; no match leaves the selection unchanged.
        for (int i = Scene.sprites.size(); --i >= 0;) {
            final Object sprite = Scene.sprites.elementAt(i);
            if (sprite instanceof Bubble && ((Bubble)sprite).avatar.id == id) {
                Controller.selected = (Sprite)sprite;
            }
        }
    }
}

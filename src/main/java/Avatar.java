import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A person on the map, animated over Glyph frames of its image; wheel is its aiming ProfileWheel.
 */
public class Avatar extends Sprite
{
    public static Avatar localPlayer;
    public int id;
    public int count;
    public int direction = 1;
    public int baseY;
    public String name;
    public boolean isLocal;
    public boolean moving;
    public boolean ended;
    public boolean active;
    public Party party;
    public ProfileWheel wheel;
    private Animation animation;
    private static int stripWidth;
    
    public Avatar(final int id, final String name, final boolean isLocal) {
        // The box is 24 by 32 with offsets -12 and -32, so x,y is its bottom middle.
        super((byte)1, 0, 0, -12, -32, 24, 32, null);
        this.id = id;
        this.name = name;
        this.isLocal = isLocal;
        super.imageName = "/avatar.png";
    }
    
    public void update() {
        // baseY follows y on every update.
        this.baseY = this.y;
        // The animation is built once, on the first update after the image is present.
        if (this.animation == null && this.image != null) {
            this.animation = new Animation((byte)0, new Glyph[] { new Glyph(this.image, 0), new Glyph(this.image, -1) }, 0);
        }
        if (this.animation != null) {
            this.animation.advance();
        }
        if (this.wheel != null) {
            this.wheel.update();
            this.wheel.tick();
        }
    }
    
    public void paint() {
        if (this.animation != null) {
            // Draws the current frame at the box's top left corner.
            this.animation.frames[this.animation.frameIndex].draw(this.x + this.offsetX, this.y + this.offsetY);
        }
        else {
            // Until the image is present, a red box is drawn in its place.
            Canvas.graphics.setColor(0xE53935);
            Canvas.graphics.fillRect(this.x + this.offsetX, this.y + this.offsetY, this.width, this.height);
        }
        // The name sits on the box's top edge, centred on x.
        Game.font.draw(Canvas.graphics, this.name, this.x, this.y + this.offsetY, Graphics.HCENTER | Graphics.BOTTOM);
        // The wheel is updated whenever it is present but drawn only while the avatar is active.
        if (this.wheel != null && this.active) {
            this.wheel.draw();
        }
    }
    
    public final void setActive(final boolean active) {
        this.active = active;
    }
    
    /**
     * Steps to arm's length of x, facing it.
     */
    public final void moveTo(final int x) {
        // A target at or right of the avatar faces it right (1), otherwise left (-1).
        this.direction = (x >= this.x) ? 1 : -1;
        // Stops 70 short on the near side: from 0 toward 200 it ends at 130, toward -200 at -130.
        this.x = x - 70 * this.direction;
    }
    
    /**
     * Gives every row without an icon the player image.
     */
    public static void fill(final Vector items, final byte kind) {
        for (int i = items.size(); --i >= 0;) {
            final MenuEntry entry = (MenuEntry)items.elementAt(i);
            if (entry.icon == null) {
                entry.icon = Game.playerImage;
            }
        }
    }
    
    /**
     * Lays the rows' icons out as a strip centred on x and paints it; returns whether any icon is
     * still missing, so the caller lays it out again.
     */
    public static boolean draw(final Vector items, final byte kind, final int x, final int y, final int gap, final boolean mirrored, final int dx, final int dy, final Image frame) {
        // The width counts only rows that have an icon, each plus the gap.
        Avatar.stripWidth = 0;
        boolean missing = false;
        for (int i = 0; i < items.size(); ++i) {
            final Image icon = ((MenuEntry)items.elementAt(i)).icon;
            if (icon == null) {
                missing = true;
            }
            else {
                // Two 16-pixel icons with gap 2 give a width of 36.
                Avatar.stripWidth += icon.getWidth() + gap;
            }
        }
        draw(items, x, y, gap, mirrored, dx, frame);
        return missing;
    }
    
    /**
     * Paints the strip as last laid out, bottoms on y; false when the rows no longer fit it.
     */
    public static boolean draw(final Vector items, final int x, final int y, final int gap, final boolean mirrored, final int dx, final Image frame) {
        // Centres the laid-out width on x, shifted by dx: width 36 at x 100 starts at 82.
        int left = x - (Avatar.stripWidth >> 1) + dx;
        int width = 0;
        for (int i = 0; i < items.size(); ++i) {
            final Image icon = ((MenuEntry)items.elementAt(i)).icon;
            if (icon != null) {
                // The frame image goes under each icon at the same corner.
                if (frame != null) {
                    Canvas.graphics.drawImage(frame, left, y, Graphics.LEFT | Graphics.BOTTOM);
                }
                Canvas.graphics.drawImage(mirrored ? MathUtil.mirror(icon) : icon, left, y, Graphics.LEFT | Graphics.BOTTOM);
                left += icon.getWidth() + gap;
                width += icon.getWidth() + gap;
            }
        }
        // False when icons were added or removed since layout, so the painted width differs from
        // the laid-out one.
        return width == Avatar.stripWidth;
    }
}

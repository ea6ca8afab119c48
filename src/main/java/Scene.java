/*
 * Static state behind the map view: its sprites and players, its size, and the painting of a
 * frame. endFrame draws at the origin that applyView last derived from setOffset, so an offset
 * change shows only after applyView runs. The sprites vector is also changed by the Loader thread;
 * endFrame and updateAll hold its lock while walking it.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The map's world: its sprites and players, its size, and the view that paints them.
 */
public final class Scene
{
    public static int mode;
    public static int mapWidth = 960;
    public static int mapHeight = 420;
    public static int originX;
    public static int originY;
    /**
     * Also the monitor that painting and updating lock; Vector's own methods lock the same object,
     * so Loader's adds wait.
     */
    public static Vector sprites = new Vector();
    public static Vector players = new Vector();
    public static Party group;
    public static boolean paused;
    public static MapScreen map;
    private static int offsetX;
    private static int offsetY;
    
    public static void register(final MapScreen map) {
        Scene.map = map;
    }
    
    public static void start() {
        Scene.paused = false;
    }
    
    /**
     * Clears the view to the sky.
     */
    public static void beginFrame() {
        Canvas.graphics.setClip(0, 0, Canvas.width, Canvas.height);
        Canvas.graphics.setColor(0x81D4FA);
        Canvas.graphics.fillRect(0, 0, Canvas.width, Canvas.height);
    }
    
    public static void setOffset(final int x, final int y) {
        Scene.offsetX = x;
        Scene.offsetY = y;
    }
    
    public static void applyView() {
        // Screen position of map point 0,0: with Canvas.left 10 and an offset of -200, originX is
        // -190.
        Scene.originX = Canvas.left + Scene.offsetX;
        Scene.originY = Canvas.top + Scene.offsetY;
    }
    
    /**
     * Paints the sprites, the selection ring and the highlight in map coordinates.
     */
    public static void endFrame() {
        // Shifts the graphics origin so sprites paint in map coordinates; the matching translate
        // back at the end is needed, or later drawing would be shifted too.
        Canvas.graphics.translate(Scene.originX, Scene.originY);
        synchronized (Scene.sprites) {
            for (int i = 0; i < Scene.sprites.size(); ++i) {
                ((Sprite)Scene.sprites.elementAt(i)).paint();
            }
        }
        final Sprite selected = Controller.selected;
        if (selected != null) {
            Canvas.graphics.setColor(0xFF5722);
            // Ring one pixel outside the box on every side: drawRect with width+1 covers x-1
            // through x+width.
            Canvas.graphics.drawRect(selected.x + selected.offsetX - 1, selected.y + selected.offsetY - 1, selected.width + 1, selected.height + 1);
        }
        Highlighter.draw();
        Canvas.graphics.translate(-Scene.originX, -Scene.originY);
    }
    
    /**
     * Paints the chat messages over everything, sender's name first.
     */
    public static void flush() {
        int y = Canvas.height >> 2;
        for (int i = 0; i < BaseScreen.messages.size(); ++i) {
            final Message message = (Message)BaseScreen.messages.elementAt(i);
            final TextBlock block = message.block;
            Canvas.graphics.setColor(0xFFFFFF);
            // Each message gets a white strip one pixel taller than its text block.
            Canvas.graphics.fillRect(Layout.pad, y, Canvas.width - (Layout.pad << 1), block.height + 1);
            Game.titleFont.draw(Canvas.graphics, block.prefix, Layout.pad << 1, y, Graphics.TOP | Graphics.LEFT);
            for (int j = 0; j < block.lines.length; ++j) {
                // The first line starts after the sender name drawn in the title font; later lines
                // start at the left padding.
                Game.font.draw(Canvas.graphics, block.lines[j], (Layout.pad << 1) + ((j == 0) ? Game.titleFont.textWidth(block.prefix) : 0), y + j * Game.font.lineHeight(), Graphics.TOP | Graphics.LEFT);
            }
            // The next message starts below this block plus pad pixels; a height of 30 and a pad
            // of 3 move y by 33.
            y += block.height + Layout.pad;
        }
    }
    
    /**
     * The loader may change the sprites meanwhile, so the walk holds their lock.
     */
    public static void updateAll() {
        synchronized (Scene.sprites) {
            for (int i = Scene.sprites.size(); --i >= 0;) {
                ((Sprite)Scene.sprites.elementAt(i)).update();
            }
        }
    }
    
    public static void reset() {
        Scene.mode = 0;
        Scene.paused = false;
    }
    
    public static void clear() {
        Scene.sprites.removeAllElements();
    }
    
    /**
     * Forgets the map's people; the Loader adds them again.
     */
    public static void resetMap() {
        Scene.players.removeAllElements();
        Scene.group = null;
    }
}

/*
 * Runs the game loop on its own thread. Each pass advances tick, updates the top screen unless it
 * is paused, scrolls the dialog and slides the popup. It then repaints everything into an
 * off-screen buffer that paint copies to the display. setSize, called from the constructor, must
 * run before any step, because it creates graphics. Input callbacks pack an event type (0 key
 * press, 1 key release, 2 to 4 pointer press, drag and release) with the key or coordinates into
 * an int array for a single shared listener. Hide and show notifications pause and resume the
 * current screen.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The game's one drawing surface and loop. Each step updates and paints the current screen into
 * an off-screen image whose Graphics is Canvas.graphics, then the transitions, the open dialog,
 * the popup menu and the soft keys on top, then flushes it to the display.
 */
public final class Canvas extends javax.microedition.lcdui.Canvas implements Runnable
{
    public static Graphics graphics;
    public static int width;
    public static int height;
    public static int halfWidth;
    public static int centerX;
    public static int centerY;
    public static int screenWidth;
    public static int left;
    public static int top;
    public static int minWidth;
    public static int maxWidth;
    public static int maxHeight;
    public static int tick;
    public static Dialog dialog;
    private static final Action listener = new ForwardingListener();
    private static Image buffer;
    /**
     * Height of the soft key bar under the game's area.
     */
    private static int bar;
    
    public Canvas() {
        this.setFullScreenMode(true);
        setSize(this.getWidth(), this.getHeight());
    }
    
    /**
     * Sets the metrics once from the device size, less the soft key bar, and makes the
     * off-screen image.
     */
    public static void setSize(final int w, final int h) {
        // The bar is one default-font line plus pad above and below.
        Canvas.bar = javax.microedition.lcdui.Font.getDefaultFont().getHeight() + (Layout.pad << 1);
        Canvas.width = w;
        // The game area leaves out the bar, but the buffer uses the full device height, so the
        // soft keys are painted into the buffer below height.
        Canvas.height = h - Canvas.bar;
        Canvas.screenWidth = w;
        Canvas.halfWidth = w >> 1;
        Canvas.centerX = w >> 1;
        // centerY and maxHeight come from the full device height, not the game area.
        Canvas.centerY = h >> 1;
        Canvas.left = 0;
        Canvas.top = 0;
        Canvas.minWidth = w >> 1;
        Canvas.maxWidth = w - 16;
        Canvas.maxHeight = h * 3 / 4;
        Canvas.buffer = Image.createImage(w, h);
        Canvas.graphics = Canvas.buffer.getGraphics();
    }
    
    public static BaseScreen current() {
        // Locks the stack, the same lock paintAll holds while it removes finished transitions. The
        // scan runs from the top and skips Transition entries, so a running transition does not
        // hide the screen beneath it.
        synchronized (BaseScreen.stack) {
            for (int i = BaseScreen.stack.size(); --i >= 0;) {
                final Object o = BaseScreen.stack.elementAt(i);
                if (o instanceof BaseScreen) {
                    return (BaseScreen)o;
                }
            }
        }
        return null;
    }
    
    public final void run() {
        while (true) {
            final long start = System.currentTimeMillis();
            step();
            this.repaint();
            this.serviceRepaints();
            try {
                // Aims at 60 ms per frame: a step that takes 45 ms sleeps 15, and one that takes
                // 55 ms or more sleeps the 10 ms floor. An interrupt ends the loop.
                Thread.sleep(Math.max(10L, 60L - (System.currentTimeMillis() - start)));
            }
            catch (InterruptedException ex) {
                return;
            }
        }
    }
    
    public static void step() {
        ++Canvas.tick;
        final BaseScreen screen = current();
        // A paused screen is not updated, but it is still painted below.
        if (screen != null && !screen.paused) {
            screen.update();
        }
        if (Canvas.dialog != null) {
            Canvas.dialog.updateScroll();
        }
        if (Layout.popup != null) {
            Layout.popup.slide();
        }
        paintAll(screen);
    }
    
    private static void paintAll(final BaseScreen screen) {
        final Graphics g = Canvas.graphics;
        // The clip also covers the bar, so the whole buffer can be painted.
        g.setClip(0, 0, Canvas.width, Canvas.height + Canvas.bar);
        if (screen != null) {
            // A screen that is not opaque gets a white background first; an opaque screen paints
            // the whole area itself.
            if (!screen.opaque) {
                g.setColor(0xFFFFFF);
                g.fillRect(0, 0, Canvas.width, Canvas.height);
            }
            screen.paint();
            screen.paintChildren();
            if (screen.title != null) {
                Game.titleFont.draw(g, screen.title, Canvas.centerX, Layout.pad, Graphics.HCENTER | Graphics.TOP);
            }
        }
        synchronized (BaseScreen.stack) {
            // Walking down from the top means removing entry i leaves unvisited indices below it
            // unchanged.
            for (int i = BaseScreen.stack.size(); --i >= 0;) {
                final Object o = BaseScreen.stack.elementAt(i);
                if (o instanceof Transition) {
                    final Transition transition = (Transition)o;
                    transition.updateOffset(System.currentTimeMillis());
                    transition.paintStripes();
                    // A transition is removed only after it has painted its final frame.
                    if (!transition.running) {
                        BaseScreen.stack.removeElement(o);
                    }
                }
            }
        }
        if (Canvas.dialog != null) {
            Canvas.dialog.render();
        }
        if (Layout.popup != null) {
            Layout.popup.paintPopup();
        }
        // Reset because a popup's paint leaves the clip at the game area only, which would hide
        // the bar.
        g.setClip(0, 0, Canvas.width, Canvas.height + Canvas.bar);
        g.setColor(0x263238);
        g.fillRect(0, Canvas.height, Canvas.width, Canvas.bar);
        drawSoftKey(Dispatcher2.softKey(true), Layout.pad, Graphics.LEFT);
        // The centre key shows only when no dialog or popup is open above the screen.
        drawSoftKey((Canvas.dialog == null && Layout.popup == null && screen != null) ? screen.softCenter : null, Canvas.centerX, Graphics.HCENTER);
        drawSoftKey(Dispatcher2.softKey(false), Canvas.width - Layout.pad, Graphics.RIGHT);
        if (Controller.busy) {
            Game.font.draw(g, TextBlock.getMessage(352), Canvas.centerX, Canvas.height - Layout.pad, Graphics.HCENTER | Graphics.BOTTOM);
        }
    }
    
    private static void drawSoftKey(final Command command, final int x, final int anchor) {
        if (command != null && command.label != null) {
            Game.font.draw(Canvas.graphics, command.label, x, Canvas.height + Canvas.bar - Layout.pad, anchor | Graphics.BOTTOM);
        }
    }
    
    protected final void paint(final Graphics g) {
        g.drawImage(Canvas.buffer, 0, 0, Graphics.TOP | Graphics.LEFT);
    }
    
    protected final void keyPressed(final int key) {
        // The type codes are 0 for key press and 1 for key release; BaseScreen fires its centre
        // command on type 1.
        Canvas.listener.perform(new int[] { 0, key });
    }
    
    protected final void keyReleased(final int key) {
        Canvas.listener.perform(new int[] { 1, key });
    }
    
    /**
     * Pointer arrays carry the type followed by x and y in canvas coordinates.
     */
    protected final void pointerPressed(final int x, final int y) {
        Canvas.listener.perform(new int[] { 2, x, y });
    }
    
    protected final void pointerDragged(final int x, final int y) {
        Canvas.listener.perform(new int[] { 3, x, y });
    }
    
    protected final void pointerReleased(final int x, final int y) {
        Canvas.listener.perform(new int[] { 4, x, y });
    }
    
    protected final void hideNotify() {
        if (current() != null) {
            current().onPause();
        }
    }
    
    protected final void showNotify() {
        if (current() != null) {
            current().onResume();
        }
    }
}

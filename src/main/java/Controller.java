/*
 * Holds the map HUD as static state that other classes read and write. The constructor must run
 * before draw or press, because both read the four buttons it creates. press tries the visible
 * buttons first and otherwise picks a map sprite. draw paints the enabled buttons and the status
 * line as a white band at screen centre, and clear removes that line once it is three seconds old.
 * Dispatcher2 writes pressed, and reads leftCommand and rightCommand while screen is the current
 * screen.
 */
import javax.microedition.lcdui.Graphics;

/**
 * The map's HUD: four command buttons along the bottom and a status line; it also holds the
 * selected map sprite and the arrow keys that are held.
 */
public final class Controller
{
    public static final int UP = 0;
    public static final int DOWN = 1;
    public static final int LEFT = 2;
    public static final int RIGHT = 3;
    /**
     * Indexed by UP, DOWN, LEFT and RIGHT; Dispatcher2 maps key codes -1 to -4 onto indices 0 to
     * 3.
     */
    public static final boolean[] pressed = new boolean[4];
    public static Button[] buttons;
    public static Command startCommand;
    public static Command exitCommand;
    public static Command homeCommand;
    public static Command leftCommand;
    public static Command rightCommand;
    public static BaseScreen screen;
    public static Sprite selected;
    public static boolean busy;
    private static boolean visible;
    private static String message;
    private static long messageTime;
    
    public Controller() {
        // There are exactly four slots, matching the loops in draw and press; each button starts
        // with no command, so it is neither drawn nor pressable until one is set.
        Controller.buttons = new Button[4];
        for (int i = 0; i < 4; ++i) {
            Controller.buttons[i] = new Button(null);
        }
        Controller.startCommand = new Command(41, Strings.get(574), Context.current);
        Controller.exitCommand = new Command(139, TextBlock.getMessage(139), Context.current);
        Controller.homeCommand = new Command(31, Strings.get(23), Context.current);
    }
    
    public static void show(final boolean visible) {
        Controller.visible = visible;
    }
    
    public static void show(final String message) {
        Controller.message = message;
        // clear reads this stamp, so showing a new message restarts the three-second window.
        Controller.messageTime = System.currentTimeMillis();
    }
    
    /**
     * Drops the status line three seconds after it was shown.
     */
    public static void clear() {
        if (Controller.message != null && System.currentTimeMillis() - Controller.messageTime > 3000L) {
            Controller.message = null;
        }
    }
    
    public static void draw() {
        if (Controller.visible) {
            for (int i = 0; i < 4; ++i) {
                if (Controller.buttons[i].enabled && Controller.buttons[i].command != null) {
                    Controller.buttons[i].render();
                }
            }
        }
        if (Controller.message != null) {
            Canvas.graphics.setColor(0xFFFFFF);
            // The band starts pad above centreY and is one line plus pad on each side tall, so the
            // TOP-anchored text sits inside it; e.g. pad 2 and line height 12 give a 16-pixel
            // band.
            Canvas.graphics.fillRect(0, Canvas.centerY - Layout.pad, Canvas.width, Game.font.lineHeight() + (Layout.pad << 1));
            Game.font.draw(Canvas.graphics, Controller.message, Canvas.centerX, Canvas.centerY, Graphics.HCENTER | Graphics.TOP);
        }
    }
    
    /**
     * A press on an enabled HUD button fires its command; elsewhere it selects the map sprite
     * under the point.
     */
    public static void press(final int x, final int y) {
        // While the HUD is hidden the loop never runs, so the point goes straight to the sprites.
        for (int i = 0; Controller.visible && i < 4; ++i) {
            final Button button = Controller.buttons[i];
            if (button.enabled && button.command != null && button.contains(x, y)) {
                button.command.fire(new Object[] { button.command });
                return;
            }
        }
        // Walks from the last sprite back, so where sprites overlap the one added last wins; a
        // miss leaves selected as it was.
        for (int i = Scene.sprites.size(); --i >= 0;) {
            final Sprite sprite = (Sprite)Scene.sprites.elementAt(i);
            if (sprite.contains(x - Scene.originX, y - Scene.originY)) {
                Controller.selected = sprite;
                return;
            }
        }
    }
    
    /**
     * Ends the aiming mode of the local player.
     */
    public static void close() {
        // With wheel null, Dispatcher.dispatch acts on the selected sprite instead of confirming
        // an aim.
        Avatar.localPlayer.setActive(false);
        Avatar.localPlayer.wheel = null;
    }
}

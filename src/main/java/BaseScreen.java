import java.util.Vector;

/**
 * A full screen; the screens stack in BaseScreen.stack, the top one is Canvas.current().
 */
public class BaseScreen extends Navigator implements Action
{
    /**
     * Screens, with any running Transition above them.
     */
    public static final Vector stack = new Vector();
    /**
     * Chat messages the map paints.
     */
    public static final Vector messages = new Vector();
    public String screenName;
    public String title;
    public Command softCenter;
    public Sprite selection;
    public boolean opaque;
    public boolean paused;
    
    /**
     * Every screen covers the whole canvas.
     */
    public BaseScreen(final boolean fullScreen) {
        // Canvas.setSize must run first; the height leaves out the soft key bar.
        this.setBounds(0, 0, Canvas.width, Canvas.height);
    }
    
    public final void setOpaque(final boolean opaque) {
        this.opaque = opaque;
    }
    
    public void registerHandlers() {
    }
    
    public void showMessage(final String s) {
        Dialog.showInfo(s, false);
    }
    
    public void perform(final Object o) {
    }
    
    /**
     * Fire, on release like the menus and dialogs, runs the centre command, or else reaches
     * perform as command -5.
     */
    public boolean onKeyPressed(final int type, final int key) {
        // Takes only key -5 with type 1, the release; the press passes on.
        if (key != -5 || type != 1) {
            return false;
        }
        // Without a centre command, a new -5 command sends the fire to this screen's perform.
        final Command command = (this.softCenter != null) ? this.softCenter : new Command(-5, null, this);
        // The data is the command wrapped in an Object[], as Action expects.
        command.fire(new Object[] { command });
        return true;
    }
    
    public void onPause() {
        this.paused = true;
    }
    
    public void onResume() {
        this.paused = false;
    }
    
    public void update() {
        this.tick();
    }
    
    public void goBack() {
        // The bottom screen at index 0 never leaves the stack, and a screen not on the stack does
        // nothing.
        if (BaseScreen.stack.indexOf(this) > 0) {
            BaseScreen.stack.removeElement(this);
        }
    }
    
    /**
     * Closes the popup menu.
     */
    public void refresh() {
        // There is nothing to close when no popup is open.
        if (Layout.popup != null) {
            Layout.popup.onDeactivate();
        }
    }
    
    public void reload() {
        new Loader().start(Scene.mode);
    }
    
    /**
     * Opens the commands as a popup menu: side 0 on the left, 1 on the right.
     */
    public final void showMenu(final Vector commands, final int side) {
        // Each call makes a new menu, and onActivate opens it.
        final ItemMenuScreen menu = new ItemMenuScreen();
        menu.setItems(commands, side);
        menu.onActivate();
    }
}

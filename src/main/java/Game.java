import javax.microedition.lcdui.Image;

/**
 * Shared fonts and images, and the game-wide steps of the loop and of a map reload.
 */
public final class Game
{
    public static final class Images
    {
        public Image bullet;
        public Image arrow;
    }
    
    public static Font font;
    public static Font titleFont;
    public static Images images;
    public static Image playerImage;
    public static int stateIdle = 0;
    public static int stateWalk = 1;
    /**
     * Set at class load and reset by each map reload. elapsedSeconds counts from here.
     */
    private static long mapStart = System.currentTimeMillis();
    
    public static void init() {
        Game.font = new Font(javax.microedition.lcdui.Font.STYLE_PLAIN, javax.microedition.lcdui.Font.SIZE_SMALL, 0x000000);
        Game.titleFont = new Font(javax.microedition.lcdui.Font.STYLE_BOLD, javax.microedition.lcdui.Font.SIZE_MEDIUM, 0x0D47A1);
        Game.images = new Images();
        // The lock keeps the file load and the three image reads together.
        synchronized (Assets.lock) {
            Assets.load("/common.dat");
            Game.images.bullet = Assets.getImage(0);
            Game.images.arrow = Assets.getImage(1);
            Game.playerImage = Assets.getImage(2);
        }
    }
    
    /**
     * The Loader's result: the reloaded map becomes the only screen and the busy state ends.
     */
    public static void handle(final Object data) {
        final MapScreen map = (MapScreen)data;
        synchronized (BaseScreen.stack) {
            // Removes back to front so the indices stay valid. Entries that are not screens stay.
            for (int i = BaseScreen.stack.size(); --i >= 0;) {
                if (BaseScreen.stack.elementAt(i) instanceof BaseScreen) {
                    BaseScreen.stack.removeElementAt(i);
                }
            }
            // The reloaded map goes to the bottom of the stack.
            BaseScreen.stack.insertElementAt(map, 0);
        }
        map.registerHandlers();
        if (Session.isLoggedIn()) {
            Session.phase = 28;
        }
        // Restarts the map's elapsed time for tick.
        Game.mapStart = System.currentTimeMillis();
        Dialog.setBusy(false);
    }
    
    /**
     * Closes the dialogs and the popup menu.
     */
    public static void reset() {
        Dialog.dismiss(true);
        Layout.popup = null;
    }
    
    public static void clear() {
        BaseScreen.messages.removeAllElements();
    }
    
    /**
     * Counts the map's time and drops chat messages older than five seconds.
     */
    public static void tick() {
        ++MapScreen.frameCounter;
        // Whole seconds, truncated.
        MapScreen.elapsedSeconds = (int)((System.currentTimeMillis() - Game.mapStart) / 1000L);
        // Removes back to front so the indices stay valid while removing.
        for (int i = BaseScreen.messages.size(); --i >= 0;) {
            if (System.currentTimeMillis() - ((Message)BaseScreen.messages.elementAt(i)).time > 5000L) {
                BaseScreen.messages.removeElementAt(i);
            }
        }
    }
}

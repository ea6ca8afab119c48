import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The player from the settings (User-Id, User-Name) and the log-in: connecting, the phase, and
 * the inventory read at log-in.
 */
public final class Session implements Runnable
{
    public static final Session current = new Session();
    /**
     * A User-Id that is not a number throws when the class loads.
     */
    public static int userId = Integer.parseInt(Context.setting("User-Id", "10001"));
    public static UserInfo user = new UserInfo(Session.userId, Context.setting("User-Name", "Khách"));
    public static int phase;
    /**
     * The bag's Items and the home's FarmItems.
     */
    public static Vector inventory = new Vector();
    public static Vector home = new Vector();
    private static boolean loggedIn;
    public byte gender;
    /**
     * The text last typed at each prompt.
     */
    public final Hashtable store = new Hashtable();
    
    public static boolean isLoggedIn() {
        return Session.loggedIn;
    }
    
    /**
     * Connects on its own thread; the map shows the progress.
     */
    public static void login() {
        // The progress text shows before the thread starts.
        Scene.map.showMessage(TextBlock.getMessage(83));
        new Thread(Session.current).start();
    }
    
    public final void run() {
        // On failure the error shows and nothing is cleared or marked logged in.
        if (!Network.instance.connect()) {
            Dialog.showInfo(TextBlock.getMessage(82), false);
            return;
        }
        // Both lists are emptied first so a second login does not add the items twice.
        Session.inventory.removeAllElements();
        Session.home.removeAllElements();
        // A missing or unreadable file leaves both lists empty, but login still completes.
        try {
            Item.load(new String(Assets.read("/inventory.txt"), "UTF-8"), Session.inventory, Session.home);
        }
        catch (IOException ex) {
        }
        Session.loggedIn = true;
        Session.phase = 28;
        // The local player joins the list with relation 0.
        Scene.players.addElement(new Player(Session.user, 0));
        applyLayout(new EnterHomeListener(null));
    }
    
    /**
     * Closes the connection, puts the login layout back and reloads the public map.
     */
    public static void logout(final int reason) {
        Network.instance.close();
        Session.loggedIn = false;
        // Phase goes back to 0 on every logout.
        Session.phase = 0;
        Scene.players.removeAllElements();
        applyLayout(new EnterLoginListener(null));
        // Mode 0 reloads the public map on its own thread.
        new Loader().start(0);
    }
    
    /**
     * A layout disables the slots it leaves out, so every slot starts enabled.
     */
    private static void applyLayout(final Action layout) {
        for (int i = 0; i < 4; ++i) {
            Controller.buttons[i].enabled = true;
        }
        layout.perform(null);
    }
}

/*
 * The MIDlet entry point. startApp runs its setup only once and in a fixed order: it builds the
 * canvas, which sizes the buffer, initialises the game, creates the controller and the local
 * avatar, and runs the loader on the calling thread. It then fires the login listener, shows the
 * canvas and only then starts the loop thread. perform dispatches command ids from menus and
 * dialogs by pushing screens onto the stack, opening dialogs or menus, or exiting. showList and
 * showChoice build TextDialogs that send their commands back here.
 */
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet: starts the game on the public map and opens what the map's menus ask for.
 */
public final class Context extends MIDlet implements Action
{
    public static Context current;
    /**
     * The connection whose answer is awaited.
     */
    public static final Network pending = Network.instance;
    public Canvas canvas;
    
    public Context() {
        Context.current = this;
    }
    
    protected final void startApp() {
        // The MIDlet lifecycle can call startApp again after a pause; an existing canvas means
        // setup is already done.
        if (this.canvas != null) {
            return;
        }
        this.canvas = new Canvas();
        Game.init();
        final Controller controller = new Controller();
        Avatar.localPlayer = new Avatar(Session.userId, Session.user.name, true);
        // Calling run directly loads on this thread before the loop thread exists.
        new Loader().run();
        new EnterLoginListener(controller).perform(null);
        Display.getDisplay(this).setCurrent(this.canvas);
        new Thread(this.canvas).start();
    }
    
    protected final void pauseApp() {
    }
    
    protected final void destroyApp(final boolean unconditional) {
    }
    
    public static void exit() {
        Context.current.notifyDestroyed();
    }
    
    /**
     * The MIDlet's app property, else the system property, else the default.
     */
    static String setting(final String key, final String fallback) {
        // Lookup order is app property, then system property, then fallback. Before the MIDlet
        // exists, only the last two apply.
        String value = (Context.current != null) ? Context.current.getAppProperty(key) : null;
        if (value == null) {
            value = System.getProperty(key);
        }
        return (value != null) ? value : fallback;
    }
    
    public final void perform(final Object o) {
        // The data is the Object[] that Command.fire passes in, with the fired command at index 0.
        // Ids that have no case do nothing.
        final Command command = (Command)((Object[])o)[0];
        switch (command.id) {
            case 41: {
                Session.login();
                break;
            }
            case 42: {
                final String prompt = TextBlock.getMessage(298);
                final ContactList list = new ContactList(prompt);
                BaseScreen.stack.addElement(list);
                new GenderSelectScreen().setVisible(true);
                // The new character goes to the server, so creation connects first.
                if (!Network.instance.connect()) {
                    // A failed connection only shows a notice; setup and the text request still go
                    // ahead.
                    Dialog.showInfo(TextBlock.getMessage(82), true);
                }
                Initializer.init();
                TextService.instance().request(prompt, new TextCallback(list, prompt));
                break;
            }
            case 24: {
                final ManufactureScreen screen = new ManufactureScreen();
                screen.manufactureMenu = new ManufactureMenu(screen);
                BaseScreen.stack.addElement(screen);
                break;
            }
            case 31: {
                Dialog.setBusy(true);
                MapScreen.isSelfMode = true;
                new Loader().start(0);
                break;
            }
            case 38: {
                final Sprite selected = Controller.selected;
                // The message goes to the selected player's avatar if a Bubble is selected;
                // otherwise it goes to the local user.
                final int receiver = (selected instanceof Bubble) ? ((Bubble)selected).avatar.id : Session.userId;
                new TextDialog(this, receiver, Strings.get(310), new String[0], Strings.get(310), false).setVisible(true);
                break;
            }
            case 0: {
                new TextDialog(this, Assets.loadImage("/common.dat", 5), Strings.get(277), new String[] { Strings.get(278), Strings.get(279), Strings.get(280) }, null, null, null).setVisible(true);
                break;
            }
            case 40: {
                final Avatar avatar = Avatar.localPlayer;
                // Each time this fires, a new wheel replaces any earlier one.
                avatar.wheel = new ProfileWheel(avatar);
                avatar.setActive(true);
                break;
            }
            case 5: {
                // A row picked in the kind-5 list: 0 the players, 1 the items.
                if (((Integer)command.value).intValue() == 0) {
                    MapScreen.showListMenu(false, 0);
                }
                else {
                    MapScreen.showItemMenu();
                }
                break;
            }
            case 139: {
                // Confirming sends command 140 back to perform, which exits; cancel just closes
                // the dialog.
                Dialog.show(TextBlock.getMessage(140), new Command(140, TextBlock.getMessage(580), this), Command.cancel);
                break;
            }
            case 140: {
                exit();
                break;
            }
        }
    }
    
    /**
     * A list dialog of the rows' labels with their icons; the value and flags are the server
     * list's. In the kind-5 list a button over each row's icon picks the row (TextDialog paints
     * the icons as a strip centred on the dialog, their bottoms 70 below the margin).
     */
    public final void showList(final byte kind, final int value, final String title, final Vector rows, final boolean withIcons, final boolean multiple, final Command left, final Command right, final Command middle) {
        final String[] labels = new String[rows.size()];
        for (int i = 0; i < labels.length; ++i) {
            labels[i] = ((MenuEntry)rows.elementAt(i)).label;
        }
        final TextDialog dialog = new TextDialog(this, rows, kind, title, labels, left, right, middle);
        if (kind == 5) {
            // Adds each icon's width plus a 1-pixel gap, so every row in a kind-5 list must have
            // an icon.
            int stripWidth = 0;
            for (int i = 0; i < labels.length; ++i) {
                stripWidth += ((MenuEntry)rows.elementAt(i)).icon.getWidth() + 1;
            }
            // Centres the strip: a dialog 200 wide with two 30-pixel icons gives a strip of 62, so
            // the strip starts at x 69.
            int x = (dialog.width >> 1) - (stripWidth >> 1);
            for (int i = 0; i < labels.length; ++i) {
                final MenuEntry row = (MenuEntry)rows.elementAt(i);
                final Button button = new Button(null);
                button.variant = 1;
                button.command = new Command(5, row.label, this);
                button.command.value = new Integer(row.id);
                // Each button covers its row's icon exactly, and the icon bottoms line up at
                // margin + 70.
                button.setBounds(x, Layout.margin + 70 - row.icon.getHeight(), row.icon.getWidth(), row.icon.getHeight());
                dialog.add(button, false);
                x += row.icon.getWidth() + 1;
            }
            // autoClose is set here only for the icon-button list.
            dialog.autoClose = true;
        }
        dialog.setVisible(true);
    }
    
    public final void showChoice(final String prompt, final String title, final String[] options, final Command left, final Command right, final Command middle, final boolean fullScreen) {
        new TextDialog(this, prompt, title, options, left, right, middle).setVisible(true);
    }
}

/*
 * Checks the network traffic against a ServerSocket that each test opens on loopback at
 * Network.PORT. The socket must be listening before the game is made to connect. Every packet is
 * framed as a command byte, an unsigned 16-bit payload length and the payload, and packet() checks
 * the first two. The @After method logs out and closes the socket, so the next test can bind the
 * same port and starts out logged out.
 */
import static org.junit.Assert.*;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.TextBox;

import org.junit.After;
import org.junit.Test;

/**
 * What talks to the server, against a loopback socket in the stand-in's place.
 */
public class NetworkTest
{
    /**
     * The server is null in tests that never connect, and logOut allows for that.
     */
    private ServerSocket server;
    private DataInputStream in;
    
    private void logIn() throws IOException {
        this.server = new ServerSocket(Network.PORT, 5, InetAddress.getLoopbackAddress());
        // The five-second timeouts make a test fail instead of hanging when the game does not
        // connect or send.
        this.server.setSoTimeout(5000);
        // The first button holds the start command, and tapping just inside it starts the login.
        final Button start = Controller.buttons[0];
        Phone.tap(start.x + 2, start.y + 2);
        final Socket socket = this.server.accept();
        socket.setSoTimeout(5000);
        this.in = new DataInputStream(socket.getInputStream());
        Phone.waitFor(() -> Session.isLoggedIn());
    }
    
    /**
     * Reads one framed packet and checks its command and length; the payload stays to be read.
     */
    private DataInputStream packet(final int command, final int length) throws IOException {
        // The order is fixed by the framing: first the command byte, then a two-byte length.
        assertEquals(command, this.in.readUnsignedByte());
        assertEquals(length, this.in.readUnsignedShort());
        return this.in;
    }
    
    @After
    public void logOut() throws IOException {
        // Any open dialog is dismissed first, so that the logout command acts on the map.
        Dialog.dismiss(true);
        if (Session.isLoggedIn()) {
            Phone.start().perform(new Object[] { new Command(5, null, null) });
            Phone.waitFor(() -> !Controller.busy);
        }
        if (this.server != null) {
            // Closing the socket frees the port for the next test's logIn.
            this.server.close();
        }
    }
    
    @Test
    public void logInAppliesTheHomeLayoutAndPingsOnceAMinute() throws IOException {
        final MapScreen map = Phone.start();
        this.logIn();
        // After login the phase is 28, the third button holds the home command, and only the last
        // two buttons are enabled.
        assertEquals(28, Session.phase);
        assertSame(Controller.homeCommand, Controller.buttons[2].command);
        assertTrue(Controller.buttons[2].enabled && Controller.buttons[3].enabled);
        assertFalse(Controller.buttons[0].enabled || Controller.buttons[1].enabled);
        // Moving lastPingTime back a full minute makes the game send a ping. Its payload is 6
        // bytes: 4 and 8, then the user id as a 4-byte int.
        Phone.set(map, "lastPingTime", System.currentTimeMillis() - 60000L);
        final DataInputStream ping = this.packet(108, 6);
        assertEquals(4, ping.readByte());
        assertEquals(8, ping.readByte());
        assertEquals(Session.userId, ping.readInt());
        Phone.steps(3);
        // Three more steps add nothing, so the ping is sent once per minute and not on every step.
        assertEquals(0, this.in.available());
    }
    
    @Test
    public void logOutClosesTheConnectionAndLogInWorksAgain() throws IOException {
        Phone.start();
        this.logIn();
        // The left menu, fire on its first entry and then -6 on the confirmation log out.
        Phone.key(-6);
        Phone.key(-5);
        Phone.key(-6);
        assertFalse(Session.isLoggedIn());
        // A read of -1 means the game closed its end of the connection.
        assertEquals(-1, this.in.read());
        assertSame(Controller.startCommand, Controller.buttons[0].command);
        Phone.waitFor(() -> !Controller.busy);
        // The old socket is closed and logIn binds a new one, showing that a second login connects
        // again.
        this.server.close();
        this.logIn();
        assertEquals(28, Session.phase);
    }
    
    @Test
    public void failedLogInShowsTheMessageAndTheGameGoesOn() {
        Phone.start();
        // No socket is listening here, so the connection fails and message 82 is shown. Only its
        // first 10 characters are compared.
        Phone.tap(Controller.buttons[0].x + 2, Controller.buttons[0].y + 2);
        Phone.waitFor(() -> Canvas.dialog instanceof MessageBox);
        assertEquals(TextBlock.getMessage(82).substring(0, 10), ((String[])Phone.get(Canvas.dialog, "lines"))[0].substring(0, 10));
        assertFalse(Session.isLoggedIn());
        Phone.steps(2);
    }
    
    @Test
    public void playersMenuPicksThePlayersListThatListsTheLoggedInPlayer() throws IOException {
        Phone.start();
        this.logIn();
        Phone.key(-6);
        Phone.key(-1);
        Phone.key(-5);
        // The players entry offers a choice of two lists, and stepping right picks the one titled
        // with string 576.
        assertEquals(2, ((Vector)Phone.get(Canvas.dialog, "items")).size());
        Phone.key(-4);
        Phone.key(-5);
        final String[] lines = (String[])Phone.get(Canvas.dialog, "lines");
        assertEquals(Strings.get(576), lines[0]);
        // The logged-in player is listed with " (1)" after the name.
        assertEquals(Session.user.name + " (1)", lines[1]);
        Phone.key(-7);
        assertNull(Canvas.dialog);
    }
    
    @Test
    public void atHomeATapOnTheItemsRowListsThePlayersAvatar() throws IOException {
        final MapScreen map = Phone.start();
        this.logIn();
        Controller.homeCommand.fire(new Object[] { Controller.homeCommand });
        Phone.waitFor(() -> Canvas.current() != map && !Controller.busy);
        ((MapScreen)Canvas.current()).perform(new Object[] { new Command(3, null, null) });
        final Dialog pick = Canvas.dialog;
        final Component items = pick.getComponent(1);
        Phone.tap(pick.x + items.x + 1, pick.y + items.y + 1);
        assertNotSame(pick, Canvas.dialog);
        assertEquals(Session.user.name, ((String[])Phone.get(Canvas.dialog, "lines"))[1]);
    }
    
    @Test
    public void messageCanBeTypedAgainAfterCancelAndSendsTheTypedText() throws IOException {
        Phone.start();
        this.logIn();
        // Command 38 opens a text dialog whose entry goes through the phone's own TextBox.
        Context.current.perform(new Object[] { new Command(38, null, null) });
        final TextDialog dialog = (TextDialog)Canvas.dialog;
        type(dialog, Strings.get(310), "Lan", javax.microedition.lcdui.Command.CANCEL);
        final Display display = Display.getDisplay(Context.current);
        // After the cancel, the game must show its canvas again before keys reach it.
        Phone.waitFor(() -> display.getCurrent() == Context.current.canvas);
        Phone.key(-7);
        assertTrue(Canvas.dialog instanceof MessageBox);
        Phone.key(-7);
        // The message box from -7 leads back to the same text dialog, so the text can be typed
        // again.
        assertSame(dialog, Canvas.dialog);
        Phone.key(-5);
        type(dialog, Strings.get(310), "Lan", javax.microedition.lcdui.Command.OK);
        Phone.key(-7);
        assertNull(Canvas.dialog);
        // The length is 11: 1 and 9, the 4-byte user id, and "Lan" as modified UTF-8 with a 2-byte
        // length followed by 3 bytes.
        final DataInputStream message = this.packet(122, 6 + 2 + 3);
        assertEquals(1, message.readByte());
        assertEquals(9, message.readByte());
        assertEquals(Session.userId, message.readInt());
        assertEquals("Lan", message.readUTF());
    }
    
    @Test
    public void characterCreationSendsTheNameAndTheChosenGender() throws IOException {
        Phone.start();
        this.server = new ServerSocket(Network.PORT, 5, InetAddress.getLoopbackAddress());
        this.server.setSoTimeout(5000);
        // Command 42 connects without logging in, which is why the socket is opened by hand here.
        Context.current.perform(new Object[] { new Command(42, null, null) });
        this.in = new DataInputStream(this.server.accept().getInputStream());
        final ContactList list = (ContactList)Canvas.current();
        final Dialog genders = Canvas.dialog;
        // The name is typed with spaces around it, and the packet below carries only "Lan".
        type(list, TextBlock.getMessage(298), " Lan ", javax.microedition.lcdui.Command.OK);
        Phone.key(-4);
        Phone.key(-4);
        Phone.key(-5);
        Phone.key(-7);
        // -4, -4, fire and -7 come back to the same gender dialog.
        assertSame(genders, Canvas.dialog);
        Phone.key(-3);
        Phone.key(-5);
        assertEquals(2, Canvas.dialog.cmdLeft.id);
        Phone.key(-6);
        // The payload is 8 bytes: 1 and 97, "Lan" in 5 bytes of UTF, and one gender byte, here 1
        // after -3 and fire.
        final DataInputStream created = this.packet(108, 2 + 2 + 3 + 1);
        assertEquals(1, created.readByte());
        assertEquals(97, created.readByte());
        assertEquals("Lan", created.readUTF());
        assertEquals(1, created.readByte());
        assertEquals(1, Session.current.gender);
        assertEquals(4, Canvas.dialog.cmdRight.id);
        // The player never logged in, so the logOut teardown would not close this connection and
        // the test closes it itself.
        Network.instance.close();
    }
    
    /**
     * Types into the phone's text box that the game opened, then presses its OK or cancel.
     */
    private static void type(final ComponentList owner, final String prompt, final String text, final int commandType) {
        // The game opens a platform TextBox on the display. The text is set on that box, and the
        // TextCallback is handed an OK or cancel Command of the given type, the way the phone
        // reports a press.
        final Display display = Display.getDisplay(Context.current);
        Phone.waitFor(() -> display.getCurrent() instanceof TextBox);
        final TextBox box = (TextBox)display.getCurrent();
        box.setString(text);
        new TextCallback(owner, prompt).commandAction(new javax.microedition.lcdui.Command("OK", commandType, 1), box);
    }
}

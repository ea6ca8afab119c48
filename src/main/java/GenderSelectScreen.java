/*
 * A centered 160x130 dialog with two image buttons for picking a gender. The screen is the Action
 * for all of its commands and branches on the command id. A button press (id 1) stores the chosen
 * value and opens a confirmation. Confirming (id 2) sends packet 108 with the name and gender,
 * records the gender in the session and shows a message. The message's command (id 4) exits the
 * app. Cancel (id 3) does nothing.
 */
import javax.microedition.lcdui.Graphics;

public final class GenderSelectScreen extends Dialog implements Action
{
    private Button[] genderButtons;
    private int selectedGender;
    private Command confirmCommand;
    
    public final void perform(final Object o) {
        final Command command;
        // The argument is an array whose first element is the Command that fired.
        switch ((command = (Command)((Object[])o)[0]).id) {
            case 1: {
                // The Integer set in the constructor: 1 for the first button, 0 for the second.
                this.selectedGender = (Integer)command.value;
                final Command cancelCommand = new Command(3, "", this);
                Dialog.show(Strings.get(243), this.confirmCommand, cancelCommand, 3);
                return;
            }
            case 2: {
                // The current canvas must be a ContactList, or this cast fails. Its first entry,
                // trimmed, is used as the name.
                final String name = ((ContactList)Canvas.current()).getEntry(0).trim();
                final Command exitCommand = new Command(4, Strings.get(0), this);
                new MessageBox(Strings.get(22), null, exitCommand, null, 2).setVisible(true);
                final Packet packet = new Packet(108);
                // A write exception is caught and ignored, and the packet is still sent with
                // whatever was written.
                try {
                    packet.getOutput().writeByte(1);
                    packet.getOutput().writeByte(97);
                    packet.getOutput().writeUTF(name);
                    packet.getOutput().writeByte(this.selectedGender);
                }
                catch (Exception ex) {}
                Network.instance.send(packet);
                packet.close();
                // The session gender is set after the send, narrowed to a byte.
                Session.current.gender = (byte)this.selectedGender;
                break;
            }
            case 3: {
                return;
            }
            case 4: {
                Context.exit();
                return;
            }
            default: {
                break;
            }
        }
    }
    
    public GenderSelectScreen() {
        this.confirmCommand = new Command(2, Strings.get(59), this);
        // Centers the dialog. Example: on a 240x320 canvas, x = 80 >> 1 = 40 and y = 190 >> 1 =
        // 95.
        this.setBounds(Canvas.width - 160 >> 1, Canvas.height - 130 >> 1, 160, 130);
        this.cmdRight = null;
        this.titleLabel = null;
        // Keeps the 160x130 size but moves the origin to 0,0 while the children are placed. The
        // last setBounds centers the dialog again.
        this.setBounds(0, 0, this.width, this.height);
        this.genderButtons = new Button[2];
        this.genderButtons[0] = new Button(Strings.get(212));
        this.genderButtons[0].command = new Command(1, Strings.get(10), this);
        this.genderButtons[0].textAnchor = Graphics.BOTTOM;
        this.genderButtons[0].anchor = Graphics.HCENTER | Graphics.TOP;
        this.genderButtons[0].variant = 1;
        // The buttons sit at x 10 and x 80, each 60x80, below the title row and the separator.
        this.genderButtons[0].setBounds(10, Layout.margin + (Layout.padding << 1), 60, 80);
        this.genderButtons[0].command.value = new Integer(1);
        this.genderButtons[1] = new Button(Strings.get(213));
        this.genderButtons[1].command = new Command(1, Strings.get(10), this);
        this.genderButtons[1].textAnchor = Graphics.BOTTOM;
        this.genderButtons[1].anchor = Graphics.HCENTER | Graphics.TOP;
        this.genderButtons[1].variant = 1;
        this.genderButtons[1].setBounds(80, Layout.margin + (Layout.padding << 1), 60, 80);
        this.genderButtons[1].command.value = new Integer(0);
        synchronized (Assets.lock) {
            Assets.load("/profile.dat");
            this.genderButtons[0].setImage(Assets.getImage(68));
            this.genderButtons[1].setImage(Assets.getImage(60));
        }
        final Label label;
        (label = new Label(Strings.get(228))).anchor = Graphics.HCENTER | Graphics.TOP;
        label.setBounds(0, Layout.padding, this.width, Layout.margin);
        this.add(label, false);
        final Separator separator;
        (separator = new Separator()).setBounds(0, Layout.margin, this.width, Layout.padding);
        this.add(separator, false);
        this.add(this.genderButtons[0], false);
        this.add(this.genderButtons[1], false);
        this.setBounds(Canvas.width - 160 >> 1, Canvas.height - 130 >> 1, 160, 130);
    }
}

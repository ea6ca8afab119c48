import javax.microedition.lcdui.Image;

/**
 * Two-command dialog; which command is current depends on the state.
 */
public final class ChoiceDialog extends Dialog2
{
    private int playerRole;
    public int state;
    private Command confirmButton;
    private Command alternateButton;
    
    public ChoiceDialog(final int n, final int n2, final int playerRole, final String s, final Image image) {
        super((byte)3, n, n2, -50, -36, 103, 51, image);
        this.playerRole = playerRole;
        super.buttonCount = 1;
        this.alternateButton = new Command(Strings.get(533), new OpenHandler(this, playerRole));
        this.confirmButton = new Command(Strings.get(537), new CloseHandler(this, playerRole));
        super.setText(s);
        super.currentCommand = this.confirmButton;
    }
    
    /**
     * State 0 shows a fixed text with the confirm command. Any other state shows the given text
     * with the alternate command.
     */
    public final void setState(final int state, final String text) {
        this.state = state;
        if (state == 0) {
            super.setText(Strings.get(536));
            super.currentCommand = this.confirmButton;
            return;
        }
        super.setText(text);
        // Relabels the alternate command when MapScreen.elapsedSeconds equals the stored role; the
        // label is never set back afterward.
        if (MapScreen.elapsedSeconds == this.playerRole) {
            this.alternateButton.label = Strings.get(542);
        }
        super.currentCommand = this.alternateButton;
    }
}

import javax.microedition.lcdui.Image;

/**
 * Two-command dialog; which command is current depends on the state.
 */
public final class ChoiceDialog extends Dialog2
{
    private int playerRole;
    public int state;
    private Command closeCommand;
    private Command openCommand;
    
    public ChoiceDialog(final int x, final int y, final int playerRole, final String text, final Image image) {
        super((byte)3, x, y, -50, -36, 103, 51, image);
        this.playerRole = playerRole;
        super.buttonCount = 1;
        this.openCommand = new Command(Strings.get(533), new OpenHandler(this, playerRole));
        this.closeCommand = new Command(Strings.get(537), new CloseHandler(this, playerRole));
        super.setText(text);
        super.currentCommand = this.closeCommand;
    }
    
    /**
     * State 0 shows a fixed text with the close command. Any other state shows the given text
     * with the open command.
     */
    public final void setState(final int state, final String text) {
        this.state = state;
        if (state == 0) {
            super.setText(Strings.get(536));
            super.currentCommand = this.closeCommand;
            return;
        }
        super.setText(text);
        // Relabels the open command when MapScreen.elapsedSeconds equals the stored role; the
        // label is never set back afterward.
        if (MapScreen.elapsedSeconds == this.playerRole) {
            this.openCommand.label = Strings.get(542);
        }
        super.currentCommand = this.openCommand;
    }
}

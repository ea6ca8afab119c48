import javax.microedition.lcdui.Image;

/**
 * A labelled command; firing it hands the data to its action.
 */
public final class Command
{
    /**
     * No label and no action: fills an unused slot.
     */
    public static final Command NONE = new Command(-1, null, null);
    /**
     * Closes the open dialog; Dialog.fire does the closing.
     */
    public static final Command cancel = new Command(-2, TextBlock.getMessage(103), null);
    public int id;
    public String label;
    public Image icon;
    /**
     * A value carried by the command, such as the row id of a list button.
     */
    public Object value;
    private final Action action;
    
    public Command(final int id, final String label, final Action action) {
        this.id = id;
        this.label = label;
        this.action = action;
    }
    
    public Command(final String label, final Action action) {
        this(0, label, action);
    }
    
    /**
     * Hands the data to the action unchanged; with no action, firing does nothing.
     */
    public final void fire(final Object data) {
        if (this.action != null) {
            this.action.perform(data);
        }
    }
}

import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

/**
 * Takes the phone's text entry: on OK the text goes into the owner's first TextInput and is
 * remembered for the prompt; either way the field keeps this callback to open the entry again.
 */
final class TextCallback implements CommandListener
{
    private final ComponentList owner;
    private final String prompt;
    
    TextCallback(final ComponentList owner, final String prompt) {
        this.owner = owner;
        this.prompt = prompt;
    }
    
    public final void commandAction(final javax.microedition.lcdui.Command command, final Displayable displayable) {
        // Cancel leaves the field and the remembered text unchanged.
        final boolean ok = command.getCommandType() == javax.microedition.lcdui.Command.OK;
        final String text = ((TextBox)displayable).getString();
        if (ok) {
            // Remembered under the prompt, so request() can show it again.
            Session.current.store.put(this.prompt, text);
        }
        for (int i = 0; i < this.owner.size(); ++i) {
            if (this.owner.getComponent(i) instanceof TextInput) {
                ((TextInput)this.owner.getComponent(i)).callback = this;
                if (ok) {
                    ((TextInput)this.owner.getComponent(i)).setText(text);
                }
                // Only the first TextInput in the owner is filled.
                break;
            }
        }
        // The game canvas shows again after either command.
        TextService.instance().close();
    }
    
    /**
     * Opens the phone's text entry again for this prompt, with the text last typed for it.
     */
    final void request() {
        TextService.instance().request(this.prompt, this);
        // Must come after the first request, which creates the box this call fills.
        TextService.instance().request(Session.current.store, this.prompt);
    }
}

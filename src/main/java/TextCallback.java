import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

/**
 * Takes the phone's text entry: on OK the text goes into the owner's first TextInput and is
 * remembered for the prompt.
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
        if (command.getCommandType() == javax.microedition.lcdui.Command.OK) {
            final String text = ((TextBox)displayable).getString();
            Session.current.store.put(this.prompt, text);
            for (int i = 0; i < this.owner.size(); ++i) {
                if (this.owner.getComponent(i) instanceof TextInput) {
                    ((TextInput)this.owner.getComponent(i)).setText(text);
                    break;
                }
            }
        }
        TextService.instance().close();
    }
}

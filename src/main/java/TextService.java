import java.util.Hashtable;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

/**
 * The phone's own text entry: a TextBox whose OK hands the text to a TextCallback, then the
 * game shows again.
 */
final class TextService
{
    /**
     * instance() returns whatever is stored here, null until it is set.
     */
    static TextService service;
    private final Display display;
    private TextBox box;
    
    TextService(final Display display) {
        this.display = display;
    }
    
    static TextService instance() {
        return TextService.service;
    }
    
    final void request(final String prompt, final TextCallback callback) {
        // A new box on each request: up to 256 characters of any input.
        this.box = new TextBox(prompt, "", 256, TextField.ANY);
        this.box.addCommand(new javax.microedition.lcdui.Command(TextBlock.getMessage(337), javax.microedition.lcdui.Command.OK, 1));
        this.box.addCommand(new javax.microedition.lcdui.Command(TextBlock.getMessage(103), javax.microedition.lcdui.Command.CANCEL, 2));
        this.box.setCommandListener(callback);
        this.display.setCurrent(this.box);
    }
    
    /**
     * Starts the open entry with the text last typed for this prompt.
     */
    final void request(final Hashtable store, final String prompt) {
        final String last = (String)store.get(prompt);
        if (last != null) {
            // Needs the box from request(prompt, callback) to exist first.
            this.box.setString(last);
        }
    }
    
    final void close() {
        // Shows the game canvas again, whichever command closed the box.
        this.display.setCurrent(Context.current.canvas);
    }
}

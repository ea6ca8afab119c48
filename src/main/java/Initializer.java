import javax.microedition.lcdui.Display;

/**
 * Sets the phone's text entry up on first use.
 */
final class Initializer
{
    static void init() {
        // Made once. Later calls keep the first service.
        if (TextService.service == null) {
            TextService.service = new TextService(Display.getDisplay(Context.current));
        }
    }
}

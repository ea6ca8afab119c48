/**
 * Shared sizes and colours of the widgets, and the popup menu that is open.
 */
public final class Layout
{
    /**
     * Not read by any code here.
     */
    public static int border = 20;
    public static int margin = 4;
    public static int padding = 4;
    public static int pad = 3;
    public static int gap = 4;
    public static int buttonHeight = 44;
    public static int activeFill = 0x1565C0;
    public static int focusFill = 0xBBDEFB;
    public static int activeTopAlt = 0x0D47A1;
    public static int activeTop = 0xE3F2FD;
    public static int selectionColor = 0x0D47A1;
    public static ComponentList popup;
    
    public static void attach(final ComponentList menu) {
        // Replaces whatever menu was attached before, without detaching it.
        Layout.popup = menu;
    }
    
    public static void detach(final ComponentList menu) {
        // Only the menu currently attached can clear it, so detaching an older menu after a newer
        // one was attached leaves the newer one in place.
        if (Layout.popup == menu) {
            Layout.popup = null;
        }
    }
}

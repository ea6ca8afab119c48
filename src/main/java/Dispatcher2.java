/**
 * Routes events ({type, key} or {type, x, y}; types 0 press, 1 release, 2..4 pointer pressed,
 * dragged, released) to the popup menu, else the open dialog, else the current screen.
 */
final class Dispatcher2
{
    static int lastKey;
    
    static void dispatch(final Object o) {
        final int[] event = (int[])o;
        final int type = event[0];
        // The popup menu takes focus over an open dialog, and a dialog over the current screen;
        // with none of these the event is dropped.
        final ComponentList focus = (Layout.popup != null) ? Layout.popup : ((Canvas.dialog != null) ? Canvas.dialog : Canvas.current());
        if (focus == null) {
            return;
        }
        if (type >= 2) {
            if (type == 2) {
                focus.onPointerPressed(event[1], event[2]);
            }
            else if (type == 3) {
                focus.onPointerDragged(event[1], event[2]);
            }
            else {
                focus.onPointerReleased(event[1], event[2]);
            }
            return;
        }
        final int key = event[1];
        if (type == 0) {
            // Only presses update lastKey; releases leave it unchanged.
            Dispatcher2.lastKey = key;
        }
        if (key <= -1 && key >= -4) {
            // E.g. key -3 sets index 2 (LEFT): true on press, false on release.
            Controller.pressed[-1 - key] = (type == 0);
        }
        // -6 is the left soft key and -7 the right one, and only a press fires.
        if (key == -6 || key == -7) {
            final Command command = softKey(key == -6);
            if (type == 0 && command != null) {
                if (focus == Canvas.dialog) {
                    // Going through Dialog.fire lets autoClose and cancel close the dialog before
                    // the command runs.
                    Canvas.dialog.fire(command);
                }
                else {
                    command.fire(new Object[] { command });
                }
            }
        }
        else if (focus == Canvas.dialog) {
            // A dialog gets onKey, which handles highlight moves and fire; any other focus gets
            // onKeyPressed.
            Canvas.dialog.onKey(type, key);
        }
        else {
            focus.onKeyPressed(type, key);
        }
    }
    
    /**
     * The left or right command of whatever has the focus.
     */
    static Command softKey(final boolean left) {
        if (Layout.popup != null) {
            return left ? Layout.popup.softLeft : Layout.popup.softRight;
        }
        if (Canvas.dialog != null) {
            return left ? Canvas.dialog.cmdLeft : Canvas.dialog.cmdRight;
        }
        final BaseScreen screen = Canvas.current();
        if (screen == null) {
            return null;
        }
        // On the HUD's map screen, Controller's soft-key commands take the place of the screen's
        // own.
        if (screen == Controller.screen) {
            return left ? Controller.leftCommand : Controller.rightCommand;
        }
        return left ? screen.softLeft : screen.softRight;
    }
}

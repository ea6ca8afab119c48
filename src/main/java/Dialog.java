/**
 * A box over the screen with left, right and middle commands; an opened dialog keeps the one it
 * covers and shows it again on close.
 */
public class Dialog extends ComponentList
{
    /**
     * By default only the right soft key acts, and it cancels.
     */
    public Command cmdLeft = Command.NONE;
    public Command cmdRight = Command.cancel;
    public Command cmdMiddle = Command.NONE;
    public Label titleLabel;
    /**
     * Closes before any of its commands runs.
     */
    protected boolean autoClose;
    /**
     * The dialog that was on top when this one opened; close puts it back on top.
     */
    private Dialog previous;
    
    public static void show(final String text, final Command ok, final Command cancel) {
        show(text, ok, cancel, 0);
    }
    
    public static void show(final String text, final Command ok, final Command cancel, final int style) {
        new MessageBox(text, ok, cancel, null, style).setVisible(true);
    }
    
    /**
     * keep leaves the open dialog under the new one; otherwise every open dialog closes first.
     */
    public static void showInfo(final String text, final boolean keep) {
        if (!keep) {
            // dismiss(true) drops the whole chain, so the new box is the only dialog.
            dismiss(true);
        }
        new MessageBox(text, null, null, null, 0).setVisible(true);
    }
    
    public static void setBusy(final boolean busy) {
        Controller.busy = busy;
    }
    
    public static void dismiss(final boolean all) {
        if (all) {
            // Each dialog links only to the one below it, so dropping the top reference drops
            // every open dialog.
            Canvas.dialog = null;
        }
        else if (Canvas.dialog != null) {
            // Brings back the dialog that this one covered.
            Canvas.dialog.close();
        }
    }
    
    public final void setVisible(final boolean visible) {
        if (!visible) {
            this.close();
            return;
        }
        this.previous = Canvas.dialog;
        Canvas.dialog = this;
        this.updateLayout();
    }
    
    public final void close() {
        // Only the topmost dialog can close. Closing a covered dialog does nothing, and it stays
        // in the chain.
        if (Canvas.dialog == this) {
            Canvas.dialog = this.previous;
        }
    }
    
    /**
     * Keeps the dialog's height on the screen.
     */
    public void updateLayout() {
        // A dialog taller than the screen is pinned at the top.
        this.y = MathUtil.clamp(this.y, 0, Math.max(0, Canvas.height - this.height));
    }
    
    public void updateScroll() {
    }
    
    public void paint() {
        Panel.drawBackground(0, 0, this.width, this.height, Canvas.graphics);
    }
    
    public final void fire(final Command command) {
        // Closing before the command runs means a dialog that the command opens covers the
        // previous dialog, not this closed one.
        if (this.autoClose || command == Command.cancel) {
            this.close();
        }
        command.fire(new Object[] { command });
    }
    
    /**
     * Left and right move the highlight over the buttons; fire, on release, runs the highlighted
     * button's command, else the middle command, else the left one, else opens the text entry of
     * the dialog's text field again.
     */
    public boolean onKey(final int type, final int key) {
        final int buttons = this.size();
        int current = -1;
        // If several components are highlighted, the last one counts. current stays -1 if none is.
        for (int i = 0; i < buttons; ++i) {
            if (this.getComponent(i).highlighted) {
                current = i;
            }
        }
        // Moves only on press, not on release.
        if ((key == -3 || key == -4) && type == 0) {
            for (int step = 1; step <= buttons; ++step) {
                // Adding buttons keeps the index non-negative when stepping back from -1. For
                // example, with 3 components, current -1 and left gives (-1 + 3 - 1) % 3 = 1.
                // Components that are not buttons, and buttons without a command, are skipped.
                final int i = (current + buttons + ((key == -4) ? step : -step)) % buttons;
                final Component component = this.getComponent(i);
                if (component instanceof Button && ((Button)component).command != null) {
                    if (current >= 0) {
                        this.getComponent(current).highlighted = false;
                    }
                    component.highlighted = true;
                    return true;
                }
            }
            return false;
        }
        if (key == -5) {
            if (type == 1) {
                // Priority order: the highlighted button, then the middle command, then the left
                // one.
                final Command command = (current >= 0) ? ((Button)this.getComponent(current)).command : ((this.cmdMiddle != Command.NONE) ? this.cmdMiddle : this.cmdLeft);
                if (command != null && command != Command.NONE) {
                    this.fire(command);
                }
                else if (this.textInput() != null) {
                    this.textInput().callback.request();
                }
            }
            // Fire is consumed on press and on release, even when nothing runs.
            return true;
        }
        return false;
    }
    
    public boolean onPointerReleased(final int px, final int py) {
        for (int i = 0; i < this.size(); ++i) {
            final Component component = this.getComponent(i);
            // Components lie relative to the dialog's x and y, so the screen point is shifted. The
            // first matching button in list order wins.
            if (component instanceof Button && ((Button)component).command != null && component.contains(px - this.x, py - this.y)) {
                this.fire(((Button)component).command);
                return true;
            }
        }
        final TextInput input = this.textInput();
        if (input != null && input.contains(px - this.x, py - this.y)) {
            input.callback.request();
            return true;
        }
        return false;
    }
    
    /**
     * The text field that the phone's text entry has filled or been closed for, if any.
     */
    private TextInput textInput() {
        for (int i = 0; i < this.size(); ++i) {
            if (this.getComponent(i) instanceof TextInput && ((TextInput)this.getComponent(i)).callback != null) {
                return (TextInput)this.getComponent(i);
            }
        }
        return null;
    }
}

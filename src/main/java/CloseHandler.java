/**
 * Closes a sign: state 1 with the closed text.
 */
final class CloseHandler implements Action
{
    private final ChoiceDialog dialog;
    
    CloseHandler(final ChoiceDialog dialog, final int role) {
        this.dialog = dialog;
    }
    
    public final void perform(final Object o) {
        // Ignores o, and each call sets state 1 again.
        this.dialog.setState(1, Strings.get(538));
    }
}

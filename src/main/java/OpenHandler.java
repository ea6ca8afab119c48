/**
 * Opens a sign: back to state 0.
 */
final class OpenHandler implements Action
{
    private final ChoiceDialog dialog;
    
    OpenHandler(final ChoiceDialog dialog, final int role) {
        this.dialog = dialog;
    }
    
    /**
     * The object passed in is ignored; each call goes back to state 0.
     */
    public final void perform(final Object o) {
        this.dialog.setState(0, null);
    }
}

/**
 * Action that clears the flag for its stored index through SlotAllocator, then reloads the current
 * canvas.
 */
final class BackAction implements Action {
    private final int index;

    BackAction(int index) {
        this.index = index;
    }

    public final void perform(Object data) {
        SlotAllocator.sendFlag(index, false);
        Canvas.current().reload();
    }
}

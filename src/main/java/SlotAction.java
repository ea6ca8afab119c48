/**
 * Action that navigates its screen to the stored slot with code 0x5D and the callback item's
 * value, then refreshes that screen.
 */
final class SlotAction implements Action {
    private final int slot;
    private final Item callback;
    private final Navigator screen;

    SlotAction(Navigator screen, int slot, Item callback) {
        this.screen = screen;
        this.slot = slot;
        this.callback = callback;
    }

    public final void perform(Object data) {
        Navigator.navigate(screen, slot, (byte) 0x5D, callback.value, -1);
        screen.refresh();
    }
}

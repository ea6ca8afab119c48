/**
 * Brings a player's dialog back when the server answers for that player.
 */
final class Callback implements Action
{
    private final TextDialog dialog;
    private final int value;
    
    Callback(final TextDialog dialog, final Context context, final int value) {
        this.dialog = dialog;
        this.value = value;
    }
    
    public final void perform(final Object o) {
        // Selects the value's sprite, then shows the dialog unless it is already the open one.
        Sprite.select(this.value);
        if (Canvas.dialog != this.dialog) {
            this.dialog.setVisible(true);
        }
    }
}

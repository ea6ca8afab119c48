/**
 * Action that forwards whatever data it receives to Game.handle, unchanged.
 */
final class ResultAction implements Action {
    public final void perform(Object data) {
        Game.handle(data);
    }
}

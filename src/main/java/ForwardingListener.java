/**
 * Passes each action argument unchanged to Dispatcher2.dispatch.
 */
final class ForwardingListener implements Action
{
    public final void perform(final Object o) {
        Dispatcher2.dispatch(o);
    }
}

/**
 * Sets up the login menu: start goes on button 0 and exit on button 3, and buttons 1 and 2 are
 * disabled. Button 1 gets the home command only when Dispatcher2.lastKey is 32. The menu is then
 * rebuilt and shown.
 */
final class EnterLoginListener implements Action
{
    EnterLoginListener(final Controller controller) {
    }
    
    public final void perform(final Object o) {
        Controller.buttons[0].setCommand(Controller.startCommand);
        Controller.buttons[3].setCommand(Controller.exitCommand);
        Controller.buttons[1].enabled = false;
        Controller.buttons[2].enabled = false;
        if (Dispatcher2.lastKey == 32) {
            Controller.buttons[1].setCommand(Controller.homeCommand);
        }
        MenuBuilder.build(Controller.buttons, 2);
        Controller.show(true);
    }
}

/**
 * Sets up the home menu: exit goes on button 3 and home on button 2, buttons 0 and 1 are disabled,
 * and the menu is rebuilt from the buttons and shown. The constructor argument is ignored.
 */
final class EnterHomeListener implements Action
{
    EnterHomeListener(final Controller controller) {
    }
    
    public final void perform(final Object o) {
        Controller.buttons[3].setCommand(Controller.exitCommand);
        Controller.buttons[2].setCommand(Controller.homeCommand);
        Controller.buttons[0].enabled = false;
        Controller.buttons[1].enabled = false;
        MenuBuilder.build(Controller.buttons, 2);
        Controller.show(true);
    }
}

import java.util.Vector;

/**
 * Fire on the map: confirms the aim while the local player aims, else acts on the selected
 * sprite (a sign runs its command, a player marker opens the player's dialog, the barn offers
 * its items).
 */
final class Dispatcher
{
    static void dispatch(final BaseScreen screen, final int id) {
        final ProfileWheel wheel = Avatar.localPlayer.wheel;
        // While the player aims, fire only confirms the aim and does nothing else.
        if (wheel != null) {
            wheel.confirmSelection();
            wheel.loadProfile(1, Strings.get(558));
            return;
        }
        final Sprite sprite = Controller.selected;
        // With no selection, none of the instanceof checks match and nothing happens.
        if (sprite instanceof Dialog2) {
            final Command command = ((Dialog2)sprite).currentCommand;
            command.fire(new Object[] { command });
        }
        else if (sprite instanceof Bubble) {
            final Avatar avatar = ((Bubble)sprite).avatar;
            new TextDialog(Context.current, avatar.id, (byte)1, avatar.name, new String[] { Strings.get(509) + " " + avatar.id }, null, null, null).setVisible(true);
        }
        else if (sprite instanceof BarnPanel && ((BarnPanel)sprite).items != null) {
            final Vector items = ((BarnPanel)sprite).items;
            final Vector commands = new Vector();
            for (int i = 0; i < items.size(); ++i) {
                final Item item = ((FarmItem)items.elementAt(i)).item;
                // The command id is the item's index in the barn list. BackAction gets value, the
                // item's line number in the inventory file.
                commands.addElement(new Command(i, item.name, new BackAction(item.value)));
            }
            screen.showMenu(commands, 0);
        }
    }
}

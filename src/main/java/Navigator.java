/**
 * A screen that SlotAction can fill; the crafting screen is one.
 */
public abstract class Navigator extends ComponentList
{
    public abstract void refresh();
    
    /**
     * Puts the inventory item with this value into the slot of the screen's material list and
     * rebuilds the list (command 4). The code and extra go with the server's request.
     */
    static void navigate(final Navigator screen, final int slot, final byte code, final int value, final int extra) {
        // Any screen other than a ManufactureScreen throws ClassCastException here.
        final ManufactureScreen manufacture = (ManufactureScreen)screen;
        for (int i = Session.inventory.size(); --i >= 0;) {
            final Item item = (Item)Session.inventory.elementAt(i);
            // Every match is put into the slot; the walk runs backward, so the match with the
            // lowest index is the one kept.
            if (item.value == value) {
                manufacture.manufactureMenu.put(slot, new Actor(item));
            }
        }
        final Command rebuild = new Command(4, null, manufacture);
        rebuild.fire(new Object[] { rebuild });
    }
}

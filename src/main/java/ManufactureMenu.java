import java.util.Vector;

/**
 * The crafting screen's bag: a popup of the inventory Items not yet used; choosing one puts it
 * into the next slot of menuItems (the materials, as Actors).
 */
public final class ManufactureMenu
{
    public final Vector menuItems = new Vector();
    private final ManufactureScreen screen;
    private Vector rows;
    
    public ManufactureMenu(final ManufactureScreen screen) {
        this.screen = screen;
    }
    
    /**
     * Shows the bag; rebuild (or a first open) makes its rows afresh.
     */
    public final void open(final boolean rebuild) {
        if (rebuild || this.rows == null) {
            this.refresh();
        }
        this.screen.showMenu(this.rows, 0);
    }
    
    public final void refresh() {
        this.rows = new Vector();
        for (int i = 0; i < Session.inventory.size(); ++i) {
            final Item item = (Item)Session.inventory.elementAt(i);
            if (!this.used(item)) {
                // The slot is menuItems.size() when the rows are built, so after a material is put
                // the rows point at an old slot until open(true) rebuilds them.
                this.rows.addElement(new Command(i, item.name, new SlotAction(this.screen, this.menuItems.size(), item)));
            }
        }
    }
    
    private boolean used(final Item item) {
        for (int i = this.menuItems.size(); --i >= 0;) {
            // An item counts as used when some material's id equals its value.
            if (((Actor)this.menuItems.elementAt(i)).id == item.value) {
                return true;
            }
        }
        return false;
    }
    
    final void put(final int slot, final Actor material) {
        if (slot >= this.menuItems.size()) {
            // setSize pads with nulls; e.g. size 1 and slot 3 give size 4, with slots 1 and 2
            // null.
            this.menuItems.setSize(slot + 1);
        }
        this.menuItems.setElementAt(material, slot);
    }
}

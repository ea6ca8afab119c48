/*
 * A sprite panel that keeps a Vector of FarmItem objects placed on a barn image. Adding or
 * removing an item re-runs layoutItems, which gives each item a fixed offset chosen by the item
 * count. paint draws the sign image, then the items, then the plank image in front of them. Each
 * update call is passed on to every item.
 */
import java.util.Vector;

import javax.microedition.lcdui.Image;

public final class BarnPanel extends Sprite
{
    private Image[] images;
    private int signX;
    private int signY;
    private int plankX;
    private int plankY;
    public Vector items;
    
    public BarnPanel() {
        super((byte)5, 111, 283, -38, -30, 77, 38, null);
        this.signX = -15;
        this.signY = -20;
        this.plankX = -20;
        this.plankY = -17;
        // Both images are fetched by index from the data just loaded, inside the same lock as the
        // load.
        synchronized (Assets.lock) {
            Assets.load("/barn.dat");
            this.images = new Image[2];
            this.images[0] = Assets.getImage(73);
            this.images[1] = Assets.getImage(74);
        }
    }
    
    /**
     * The Vector is created on first use. Each added item is marked with state 1 before it is
     * placed.
     */
    public final void addItem(final FarmItem item) {
        if (this.items == null) {
            this.items = new Vector();
        }
        item.state = 1;
        this.items.addElement(item);
        this.layoutItems();
    }
    
    /**
     * Searches from the end and stops at the first id match, so only the last entry with that id
     * is removed and released. A null list returns at once. A missing id still triggers a
     * relayout.
     */
    public final void removeItem(final String id) {
        if (this.items == null) {
            return;
        }
        for (int i = this.items.size(); --i >= 0;) {
            final FarmItem item;
            if ((item = (FarmItem)this.items.elementAt(i)).item.id.equals(id)) {
                this.items.removeElementAt(i);
                FarmItem.release(item.getItem(), item.item.count, item.item.kind);
                break;
            }
        }
        this.layoutItems();
    }
    
    /**
     * Needs a non-null list, which both callers ensure. Example: with 6 items the default table
     * has 4 slots, so items 0 to 3 take those slots and items 4 and 5 both get the last slot, (-4,
     * -29).
     */
    private void layoutItems() {
        int[][] array;
        switch (this.items.size()) {
            case 0: {
                return;
            }
            case 1: {
                array = new int[][] { { -7, -25 } };
                break;
            }
            case 2: {
                array = new int[][] { { -3, -25 }, { -13, -25 } };
                break;
            }
            case 3: {
                array = new int[][] { { -3, -25 }, { -13, -24 }, { -10, -30 } };
                break;
            }
            default: {
                array = new int[][] { { -3, -25 }, { -13, -24 }, { -13, -29 }, { -4, -29 } };
                break;
            }
        }
        int i = 0;
        while (i < array.length) {
            final FarmItem farmItem;
            (farmItem = (FarmItem)this.items.elementAt(i)).x = array[i][0];
            farmItem.y = array[i][1];
            ++i;
        }
        // items beyond the last slot share its position
        int size = this.items.size();
        // Counts down from size-1 and stops at the table length, so it runs only when there are
        // more items than slots.
        while (--size >= array.length) {
            final FarmItem farmItem2;
            (farmItem2 = (FarmItem)this.items.elementAt(size)).x = array[array.length - 1][0];
            farmItem2.y = array[array.length - 1][1];
        }
    }
    
    /**
     * Items are updated from the last to the first.
     */
    public final void update() {
        if (this.items != null) {
            for (int i = this.items.size(); --i >= 0;) {
                ((FarmItem)this.items.elementAt(i)).update();
            }
        }
    }
    
    /**
     * Drawing is relative to the panel position, and the translation is undone at the end. The
     * items are drawn between the sign and the plank, so the plank covers them.
     */
    public final void paint() {
        Canvas.graphics.translate(this.x, this.y);
        Canvas.graphics.drawImage(this.images[0], this.signX, this.signY, 0);
        if (this.items != null) {
            for (int i = this.items.size(); --i >= 0;) {
                ((FarmItem)this.items.elementAt(i)).paint();
            }
        }
        Canvas.graphics.drawImage(this.images[1], this.plankX, this.plankY, 0);
        Canvas.graphics.translate(-this.x, -this.y);
    }
}

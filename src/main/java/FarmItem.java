/**
 * An item stored in the home's barn; it bobs while it waits.
 */
public final class FarmItem extends Sprite
{
    public final Item item;
    private int frame;
    
    public FarmItem(final Item item) {
        // A 20 by 20 box. The icon is loaded again for every FarmItem.
        super((byte)7, 0, 0, 0, 0, 20, 20, item.icon());
        this.item = item;
    }
    
    public final Item getItem() {
        return this.item;
    }
    
    public final void update() {
        ++this.frame;
    }
    
    public final void paint() {
        if (this.image != null) {
            // (frame >> 3) % 2 switches every 8 updates, lifting the image by one pixel.
            Canvas.graphics.drawImage(this.image, this.x, this.y - (this.frame >> 3) % 2, 0);
        }
    }
    
    /**
     * Puts the item back into the player's bag with the given count and kind.
     */
    public static void release(final Item item, final int count, final int kind) {
        // Overwrites the item's count and kind. The item stays in any barn list that holds it.
        item.count = count;
        item.kind = kind;
        Session.inventory.addElement(item);
    }
}

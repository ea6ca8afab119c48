import javax.microedition.lcdui.Image;

/**
 * An object made from an inventory Item: a crafting material or a thing on the map.
 */
public class Actor extends Sprite implements ItemInfoSource
{
    public int id;
    public String code;
    private final Item item;
    
    public Actor(final Item item) {
        // The box is 20 by 20 with offsets -10, so it is centred on the position.
        super((byte)2, 0, 0, -10, -10, 20, 20, item.icon());
        this.item = item;
        // id holds the item's value and code holds the item's id.
        this.id = item.value;
        this.code = item.id;
    }
    
    public final String getName() {
        return this.item.name;
    }
    
    public final Image getImage() {
        return this.image;
    }
    
    public final String getText() {
        return this.item.text;
    }
    
    public final String getSubtitle() {
        // Reads the count on each call, so "x3" follows later changes.
        return "x" + this.item.count;
    }
    
    public final Image getBadge() {
        return null;
    }
}

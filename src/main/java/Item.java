import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * One line of the player's inventory file: place;id;name;text;count;kind;icon, where place is
 * "bag" or "home". value is the line's number.
 */
public final class Item
{
    public String id;
    public String name;
    public String text;
    public int value;
    public int count;
    public int kind;
    public int icon;
    
    public final Image icon() {
        return Assets.loadImage("/common.dat", this.icon);
    }
    
    /**
     * Reads the file into the bag's Items and the home's FarmItems.
     */
    static void load(final String text, final Vector bag, final Vector home) {
        // value counts every line, even skipped ones, so it stays the line number in the file.
        final String[] lines = text.split("\n");
        for (int i = 0; i < lines.length; ++i) {
            // trim also drops a carriage return at the end of a line.
            final String[] f = lines[i].trim().split(";");
            if (f.length < 7) {
                continue;
            }
            final Item item = new Item();
            item.value = i;
            item.id = f[1];
            item.name = f[2];
            item.text = f[3];
            // A field that is not a number throws NumberFormatException. Loading then stops, and
            // the lines read so far stay in bag and home.
            item.count = Integer.parseInt(f[4]);
            item.kind = Integer.parseInt(f[5]);
            item.icon = Integer.parseInt(f[6]);
            // Any place other than "home" goes to the bag.
            if (f[0].equals("home")) {
                home.addElement(new FarmItem(item));
                SlotAllocator.sendFlag(i, true);
            }
            else {
                bag.addElement(item);
            }
        }
    }
}

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Panel backgrounds and the lists of StatusCards built from ItemInfoSources.
 */
public final class Panel
{
    private static final Vector lists = new Vector();
    
    public static void drawBackground(final int x, final int y, final int width, final int height, final Graphics g) {
        g.setColor(0xF5F5F5);
        g.fillRect(x, y, width, height);
        g.setColor(0x0199CA);
        g.drawRect(x, y, width - 1, height - 1);
    }
    
    /**
     * Empties every list built so far.
     */
    public static void clearAll() {
        for (int i = Panel.lists.size(); --i >= 0;) {
            final ComponentList list = (ComponentList)Panel.lists.elementAt(i);
            // Selection is cleared first, while its rows still exist.
            if (list instanceof SelectableList) {
                ((SelectableList)list).clearSelection();
            }
            // Always removes the first row, because indices shift after each removal.
            while (list.size() > 0) {
                list.remove(list.getComponent(0));
            }
        }
        // The emptied lists are forgotten; lists built afterwards start a new set.
        Panel.lists.removeAllElements();
    }
    
    /**
     * A list at the rectangle with one row per item, the first row selected: StatusCards, or for
     * a selectable list Buttons that run the fire command.
     */
    public static ComponentList create(final Rect rect, final Vector items, final Command left, final Command fire, final Command right, final boolean selectable, final int rowHeight) {
        final ComponentList list = selectable ? new SelectableList() : new ComponentList();
        list.setBounds(rect.x, rect.y, rect.width, rect.height);
        list.softLeft = left;
        list.softRight = right;
        for (int i = 0; i < items.size(); ++i) {
            final ItemInfoSource info = (ItemInfoSource)items.elementAt(i);
            Component row;
            if (selectable) {
                row = new Button(info.getName());
                ((Button)row).command = fire;
            }
            else {
                row = new StatusCard(info, 0, 0, rect.width, rowHeight);
            }
            // Rows stack from the list's top, row i at i * rowHeight.
            row.setBounds(0, i * rowHeight, rect.width, rowHeight);
            // Only the first row is added as selected.
            list.add(row, i == 0);
        }
        // The height is set to fit all rows, e.g. 5 rows of 30 give 150, whatever rect.height was.
        list.bounds.height = items.size() * rowHeight;
        Panel.lists.addElement(list);
        return list;
    }
}

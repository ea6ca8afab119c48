import javax.microedition.lcdui.Image;

/**
 * A row of a list dialog.
 */
public final class MenuEntry
{
    /**
     * Plain fields, set directly by whoever builds the row.
     */
    public int id;
    public int key;
    public int kind;
    public String label;
    public String detail;
    public Image icon;
}

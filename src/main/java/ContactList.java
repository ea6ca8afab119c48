/**
 * A screen of labelled text entries; the title is the prompt of entry 0.
 */
public final class ContactList extends BaseScreen
{
    public ContactList(final String prompt) {
        super(true);
        super.title = prompt;
        // Entry 0 sits a border plus a margin down, with a margin on each side.
        this.add(new TextInput(Layout.margin, Layout.border + Layout.margin, this.width - (Layout.margin << 1), Layout.border), false);
    }
    
    public final String getEntry(final int i) {
        // Every child must be a TextInput.
        return ((TextInput)this.getComponent(i)).getText();
    }
    
    public final void paint() {
        Canvas.graphics.setColor(0xFFFFFF);
        Canvas.graphics.fillRect(0, 0, Canvas.width, Canvas.height);
    }
}

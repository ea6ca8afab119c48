/**
 * Keeps one selected index, where -1 means none. clearSelection resets the pressed, highlighted
 * and selected flags of that button if the index is still within the list, then sets the index to
 * -1.
 */
public final class SelectableList extends ComponentList
{
    public int selectedIndex;
    
    public final void clearSelection() {
        if (this.selectedIndex != -1) {
            if (this.selectedIndex < this.size()) {
                ((Button)this.getComponent(this.selectedIndex)).pressed = false;
                ((Button)this.getComponent(this.selectedIndex)).highlighted = false;
                ((Button)this.getComponent(this.selectedIndex)).selected = false;
            }
            this.selectedIndex = -1;
        }
    }
}

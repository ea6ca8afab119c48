/*
 * Keeps an ordered list of child components and paints them in insertion order, so later children
 * draw over earlier ones. add sets the child's selected flag and calls onShow; remove calls onHide
 * only if the child was present. As a popup, paintPopup draws it at baseX and baseY, slide raises
 * baseY toward anchorY, and scrolling is bounded by the content height in bounds. onActivate and
 * onDeactivate are empty hooks for subclasses.
 */
import java.util.Vector;

/**
 * The one container: holds child components, and as a popup a scrolled viewport that slides up
 * from baseY to anchorY.
 */
public class ComponentList extends Component
{
    private final Vector components = new Vector();
    public Command softLeft;
    public Command softRight;
    public int padX;
    public int padY;
    public int listWidth;
    public int listHeight;
    public int baseX;
    public int baseY;
    public int anchorY;
    public int scrollX;
    public int scrollY;
    public boolean focusable;
    public boolean wrap;
    public boolean locked;
    public final Rect bounds = new Rect(0, 0, 0, 0);
    private int dragY;
    
    public final void add(final Component component, final boolean select) {
        // Vector does not check for duplicates, so adding a child twice renders and ticks it
        // twice.
        this.components.addElement(component);
        component.selected = select;
        component.onShow();
    }
    
    public final void remove(final Component component) {
        // Only the first occurrence is removed.
        if (this.components.removeElement(component)) {
            component.onHide();
        }
    }
    
    public final int size() {
        return this.components.size();
    }
    
    public final Component getComponent(final int i) {
        return (Component)this.components.elementAt(i);
    }
    
    public void paintChildren() {
        for (int i = 0; i < this.components.size(); ++i) {
            this.getComponent(i).render();
        }
    }
    
    public void tick() {
        for (int i = this.components.size(); --i >= 0;) {
            this.getComponent(i).tick();
        }
    }
    
    protected void onActivate() {
    }
    
    public void onDeactivate() {
    }
    
    private int viewHeight() {
        // The shift binds looser than the plus, so the result is listHeight minus twice (padX +
        // padY): 100, 4 and 6 give 80.
        return this.listHeight - (this.padX + this.padY << 1);
    }
    
    /**
     * Scrolls just enough to show the given content rectangle.
     */
    public final void scrollTo(final int x, final int y, final int width, final int height) {
        // Content above the view scrolls it up to y; content below aligns its bottom with the
        // view's bottom. With scrollY 0, view 80 and y 70 at height 20, scrollY becomes 10.
        if (y < this.scrollY) {
            this.scrollY = y;
        }
        else if (y + height > this.scrollY + this.viewHeight()) {
            this.scrollY = y + height - this.viewHeight();
        }
    }
    
    /**
     * Paints this list as a popup: a framed box at (baseX, baseY) with the content clipped inside.
     */
    public final void paintPopup() {
        Panel.drawBackground(this.baseX, this.baseY, this.listWidth, this.listHeight, Canvas.graphics);
        // Insets by padY on every side; padX plays no part here. Afterwards the clip is reset to
        // the game area only, excluding the soft key bar.
        Canvas.graphics.setClip(this.baseX + this.padY, this.baseY + this.padY, this.listWidth - (this.padY << 1), this.listHeight - (this.padY << 1));
        Canvas.graphics.translate(this.baseX + this.padY, this.baseY + this.padY);
        this.paint();
        Canvas.graphics.translate(-this.baseX - this.padY, -this.baseY - this.padY);
        Canvas.graphics.setClip(0, 0, Canvas.width, Canvas.height);
    }
    
    public final void slide() {
        if (this.baseY > this.anchorY) {
            // Moves 24 pixels per step and stops exactly at anchorY: starting at 100 with anchor
            // 60 gives 76, then 60.
            this.baseY = Math.max(this.anchorY, this.baseY - 24);
        }
    }
    
    public boolean onPointerPressed(final int px, final int py) {
        // Records the press point as the drag origin but does not consume the press.
        this.dragY = py;
        return false;
    }
    
    /**
     * Drags the content when it is taller than the view.
     */
    public boolean onPointerDragged(final int px, final int py) {
        if (this.bounds.height <= this.viewHeight()) {
            return false;
        }
        // Dragging upward raises scrollY, clamped to the range 0 to content height minus view:
        // scrollY 10, dragY 50 and py 40 give 20.
        this.scrollY = MathUtil.clamp(this.scrollY + this.dragY - py, 0, this.bounds.height - this.viewHeight());
        this.dragY = py;
        return true;
    }
}

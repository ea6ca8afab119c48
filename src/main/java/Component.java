/**
 * Base of every widget: a box in its parent's coordinates that paints itself and takes input.
 */
public class Component
{
    public int x;
    public int y;
    public int width;
    public int height;
    public boolean selected;
    public boolean highlighted;
    public boolean pressed;
    public boolean enabled = true;
    
    public void setBounds(final int x, final int y, final int width, final int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
    
    public final boolean contains(final int px, final int py) {
        // Half-open in both axes: x 10 with width 20 contains 10 to 29 but not 30. Both points are
        // in the parent's coordinates.
        return px >= this.x && px < this.x + this.width && py >= this.y && py < this.y + this.height;
    }
    
    /**
     * Paints at its own origin: selection, body, border, then any children.
     */
    public void render() {
        // Translating makes each paint step draw at local (0, 0). Undoing it afterwards returns
        // siblings to the parent's origin, so an override that changes the translation must
        // restore it.
        Canvas.graphics.translate(this.x, this.y);
        this.paintSelection();
        this.paint();
        this.paintBorder();
        this.paintChildren();
        Canvas.graphics.translate(-this.x, -this.y);
    }
    
    public void paintSelection() {
    }
    
    public void paint() {
    }
    
    public void paintBorder() {
    }
    
    public void paintChildren() {
    }
    
    public void tick() {
    }
    
    public void onShow() {
    }
    
    public void onHide() {
    }
    
    public void updateLayout() {
    }
    
    /**
     * Each handler returns whether it consumed the event; the base class consumes none. Type uses
     * the Canvas codes.
     */
    public boolean onKeyPressed(final int type, final int key) {
        return false;
    }
    
    public boolean onPointerPressed(final int px, final int py) {
        return false;
    }
    
    public boolean onPointerDragged(final int px, final int py) {
        return false;
    }
    
    public boolean onPointerReleased(final int px, final int py) {
        return false;
    }
}

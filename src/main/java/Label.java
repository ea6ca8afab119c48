import javax.microedition.lcdui.Graphics;

/**
 * One line of text; a text wider than the room left in the clip scrolls after a pause. As a
 * scroller it draws any text the same way.
 */
public final class Label extends Component
{
    public String text;
    public Font font;
    public int anchor;
    public int leftInset;
    private long duration;
    private long start;
    private int offset;
    private int textWidth;
    
    public Label(final String text) {
        this(text, Game.font);
    }
    
    public Label(final String text, final Font font) {
        this.text = text;
        this.font = font;
        // The scroll pause counts from creation. duration starts at 0, so a long text scrolls at
        // once.
        this.start = System.currentTimeMillis();
    }
    
    public final void setDuration(final long duration) {
        this.duration = duration;
        this.start = System.currentTimeMillis();
    }
    
    public final void paint() {
        // Centred text is drawn from the middle, otherwise from leftInset.
        this.draw(Canvas.graphics, this.text, ((this.anchor & Graphics.HCENTER) != 0) ? (this.width >> 1) : this.leftInset, 0, (this.anchor == 0) ? (Graphics.TOP | Graphics.LEFT) : this.anchor);
    }
    
    public final void draw(final Graphics g, final String s, final int x, final int y, final int anchor) {
        if (s == null) {
            return;
        }
        // Kept for reset.
        this.textWidth = this.font.textWidth(s);
        // Moves one pixel per draw while the text runs past the clip's right edge and the pause
        // has passed. offset only grows until reset is called.
        if (this.textWidth > g.getClipX() + g.getClipWidth() - x && System.currentTimeMillis() - this.start > this.duration) {
            ++this.offset;
        }
        this.font.draw(g, s, x - this.offset, y, anchor);
    }
    
    /**
     * Starts over once the text has scrolled fully out.
     */
    public final void reset() {
        // Waits until the text is fully out, then restarts with a fresh pause.
        if (this.offset > this.textWidth) {
            this.offset = 0;
            this.start = System.currentTimeMillis();
        }
    }
}

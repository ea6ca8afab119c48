/**
 * A list row showing an ItemInfoSource, with scrollers for its texts.
 */
public class Widget extends ComponentList
{
    public ItemInfoSource info;
    public Font font;
    public int bottomMargin;
    public AnimationStrip[] animations;
    public Label scroller;
    public Label selectedScroller;
    public Label subtitleScroller;
    
    public Widget(final ItemInfoSource info, final int x, final int y, final int width, final int height) {
        this.info = info;
        this.font = Game.font;
        // The space below the content defaults to the shared Layout.padding, read once at
        // construction.
        this.bottomMargin = Layout.padding;
        // Starts empty rather than null, so loops over the strips need no null check.
        this.animations = new AnimationStrip[0];
        // Each scroller starts with no text, in the widget's font.
        this.scroller = new Label(null, this.font);
        this.selectedScroller = new Label(null, this.font);
        this.subtitleScroller = new Label(null, this.font);
        this.setBounds(x, y, width, height);
    }
}

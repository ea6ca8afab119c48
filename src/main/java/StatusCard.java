/*
 * A list row that paints an item read from an ItemInfoSource. An image sits in a left column,
 * scrolling text is drawn beside it, and then the mode adds either a name and subtitle (mode 0) or
 * a progress bar (mode 1). A badge may be drawn in the corner. The column width is a static value
 * shared by all cards. Each constructor resets it to 43, and each paint widens it to fit the
 * image. onShow adds a name label unless the mode is 2, and onHide removes it. tick steps the
 * animation frame.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class StatusCard extends Widget
{
    private int animationIndex;
    private long lastAnimationTime;
    private AnimationStrip animation;
    /**
     * Every new card resets this to 43, which discards any width grown by earlier cards.
     */
    private static int columnWidth;
    public byte mode;
    private Label textLabel;
    
    public final void setAnimation(final AnimationStrip animation) {
        this.animation = animation;
    }
    
    /**
     * Only a selected card gets the filled background and the inset outline.
     */
    public final void paintSelection() {
        if (super.selected) {
            Canvas.graphics.setColor(-13538619);
            Canvas.graphics.fillRect(0, 0, super.width, super.height);
            Canvas.graphics.setColor(7708107);
            Canvas.graphics.drawRect(1, 1, super.width - 2, super.height - 2);
        }
    }
    
    public final void paintBorder() {
        Canvas.graphics.setColor(13684415);
        Canvas.graphics.drawLine(0, 0, super.width, 0);
        Canvas.graphics.setColor(14934224);
        Canvas.graphics.drawLine(0, 1, super.width, 1);
    }
    
    /**
     * The name label starts at the column width, 8 px above the bottom margin. Its width leaves
     * room for padding on both sides.
     */
    public final void onShow() {
        super.onShow();
        this.updateLayout();
        switch (this.mode) {
            case 2: {
                return;
            }
            default: {
                final String name;
                if ((name = super.info.getName()) != null) {
                    this.textLabel = new Label(name, super.font);
                    this.textLabel.setBounds(StatusCard.columnWidth, super.height - super.font.lineHeight() - super.bottomMargin - 8, super.width - (Layout.padding << 1) - StatusCard.columnWidth, super.font.lineHeight() + (Layout.padding << 1));
                    this.add(this.textLabel, false);
                    this.textLabel.setDuration(1000L);
                }
                return;
            }
        }
    }
    
    /**
     * Clearing the label stops later paints from setting its inset. The label can already be null
     * if onShow added none.
     */
    public final void onHide() {
        super.onHide();
        this.remove(this.textLabel);
        this.textLabel = null;
    }
    
    public final void paint() {
        final ItemInfoSource info = super.info;
        final Image image = info.getImage();
        // the image column width is shared by all cards and only grows
        int width;
        // Example: with the column at 43, a 50 px image raises it to 50, while a 30 px image is
        // drawn in a 43 px column.
        if ((width = ((image != null) ? image.getWidth() : 0)) > StatusCard.columnWidth) {
            StatusCard.columnWidth = width;
        }
        else {
            width = StatusCard.columnWidth;
        }
        if (this.textLabel != null) {
            this.textLabel.leftInset = StatusCard.columnWidth;
        }
        // Active animations are updated only while the card is selected or highlighted.
        if (super.selected || super.highlighted) {
            for (int i = 0; i < super.animations.length; ++i) {
                if (super.animations[i].active) {
                    super.animations[i].update();
                }
            }
        }
        if (image != null) {
            // The image is centered in its column and vertically in the card.
            Canvas.graphics.drawImage(image, width >> 1, super.height >> 1, Graphics.HCENTER | Graphics.VCENTER);
        }
        if (super.selected) {
            // The clip is saved, narrowed to the area right of the column for the text, and then
            // restored. A selected card uses its own scroller.
            final int clipX = Canvas.graphics.getClipX();
            final int clipY = Canvas.graphics.getClipY();
            final int clipWidth = Canvas.graphics.getClipWidth();
            final int clipHeight = Canvas.graphics.getClipHeight();
            Canvas.graphics.clipRect(Layout.padding + width, 0, super.width - width, super.height);
            super.selectedScroller.draw(Canvas.graphics, info.getText(), Layout.padding + width, super.bottomMargin, Graphics.TOP | Graphics.LEFT);
            Canvas.graphics.setClip(clipX, clipY, clipWidth, clipHeight);
            super.selectedScroller.reset();
        }
        else {
            super.scroller.draw(Canvas.graphics, info.getText(), Layout.padding + width, super.bottomMargin, Graphics.TOP | Graphics.LEFT);
            super.scroller.reset();
        }
        switch (this.mode) {
            case 0: {
                String text;
                if ((text = info.getName()) != null) {
                    final int clipX2 = Canvas.graphics.getClipX();
                    final int clipY2 = Canvas.graphics.getClipY();
                    final int clipWidth2 = Canvas.graphics.getClipWidth();
                    final int clipHeight2 = Canvas.graphics.getClipHeight();
                    // The name row is clipped above the bottom margin and drawn only when the card
                    // is not selected.
                    Canvas.graphics.clipRect(Layout.padding + ((image != null) ? width : 0), super.height - super.font.lineHeight() - super.bottomMargin - 10, super.width - 20 - Layout.padding - width, super.height);
                    if (!super.selected) {
                        super.subtitleScroller.draw(Canvas.graphics, text, Layout.padding + width, super.height - super.font.lineHeight() - super.bottomMargin - 10, Graphics.TOP | Graphics.LEFT);
                    }
                    Canvas.graphics.setClip(clipX2, clipY2, clipWidth2, clipHeight2);
                }
                String s;
                if ((s = info.getSubtitle()) != null) {
                    // The subtitle is anchored at its top-right, at the card's x plus its width
                    // minus padding.
                    Game.font.draw(Canvas.graphics, s, super.x + super.width - Layout.padding, 1, Graphics.RIGHT | Graphics.TOP);
                }
                break;
            }
            case 1: {
                final ProgressItem progressItem;
                // Mode 1 needs the info to be a ProgressItem, or the cast fails. A total of 0
                // skips the bar, which avoids dividing by zero.
                if ((progressItem = (ProgressItem)info).total > 0) {
                    final int barX = Layout.padding + width;
                    final int barY = (super.height >> 1) + Layout.padding;
                    Canvas.graphics.setColor(14803425);
                    Draw.fillBar(barX, barY, super.width - 40 - (Layout.padding << 2), 6, Canvas.graphics);
                    if (progressItem.current > 0) {
                        Canvas.graphics.setColor(16744192);
                        // The fill is current * trackWidth / total, multiplied first to keep
                        // precision. Example: a 240 px card with padding 4 has a 240 - 16 - 40 =
                        // 184 px track, and 3 of 4 fills 138 px.
                        Draw.fillBar(barX, barY, progressItem.current * (super.width - (Layout.padding << 2) - 40) / progressItem.total, 6, Canvas.graphics);
                    }
                    Canvas.graphics.setColor(12829635);
                    Draw.drawBar(barX, barY, super.width - 40 - (Layout.padding << 2), 6, Canvas.graphics);
                }
                break;
            }
        }
        final Image badge;
        if ((badge = info.getBadge()) != null) {
            Canvas.graphics.drawImage(badge, super.x + super.width - Layout.padding, super.height - Layout.padding, Graphics.RIGHT | Graphics.BOTTOM);
        }
    }
    
    /**
     * More than 100 ms must pass between frame steps, and the index wraps to 0 at frameCount.
     */
    public final void tick() {
        super.tick();
        final long currentTimeMillis = System.currentTimeMillis();
        if (this.animation != null && currentTimeMillis - this.lastAnimationTime > 100L) {
            this.lastAnimationTime = currentTimeMillis;
            if (++this.animationIndex >= this.animation.frameCount) {
                this.animationIndex = 0;
            }
        }
    }
    
    /**
     * x and y are not passed on, so the card starts at 0,0.
     */
    public StatusCard(final ItemInfoSource source, final int x, final int y, final int width, final int height) {
        super(source, 0, 0, width, height);
        StatusCard.columnWidth = 43;
    }
}

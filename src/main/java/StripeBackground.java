/**
 * A screen transition made of black horizontal stripes, each 30 px high and 1.5 canvas widths
 * long, with every other row shifted 30 px. start places the stripes at the right edge. Each
 * updateOffset call moves them left by a quarter of the width and stops the run once the offset
 * reaches minus 1.5 widths. Example: at width 240 the offset goes 240, 180, ... down to -360,
 * stopping after 10 calls.
 */
public final class StripeBackground extends Transition
{
    private int stripeOffset;
    
    public final void start() {
        super.running = true;
        this.stripeOffset = Canvas.width;
    }
    
    public final void paintStripes() {
        final int clipX = Canvas.graphics.getClipX();
        final int clipY = Canvas.graphics.getClipY();
        final int clipWidth = Canvas.graphics.getClipWidth();
        final int clipHeight = Canvas.graphics.getClipHeight();
        Canvas.graphics.setClip(0, 0, Canvas.width, Canvas.height);
        Canvas.graphics.setColor(0);
        for (int i = 0; i < Canvas.height / 30 + 1; ++i) {
            Canvas.graphics.fillRect(this.stripeOffset + 30 * (i % 2), i * 30, Canvas.width * 3 / 2, 30);
        }
        Canvas.graphics.setClip(clipX, clipY, clipWidth, clipHeight);
    }
    
    public final void updateOffset(final long time) {
        this.stripeOffset -= Canvas.width >> 2;
        if (this.stripeOffset <= -(Canvas.width * 3 / 2)) {
            super.running = false;
        }
    }
}

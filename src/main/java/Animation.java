/**
 * Cycles through a frame array for display. Each advance() call moves frameIndex one step,
 * wrapping to 0 after the last frame, but only while running and visible and once more than
 * frameDuration milliseconds (default 300) have passed since the last step. The full constructor
 * backdates the last-step time by MathUtil.offset(400). The no-argument constructor leaves frames
 * null, so frames must be set before advance() is called.
 */
public final class Animation
{
    public Glyph[] frames;
    public int loopCount;
    public byte priority;
    public int frameIndex;
    public boolean running;
    private long lastFrameTime;
    public long frameDuration;
    public boolean visible;
    
    public Animation() {
        this.running = true;
        this.frameDuration = 300L;
        this.visible = true;
    }
    
    public Animation(final byte priority, final Glyph[] frames, final int loopCount) {
        this.running = true;
        this.frameDuration = 300L;
        this.visible = true;
        this.priority = priority;
        this.frames = frames;
        this.loopCount = loopCount;
        this.lastFrameTime = System.currentTimeMillis() - MathUtil.offset(400);
    }
    
    public final void advance() {
        long currentTimeMillis;
        if (this.running && this.visible && (currentTimeMillis = System.currentTimeMillis()) - this.lastFrameTime > this.frameDuration) {
            this.lastFrameTime = currentTimeMillis;
            if (++this.frameIndex >= this.frames.length) {
                this.frameIndex = 0;
            }
        }
    }
}

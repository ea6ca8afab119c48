/**
 * Frame counter of a strip of frameCount frames.
 */
public final class AnimationStrip
{
    public int frameCount;
    public int frame;
    public boolean active;
    
    public final void update() {
        // Wraps to 0 after the last frame: with 4 frames, frame 3 goes to 0.
        if (++this.frame >= this.frameCount) {
            this.frame = 0;
        }
    }
}

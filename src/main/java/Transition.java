/**
 * A screen-wide effect that the loop paints over the screen while it runs.
 */
public abstract class Transition
{
    /**
     * True while the effect runs; the loop paints it only then.
     */
    public boolean running;
    
    public abstract void start();
    
    public abstract void paintStripes();
    
    public abstract void updateOffset(final long time);
}

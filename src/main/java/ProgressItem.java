/**
 * A material that is being made: current of total steps done.
 */
public final class ProgressItem extends Actor
{
    /**
     * Both start at 0 until they are set.
     */
    public int total;
    public int current;
    
    public ProgressItem(final Item item) {
        super(item);
    }
}

/**
 * What a command runs when it fires; the data is the fired command wrapped in an Object[].
 */
public interface Action
{
    /**
     * Callers also pass other data, such as int[] key events or null.
     */
    void perform(Object o);
}

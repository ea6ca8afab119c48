/**
 * Stand-in for the phone's sound device: this build plays no sound.
 */
public final class Audio
{
    /**
     * Does nothing and can be called at any time.
     */
    public static void init() {
    }
}

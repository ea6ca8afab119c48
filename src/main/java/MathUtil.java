/*
 * Small numeric helpers over one shared Random: bounded random ints, clamping, absolute value, and
 * a horizontally mirrored copy of an image.
 */
import java.util.Random;

import javax.microedition.lcdui.Image;

public final class MathUtil
{
    private static final Random random = new Random();
    
    /**
     * 0 to n - 1.
     */
    public static int random(final int n) {
        // A non-positive n gives 0 instead of the IllegalArgumentException that nextInt would
        // throw.
        return (n <= 0) ? 0 : MathUtil.random.nextInt(n);
    }
    
    /**
     * A random offset of 0 to n - 1, used to stagger start times.
     */
    public static int offset(final int n) {
        return random(n);
    }
    
    public static int clamp(final int value, final int min, final int max) {
        return (value < min) ? min : ((value > max) ? max : value);
    }
    
    public static int span(final int delta) {
        // Integer.MIN_VALUE has no positive counterpart, so it comes back unchanged.
        return (delta < 0) ? -delta : delta;
    }
    
    public static Image mirror(final Image image) {
        return Image.createImage(image, 0, 0, image.getWidth(), image.getHeight(), javax.microedition.lcdui.game.Sprite.TRANS_MIRROR);
    }
}

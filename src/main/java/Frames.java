/*
 * Builds the frames once, when the class loads. Frame i is a square 6+2i pixels wide holding a
 * white disc whose radius is half the side, and its alpha falls by 0x1C per frame from 0xE0.
 * Pixels outside the disc stay fully transparent.
 */
import javax.microedition.lcdui.Image;

/**
 * The eight frames of a map effect: a white puff that grows and fades.
 */
public final class Frames
{
    public static final Image[] frames = new Image[8];
    
    static {
        for (int i = 0; i < 8; ++i) {
            final int size = 6 + 2 * i;
            final int alpha = 0xE0 - i * 0x1C;
            final int[] pixels = new int[size * size];
            final int r = size >> 1;
            for (int p = 0; p < pixels.length; ++p) {
                final int dx = p % size - r;
                final int dy = p / size - r;
                if (dx * dx + dy * dy <= r * r) {
                    pixels[p] = alpha << 24 | 0xFFFFFF;
                }
            }
            Frames.frames[i] = Image.createRGBImage(pixels, size, size, true);
        }
    }
}

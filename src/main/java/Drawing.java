import javax.microedition.lcdui.Graphics;

public final class Drawing
{
    /**
     * A horizontal gradient from one colour to the other; vertical runs it top to bottom instead.
     */
    public static void bar(final Graphics g, final int from, final int to, final int x, final int y, final int width, final int height, final boolean horizontal) {
        // One 1-pixel strip per step. Zero steps draws nothing, so there is no division by zero.
        final int steps = horizontal ? width : height;
        for (int i = 0; i < steps; ++i) {
            // Linear mix per channel. The last strip stops one step short of the end colour. For
            // example, red from 0 to 255 over 4 steps gives 0, 63, 127, 191.
            final int r = ((from >> 16 & 0xFF) * (steps - i) + (to >> 16 & 0xFF) * i) / steps;
            final int gr = ((from >> 8 & 0xFF) * (steps - i) + (to >> 8 & 0xFF) * i) / steps;
            final int b = ((from & 0xFF) * (steps - i) + (to & 0xFF) * i) / steps;
            g.setColor(r, gr, b);
            if (horizontal) {
                g.fillRect(x + i, y, 1, height);
            }
            else {
                g.fillRect(x, y + i, width, 1);
            }
        }
    }
    
    /**
     * A filled row with a lighter top half; outline adds a frame.
     */
    public static void drawHighlight(final Graphics g, final int fill, final int top, final int x, final int y, final int width, final int height, final boolean outline) {
        g.setColor(fill);
        g.fillRect(x, y, width, height);
        g.setColor(top);
        // The top half is height >> 1, so an odd height gives the extra row to the fill colour
        // below.
        g.fillRect(x, y, width, height >> 1);
        if (outline) {
            g.setColor(Layout.selectionColor);
            // In MIDP, drawRect covers width + 1 by height + 1 pixels, so the frame reaches one
            // pixel past the fill on the right and bottom.
            g.drawRect(x, y, width, height);
        }
    }
}

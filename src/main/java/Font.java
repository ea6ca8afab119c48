/*
 * Wraps a system-face device font that has one fixed colour. draw sets both the font and the
 * colour on the Graphics each time, so earlier Graphics state does not change how the text looks.
 * wrap splits the text at newlines into paragraphs, then fills each line greedily word by word,
 * measuring with textWidth.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * A device font in one colour, with measuring, word wrapping and drawing.
 */
public final class Font
{
    private final javax.microedition.lcdui.Font font;
    private final int color;
    
    public Font(final int style, final int size, final int color) {
        this.font = javax.microedition.lcdui.Font.getFont(javax.microedition.lcdui.Font.FACE_SYSTEM, style, size);
        this.color = color;
    }
    
    public final int lineHeight() {
        return this.font.getHeight();
    }
    
    public final int textWidth(final String s) {
        return this.font.stringWidth(s);
    }
    
    public final void draw(final Graphics g, final String s, final int x, final int y, final int anchor) {
        g.setFont(this.font);
        g.setColor(this.color);
        // An anchor of 0 is replaced by TOP|LEFT.
        g.drawString(s, x, y, (anchor == 0) ? (Graphics.TOP | Graphics.LEFT) : anchor);
    }
    
    /**
     * Breaks the text at spaces and newlines into lines no wider than width; a word wider than
     * width stands alone on its line.
     */
    public final String[] wrap(final String text, final int width) {
        final Vector lines = new Vector();
        int start = 0;
        // Using <= gives a trailing newline its own empty line: "a\n" yields "a" and "", and empty
        // text yields one empty line.
        while (start <= text.length()) {
            int end = text.indexOf('\n', start);
            if (end < 0) {
                end = text.length();
            }
            String line = "";
            int i = start;
            while (i < end) {
                int next = text.indexOf(' ', i);
                if (next < 0 || next > end) {
                    next = end;
                }
                final String word = text.substring(i, next);
                final String joined = (line.length() == 0) ? word : (line + " " + word);
                // A break happens only when the line already holds a word.
                if (line.length() > 0 && this.textWidth(joined) > width) {
                    lines.addElement(line);
                    line = word;
                }
                else {
                    line = joined;
                }
                // The +1 skips the space, so two spaces in a row give an empty word that is joined
                // back as an extra space.
                i = next + 1;
            }
            lines.addElement(line);
            start = end + 1;
        }
        final String[] out = new String[lines.size()];
        lines.copyInto(out);
        return out;
    }
}

import javax.microedition.lcdui.Graphics;

/**
 * A field showing text typed through the phone's text entry (TextCallback fills it).
 */
public final class TextInput extends Component
{
    /**
     * Starts empty, so paint has text before anything is typed.
     */
    private String text = "";
    /**
     * The text entry last closed for this field, which opens it again.
     */
    TextCallback callback;
    
    public TextInput(final int x, final int y, final int width, final int height) {
        this.setBounds(x, y, width, height);
    }
    
    public final String getText() {
        return this.text;
    }
    
    public final void setText(final String text) {
        this.text = text;
    }
    
    public final void paint() {
        final Graphics g = Canvas.graphics;
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, this.width, this.height);
        g.setColor(Layout.selectionColor);
        g.drawRect(0, 0, this.width - 1, this.height - 1);
        // (height - lineHeight) >> 1 centres the line, e.g. (30 - 14) >> 1 = 8; the shift binds
        // after the minus.
        Game.font.draw(g, this.text, Layout.pad, this.height - Game.font.lineHeight() >> 1, Graphics.LEFT | Graphics.TOP);
    }
}

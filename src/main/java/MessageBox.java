import javax.microedition.lcdui.Graphics;

/**
 * A short centred text with its commands; it closes before any of them runs.
 */
public final class MessageBox extends Dialog
{
    private final String[] lines;
    
    /**
     * The style is kept for the caller's sake; every box looks the same.
     */
    public MessageBox(final String text, final Command cmdLeft, final Command cmdRight, final Command cmdMiddle, final int style) {
        super.autoClose = true;
        // A null command leaves that slot as the Dialog already has it.
        if (cmdLeft != null) {
            this.cmdLeft = cmdLeft;
        }
        if (cmdRight != null) {
            this.cmdRight = cmdRight;
        }
        if (cmdMiddle != null) {
            this.cmdMiddle = cmdMiddle;
        }
        final int width = Canvas.maxWidth;
        // Wrap width leaves margin * 2 on each side; height adds margin * 4 too, e.g. 3 lines of
        // 14 plus 16 = 58.
        this.lines = Game.font.wrap(text, width - (Layout.margin << 2));
        final int height = this.lines.length * Game.font.lineHeight() + (Layout.margin << 2);
        this.setBounds(Canvas.centerX - (width >> 1), Canvas.centerY - (height >> 1), width, height);
    }
    
    public final void paint() {
        super.paint();
        for (int i = 0; i < this.lines.length; ++i) {
            // Lines are centred on the box's own width, in the box's coordinates.
            Game.font.draw(Canvas.graphics, this.lines[i], this.width >> 1, (Layout.margin << 1) + i * Game.font.lineHeight(), Graphics.HCENTER | Graphics.TOP);
        }
    }
}

/**
 * Lays the HUD buttons out in one row above the soft keys, gap pixels apart.
 */
final class MenuBuilder
{
    static void build(final Button[] buttons, final int gap) {
        // E.g. width 240, 4 buttons, gap 4: (240 - 20) / 4 = 55 pixels each.
        final int width = (Canvas.width - gap * (buttons.length + 1)) / buttons.length;
        final int height = Game.font.lineHeight() + (Layout.pad << 1);
        for (int i = 0; i < buttons.length; ++i) {
            buttons[i].setBounds(gap + i * (width + gap), Canvas.height - height - gap, width, height);
        }
    }
}

/*
 * Static drawing helpers. drawPlayer paints a white box one or two font lines tall with pad on
 * every side. The bar helpers draw rounded rectangles whose arc size equals their height, so the
 * ends are fully round.
 */
import javax.microedition.lcdui.Graphics;

public final class Draw
{
    /**
     * The player's name and level in a box at (x, y); withLevel adds the level line.
     */
    public static void drawPlayer(final UserInfo user, final int x, final int y, final boolean withLevel) {
        final int lines = withLevel ? 2 : 1;
        // The box is at least 40 pixels wide plus padding; e.g. a 30-pixel name with pad 2 gives
        // 44.
        final int width = Math.max(Game.font.textWidth(user.name), 40) + (Layout.pad << 1);
        Canvas.graphics.setColor(0xFFFFFF);
        Canvas.graphics.fillRect(x, y, width, lines * Game.font.lineHeight() + (Layout.pad << 1));
        Game.font.draw(Canvas.graphics, user.name, x + Layout.pad, y + Layout.pad, Graphics.TOP | Graphics.LEFT);
        if (withLevel) {
            Game.font.draw(Canvas.graphics, "Lv " + user.level, x + Layout.pad, y + Layout.pad + Game.font.lineHeight(), Graphics.TOP | Graphics.LEFT);
        }
    }
    
    public static void fillBar(final int x, final int y, final int width, final int height, final Graphics g) {
        g.fillRoundRect(x, y, width, height, height, height);
    }
    
    public static void drawBar(final int x, final int y, final int width, final int height, final Graphics g) {
        g.drawRoundRect(x, y, width, height, height, height);
    }
}

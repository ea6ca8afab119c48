/**
 * Builds a labelled text, the prefix then ":_" then the content, and wraps it with the game font.
 * It stores the lines and their total pixel height. The constructor removes the prefix's
 * characters from the first line, so callers can draw the prefix on its own. getMessage is a
 * separate static lookup from numeric codes to fixed interface texts.
 */
public class TextBlock
{
    /**
     * The label that the constructor joins in front of the content and then cuts from the first
     * line.
     */
    public String prefix;
    /**
     * The output of Game.font.wrap. Element 0 no longer starts with the prefix when the
     * constructor cut it.
     */
    public String[] lines;
    /**
     * The pixel height of all lines: line count times line height, minus one.
     */
    public int height;
    /**
     * Stored only. The wrap below computes its own width from the canvas.
     */
    public int lineWidth;
    
    public TextBlock(final int lineWidth, final String prefixText, final String content) {
        this.lineWidth = lineWidth;
        this.prefix = prefixText;
        String text;
        // A null content still gives the prefix and separator, e.g. prefix "Name" gives "Name:_".
        if (content != null) {
            text = this.prefix + ":_" + content;
        }
        else {
            text = this.prefix + ":_";
        }
        // The wrap width is canvas width minus 40 minus padding, e.g. 240 - 40 - 4 = 196 px. The
        // next step reads lines[0], so the wrap must return at least one line.
        this.lines = Game.font.wrap(text, Canvas.width - 40 - Layout.padding);
        // the prefix is drawn separately, so strip it from the first wrapped line
        if (this.lines[0].length() > this.prefix.length()) {
            this.lines[0] = this.lines[0].substring(this.prefix.length(), this.lines[0].length());
        }
        // Example: three lines at a 14 px line height give 3 * 14 - 1 = 41.
        this.height = this.lines.length * Game.font.lineHeight() - 1;
    }
    
    /**
     * Leaves lines null and every number zero until a caller sets them.
     */
    public TextBlock() {
    }
    
    /**
     * Looks a code up in a fixed table of interface texts. The codes are sparse, from 30 to 605,
     * and each code maps to one constant string.
     */
    public static String getMessage(final int code) {
        switch (code) {
            case 30:
                return "Game c\u1ea7n m\u1edf tr\u00ecnh duy\u1ec7t web. H\u00e3y tho\u00e1t game n\u1ebfu nh\u01b0 kh\u00f4ng th\u1ea5y hi\u1ec3n th\u1ecb trang web.";
            case 40:
                return "G\u1ecdi t\u1ed5ng \u0111\u00e0i";
            case 41:
                return "Th\u00f4i";
            case 46:
                return "Kh\u00f4ng th\u1ec3 g\u1edfi tin nh\u1eafn \u0111\u0103ng k\u00fd. Xin ki\u1ec3m tra ti\u1ec1n v\u00e0 th\u1eed kh\u1edfi \u0111\u1ed9ng l\u1ea1i game.";
            case 63:
                return "X\u00f3a d\u1eef li\u1ec7u";
            case 64:
                return "\u0110\u00f3ng";
            case 73:
                return "B\u1ea1n mu\u1ed1n xo\u00e1 d\u1eef li\u1ec7u?";
            case 82:
                return "K\u1ebft n\u1ed1i th\u1ea5t b\u1ea1i. Xin ki\u1ec3m tra l\u1ea1i GPRS, 3G, Wifi ho\u1eb7c c\u1eadp nh\u1eadt l\u1ea1i m\u00e1y ch\u1ee7.";
            case 83:
                return "\u0110ang k\u1ebft n\u1ed1i...";
            case 87:
                return "Ti\u1ebfp t\u1ee5c";
            case 103:
                return "H\u1ee7y";
            case 116:
                return "T\u1ea3i";
            case 132:
                return "Vui l\u00f2ng nh\u1eadp Nick ID mu\u1ed1n \u0111\u0103ng k\u00fd v\u00e0o \u00f4 tr\u00ean.";
            case 133:
                return "B\u1ea1n ph\u1ea3i nh\u1eadp password \u0111\u0103ng k\u00fd.";
            case 138:
                return "S\u1ef1 ki\u1ec7n";
            case 139:
                return "Tho\u00e1t game";
            case 140:
                return "Kb, b\u1ea1n c\u00f3 mu\u1ed1n tho\u00e1t kh\u1ecfi \u1ee9ng d\u1ee5ng kh\u00f4ng?";
            case 154:
                return "Qu\u00ean m\u1eadt kh\u1ea9u";
            case 167:
                return "\u0111\u00e3 \u0111\u01b0\u1ee3c ng\u01b0\u1eddi kh\u00e1c s\u1eed d\u1ee5ng. Xin ch\u1ecdn t\u00ean kh\u00e1c.";
            case 174:
                return "B\u1ea1n ph\u1ea3i d\u00f9ng s\u1ed1 \u0111i\u1ec7n tho\u1ea1i \u0111\u0103ng k\u00fd nick \u0111\u1ec3 l\u1ea5y m\u1eadt kh\u1ea9u.";
            case 178:
                return "T\u00ean mu\u1ed1n l\u1ea5y m\u1eadt kh\u1ea9u kh\u00f4ng \u0111\u01b0\u1ee3c r\u1ed7ng!";
            case 205:
                return "H\u1ed7 tr\u1ee3";
            case 214:
                return "B\u1ea1n c\u1ee7a t\u00f4i";
            case 220:
                return "Th\u00f4ng tin";
            case 222:
                return "Gi\u1edbi thi\u1ec7u";
            case 223:
                return "Kh\u00f4ng th\u1ec3 l\u1ea5y th\u00f4ng tin\nVui l\u00f2ng xem th\u00f4ng tin t\u1ea1i \u0111ia ch\u1ec9\nhttp://game.example.";
            case 249:
                return "Quy \u0111\u1ecbnh";
            case 265:
                return "\u0110ang \u0111\u0103ng nh\u1eadp...";
            case 266:
                return "\u0110\u0103ng nh\u1eadp";
            case 275:
                return "Menu";
            case 291:
                return "B\u1ea1n c\u1ea7n c\u00f3 \u00edt nh\u1ea5t 1000 \u0111\u1ed3ng trong t\u00e0i kho\u1ea3n ch\u00ednh \u0111\u1ec3 l\u1ea5y m\u1eadt kh\u1ea9u.";
            case 298:
                return "T\u00ean";
            case 299:
                return "Chuy\u1ec3n cho";
            case 300:
                return "Kh\u00f4ng";
            case 322:
                return "Password b\u1ea1n v\u1eeba g\u00f5 kh\u00f4ng kh\u1edbp v\u1edbi password ph\u00eda tr\u00ean.";
            case 330:
                return "N\u1ebfu ch\u01b0a c\u00f3 t\u00ean,";
            case 331:
                return "N\u1ebfu ch\u01b0a c\u00f3 t\u00ean, xin \u0111\u0103ng k\u00fd";
            case 337:
                return "OK";
            case 348:
                return "M.Kh:";
            case 350:
                return "Th\u00e0nh c\u00f4ng, xin vui l\u00f2ng ch\u1edd h\u1ec7 th\u1ed1ng g\u1edfi tin nh\u1eafn m\u1eadt kh\u1ea9u m\u1edbi cho b\u1ea1n";
            case 352:
                return "Xin ch\u1edd...";
            case 353:
                return "B\u1ea3n quy\u1ec1n 2012 game.example";
            case 354:
                return "Sample Studio";
            case 356:
                return "S\u1ed1 \u0111i\u1ec7n tho\u1ea1i n\u00e0y c\u00f3 ph\u1ea3i l\u00e0 s\u1ed1 d\u00f9ng \u0111\u1ec3 \u0111\u0103ng k\u00fd nick kh\u00f4ng?";
            case 362:
                return "xin \u0111\u0103ng k\u00fd.";
            case 363:
                return "Xin ch\u1edd";
            case 371:
                return "T\u00ean ch\u01b0\u01a1ng tr\u00ecnh";
            case 375:
                return "M\u1eadt kh\u1ea9u";
            case 376:
                return "S\u1ed1 l\u01b0\u1ee3ng";
            case 385:
                return "\u0110\u0103ng k\u00fd";
            case 386:
                return "\u0110ang \u0111\u0103ng k\u00fd...";
            case 387:
                return "\u0110\u00e3 g\u1eedi th\u00f4ng tin \u0111\u0103ng k\u00fd th\u00e0nh c\u00f4ng. Xin tho\u00e1t game v\u00e0 ch\u1edd gi\u00e2y l\u00e1t.";
            case 390:
                return "X\u00f3a b\u1ed9 nh\u1edb t\u1ea1m th\u00e0nh c\u00f4ng.";
            case 393:
                return "T\u00ean kh\u00f4ng \u0111\u01b0\u1ee3c tr\u1ed1ng.";
            case 394:
                return "M\u1eadt kh\u1ea9u kh\u00f4ng \u0111\u01b0\u1ee3c r\u1ed7ng.";
            case 397:
                return "Nh\u1eadp l\u1ea1i";
            case 428:
                return "Ch\u1ecdn m\u00e1y ch\u1ee7";
            case 435:
                return "\u0110ang g\u1eedi tin nh\u1eafn...";
            case 482:
                return "G\u00f5 l\u1ea1i";
            case 488:
                return "Nh\u1edb th\u00f4ng tin";
            case 503:
                return "T\u1eb7ng b\u1ea1n b\u00e8";
            case 519:
                return "Nh\u1eadp t\u00ean c\u1ea7n l\u1ea5y l\u1ea1i m\u1eadt kh\u1ea9u";
            case 548:
                return "C\u1eadp nh\u1eadt";
            case 552:
                return "K\u1ebft n\u1ed1i th\u1ea5t b\u1ea1i. B\u1ea1n c\u00f3 mu\u1ed1n c\u1eadp nh\u1eadt th\u00f4ng tin m\u00e1y ch\u1ee7 kh\u00f4ng?";
            case 553:
                return "Kh\u00f4ng th\u1ec3 c\u1eadp nh\u1eadt danh s\u00e1ch m\u00e1y ch\u1ee7. M\u1eddi b\u1ea1n th\u1eed l\u1ea1i sau";
            case 557:
                return "Phi\u00ean b\u1ea3n";
            case 580:
                return "C\u00f3";
            case 604:
                return "B\u1ea1n \u0111\u00e3 d\u00f9ng ";
            case 605:
                return "Tr\u1ee3 gi\u00fap";
        }
        // Any code without a case, negative ones included, comes back as its decimal text, e.g.
        // 999 gives "999". A missing entry therefore shows the number rather than failing.
        return String.valueOf(code);
    }
}

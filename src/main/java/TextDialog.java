/*
 * Modal dialog that shows a header, a bulleted list of word-wrapped option lines that can scroll,
 * and optionally an icon, an avatar preview or a text input. Every public constructor chains to
 * the private one. It sizes the width from the header and options, wraps the options into lines,
 * computes a clamped contentHeight and centres the bounds. Each public constructor then adds its
 * own icon, avatar items, text request or input field. paint draws the option lines shifted by
 * scroll.offset, while onKey records held keys that updateScroll turns into scroll targets. For
 * the input variant, perform sends the typed text with a receiver id in a packet and then closes.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class TextDialog extends Dialog implements Action {
    /**
     * Unclamped content height. It differs from contentHeight only when the content was cut to
     * fit, which enables scrolling and the arrow.
     */
    private int maxScroll;
    /**
     * Height of the divider under the header, set on each paint.
     */
    private int buttonY;
    private Vector items;
    private byte kind;
    /**
     * While false, Avatar.draw is called in its kind-taking form until that returns false. After
     * that the short form's result is stored directly, and a false result switches back.
     */
    private boolean initialized = false;
    private Image icon;
    /**
     * Index 0 is key -1 held and index 1 is key -2 held, both set by onKey.
     */
    private boolean[] scrollHeld;
    /**
     * lines[0] is the header; the rest are the wrapped option lines.
     */
    private String[] lines;
    private Position scroll;
    /**
     * Visible content height after clamping to the screen limit.
     */
    public int contentHeight;
    private Font font;
    private TextInput inputField;

    /**
     * Input variant. The right command has id 0, is performed by this dialog, and carries the
     * receiver id that perform reads back. The full-screen height is Canvas.screenWidth minus
     * Layout.border.
     */
    public TextDialog(Context context, int value, String prompt, String[] options, String text, boolean fullScreen) {
        this(context, text, options, Command.NONE, null, null, 10);
        this.font = Game.titleFont;
        this.cmdRight = new Command(0, Strings.get(67), this);
        this.cmdRight.value = new Integer(value);
        requestText(prompt);
        if (fullScreen) {
            int h = Canvas.screenWidth - Layout.border;
            maxScroll = h - (Layout.border + (Layout.margin << 1));
            setBounds(x, 0, width, h);
        } else {
            setBounds(x, Canvas.centerY - ((height + Layout.border + (Layout.margin << 1)) >> 1),
                width, height + Layout.border + (Layout.margin << 1));
        }

        // The input field sits 2 px below the content, with Layout.border as its height. This is
        // why updateLayout and paint reserve border plus two margins when inputField is set.
        inputField = new TextInput(Layout.margin, contentHeight + 2,
            width - (Layout.margin << 2), Layout.border);
        add(inputField, false);
    }

    public TextDialog(Context context, int value, byte kind, String header, String[] options, Command cmdLeft, Command cmdRight, Command cmdMiddle) {
        // A height of 70 reserves room for the avatar preview. The callback is attached to
        // Context.pending, which must already exist.
        this(context, header, options, cmdLeft, cmdRight, cmdMiddle, 70);
        this.kind = kind;
        this.items = new Vector();
        Avatar.fill(items, this.kind);
        Sprite.select(value);
        Context.pending.callback = new Callback(this, context, value);
    }

    public TextDialog(Context context, Vector items, byte kind, String header, String[] options, Command cmdLeft, Command cmdRight, Command cmdMiddle) {
        this(context, header, options, cmdLeft, cmdRight, cmdMiddle, 70);
        this.items = items;
        this.kind = kind;
        Avatar.fill(items, this.kind);
    }

    public TextDialog(Context context, String prompt, String header, String[] options, Command cmdLeft, Command cmdRight, Command cmdMiddle) {
        this(context, header, options, cmdLeft, cmdRight, cmdMiddle, 10);
        requestText(prompt);
    }

    public TextDialog(Context context, Image icon, String header, String[] options, Command cmdLeft, Command cmdRight, Command cmdMiddle) {
        // A missing icon still reserves 1 px.
        this(context, header, options, cmdLeft, cmdRight, cmdMiddle, icon != null ? icon.getHeight() : 1);
        this.icon = icon;
    }

    private TextDialog(Context context, String header, String[] options, Command cmdLeft, Command cmdRight, Command cmdMiddle, int iconHeight) {
        int w;
        int maxWidth = 0;
        // Each option is measured as bullet, gap and text.
        int bulletWidth = Game.images.bullet.getWidth() + Layout.margin;

        if (options != null && options.length != 0) {
            int i;
            for (i = 0; i < options.length; i++) {
                if ((w = Game.font.textWidth(options[i]) + bulletWidth) > maxWidth) {
                    maxWidth = w;
                }
            }
        }

        // The width is the larger of the widest option and the header, each with two margins,
        // raised to at least Canvas.minWidth. Above maxWidth it drops to maxWidth minus two
        // margins. For example, header 100, option 150 and margin 4 give 158.
        if ((maxWidth += Layout.margin << 1) > (w = Game.font.textWidth(header) + (Layout.margin << 1))) {
            w = maxWidth;
        }
        if (w < Canvas.minWidth) {
            w = Canvas.minWidth;
        }
        if (w > Canvas.maxWidth) {
            w = Canvas.maxWidth - (Layout.margin << 1);
        }

        Vector wrapped = new Vector();
        int wrapWidth = w - (Layout.margin << 2);

        for (int i = 0; i < options.length; i++) {
            String[] parts = Game.font.wrap(options[i], wrapWidth);
            int len = parts.length;
            for (int idx = 0; idx < len; idx++) {
                // Continuation lines get five trailing spaces, and paint skips the bullet on any
                // line with that ending. An option whose own text ends that way also loses its
                // bullet.
                if (idx > 0) {
                    parts[idx] = parts[idx] + "     ";
                }
                wrapped.addElement(parts[idx]);
            }
        }

        int size = wrapped.size();
        String[] out = new String[size];
        for (int i = 0; i < size; i++) {
            out[i] = (String) wrapped.elementAt(i);
        }
        options = out;

        // Height is the icon area plus two margins, plus one row per line and one extra row, plus
        // the border. For example, icon 10, margin 4, 3 lines, line height 12 and border 20 give
        // 18 + 64 + 20 = 102.
        contentHeight = iconHeight + (Layout.margin << 1);

        if (options != null) {
            contentHeight += (options.length + 1) * (Game.font.lineHeight() + Layout.margin) + Layout.border;
            maxScroll = contentHeight;
        }

        // iconHeight is reused as the height cap: the screen width minus two margins on screens
        // 210 wide or narrower, otherwise Canvas.maxHeight.
        if (Canvas.screenWidth <= 210) {
            iconHeight = Canvas.screenWidth - (Layout.margin << 1);
        } else {
            iconHeight = Canvas.maxHeight;
        }

        contentHeight = contentHeight > iconHeight ? iconHeight : contentHeight;
        // The bounds are 40 px taller than the clamped content.
        setBounds(Canvas.centerX - (w >> 1), Canvas.centerY - (contentHeight >> 1), w, contentHeight + 40);

        this.scrollHeld = new boolean[2];
        this.cmdMiddle = Command.NONE;
        this.lines = new String[options.length + 1];
        System.arraycopy(options, 0, this.lines, 1, options.length);
        this.lines[0] = header;
        this.scroll = new Position();

        // Passed commands replace the defaults only when non-null.
        if (cmdLeft != null) this.cmdLeft = cmdLeft;
        if (cmdRight != null) this.cmdRight = cmdRight;
        if (cmdMiddle != null) this.cmdMiddle = cmdMiddle;
    }

    private void requestText(String prompt) {
        // Null, empty and single-space prompts make no request.
        if (prompt == null || prompt.length() == 0 || " ".equals(prompt)) return;

        Initializer.init();
        // The first request routes its reply back to this dialog through a TextCallback; the
        // second passes the current session's store.
        TextService.instance().request(prompt, new TextCallback(this, prompt));
        TextService.instance().request(Session.current.store, prompt);
    }

    public final void updateLayout() {
        int savedHeight;
        int inputSpace = 0;

        if (inputField != null) {
            inputSpace = Layout.border + (Layout.margin << 1);
        }
        // Base layout runs against the content plus input height; the real height is then
        // restored.
        savedHeight = super.height;
        super.height = contentHeight + inputSpace;
        super.updateLayout();
        super.height = savedHeight;
    }

    public final void paint() {
        int clipX = Canvas.graphics.getClipX();
        int clipY = Canvas.graphics.getClipY();
        int clipW = Canvas.graphics.getClipWidth();
        int clipH = Canvas.graphics.getClipHeight();

        int inputSpace = inputField != null ? Layout.border + (Layout.margin << 1) : 0;

        // The clip is set to the inset content and input area. With an input field it is narrowed
        // again below to the content alone, so scrolled lines cannot draw over the input.
        Canvas.graphics.clipRect(2, 2, width - 4, contentHeight + inputSpace - 4);
        Panel.drawBackground(2, 2, width, contentHeight + inputSpace, Canvas.graphics);
        if (inputSpace != 0) {
            Canvas.graphics.clipRect(2, 2, width - 4, contentHeight - 4);
        }

        // Only offsetY includes the scroll offset, so the icon, avatar and header drawn at curY
        // stay fixed while option lines move.
        int offsetY = Layout.margin - scroll.offset;
        int curY = Layout.margin;
        int pad = Layout.margin << 1;
        int bulletW = Game.images.bullet.getWidth() + 2;
        int bulletH = Game.images.bullet.getHeight();

        if (font == null) font = Game.font;
        int lineH = font.lineHeight() + Layout.margin;

        int i;

        if (icon != null) {
            Canvas.graphics.drawImage(icon, width - icon.getWidth() >> 1, curY, 0);
            curY += icon.getHeight() + Layout.margin;
            offsetY += icon.getHeight() + Layout.margin;
        } else if (items != null) {
            // On narrow screens the avatar preview is clipped to a 40 px band and takes 40 px;
            // otherwise it takes 70 px.
            if (Canvas.screenWidth <= 210) {
                int cx, cy, cw, ch;
                cx = Canvas.graphics.getClipX();
                cy = Canvas.graphics.getClipY();
                cw = Canvas.graphics.getClipWidth();
                ch = Canvas.graphics.getClipHeight();
                Canvas.graphics.clipRect(0, curY, Canvas.maxWidth, 40);
                if (!initialized) {
                    initialized = !Avatar.draw(items, kind, width >> 1, curY + 70, 1, false, 0, 0, null);
                } else {
                    initialized = Avatar.draw(items, width >> 1, curY + 70, 1, false, 0, null);
                }
                Canvas.graphics.setClip(cx, cy, cw, ch);
                offsetY += 40 + Layout.margin;
                curY += 40 + Layout.margin;
            } else {
                if (!initialized) {
                    initialized = !Avatar.draw(items, kind, width >> 1, curY + 70, 1, false, 0, 0, null);
                } else {
                    initialized = Avatar.draw(items, width >> 1, curY + 70, 1, false, 0, null);
                }
                offsetY += 70 + Layout.margin;
                curY += 70 + Layout.margin;
            }
        }

        if (lines != null && lines.length > 0) {
            Game.font.draw(Canvas.graphics, lines[0], width >> 1, curY + (Layout.margin << 1), Graphics.HCENTER | Graphics.TOP);
            // Two 50 px gradient bars meet at the centre, forming a 100 px divider under the
            // header.
            buttonY = curY + (Layout.margin << 1) + lineH;

            Drawing.bar(Canvas.graphics, 0x0199CA, 0x67FFFE, (width >> 1) - 50, buttonY, 50, 1, true);
            Drawing.bar(Canvas.graphics, 0x67FFFE, 0x0199CA, width >> 1, buttonY, 50, 1, true);

            int cx, cy, cw, ch;
            cx = Canvas.graphics.getClipX();
            cy = Canvas.graphics.getClipY();
            cw = Canvas.graphics.getClipWidth();
            ch = Canvas.graphics.getClipHeight();
            // Option lines are clipped to start below the divider, so lines scrolled upward vanish
            // under the header.
            Canvas.graphics.clipRect(0, curY + (Layout.margin << 2) + lineH, width, height);

            offsetY += lineH + (Layout.margin << 2);
            int end = lines.length;
            for (i = 1; i < end; i++) {
                if (!lines[i].endsWith("     ")) {
                    Canvas.graphics.drawImage(Game.images.bullet, pad, offsetY + bulletH, 0);
                }
                font.draw(Canvas.graphics, lines[i], pad + bulletW, offsetY, 0);
                offsetY += lineH;
            }

            Canvas.graphics.setClip(cx, cy, cw, ch);
        }

        // The original clip is restored before the arrow so the arrow can sit below the content.
        Canvas.graphics.setClip(clipX, clipY, clipW, clipH);

        if (maxScroll != contentHeight) {
            // The scroll arrow blinks, visible for 14 of every 20 steps of tick >> 1.
            if ((Canvas.tick >> 1) % 20 > 5) {
                Canvas.graphics.drawImage(Game.images.arrow, width - Game.images.arrow.getWidth() >> 1, contentHeight + 1 + inputSpace, 0);
            }
        }
    }

    public final void updateScroll() {
        super.updateScroll();
        if (lines != null) {
            // Each held key moves the target 10 px from the current offset. Downward it stops at
            // maxScroll - contentHeight; for example, maxScroll 200, height 150 and offset 45 give
            // 195 < 200, so the target is 55.
            if (scrollHeld[0]) {
                if (scroll.offset > 0) scroll.target = scroll.offset - 10;
                else scroll.target = 0;
            }
            if (scrollHeld[1]) {
                if (scroll.offset + contentHeight < maxScroll) scroll.target = scroll.offset + 10;
                else scroll.target = maxScroll - contentHeight;
            }
            // Two steps per update double the scroll speed.
            scroll.step();
            scroll.step();
        }
    }

    public final boolean onKey(int eventType, int keyCode) {
        switch (keyCode) {
            case -1:
                // A key is held while events arrive with type 0 and released on any other type;
                // every key still reaches the base handler.
                scrollHeld[0] = eventType == 0;
                break;
            case -2:
                scrollHeld[1] = eventType == 0;
                break;
        }
        return super.onKey(eventType, keyCode);
    }

    public final void perform(Object o) {
        // The argument is an array whose first element is the Command; only id 0 with an input
        // field does anything.
        Object[] pair = (Object[]) o;
        Command cmd = (Command) pair[0];
        switch (cmd.id) {
            case 0:
                if (inputField != null) {
                    String text = inputField.getText();
                    // Empty text shows a notice and leaves the dialog open.
                    if (text.length() == 0) {
                        Dialog.showInfo(Strings.get(506), true);
                        return;
                    }
                    int receiverId = (Integer) cmd.value;
                    // Write errors are ignored, so the packet is sent even if partly filled. It is
                    // closed after sending, and then the dialog closes.
                    Packet packet = new Packet(122);
                    try {
                        packet.getOutput().writeByte(1);
                        packet.getOutput().writeByte(9);
                        packet.getOutput().writeInt(receiverId);
                        packet.getOutput().writeUTF(text);
                    } catch (Exception e) {
                    }
                    Network.instance.send(packet);
                    packet.close();
                    close();
                }
                break;
        }
    }
}

import javax.microedition.lcdui.Image;

/**
 * A chat line to a sprite, laid out as a TextBlock under the sender's name once sent.
 */
public final class Message
{
    public final Sprite target;
    public TextBlock block;
    public long time;
    private final String text;
    private final String sender;
    
    /**
     * A null sender is the local player; the icon is not shown.
     */
    public Message(final Sprite target, final String text, final String sender, final Image icon) {
        this.target = target;
        this.text = text;
        this.sender = sender;
    }
    
    public final void send() {
        // The name is taken at sending, so a later rename of the local player leaves sent lines as
        // they were.
        this.block = new TextBlock(Canvas.width, (this.sender != null) ? this.sender : Session.user.name, this.text);
        // time marks the send, not the creation.
        this.time = System.currentTimeMillis();
    }
}

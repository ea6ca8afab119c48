import java.util.Vector;

/**
 * A group of players.
 */
public final class Party
{
    /**
     * Not final; a whole new member Vector may be assigned.
     */
    public Vector members = new Vector();
}

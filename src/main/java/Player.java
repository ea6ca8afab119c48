import javax.microedition.lcdui.Image;

/**
 * Someone in the scene's player list; info() is the player's relation (1 to 3, 0 none).
 */
public final class Player
{
    /**
     * One lock object shared by all players.
     */
    public static final Object lock = new Object();
    public UserInfo info;
    private final int relation;
    
    public Player(final UserInfo info, final int relation) {
        this.info = info;
        this.relation = relation;
    }
    
    public final int info() {
        return this.relation;
    }
    
    /**
     * The player image for anyone, the relation icon for the related.
     */
    public static Image iconFor(final int relation, final int level, final int stage) {
        // Level and stage do not change the icon; every nonzero relation gets the same image.
        return (relation == 0) ? Game.playerImage : Assets.loadImage("/common.dat", 4);
    }
}

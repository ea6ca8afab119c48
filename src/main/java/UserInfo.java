/**
 * Player record; a new one starts at level 1, empty detail, stage 0.
 */
public final class UserInfo
{
    public int key;
    public String name;
    public String detail;
    public int level;
    public int stage;
    
    public UserInfo(final int key, final String name) {
        this.key = key;
        this.name = name;
        this.detail = "";
        this.level = 1;
    }
}

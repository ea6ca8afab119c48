/**
 * A scroll position that eases toward its target: each step covers half the distance.
 */
public final class Position
{
    public int offset;
    public int target;
    
    public final void step() {
        final int d = this.target - this.offset;
        // E.g. 10 away moves 5, 2, 1, 1, 1; once half rounds to 0, the last step lands exactly.
        this.offset += ((d / 2 != 0) ? (d / 2) : d);
    }
}

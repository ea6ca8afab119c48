/**
 * Hands out background sprite kinds (or -1 for none), and keeps the home's per-slot flags.
 */
public final class SlotAllocator
{
    private static final boolean[] flags = new boolean[64];
    private final int count;
    
    public SlotAllocator(final int count) {
        this.count = count;
    }
    
    public final int allocate() {
        // E.g. count 3 gives -1 to 2, each equally likely.
        return MathUtil.random(this.count + 1) - 1;
    }
    
    public static void sendFlag(final int index, final boolean flag) {
        // The index must be 0 to 63, or the array access throws.
        SlotAllocator.flags[index] = flag;
    }
    
    public static boolean flag(final int index) {
        return SlotAllocator.flags[index];
    }
}

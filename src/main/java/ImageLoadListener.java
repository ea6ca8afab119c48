import javax.microedition.lcdui.Image;

/**
 * Builds the owner's image from loaded bytes, expecting an array of name then data.
 */
final class ImageLoadListener implements Action
{
    private final ImageHolder owner;
    
    ImageLoadListener(final ImageHolder owner) {
        this.owner = owner;
    }
    
    public final void perform(final Object o) {
        final Object[] array;
        final String s = (String)(array = (Object[])o)[0];
        final byte[] array2 = (byte[])array[1];
        // Ignores results for any name other than the one the owner currently wants, so a stale
        // load cannot replace a newer image.
        if (s.equals(this.owner.imageName)) {
            this.owner.image = Image.createImage(array2, 0, array2.length);
        }
    }
}

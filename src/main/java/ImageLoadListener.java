/*
 * Handles an image-load result given as {name, bytes}. It decodes the bytes into the owner's image
 * only when the name equals the owner's current imageName, so a result for any other name is
 * ignored.
 */
import javax.microedition.lcdui.Image;

final class ImageLoadListener implements Action
{
    private final ImageHolder owner;
    
    ImageLoadListener(final ImageHolder owner) {
        this.owner = owner;
    }
    
    public final void perform(final Object o) {
        final Object[] result = (Object[])o;
        final String name = (String)result[0];
        final byte[] data = (byte[])result[1];
        if (name.equals(this.owner.imageName)) {
            this.owner.image = Image.createImage(data, 0, data.length);
        }
    }
}

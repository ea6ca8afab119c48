import javax.microedition.lcdui.Image;

/**
 * An image and the resource name it is loaded from.
 */
public class ImageHolder
{
    /**
     * Nothing here keeps imageName and image in step; each is set on its own.
     */
    public String imageName;
    public Image image;
}

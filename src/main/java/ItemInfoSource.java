/*
 * Five getters for the text and images of one shown entry.
 */
import javax.microedition.lcdui.Image;

/**
 * What a StatusCard shows.
 */
public interface ItemInfoSource
{
    String getName();
    
    Image getImage();
    
    String getText();
    
    String getSubtitle();
    
    Image getBadge();
}

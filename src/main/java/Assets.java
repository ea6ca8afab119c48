/*
 * Reads an image pack resource fully into memory and keeps each image's PNG bytes in a shared
 * table under its int index, decoding an image only when it is asked for. load replaces the table
 * only when a different pack name is given, so repeated loads of the open pack cost nothing.
 * getImage and image decode from whatever pack is open at that moment. loadImage runs load and
 * getImage under the shared lock, so another caller that also takes the lock cannot switch packs
 * between the two.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

/**
 * Image packs: an int count, then per image its int index, int byte length and PNG bytes. One
 * pack is open at a time; callers hold Assets.lock from load to the last getImage.
 */
public final class Assets
{
    public static final Object lock = new Object();
    private static final Hashtable images = new Hashtable();
    private static String packName;
    
    public static void load(final String name) {
        // If reading fails, the name stays set, so a later load of the same name returns here and
        // keeps whatever images were read before the failure.
        if (name.equals(Assets.packName)) {
            return;
        }
        Assets.images.clear();
        Assets.packName = name;
        try {
            final DataInputStream in = new DataInputStream(new ByteArrayInputStream(read(name)));
            // The post-decrement test runs the body exactly count times; a count of zero or less
            // reads no entries.
            for (int count = in.readInt(); --count >= 0;) {
                final int index = in.readInt();
                final byte[] data = new byte[in.readInt()];
                in.readFully(data);
                Assets.images.put(new Integer(index), data);
            }
        }
        catch (IOException ex) {
        }
    }
    
    public static Image getImage(final int n) {
        // An index missing from the open pack gives null; otherwise every call decodes a new Image
        // from the stored bytes.
        final byte[] data = (byte[])Assets.images.get(new Integer(n));
        return (data == null) ? null : Image.createImage(data, 0, data.length);
    }
    
    public static Image image(final int n) {
        return getImage(n);
    }
    
    public static Image loadImage(final String pack, final int n) {
        synchronized (Assets.lock) {
            load(pack);
            return getImage(n);
        }
    }
    
    /**
     * The bytes of a resource of the game.
     */
    public static byte[] read(final String name) throws IOException {
        final InputStream in = Assets.class.getResourceAsStream(name);
        if (in == null) {
            throw new IOException(name);
        }
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        final byte[] buffer = new byte[1024];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}

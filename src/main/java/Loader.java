import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * Loads a map on its own thread: the three signs, the home's barn in self mode, the local
 * player's marker and the drifting sprites, then the sprites' images by name; the new map goes
 * to Game.handle through a ResultAction.
 */
final class Loader implements Runnable
{
    private int mode;
    
    final void start(final int mode) {
        // Stored before the thread starts so run() reads this mode.
        this.mode = mode;
        new Thread(this).start();
    }
    
    public final void run() {
        MapScreen.loadResources();
        Scene.mode = this.mode;
        Scene.clear();
        final MapScreen map = new MapScreen();
        final Image sign = Assets.loadImage("/bg.dat", 54);
        for (int i = 0; i < 3; ++i) {
            // Signs sit 260 apart: x is 220, 480 and 740 for i = 0, 1 and 2.
            MapScreen.panels[i] = new ChoiceDialog(220 + 260 * i, 290, i, Strings.get(530 + i), sign);
            Scene.sprites.addElement(MapScreen.panels[i]);
        }
        if (MapScreen.isSelfMode) {
            final BarnPanel barn = new BarnPanel();
            for (int i = 0; i < Session.home.size(); ++i) {
                barn.addItem((FarmItem)Session.home.elementAt(i));
            }
            // Items whose flag was cleared leave the barn for the bag.
            for (int i = Session.home.size(); --i >= 0;) {
                final FarmItem item = (FarmItem)Session.home.elementAt(i);
                if (!SlotAllocator.flag(item.item.value)) {
                    barn.removeItem(item.item.id);
                    Session.home.removeElementAt(i);
                }
            }
            Scene.sprites.addElement(barn);
        }
        MapScreen.addPlayer(Avatar.localPlayer);
        map.randomizeSprites();
        for (int i = Scene.sprites.size(); --i >= 0;) {
            final Sprite sprite = (Sprite)Scene.sprites.elementAt(i);
            // A Bubble's image belongs to its avatar, so that holder is the one loaded.
            final ImageHolder holder = (sprite instanceof Bubble) ? ((Bubble)sprite).avatar : sprite;
            if (holder.imageName != null && holder.image == null) {
                // A failed read is passed over and that holder keeps no image.
                try {
                    Cache.put(new ImageLoadListener(holder), new Object[] { holder.imageName, Assets.read(holder.imageName) });
                }
                catch (IOException ex) {
                }
            }
        }
        // The map is handed on only after the image loop above has run.
        new ResultAction().perform(map);
    }
}

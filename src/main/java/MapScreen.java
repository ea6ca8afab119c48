/*
 * Runs a scrolling map screen. update() points the camera at the focused sprite and ticks the
 * scene and game. In session phase 28 it also sends a keep-alive packet every minute and times out
 * a pending reply after 20 seconds. paint() draws between Scene's begin and end frame calls and,
 * in map coordinates, both draws and advances decorations, a cloud, signs and effects from
 * Canvas.tick. Static state shared by instances and helpers covers eight marker Bubbles, seven
 * effect slots and isSelfMode, which changes decoration bands, effect speed and the item list.
 * perform() turns command ids into menus, dialogs, a full reload or a logout, and addPlayer()
 * builds markers from the image that loadResources() loads and releaseResources() clears.
 */
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MapScreen extends BaseScreen {
    public static String screenId = "PUBLIC_MAP";
    /**
     * Loaded once, by the first constructor under Assets.lock, and shared by every instance;
     * paint() draws decorations from backgroundImages and the signs and cloud from signImages.
     */
    private static Image[] backgroundImages;
    private static Image[] signImages;
    private int cloudX;
    private int cloudY;
    private SlotAllocator spawner;
    /**
     * Six decoration entries of {image index, x, y} in map coordinates; an image index of -1 marks
     * an empty entry that paint() skips.
     */
    private short[][] sprites;
    private Position scrollX;
    private Position scrollY;
    /**
     * Seven effect slots paired with effectTimers: a timer of 0 marks a free slot, 1 to 30 a
     * running effect.
     */
    private static short[][] effectPositions = new short[7][2];
    private static byte[] effectTimers = new byte[7];
    /**
     * Slot 0 holds the local player's marker; slots 1 to 7 hold other avatars' markers.
     */
    private static Bubble[] mapMarkers = new Bubble[8];
    public static ChoiceDialog[] panels = new ChoiceDialog[3];
    private static Command rightCommand;
    private static Command leftCommand;
    public static Sprite focus;
    public static boolean isSelfMode = false;
    private static Image nodeImage;
    private boolean showClouds;
    private boolean showBanner;
    public static int frameCounter;
    public static int elapsedSeconds;
    public boolean awaitingReply;
    public long lastActivityTime;
    private long lastPingTime;

    public MapScreen() {
        super(true);
        this.sprites = new short[6][3];
        this.scrollX = new Position();
        this.scrollY = new Position();
        Scene.register(this);
        this.setOpaque(true);
        super.screenName = MapScreen.screenId;
        MapScreen.leftCommand = new Command(0, Strings.get(37), this);
        MapScreen.rightCommand = new Command(1, Strings.get(15), this);
        super.softLeft = MapScreen.leftCommand;
        super.softRight = MapScreen.rightCommand;
        if (MapScreen.backgroundImages == null) {
            MapScreen.backgroundImages = new Image[3];
            MapScreen.signImages = new Image[2];
            synchronized (Assets.lock) {
                Assets.load("/bg.dat");
                MapScreen.backgroundImages[0] = Assets.getImage(46);
                MapScreen.backgroundImages[1] = Assets.getImage(47);
                MapScreen.backgroundImages[2] = Assets.getImage(48);
                MapScreen.signImages[0] = Assets.getImage(43);
                MapScreen.signImages[1] = Assets.getImage(54);
            }
        }
        // allocate() results are used as indices into the three backgroundImages.
        this.spawner = new SlotAllocator(3);
        // The first keep-alive is due 60 seconds after construction, not at once.
        this.lastPingTime = System.currentTimeMillis();
    }

    public static void loadResources() {
        MapScreen.nodeImage = Assets.loadImage("/bg.dat", 43);
        Audio.init();
    }

    public static void releaseResources() {
        for (int i = 0; i < 8; ++i) {
            MapScreen.mapMarkers[i] = null;
        }
        Controller.selected = null;
        // Focus falls back to the local Avatar itself once its marker Bubble is gone.
        MapScreen.focus = Avatar.localPlayer;
        for (int i = 0; i < MapScreen.effectPositions.length; ++i) {
            MapScreen.effectTimers[i] = 0;
        }
        Scene.clear();
        MapScreen.nodeImage = null;
    }

    public final void randomizeSprites() {
        // Clouds show only outside self mode and scene mode 33; mode 33 shows the fixed signs
        // instead.
        this.showClouds = (!MapScreen.isSelfMode && Scene.mode != 33);
        this.showBanner = (Scene.mode == 33);
        if (this.showClouds) {
            this.cloudX = 800 + MathUtil.random(200);
            this.cloudY = 334 + MathUtil.random(35);
        }
        for (int i = 0; i < 6; ++i) {
            this.sprites[i][0] = (short) this.spawner.allocate();
            this.sprites[i][1] = (short) MathUtil.random(Scene.mapWidth);
            if (!MapScreen.isSelfMode) {
                // Vertical band: 329 plus MathUtil.random(60) outside self mode, 140 plus
                // MathUtil.random(214) in self mode; paint() uses the same bands when it refills
                // an entry.
                this.sprites[i][2] = (short) (329 + MathUtil.random(60));
            } else {
                this.sprites[i][2] = (short) (140 + MathUtil.random(214));
            }
        }
    }

    @Override
    public final void registerHandlers() {
        Controller.screen = this;
        Controller.leftCommand = MapScreen.leftCommand;
        // The Controller's right action is a new id 7 command that opens the right-hand menu, not
        // the exit prompt bound to softRight.
        Controller.rightCommand = new Command(7, Strings.get(573), this);
    }

    @Override
    public final void showMessage(final String s) {
        Controller.show(s);
    }

    @Override
    public final void perform(final Object o) {
        final Command command = (Command) ((Object[]) o)[0];
        switch (command.id) {
            case -5:
            case -6: {
                Dispatcher.dispatch(this, command.id);
                break;
            }
            case 0: {
                // Left soft key menu: ids 4 and 3 come back to this screen, the others go to
                // Context.current; login state chooses between the id 3 player list entry and the
                // 41 and 42 entries.
                final Vector vector = new Vector<Command>();
                vector.addElement(new Command(4, Strings.get(319), this));
                vector.addElement(new Command(24, Strings.get(25), Context.current));
                vector.addElement(new Command(31, Strings.get(23), Context.current));
                vector.addElement(new Command(38, Strings.get(310), Context.current));
                vector.addElement(new Command(0, Strings.get(277), Context.current));
                if (Session.isLoggedIn()) {
                    vector.addElement(new Command(3, Strings.get(510), this));
                } else {
                    vector.addElement(new Command(41, Strings.get(574), Context.current));
                    vector.addElement(new Command(42, Strings.get(575), Context.current));
                }
                this.showMenu(vector, 0);
                break;
            }
            case 1: {
                Dialog.show(Strings.get(86), new Command(2, Strings.get(59), this), Command.cancel);
                break;
            }
            case 2: {
                Dialog.setBusy(true);
                // Self-mode state is released before the scene, panels and game are torn down;
                // then a StripeBackground is pushed onto BaseScreen.stack, memory is collected and
                // a Loader starts from 0.
                if (MapScreen.isSelfMode) {
                    releaseResources();
                    MapScreen.isSelfMode = false;
                }
                Game.reset();
                Highlighter.setTarget(Session.userId, Session.user.level);
                Session.phase = 0;
                final Transition screen;
                (screen = new StripeBackground()).start();
                BaseScreen.stack.addElement(screen);
                Scene.reset();
                Panel.clearAll();
                Game.clear();
                Scene.clear();
                for (int i = 0; i < 3; ++i) {
                    MapScreen.panels[i] = null;
                }
                System.gc();
                Scene.resetMap();
                new Loader().start(0);
                break;
            }
            case 3: {
                int playerCount = 0;
                int spriteCount = 0;
                if (Scene.players != null) {
                    playerCount = Scene.players.size();
                }
                if (Scene.sprites != null) {
                    spriteCount = Scene.sprites.size();
                }
                // With both players and sprites, a two-entry chooser with ids 0 and 1 and one
                // shared icon asks which list to open; with only one kind, that list opens
                // directly, and with neither nothing happens.
                if (playerCount > 0 && spriteCount > 0) {
                    final Vector vector2 = new Vector<MenuEntry>();
                    final Image image = Assets.loadImage("/common.dat", 5);
                    final MenuEntry menuEntry;
                    (menuEntry = new MenuEntry()).id = 0;
                    menuEntry.kind = 1;
                    menuEntry.label = Strings.get(550);
                    menuEntry.detail = "";
                    menuEntry.icon = image;
                    vector2.addElement(menuEntry);
                    final MenuEntry menuEntry2;
                    (menuEntry2 = new MenuEntry()).id = 1;
                    menuEntry2.kind = 1;
                    menuEntry2.label = Strings.get(551);
                    menuEntry2.detail = "";
                    menuEntry2.icon = image;
                    vector2.addElement(menuEntry2);
                    Context.current.showList((byte) 5, 1, Strings.get(510), vector2, true, false, null, null, null);
                    break;
                }
                if (playerCount > 0) {
                    showListMenu(false, 0);
                    break;
                }
                if (spriteCount > 0) {
                    showItemMenu();
                    break;
                }
                break;
            }
            case 4: {
                // Logout confirmation: id 5 logs out, id 6 only goes back.
                Dialog.show(Strings.get(325), new Command(5, Strings.get(59), this), new Command(6, Command.cancel.label, this));
                break;
            }
            case 5: {
                Dialog.setBusy(true);
                if (MapScreen.isSelfMode) {
                    releaseResources();
                    MapScreen.isSelfMode = false;
                }
                Highlighter.setMode(0);
                Session.logout(0);
                Highlighter.setSource(Session.user.level);
                break;
            }
            case 6: {
                Canvas.current().goBack();
                break;
            }
            case 7: {
                final Vector vector3;
                (vector3 = new Vector<Command>()).addElement(new Command(40, Strings.get(555), Context.current));
                // Entry 8 needs a login, no party, and a userId outside -99999 to -90000
                // inclusive: -90500 is excluded, while -89999 or any positive id qualifies.
                if (Session.isLoggedIn() && Avatar.localPlayer.party == null && (Session.userId > -90000 || Session.userId < -99999)) {
                    vector3.addElement(new Command(8, Strings.get(556), this));
                }
                // The exit command is appended last, so this menu also reaches the id 1 exit
                // prompt.
                vector3.addElement(MapScreen.rightCommand);
                this.showMenu(vector3, 1);
                break;
            }
            case 8: {
                Highlighter.setLevel(-2);
                Dialog.setBusy(true);
                break;
            }
            default: {
                super.perform(o);
                break;
            }
        }
    }

    @Override
    public final boolean onPointerPressed(final int px, final int py) {
        if (super.onPointerPressed(px, py)) {
            return true;
        }
        // Only presses the base class leaves unused reach the Controller; the false return keeps
        // them marked unconsumed.
        Controller.press(px, py);
        return false;
    }

    @Override
    public final void onPause() {
        if (Scene.paused) {
            super.onPause();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        Scene.start();
    }

    @Override
    public final void paint() {
        Scene.beginFrame();
        // The camera offsets are negated into Scene's offset; everything until the reverse
        // translate is drawn in map coordinates relative to Scene.originX and originY.
        Scene.setOffset(-this.scrollX.offset, -this.scrollY.offset);
        Scene.applyView();
        Canvas.graphics.translate(Scene.originX, Scene.originY);
        // Self mode advances effects on every call, the other mode only on even Canvas.tick
        // values.
        if (MapScreen.isSelfMode) {
            drawEffects(0);
        } else {
            drawEffects(2);
        }
        for (int i = 0; i < 6; ++i) {
            if (this.sprites[i][0] != -1) {
                // ((x + y) >> 4) % 2 shifts the image by at most one pixel, flipping each time x +
                // y crosses a multiple of 16: 47 gives 0, 48 gives 1.
                Canvas.graphics.drawImage(MapScreen.backgroundImages[this.sprites[i][0]], this.sprites[i][1], this.sprites[i][2] + (this.sprites[i][1] + this.sprites[i][2] >> 4) % 2, Graphics.HCENTER | Graphics.BOTTOM);
            }
        }
        if (this.showBanner) {
            Canvas.graphics.drawImage(MapScreen.signImages[1], 394, 308, Graphics.HCENTER | Graphics.BOTTOM);
            Canvas.graphics.drawImage(MapScreen.signImages[1], 394, 336, Graphics.HCENTER | Graphics.BOTTOM);
            Canvas.graphics.drawImage(MapScreen.signImages[0], 475, 312, Graphics.HCENTER | Graphics.BOTTOM);
            Canvas.graphics.drawImage(MapScreen.signImages[0], 468, 331, Graphics.HCENTER | Graphics.BOTTOM);
        }
        if (this.showClouds) {
            // Animation state advances inside paint(): on even ticks the cloud moves one pixel
            // left and, below x -40, restarts at 800 plus random(300) with a new height.
            if (Canvas.tick % 2 == 0) {
                --this.cloudX;
                if (this.cloudX < -40) {
                    this.cloudX = 800 + MathUtil.random(300);
                    this.cloudY = 334 + MathUtil.random(35);
                }
            }
            // Cloud positions of 810 or more are not drawn; while drawn, (tick >> 5) % 2 bobs it
            // every 32 ticks and every 14th tick spawns an effect 29 pixels left of and 7 above
            // it.
            if (this.cloudX < 810) {
                Canvas.graphics.drawImage(MapScreen.signImages[0], this.cloudX, this.cloudY + (Canvas.tick >> 5) % 2, Graphics.RIGHT | Graphics.BOTTOM);
                if (Canvas.tick % 14 == 0) {
                    this.spawnEffect((short) (this.cloudX - 29), (short) (this.cloudY - 7), (byte) 1);
                }
            }
        }
        // Every fourth tick each decoration drifts one pixel left; one that passes x -10 is
        // emptied and an entry is refilled at Scene.mapWidth plus random(20).
        if (Canvas.tick % 4 == 0) {
            for (int i = 0; i < 6; ++i) {
                if (this.sprites[i][0] != -1) {
                    --this.sprites[i][1];
                    if (this.sprites[i][1] < -10) {
                        this.sprites[i][0] = -1;
                        int j = 0;
                        // The scan always finds an empty entry because entry i was just emptied,
                        // but it refills the first empty one, which may be an earlier index.
                        while (j < 6) {
                            if (this.sprites[j][0] == -1) {
                                this.sprites[j][0] = (short) this.spawner.allocate();
                                this.sprites[j][1] = (short) (Scene.mapWidth + MathUtil.random(20));
                                if (MapScreen.isSelfMode) {
                                    this.sprites[j][2] = (short) (140 + MathUtil.random(214));
                                    break;
                                }
                                this.sprites[j][2] = (short) (329 + MathUtil.random(60));
                                break;
                            } else {
                                ++j;
                            }
                        }
                    }
                }
            }
        }
        // The translate is undone before the screen-space overlays, Controller and player panel,
        // are drawn and the caches flushed.
        Canvas.graphics.translate(-Scene.originX, -Scene.originY);
        Scene.endFrame();
        Controller.draw();
        Draw.drawPlayer(Session.user, 3, 1, true);
        Cache.flush();
        Scene.flush();
    }

    private static void drawEffects(final int interval) {
        // interval == 0 advances effects every frame; otherwise they advance every interval
        // ticks.
        final boolean advance = interval == 0 || Canvas.tick % interval == 0;
        for (int i = 0; i < MapScreen.effectPositions.length; ++i) {
            if (MapScreen.effectTimers[i] > 0) {
                final int frame;
                // A timer runs 1 to 30 and frame = timer / 3 is drawn only for 1 to 8, that is
                // timers 3 to 26; timer 10 shows Frames.frames[2], and the first two and last four
                // steps draw nothing.
                if ((frame = MapScreen.effectTimers[i] / 3) > 0 && frame < 9) {
                    Canvas.graphics.drawImage(Frames.frames[frame - 1], MapScreen.effectPositions[i][0], MapScreen.effectPositions[i][1], Graphics.HCENTER | Graphics.VCENTER);
                }
                if (advance) {
                    if (++MapScreen.effectTimers[i] > 30) {
                        MapScreen.effectTimers[i] = 0;
                    }
                }
            }
        }
    }

    /**
     * Takes the first free slot; when all 7 are busy the effect is dropped. The kind is not
     * stored.
     */
    public static void spawnEffect(final short x, final short y, final byte kind) {
        for (int i = 0; i < MapScreen.effectPositions.length; ++i) {
            if (MapScreen.effectTimers[i] == 0) {
                MapScreen.effectTimers[i] = 1;
                MapScreen.effectPositions[i][0] = x;
                MapScreen.effectPositions[i][1] = y;
                return;
            }
        }
    }

    @Override
    public final void update() {
        super.update();
        Avatar.localPlayer.moving = false;
        Controller.clear();
        // The camera target centres focus horizontally and keeps it 45 pixels below Canvas.top,
        // clamped to the map: with focus.x 100 and halfWidth 120 the x target clamps from -20 to
        // 0.
        this.scrollX.target = MathUtil.clamp(MapScreen.focus.x - Canvas.halfWidth, 0, Scene.mapWidth - Canvas.width);
        this.scrollY.target = MathUtil.clamp(MapScreen.focus.y - Canvas.top - 45, 0, Scene.mapHeight - Canvas.height);
        this.scrollX.step();
        this.scrollY.step();
        Scene.updateAll();
        Game.tick();
        if (Session.phase == 28) {
            final long currentTimeMillis;
            // currentTimeMillis is set in this condition and reused by the reply timeout below.
            if ((currentTimeMillis = System.currentTimeMillis()) - this.lastPingTime >= 60000L) {
                this.lastPingTime = currentTimeMillis;
                // Keep-alive packet 108 carries bytes 4 and 8 and the userId; an IOException while
                // writing is ignored and the packet is still sent and closed.
                final Packet packet = new Packet(108);
                try {
                    packet.getOutput().writeByte(4);
                    packet.getOutput().writeByte(8);
                    packet.getOutput().writeInt(Session.userId);
                } catch (IOException ex) {
                }
                Network.instance.send(packet);
                packet.close();
            }
            // A reply still pending more than 20 seconds after lastActivityTime clears the wait
            // and sets the last kind-6 sprite to its idle state.
            if (this.awaitingReply && currentTimeMillis - this.lastActivityTime > 20000L) {
                this.awaitingReply = false;
                setStatusFlag(true);
            }
        }
    }

    public static void setStatusFlag(final boolean idle) {
        Sprite sprite = null;
        int size = Scene.sprites.size();
        // Scans from the end for the last sprite of kind 6; with none, no sprite is changed.
        while (--size >= 0 && (sprite = (Sprite) Scene.sprites.elementAt(size)).kind != 6) {
        }
        if (size >= 0) {
            if (idle) {
                sprite.state = Game.stateIdle;
                return;
            } else {
                sprite.state = Game.stateWalk;
            }
        }
    }

    public static void showListMenu(final boolean groupOnly, final int relation) {
        if (Scene.players == null) {
            return;
        }
        synchronized (Player.lock) {
            final Vector<MenuEntry> vector = new Vector<MenuEntry>();
            // number runs across both loops, so labels count 1, 2 and on over players then group
            // members; both vectors are read from the end, so the last player gets (1).
            int number = 1;
            if (!groupOnly) {
                for (int i = Scene.players.size(); --i >= 0;) {
                    // relation == 0 takes every player; otherwise only players whose info() equals
                    // it. Passing groupOnly skips players and lists only group members.
                    if (((Player) Scene.players.elementAt(i)).info() == relation || relation == 0) {
                        final Player player;
                        final MenuEntry menuEntry;
                        (menuEntry = new MenuEntry()).key = (player = (Player) Scene.players.elementAt(i)).info.key;
                        menuEntry.label = new StringBuffer().append(player.info.name).append(" (").append(number++).append(")").toString();
                        menuEntry.detail = player.info.detail;
                        menuEntry.icon = Player.iconFor(player.info(), player.info.level, player.info.stage);
                        menuEntry.kind = 1;
                        vector.addElement(menuEntry);
                    }
                }
            }
            if (Scene.group != null && Scene.group.members != null) {
                for (int j = Scene.group.members.size(); --j >= 0;) {
                    final UserInfo info = ((Player) Scene.group.members.elementAt(j)).info;
                    final MenuEntry menuEntry2;
                    (menuEntry2 = new MenuEntry()).key = info.key;
                    menuEntry2.label = new StringBuffer().append(info.name).append(" (").append(number++).append(")").toString();
                    menuEntry2.detail = info.detail;
                    // Group members all share Game.playerImage rather than a per-player icon.
                    menuEntry2.icon = Game.playerImage;
                    menuEntry2.kind = 1;
                    vector.addElement(menuEntry2);
                }
            }
            // Title: the group title for groupOnly, otherwise one per relation 1 to 3, with the
            // default kept for 0 and any other value.
            String s = Strings.get(576);
            if (groupOnly) {
                s = Strings.get(577);
            } else {
                switch (relation) {
                    case 1: {
                        s = Strings.get(563);
                        break;
                    }
                    case 2: {
                        s = Strings.get(564);
                        break;
                    }
                    case 3: {
                        s = Strings.get(565);
                        break;
                    }
                }
            }
            Context.current.showList((byte) 6, 1, s, vector, true, false, null, null, null);
        }
    }

    public static void showItemMenu() {
        if (Scene.sprites.isEmpty()) {
            return;
        }
        final Vector vector = new Vector();
        for (int i = Scene.sprites.size(); --i >= 0;) {
            final Sprite sprite;
            // Kind 1 sprites are taken as Avatars and listed only with count above 0; in self
            // mode, Bubble markers add their avatars too.
            if ((sprite = (Sprite) Scene.sprites.elementAt(i)).kind == 1) {
                if (((Avatar) sprite).count > 0) {
                    vector.addElement(sprite);
                }
            } else if (MapScreen.isSelfMode && sprite instanceof Bubble) {
                vector.addElement(((Bubble) sprite).avatar);
            }
        }
        final int size;
        if ((size = vector.size()) > 0) {
            final String[] array = new String[size];
            for (int j = 0; j < size; ++j) {
                array[j] = ((Avatar) vector.elementAt(j)).name;
            }
            // The title appends -(userId % 10000); Java's remainder keeps the dividend's sign, so
            // userId -90012 gives 12 and 12345 gives -2345.
            Context.current.showChoice("", new StringBuffer().append(Strings.get(509)).append(" ").append(-1 * (Session.userId % 10000)).toString(), array, null, null, null, false);
        }
    }

    public static void addPlayer(final Avatar avatar) {
        // Every added avatar gets a random map position: x is 120 plus random(720), y is 150 plus
        // random(130).
        avatar.x = 120 + MathUtil.random(720);
        avatar.y = 150 + MathUtil.random(130);
        // The local avatar always takes slot 0, replacing any earlier marker there, and becomes
        // focus and Controller.selected.
        if (avatar.isLocal) {
            (MapScreen.mapMarkers[0] = new Bubble(MapScreen.nodeImage)).avatar = avatar;
            Avatar.localPlayer = avatar;
            MapScreen.focus = MapScreen.mapMarkers[0];
            Controller.selected = MapScreen.mapMarkers[0];
            Scene.sprites.addElement(MapScreen.mapMarkers[0]);
            return;
        }
        // Other avatars take the first free slot from 1 to 7; with all seven full, the avatar gets
        // no marker and is not added to the scene.
        for (int i = 1; i < 8; ++i) {
            if (MapScreen.mapMarkers[i] == null) {
                (MapScreen.mapMarkers[i] = new Bubble(MapScreen.nodeImage)).avatar = avatar;
                Scene.sprites.addElement(MapScreen.mapMarkers[i]);
                return;
            }
        }
    }

    public static void removePlayer(final int n) {
        for (int i = 0; i < 8; ++i) {
            // Avatars are matched by count equal to n; only the first matching slot, which may be
            // slot 0, is removed.
            if (MapScreen.mapMarkers[i] != null && MapScreen.mapMarkers[i].avatar.count == n) {
                Scene.sprites.removeElement(MapScreen.mapMarkers[i]);
                MapScreen.mapMarkers[i].avatar = null;
                MapScreen.mapMarkers[i] = null;
                return;
            }
        }
    }

    public static Avatar findPlayer(final int n) {
        for (int i = 0; i < 8; ++i) {
            if (MapScreen.mapMarkers[i] != null && MapScreen.mapMarkers[i].avatar.count == n) {
                return MapScreen.mapMarkers[i].avatar;
            }
        }
        return null;
    }
}

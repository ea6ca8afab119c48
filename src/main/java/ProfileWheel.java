/*
 * Aims a curved pointer from an avatar at a sprite in the scene, then plays a short animation
 * along that curve. In state 1 the direction keys in update move the curve's end point, turn the
 * host round when the end passes behind it, and hit-test the scene's sprites to set the selection
 * shared with Controller and the Canvas. Either loadProfile or selectById picks the images, stores
 * the pending text and switches to state 2. In state 2, draw moves a frame along the curve, and
 * tick sends the text once and gives up after a timeout; reset returns to aiming.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ProfileWheel {
    /**
     * Control points of the curve: x0,y0 is the start next to the host, x1,y1 is the raised middle
     * point recomputed from the others, and x2,y2 is the end point the player moves.
     */
    private Curve arc;
    private Avatar host;

    private Sprite selected;
    /**
     * 1 while aiming; 2 once loadProfile has started the animation.
     */
    private int state = 1;
    private int tick;
    private String pendingText;
    private long startTime;

    /**
     * Profile passed to loadProfile: 2 plays four frames, and any other value uses only a single
     * image in slot 0.
     */
    private int facing = 1;
    /**
     * Compared in loadProfile so the four profile-2 frames are reloaded only when the profile
     * changes.
     */
    private int lastProfile = 1;

    /**
     * For profile 2, slots 0 to 2 are used in flight and slot 3 is shown at the end point.
     */
    private Image[] frames = new Image[4];

    public ProfileWheel(Avatar host) {
        this.host = host;
        // The start is 10 px in front of the host on its facing side and 25 px above its baseline;
        // the end is 70 px in front and 10 px above. The middle point stays at 0,0 until update or
        // selectById recomputes it.
        this.arc = new Curve(
            host.x + 10 * host.direction, host.baseY - 25,
            0, 0,
            host.x + 70 * host.direction, host.baseY - 10
        );
        this.tick = 0;
    }

    public final void draw() {
        int i;
        if (this.state == 1) {
            Canvas.graphics.setColor(0xFFFFFF);

            for (i = 0; i < 10; i++) {
                // Ten dots sit 8 curve steps apart and are shifted by (tick >> 1) % 8, so they
                // crawl along the curve. For example, tick 6 gives shift 3 and dots at 3, 11, and
                // so on up to 75.
                int[] point = arc.pointAt((i << 3) + (tick >> 1) % 8);
                Canvas.graphics.fillRect(point[0] - 1, point[1] - 1, 2, 2);
            }
            Canvas.graphics.fillRect(arc.x2 - 1, arc.y2 - 1, 3, 3);
        } else {
            // The index moves 3 per tick and wraps at 50. Values below 40 travel along the curve
            // and 40 to 49 hold at the end point; for example, tick 14 gives 42, which is at the
            // end.
            int index = (tick * 3) % 50;

            if (index < 40) {
                int[] point = arc.pointAt(index);

                if (this.facing == 1) {
                    Canvas.graphics.drawImage(frames[0], point[0], point[1], Graphics.HCENTER | Graphics.VCENTER);
                } else {
                    // The frame is index / 10 clamped to 0..2, so 0-9 shows frame 0, 10-19 shows
                    // frame 1, and 20-39 shows frame 2 (30 / 10 = 3 is clamped to 2).
                    i = MathUtil.clamp(index / 10, 0, 2);
                    Canvas.graphics.drawImage(frames[i], point[0], point[1], Graphics.HCENTER | Graphics.VCENTER);
                }
            } else {
                if (this.facing == 1) {
                    Canvas.graphics.drawImage(frames[0], arc.x2, arc.y2, Graphics.HCENTER | Graphics.VCENTER);
                } else {
                    Canvas.graphics.drawImage(frames[3], arc.x2, arc.y2, Graphics.HCENTER | Graphics.VCENTER);
                }
            }
        }
    }

    public final void update() {
        int i;

        // Input is read only while aiming.
        if (state != 1) return;

        if (Controller.pressed[Controller.UP]) {
            // The end point moves 4 px per update and can go about 220 px above or 230 px below
            // the start height of baseY - 25.
            if (arc.y2 > host.baseY - 220 - 25) {
                arc.y2 -= 4;
            }
        }
        if (Controller.pressed[Controller.DOWN]) {
            if (arc.y2 < host.baseY + 230 - 25) {
                arc.y2 += 4;
            }
        }
        if (Controller.pressed[Controller.LEFT]) {
            if (arc.x2 > host.x - 240) {
                arc.x2 -= 4;
            }
            // When moving left brings the end point within 40 px of the start while the host faces
            // right, the host turns left, the start moves to 10 px left of it and the end restarts
            // 40 px beyond that. The RIGHT branch mirrors this.
            if (host.direction == 1 && arc.x2 < arc.x0 + 40) {
                host.direction = -1;
                arc.x0 = host.x - 10;
                arc.x2 = arc.x0 - 40;
            }
        }
        if (Controller.pressed[Controller.RIGHT]) {
            if (arc.x2 < host.x + 240) {
                arc.x2 += 4;
            }
            if (host.direction == -1 && arc.x2 > arc.x0 - 40) {
                host.direction = 1;
                arc.x0 = host.x + 10;
                arc.x2 = arc.x0 + 40;
            }
        }

        // The middle point lies halfway across and 27 px above the average height, so the curve
        // bulges upward. For example, y0 100 and y2 150 give (195) >> 1 = 97.
        arc.x1 = (arc.x0 + arc.x2) >> 1;
        arc.y1 = (arc.y0 + arc.y2 - 55) >> 1;

        if (state == 1) {
            // Sprites are scanned from last to first, so the latest added wins where sprites
            // overlap. The first avatar or actor containing the end point becomes the selection
            // everywhere. An index error from a vector that shrinks during the scan is ignored. If
            // nothing is hit, all three selections are cleared.
            for (i = Scene.sprites.size(); --i >= 0; ) {
                try {
                    Sprite sprite = (Sprite) Scene.sprites.elementAt(i);
                    if ((sprite.kind == 2 || sprite.kind == 1)
                        && sprite.contains(arc.x2, arc.y2)) {
                        selected = sprite;
                        Controller.selected = sprite;
                        Canvas.current().selection = Controller.selected;
                        return;
                    }
                } catch (ArrayIndexOutOfBoundsException e) {
                }
            }
            selected = null;
            Controller.selected = null;
            Canvas.current().selection = null;
        }
    }

    public final void tick() {
        tick++;

        if (state == 2) {
            // The animation index is 42 at tick 14, so the end has been reached. Because
            // loadProfile sets tick to 0, non-empty text is sent once per animation to the
            // selected sprite and also kept in BaseScreen.messages.
            if (tick == 14 && pendingText != null && pendingText.length() > 0) {
                Message message = new Message(selected, pendingText, null, null);
                message.send();
                BaseScreen.messages.addElement(message);
            }

            // give up after 15 seconds
            if (System.currentTimeMillis() - startTime > 15000L) {
                // After the timeout, an ended host returns this wheel to aiming and closes the
                // controller; otherwise the host is made inactive and its wheel reference is
                // dropped.
                if (host.ended) {
                    reset();
                    Controller.close();
                } else {
                    host.setActive(false);
                    host.wheel = null;
                }
            }
        }
    }

    /**
     * tick and pendingText are left as they are.
     */
    public final void reset() {
        state = 1;
        selected = null;
    }

    public final void confirmSelection() {
        // With no selection nothing happens; otherwise the dialog is dismissed and the selected
        // avatar's or actor's id is highlighted at the end point and kept in selectedId.
        if (selected != null) {
            Dialog.dismiss(true);

            if (selected.kind == 1) {
                Avatar avatar = (Avatar) selected;
                Highlighter.highlight(selectedId = avatar.id, arc.x2, arc.y2);
            } else {
                Actor actor = (Actor) selected;
                Highlighter.highlight(selectedId = actor.id, arc.x2, arc.y2);
            }
        }
    }

    /**
     * Static, so it holds the last id confirmed by any wheel.
     */
    public static int selectedId;

    public final void loadProfile(int profile, String text) {
        this.facing = profile;
        // The archive is loaded under Assets.lock, so image indexes below refer to /profile.dat
        // while no other thread swaps it.
        synchronized (Assets.lock) {
            Assets.load("/profile.dat");

            if (profile == 2) {
                if (this.frames[0] == null || profile != lastProfile) {
                    this.frames[0] = Assets.image(3);
                    this.frames[1] = Assets.image(4);
                    this.frames[2] = Assets.image(5);
                    this.frames[3] = Assets.image(6);
                }
            } else {
                // When the end point's height offset is more than a quarter of dist (from
                // MathUtil.span of the horizontal offset), image 2 is used below and image 1
                // above, otherwise image 0. For example, dist 80 and dy 30 gives 30 > 20, so image
                // 2.
                int dist = MathUtil.span(arc.x2 - host.x);
                int dy = arc.y2 - (host.baseY - 25);

                if (dy > 0) {
                    if (dy > dist >> 2) {
                        this.frames[0] = Assets.image(2);
                    } else {
                        this.frames[0] = Assets.image(0);
                    }
                } else {
                    if (-dy > dist >> 2) {
                        this.frames[0] = Assets.image(1);
                    } else {
                        this.frames[0] = Assets.image(0);
                    }
                }

                // Mirrored so the image faces left when the target is left of the host.
                if (arc.x2 < host.x) {
                    this.frames[0] = MathUtil.mirror(this.frames[0]);
                }
            }

            // Because the other branch overwrites slot 0, a later profile-2 call sees a different
            // lastProfile and reloads all four frames.
            lastProfile = profile;
        }
        // Setting state, tick and startTime together starts both the animation index and the
        // timeout in tick from zero.
        pendingText = text;
        state = 2;
        tick = 0;
        startTime = System.currentTimeMillis();
    }

    public final void selectById(int id, int profile, String text) {
        int i;
        // An id matches an actor of kind 2 or an avatar of kind 1. The end point jumps to that
        // sprite, the host moves toward it, and the start and middle points are rebuilt from the
        // host's new x and direction (y0 is kept). Then the host is activated and the animation
        // starts.
        for (i = Scene.sprites.size(); --i >= 0; ) {
            try {
                Sprite sprite = (Sprite) Scene.sprites.elementAt(i);
                if ((sprite.kind == 2 && ((Actor) sprite).id == id)
                    || (sprite.kind == 1 && ((Avatar) sprite).id == id)) {
                    selected = sprite;
                    arc.x2 = sprite.x;
                    arc.y2 = sprite.y;
                    host.moveTo(arc.x2);
                    arc.x0 = host.x + 10 * host.direction;
                    arc.x1 = (arc.x0 + arc.x2) >> 1;
                    arc.y1 = (arc.y0 + arc.y2 - 55) >> 1;
                    host.setActive(true);
                    loadProfile(profile, text);
                    return;
                }
            } catch (ArrayIndexOutOfBoundsException e) {
            }
        }
        // No sprite with that id: only the host's wheel is cleared.
        host.wheel = null;
    }
}

/*
 * Shows a pop-up list of Command rows and fires the chosen one. setItems() sizes the list from
 * label widths and row height and places it at the left, right or centre. paint() draws the rows
 * in scrolled list space, and keys and pointer events move selectedIndex. activateSelected() fires
 * the Command at that index. Pointer activation needs a press and a release on the same row with
 * no scrolling drag between them. After setItems() swaps in a different list, the next activation
 * skips its usual Canvas refresh once.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class ItemMenuScreen extends ComponentList implements Action {
    public Component currentSelection;
    private Font itemFont;
    private Font titleFont;
    private int rowHeight;
    private Vector items;
    private int selectedIndex;
    public boolean listReplaced;

    public ItemMenuScreen() {
        selectedIndex = 0;
        itemFont = Game.font;
        titleFont = Game.font;
        // Each row holds the taller of the two fonts plus Layout.pad above and below; setItems()
        // recomputes it the same way.
        rowHeight = Math.max(itemFont.lineHeight(), titleFont.lineHeight()) + 2 * Layout.pad;
        listReplaced = false;
        super.padY = 1;
        super.padX = 3;
        super.softLeft = new Command(0, Strings.get(0), this);
        super.softRight = new Command(2, Strings.get(7), this);
        super.focusable = true;
        super.wrap = true;
    }

    public final void setItems(final Vector items, final int side) {
        selectedIndex = 0;
        super.pressed = false;
        // Only a swap to a different Vector counts as a replacement; the first call, or passing
        // the same Vector again, leaves listReplaced untouched.
        if (this.items != null && this.items != items) {
            listReplaced = true;
        }
        this.items = items;
        final int size = items.size();
        this.rowHeight = Math.max(this.itemFont.lineHeight(), this.titleFont.lineHeight()) + 2 * Layout.pad;
        super.bounds.height = size * this.rowHeight;
        // (padX + padY) << 1 is the padding on both sides, 8 with the constructor's values.
        // Example: 5 rows of 20 give height 100 and listHeight 108, unless Canvas.maxHeight is
        // smaller.
        super.listHeight = ((super.bounds.height + (super.padX + super.padY << 1) > Canvas.maxHeight) ? Canvas.maxHeight : (super.bounds.height + (super.padX + super.padY << 1)));
        // The loop compares against the current bounds.width, so a call never narrows the list
        // below its earlier width.
        for (int i = size; --i >= 0;) {
            final int stringWidth = this.itemFont.textWidth(((Command) this.items.elementAt(i)).label);
            super.bounds.width = ((super.bounds.width > stringWidth) ? super.bounds.width : stringWidth);
        }
        if (super.bounds.width < Canvas.halfWidth) {
            super.bounds.width = Canvas.halfWidth;
        }
        super.listWidth = super.bounds.width + 2 * (super.padY + super.padX);
        super.anchorY = Canvas.height - Layout.margin - super.listHeight - 1;
        super.baseY = Canvas.height - Layout.margin;
        // side picks horizontal placement: 0 is the left edge, 1 is flush right, anything else is
        // centred.
        if (side == 0) {
            this.x = (super.baseX = 1);
        } else if (side == 1) {
            this.x = (super.baseX = Canvas.width - super.listWidth);
        } else {
            this.x = (super.baseX = Canvas.halfWidth - (super.listWidth >> 1));
        }
    }

    @Override
    public final void paint() {
        // Rows sit at y = index * rowHeight in list space; the matching translate at the end
        // restores the Graphics origin.
        Canvas.graphics.translate(-super.scrollX, -super.scrollY);
        if (this.items != null && !this.items.isEmpty()) {
            for (int size = this.items.size(), i = 0; i < size; ++i) {
                if (this.selectedIndex == i) {
                    Drawing.drawHighlight(Canvas.graphics, super.pressed ? Layout.activeFill : Layout.focusFill, super.pressed ? Layout.activeTopAlt : Layout.activeTop, 0, i * this.rowHeight, super.listWidth - (super.padY + super.padX << 1) - 1, this.rowHeight - 1, false);
                }
                this.itemFont.draw(Canvas.graphics, ((Command) this.items.elementAt(i)).label, Layout.pad, i * this.rowHeight + Layout.pad, Graphics.TOP | Graphics.LEFT);
                if (this.selectedIndex == i) {
                    Canvas.graphics.setColor(Layout.selectionColor);
                    Canvas.graphics.drawRect(0, i * this.rowHeight, super.listWidth - (super.padY + super.padX << 1) - 1, this.rowHeight - 1);
                }
                if (((Command) this.items.elementAt(i)).icon != null) {
                    Canvas.graphics.drawImage(((Command) this.items.elementAt(i)).icon, super.listWidth - (super.padY + super.padX << 1) - 1, i * this.rowHeight + Layout.pad, Graphics.RIGHT | Graphics.TOP);
                }
            }
        }
        Canvas.graphics.translate(super.scrollX, super.scrollY);
    }

    @Override
    public final boolean onPointerPressed(final int px, final int py) {
        final int indexAt = this.indexAt(px, py);
        // A press outside every row keeps the old selection and leaves pressed false, so the
        // following release cannot activate anything.
        this.selectedIndex = ((indexAt >= 0) ? indexAt : this.selectedIndex);
        super.pressed = (indexAt >= 0);
        return super.onPointerPressed(px, py);
    }

    @Override
    public final boolean onPointerDragged(final int px, final int py) {
        // When the base class uses the drag, pressed is cleared so that releasing after a scroll
        // does not fire the row.
        if (super.onPointerDragged(px, py)) {
            super.pressed = false;
            return true;
        }
        return false;
    }

    @Override
    public final boolean onPointerReleased(final int px, final int py) {
        final int indexAt = this.indexAt(px, py);
        // selectedIndex is never negative in this class while indexAt() gives -1 off the rows, so
        // only a release on the row chosen at press time gets past this test.
        if (this.selectedIndex == indexAt) {
            this.selectedIndex = indexAt;
            if (super.pressed && !super.locked) {
                this.activateSelected();
                return true;
            }
            super.pressed = false;
        }
        return super.onPointerReleased(px, py);
    }

    private int indexAt(final int px, final int py) {
        if (this.items != null && !this.items.isEmpty()) {
            for (int size = this.items.size(), i = 0; i < size; ++i) {
                final int localX = px - super.baseX - super.padY + super.scrollX;
                final int localY = py - super.baseY - super.padY + super.scrollY;
                // Bounds are strict, so a point exactly on a row boundary hits no row. Example:
                // with rowHeight 20, localY 25 is row 1, while localY 20 matches neither row 0 nor
                // row 1.
                if (localX > 0 && localX < super.listWidth && localY > i * this.rowHeight && localY < i * this.rowHeight + this.rowHeight) {
                    return i;
                }
            }
            return -1;
        }
        return -1;
    }

    @Override
    public final boolean onKeyPressed(final int type, final int key) {
        // left and right keys are consumed without effect
        if (key == -3 || key == -4) {
            return true;
        }
        // Fire key: type == 1 activates on release; any other type only shows the pressed look.
        if (key == -5) {
            if (type == 1) {
                this.activateSelected();
                super.pressed = false;
            } else {
                super.pressed = true;
            }
            return true;
        }
        boolean moved = false;
        // Only type 0 moves the selection; -2 steps to the next index and wraps from the last to
        // 0, so with 4 items index 3 goes to 0.
        if (key == -2 && type == 0) {
            if (this.items != null && !this.items.isEmpty()) {
                if (this.selectedIndex < this.items.size() - 1) {
                    ++this.selectedIndex;
                } else {
                    this.selectedIndex = 0;
                }
                moved = true;
            }
        } else if (key == -1 && type == 0 && this.items != null && !this.items.isEmpty()) {
            if (this.selectedIndex > 0) {
                --this.selectedIndex;
            } else {
                this.selectedIndex = this.items.size() - 1;
            }
            moved = true;
        }
        if (moved) {
            // Scrolls so the new row's rectangle is visible; returning false for unhandled keys
            // lets the caller process them.
            this.scrollTo(0, this.selectedIndex * this.rowHeight, super.listWidth - (super.padX + super.padY << 1), this.rowHeight);
        }
        return moved;
    }

    @Override
    protected final void onActivate() {
        super.onActivate();
        Layout.attach(this);
    }

    @Override
    public final void onDeactivate() {
        Layout.detach(this);
    }

    public static void goBack() {
        Canvas.current().refresh();
    }

    private void activateSelected() {
        if (this.items != null && this.selectedIndex >= 0 && this.selectedIndex < this.items.size()) {
            // The refresh of the current Canvas runs before the command fires; after a list
            // replacement it is skipped once and the flag is reset.
            if (!this.listReplaced) {
                Canvas.current().refresh();
            } else {
                this.listReplaced = false;
            }
            ((Command) this.items.elementAt(this.selectedIndex)).fire(new Command[]{(Command) this.items.elementAt(this.selectedIndex)});
        }
    }

    @Override
    public final void perform(final Object o) {
        // o is an Object[] whose first element is the Command; ids other than 0 and 2 are ignored.
        switch (((Command) ((Object[]) o)[0]).id) {
            case 0: {
                Canvas.current().refresh();
                return;
            }
            case 2: {
                this.activateSelected();
                break;
            }
        }
    }
}

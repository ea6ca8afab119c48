/**
 * Builds a crafting screen whose soft keys and list commands all arrive at perform() as Command
 * ids. Id 1 opens manufactureMenu, or leaves when none is set. Id 4 rebuilds itemList from
 * manufactureMenu.menuItems, and id 2 gathers a code for each list entry, -1 for non-cards, into
 * one string shown in an info dialog. Ids 3 and 5 only show fixed messages, and paint() fills the
 * whole screen.
 */
public final class ManufactureScreen extends BaseScreen {
    private boolean ready;
    private ComponentList itemList;
    public ManufactureMenu manufactureMenu;

    public ManufactureScreen() {
        super(true);
        ready = true;
        super.title = "Chế tạo";
        super.screenName = "ManufactureScreen";
        super.softLeft = new Command(1, "Túi đồ", this);
        super.softCenter = new Command(2, "Chế tạo", this);
        super.softRight = Theme.defaultTheme;
    }

    @Override
    public final void perform(final Object o) {
        final Command command = (Command) ((Object[]) o)[0];
        switch (command.id) {
            case 1: {
                if (this.manufactureMenu == null) {
                    Controller.busy = false;
                    goBack();
                    break;
                }
                this.manufactureMenu.open(true);
                break;
            }
            case 2: {
                if (this.itemList != null) {
                    // An empty list shows an info dialog and stops, so the codes string is only
                    // built from at least one entry.
                    final int count = this.itemList.size();
                    if (count == 0) {
                        Dialog.showInfo("Không có nguyên liệu", true);
                        break;
                    }
                    final String[] array = new String[this.itemList.size()];
                    String codes = "";
                    // The loop walks backwards but fills array by index, so slots keep list order
                    // while codes is built in reverse order, starting with a comma. For example,
                    // codes A,B become ",B,A".
                    for (int i = count; --i >= 0;) {
                        final Component component = this.itemList.getComponent(i);
                        if (component != null && component instanceof StatusCard) {
                            // A StatusCard's info is cast to Actor, so a card holding any other
                            // type throws ClassCastException here.
                            final Actor actor = (Actor) ((StatusCard) component).info;
                            array[i] = actor.code;
                            codes = new StringBuffer().append(codes).append(",").append(actor.code).toString();
                        } else {
                            array[i] = "-1";
                            codes = new StringBuffer().append(codes).append(",-1").toString();
                        }
                    }
                    Dialog.showInfo(codes, false);
                    break;
                }
                break;
            }
            case 4: {
                if (this.manufactureMenu == null) {
                    break;
                }
                // The old list leaves the screen before the new one is built; the new panel's own
                // command id 2 routes back to this perform().
                super.remove(this.itemList);
                // The panel starts at y 100 and reaches Layout.gap above the bottom: with
                // Canvas.height 320 it is 220 minus Layout.gap tall.
                this.itemList = Panel.create(new Rect(Canvas.left, 100, Canvas.width, Canvas.height - 100 - Layout.gap), this.manufactureMenu.menuItems, null, new Command(2, "Chế tạo", this), null, false, Layout.buttonHeight);
                this.itemList.x = 0;
                this.manufactureMenu.refresh();
                super.add(this.itemList, false);
                break;
            }
            case 5: {
                Dialog.showInfo("Xong ngay", false);
                break;
            }
            case 3: {
                Dialog.showInfo("them bớt nguyên liệu", false);
                break;
            }
        }
    }

    @Override
    public final void paint() {
        // 16777215 is 0xFFFFFF, white in setColor's RGB form.
        Canvas.graphics.setColor(16777215);
        Canvas.graphics.fillRect(0, 0, Canvas.width, Canvas.height);
    }
}

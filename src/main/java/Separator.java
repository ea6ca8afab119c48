/**
 * A thin bar across its width.
 */
public final class Separator extends Component
{
    public final void paint() {
        Drawing.bar(Canvas.graphics, 0x0199CA, 0x67FFFE, 0, this.height >> 1, this.width, 1, true);
    }
}

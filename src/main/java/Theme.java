/**
 * The standard back command of a screen.
 */
public final class Theme implements Action
{
    /**
     * Command -3 labelled with string 0; it goes back on the current canvas.
     */
    public static final Command defaultTheme = new Command(-3, Strings.get(0), new Theme());
    
    public final void perform(final Object o) {
        Canvas.current().goBack();
    }
}

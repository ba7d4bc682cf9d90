package app.theme;

/**
 * Data class to hold theme colors together
 */
public final class ThemeColors {
    /**
     * Public mutable fields; each stays zero until a caller assigns it.
     */
    public int primaryColor;
    public int accentColor;
    public int textColor;
}

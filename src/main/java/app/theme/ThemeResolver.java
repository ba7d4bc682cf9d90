/*
 * Contract for resolving a color int from a Context, with an optional explicit dark-mode flag.
 */
package app.theme;

import android.content.Context;

public interface ThemeResolver {

    int resolveColor(Context context);
    int resolveColorWithDarkMode(Context context, boolean isDarkMode);
}

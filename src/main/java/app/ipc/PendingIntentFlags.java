/*
 * Computes once, at class load, the mutable PendingIntent flag to combine with other flags, or 0
 * where the platform predates it.
 */
package app.ipc;

import android.app.PendingIntent;
import android.os.Build;

public abstract class PendingIntentFlags {

    public static final int MUTABLE_FLAG;

    static {
        // FLAG_MUTABLE on Android 12 and its single-letter preview codenames, otherwise no flag
        int mutable = PendingIntent.FLAG_MUTABLE;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            ;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Build.VERSION.CODENAME.length() == 1
                && Build.VERSION.CODENAME.charAt(0) >= 'S'
                && Build.VERSION.CODENAME.charAt(0) <= 'Z') {
            ;
        } else {
            // For example, SDK 30 with codename "REL" has length 3, so it lands here and the flag
            // is 0.
            mutable = 0;
        }
        MUTABLE_FLAG = mutable;
    }
}

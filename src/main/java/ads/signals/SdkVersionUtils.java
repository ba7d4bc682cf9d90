/*
 * Static wrappers over platform APIs: reading SDK extension versions, fetching inset regions,
 * setting how hidden system bars come back, and listing past process exit reasons. Each method
 * calls an API that exists only from Android 11 (API 30) onward, so callers must check the device
 * level first. The wrappers share no state.
 */
package ads.signals;

import android.app.ActivityManager;
import android.app.ApplicationExitInfo;
import android.graphics.Insets;
import android.os.Build;
import android.os.ext.SdkExtensions;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

import java.util.List;

public abstract class SdkVersionUtils {
    public static int getAdServicesExtensionVersion() {
        return SdkExtensions.getExtensionVersion(SdkExtensions.AD_SERVICES);
    }

    public static int getExtensionVersion33() {
        // Asks for the extension level of the API 33 platform; the next method does the same for
        // API 31.
        return SdkExtensions.getExtensionVersion(Build.VERSION_CODES.TIRAMISU);
    }

    public static int getExtensionVersion31() {
        return SdkExtensions.getExtensionVersion(Build.VERSION_CODES.S);
    }

    // System bars together with the display cutout.
    public static Insets getSystemBarsInsets(WindowInsets windowInsets) {
        return windowInsets.getInsets(135);
    }

    public static Insets getDisplayCutoutInsets(WindowInsets windowInsets) {
        return windowInsets.getInsets(WindowInsets.Type.displayCutout());
    }

    public static void setSwipeBarsBehavior(WindowInsetsController controller) {
        // Hidden bars reappear temporarily when the user swipes from the screen edge.
        controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    }

    public static List<ApplicationExitInfo> getProcessExitReasons(ActivityManager activityManager) {
        // A null package name means the caller's own package, and 0 for pid and for the maximum
        // count mean all processes and no limit.
        return activityManager.getHistoricalProcessExitReasons(null, 0, 0);
    }
}

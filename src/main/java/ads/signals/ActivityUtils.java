/*
 * Static one-call wrappers that disable text classification on a web view and let an activity show
 * over the lock screen. They also build a class loader that searches the dex path before
 * delegating to its parent.
 */
package ads.signals;

import ads_mobile_sdk.uw0;

import android.view.textclassifier.TextClassifier;

import dalvik.system.DelegateLastClassLoader;

public abstract class ActivityUtils {
    public static void disableTextClassifier( uw0 webView) {
        webView.setTextClassifier(TextClassifier.NO_OP);
    }

    public static void showWhenLocked(androidx.activity.m_2 activity) {
        activity.setShowWhenLocked(true);
    }

    public static DelegateLastClassLoader createClassLoader(ClassLoader parent, String dexPath) {
        return new DelegateLastClassLoader(dexPath, parent);
    }

    public static void doNothing() {}
}

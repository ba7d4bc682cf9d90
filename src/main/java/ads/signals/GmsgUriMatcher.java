/*
 * True only when the scheme is gmsg and the host is mobileads.google.com, ignoring case; a null
 * uri throws.
 */
package ads.signals;

import android.net.Uri;

public final class GmsgUriMatcher {
    public static boolean isGmsgUri( Uri uri) {
        uri.getClass();
        return "gmsg".equalsIgnoreCase(uri.getScheme()) && "mobileads.google.com".equalsIgnoreCase(uri.getHost());
    }
}

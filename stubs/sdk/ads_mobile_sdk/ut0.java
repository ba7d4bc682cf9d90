/*
 * Stand-in for the ads SDK (not served): members that Helps calls, under the names it calls.
 * The banner is an empty view; loading does nothing.
 */
package ads_mobile_sdk;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class ut0 {
    public static final Lazy c = LazyKt.lazyOf(new ga0());
}

/*
 * Stand-in for the ads SDK (not served): members that Helps calls, under the names it calls.
 * The banner is an empty view; loading does nothing.
 */
package ads_mobile_sdk;

import m4.c_2;

public final class ut0 {
    public static final c_2 c = new c_2(new ga0());
}

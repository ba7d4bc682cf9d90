/*
 * Stand-in for the ads SDK (not served): members that Helps calls, under the names it calls.
 * The banner is an empty view; loading does nothing.
 */
package ads_mobile_sdk;

public class al implements a5.l_2 {
    public al(fc0 load, n7 callback, boolean flag, Object extra) {
    }
}

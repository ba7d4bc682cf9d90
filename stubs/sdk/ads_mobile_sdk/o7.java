/*
 * Stand-in for the ads SDK (not served): members that Helps calls, under the names it calls.
 * The banner is an empty view; loading does nothing.
 */
package ads_mobile_sdk;

public class o7 {
    public o7(o5.l_2 ad, Object extra) {
    }
}

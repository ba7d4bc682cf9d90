/*
 * Stand-in for the ads SDK (not served): members that Helps calls, under the names it calls.
 * The banner is an empty view; loading does nothing.
 */
package ads_mobile_sdk;

public class n7 {
    public n7(p2.j_2 listener, k3.b_2 view) {
    }
}

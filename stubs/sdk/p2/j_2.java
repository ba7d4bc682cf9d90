/*
 * Stand-in for the ads SDK (not served): members that Helps calls, under the names it calls.
 * The banner is an empty view; loading does nothing.
 */
package p2;

public final class j_2 {
    public j_2(int kind) {
    }
}

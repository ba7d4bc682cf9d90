/*
 * Stand-in for the ads SDK (not served): members that Helps calls, under the names it calls.
 * The banner is an empty view; loading does nothing.
 */
package m5;

public final class i0_2 {
    public static void t(f0_2 scope, Object context, Object start, Object block, int flags) {
    }
}

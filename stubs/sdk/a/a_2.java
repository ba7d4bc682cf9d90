/*
 * Stand-in for the ads SDK (not served): members that Helps calls, under the names it calls.
 * The banner is an empty view; loading does nothing.
 */
package a;

public final class a_2 {
    public static int x(double value) {
        return (int) Math.round(value);
    }

    public static int y(float value) {
        return Math.round(value);
    }
}

/*
 * Stand-in for the ads SDK (not served): members that Helps calls, under the names it calls.
 * The banner is an empty view; loading does nothing.
 */
package k3;

public final class a_2 {
    public static final a_2 e = new a_2(320, 50, 0, null);

    public a_2(int width, int height, int type, String name) {
    }
}

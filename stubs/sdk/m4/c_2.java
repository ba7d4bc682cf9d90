/*
 * Stand-in for the ads SDK (not served): members that Helps calls, under the names it calls.
 * The banner is an empty view; loading does nothing.
 */
package m4;

public final class c_2 {
    private final Object value;

    public c_2(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }
}

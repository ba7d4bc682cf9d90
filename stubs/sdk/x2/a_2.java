/*
 * Stand-in for the ads SDK (not served): members that Helps calls, under the names it calls.
 * The banner is an empty view; loading does nothing.
 */
package x2;

import java.util.Collections;
import java.util.List;

public final class a_2 {
    public static List w(Object element) {
        return Collections.singletonList(element);
    }
}

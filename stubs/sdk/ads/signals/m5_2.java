/*
 * Stand-in for the ads SDK (not served): members that Helps calls, under the names it calls.
 * The banner is an empty view; loading does nothing.
 */
package ads.signals;

import java.util.HashMap;

public final class m5_2 {
    public static void q(int id1, HashMap map, String key1, int id2, String key2) {
        map.put(key1, id1);
        map.put(key2, id2);
    }

    public static String k(String a, String b) {
        return a + b;
    }
}

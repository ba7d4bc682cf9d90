/*
 * Stand-in for the ads SDK (not served): members that Helps calls, under the names it calls.
 * The banner is an empty view; loading does nothing.
 */
package k3;

import android.os.Bundle;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;

public final class e {
    public e(String adUnitId, LinkedHashSet keywords, LinkedHashMap extras, Bundle bundle, HashSet a,
            HashSet b, LinkedHashMap c, a_2 adSize, List adSizes, boolean flag) {
    }
}

/*
 * Reads the b_3 field of an lt0. If it equals gi3.f, the result of gi3.b() is stored there first,
 * so later calls return the stored value.
 */
package ads.signals;

import ads_mobile_sdk.gi3;
import ads_mobile_sdk.lt0;

public final class LazyStateAccessor extends StateAccessor {

    @Override
    public final gi3 getOrCreateState(Object object) {
        lt0 instance = (lt0) object;
        gi3 result = instance.b_3;
        if (result == gi3.f) {
            result = gi3.b();
            instance.b_3 = result;
        }
        return result;
    }

}

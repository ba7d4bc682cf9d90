/*
 * ii3 subclass also typed as Set, built from the given collection.
 */
package ads.signals;

import ads_mobile_sdk.ii3;

import java.util.Collection;
import java.util.Set;

public final class ImmutableSetWrapper extends ii3 implements Set {
    public ImmutableSetWrapper(Collection collection) {
        super(collection);
    }
}

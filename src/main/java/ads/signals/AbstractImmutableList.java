/*
 * Abstract list base tagged RandomAccess and ProtoList, passing false to its superclass
 * constructor.
 */
package ads.signals;

import java.util.RandomAccess;

public abstract class AbstractImmutableList extends ads_mobile_sdk.j_2 implements RandomAccess, ProtoList {
    protected AbstractImmutableList() {
        super(false);
    }
}

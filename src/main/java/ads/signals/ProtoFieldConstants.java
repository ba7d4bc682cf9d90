/*
 * Builds one shared ol1 when the class loads, from zn3.STRING, zn3.MESSAGE and the value ro.q()
 * returns.
 */
package ads.signals;

import ads_mobile_sdk.ol1;
import ads_mobile_sdk.ro;
import ads_mobile_sdk.zn3;

public abstract class ProtoFieldConstants {
    public static final ol1 stringMessageField;

    static {
        stringMessageField = new ol1(
                zn3.STRING,
                zn3.MESSAGE,
                ro.q());
    }
}

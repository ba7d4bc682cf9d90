/*
 * Builds one ol1 when the class loads, from zn3.STRING, zn3.MESSAGE and ro.q(). It is a separate
 * object from ProtoFieldConstants' field, though built from the same three arguments.
 */
package ads.signals;

import ads_mobile_sdk.ol1;
import ads_mobile_sdk.ro;
import ads_mobile_sdk.zn3;

public abstract class StringMessageSchema {
    public static final ol1 stringMessageDescriptor;

    static {
        stringMessageDescriptor = new ol1(
                zn3.STRING,
                zn3.MESSAGE,
                ro.q());
    }
}

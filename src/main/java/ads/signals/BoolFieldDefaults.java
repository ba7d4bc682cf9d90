/*
 * Holds one shared ol1, built when the class loads from zn3.STRING, zn3.BOOL and Boolean.FALSE.
 */
package ads.signals;

import ads_mobile_sdk.ol1;
import ads_mobile_sdk.zn3;

public abstract class BoolFieldDefaults {
    public static final ol1 stringBoolField;

    static {
        stringBoolField = new ol1(
                zn3.STRING,
                zn3.BOOL,
                Boolean.FALSE);
    }
}

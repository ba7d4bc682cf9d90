/*
 * Holds one shared ol1 built from two zn3.STRING values and an empty string.
 */
package ads.signals;

import ads_mobile_sdk.ol1;
import ads_mobile_sdk.zn3;

public abstract class StringSchemaHolder {
    public static final ol1 STRING_SCHEMA = new ol1(zn3.STRING, zn3.STRING, "");
}

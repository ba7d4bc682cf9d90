/*
 * Builds one shared ol1 when the class loads, from two zn3.STRING values and "" as its third
 * argument.
 */
package ads.signals;

import ads_mobile_sdk.ol1;
import ads_mobile_sdk.zn3;

public abstract class StringDefaultHolder {
    public static final ol1 emptyStringField;

    static {
        emptyStringField = new ol1(
                zn3.STRING,
                zn3.STRING,
                "");
    }
}

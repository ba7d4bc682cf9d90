/*
 * Holds one shared ol1 built from zn3.STRING, zn3.MESSAGE and y6.r().
 */
package ads.signals;

import ads_mobile_sdk.ol1;
import ads_mobile_sdk.y6;
import ads_mobile_sdk.zn3;

public abstract class MessageSchemaHolder {
    public static final ol1 MESSAGE_SCHEMA = new ol1(
            zn3.STRING,
            zn3.MESSAGE,
            y6.r()
    );
}

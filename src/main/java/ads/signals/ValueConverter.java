/*
 * Turns a boolean, a config event, a header event or an er2 request into an untyped value; toFlag
 * is a second boolean mapping.
 */
package ads.signals;

import ads_mobile_sdk.er2;

import events.ConfigEvent;
import events.HeaderEvent;

public interface ValueConverter {
    Object fromFlag(boolean value);

    Object fromConfig(ConfigEvent value);

    Object fromHeader(HeaderEvent value);

    Object fromRequest(er2 value);

    Object toFlag(boolean value);
}

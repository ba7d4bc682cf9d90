/*
 * Passes all eleven constructor arguments unchanged and in the same order to ao, and adds no
 * fields or methods. The order has to match ao's constructor, since raw types such as Optional
 * give the compiler little to check.
 */
package ads.signals;

import ads_mobile_sdk.ao;
import ads_mobile_sdk.db2;
import ads_mobile_sdk.gb2;
import ads_mobile_sdk.hx2;
import ads_mobile_sdk.pv;
import ads_mobile_sdk.se3;
import ads_mobile_sdk.uf0;

import java.util.Optional;

public final class RequestConfigurator extends ao {
    public RequestConfigurator(String name, ads_mobile_sdk.h1_2 loader, pv provider, se3 settings, Optional optionalValue,
            ads_mobile_sdk.e2_2 environment, uf0 factory, ServiceConfig config, db2 store, hx2 tracker, gb2 registry) {
        super(name, loader, provider, settings, optionalValue, environment, factory, config, store, tracker, registry);
    }
}

/*
 * Creates one q52 when the class loads and exposes it as a shared constant.
 */
package ads.signals;

import ads_mobile_sdk.q52;

public abstract class DefaultInstanceHolder {
    public static final q52 defaultInstance;

    static {
        defaultInstance = new q52();
    }
}

/*
 * jt0 subclass whose constructor just passes the lt0 upward.
 */
package ads.signals;

import ads_mobile_sdk.jt0;
import ads_mobile_sdk.lt0;

public final class RequestWrapperC extends jt0 {
    public RequestWrapperC(lt0 wrapped) {
        super(wrapped);
    }
}

/*
 * A jt0 subclass whose constructor only passes its lt0 delegate up to jt0.
 */
package ads.signals;

import ads_mobile_sdk.jt0;
import ads_mobile_sdk.lt0;

public final class SessionStub extends jt0 {
    public SessionStub(lt0 delegate) {
        super(delegate);
    }
}

/*
 * Extends eo, marks it as a BinderService, and passes the binder and interface token straight to
 * eo.
 */
package ads.signals;

import ads_mobile_sdk.eo;

import android.os.IBinder;

public final class RemoteProxy extends eo implements BinderService {
    public RemoteProxy(IBinder binder, String interfaceToken) {
        super(binder, interfaceToken);
    }
}

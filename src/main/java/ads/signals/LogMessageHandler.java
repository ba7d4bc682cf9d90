/*
 * Handles the log gmsg by passing the string param, after a fixed prefix, to zt0.b and returning
 * Done.INSTANCE; a missing entry prints as null.
 */
package ads.signals;

import ads_mobile_sdk.ev0;
import ads_mobile_sdk.uw0;
import ads_mobile_sdk.zt0;

import results.Done;

import suspension.SuspendCallback;

import java.util.Map;

public final class LogMessageHandler implements GmsgHandler {

    @Override
    public final Object handleMessage(uw0 webView,  Map params,  SuspendCallback continuation) {
        zt0.b("Received log message: " + params.get("string"));
        return Done.INSTANCE;
    }
    @Override
    public final ev0 getMessageType() {
        return ev0.GMSG_LOG;
    }
}

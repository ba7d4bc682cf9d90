/*
 * Handles the close gmsg from an ad web view. When the view has a listener, it is treated as a
 * ps0: its close reason is set to CUSTOM, and its activity is finished if present. Done.INSTANCE
 * is returned in every case, including when no listener is set.
 */
package ads.signals;

import ads_mobile_sdk.ev0;
import ads_mobile_sdk.ps0;
import ads_mobile_sdk.uw0;
import ads_mobile_sdk.xu;

import android.app.Activity;

import results.Done;

import suspension.SuspendCallback;

import java.util.Map;

public final class CloseMessageHandler implements GmsgHandler {


    @Override
    public final Object handleMessage(
            uw0 adWebView,  Map params,  SuspendCallback continuation) {
        AdViewListener listener = adWebView.m;
        if (listener != null) {
            ps0 adOpenSdkAdController = (ps0) listener;
            xu closeReason = xu.CUSTOM;
            closeReason.getClass();
            adOpenSdkAdController.t = closeReason;
            Activity activity = adOpenSdkAdController.l;
            if (activity != null) {
                activity.finish();
            }
        }
        return Done.INSTANCE;
    }

    @Override
    public final ev0 getMessageType() {
        return ev0.GMSG_CLOSE;
    }
}

/*
 * When zf3.i holds a Handler, posts zf3.j at once and zf3.k after 200 milliseconds; otherwise does
 * nothing.
 */
package ads.signals;

import ads_mobile_sdk.zf3;

import android.os.Handler;

public final class HandlerPoster implements Runnable {
    @Override
    public final void run() {
        Handler handler = zf3.i;
        if (handler != null) {
            handler.post(zf3.j);
            zf3.i.postDelayed(zf3.k, 200);
        }
    }
}

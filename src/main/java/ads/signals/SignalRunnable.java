/*
 * Runnable over one sk1 that calls c() when kind is 0 and b() for every other kind.
 */
package ads.signals;

import ads_mobile_sdk.sk1;

public final class SignalRunnable implements Runnable {
    public final int kind;
    public final sk1 target;

    public SignalRunnable(sk1 target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                target.c();
                return;
            default:
                target.b();
        }
    }
}

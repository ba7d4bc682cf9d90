/*
 * Callable over one k93 that returns d() when kind is 0 and e() for any other kind, so one class
 * serves two deferred calls.
 */
package ads.signals;

import ads_mobile_sdk.k93;

import java.util.concurrent.Callable;

public final class ResultCallable implements Callable {
    public final int kind;
    public final k93 futureTask;

    public ResultCallable(k93 futureTask, int kind) {
        this.kind = kind;
        this.futureTask = futureTask;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                return futureTask.d();
            default:
                return futureTask.e();
        }
    }
}

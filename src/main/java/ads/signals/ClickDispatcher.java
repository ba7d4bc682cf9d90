/*
 * Routes a View click to one of three static handlers, chosen by the kind fixed at construction,
 * and passes along the stored target cast to that handler's type.
 */
package ads.signals;

import ads_mobile_sdk.hx2;
import ads_mobile_sdk.k00;
import ads_mobile_sdk.kq1;
import ads_mobile_sdk.ps0;

import android.view.View;

public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        // Kind 0 goes to k00, kind 1 to kq1, and any other value to ps0; a target of the wrong
        // type fails with ClassCastException only when the click arrives.
        switch (kind) {
            case 0:
                k00.a((hx2) target, v);
                break;
            case 1:
                kq1.a((kq1) target, v);
                break;
            default:
                ps0.a((ps0) target, v);
                break;
        }
    }
}

/*
 * Forwards a dialog button click, together with the dialog and the pressed button index, to one of
 * three static handlers picked by kind, adding a stored target and argument.
 */
package ads.signals;

import ads_mobile_sdk.he0;
import ads_mobile_sdk.sq1;
import ads_mobile_sdk.uw0;
import ads_mobile_sdk.vq1;
import ads_mobile_sdk.xo1;
import ads_mobile_sdk.yo1;

import android.content.DialogInterface;

public final class DialogClickHandler implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object argument;

    public DialogClickHandler(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Kind 0 needs a String argument, while kind 1 and every other kind need a uw0, so the
        // argument passed to the constructor must match the kind.
        switch (kind) {
            case 0:
                he0.a((he0) target, (String) argument, dialog, which);
                break;
            case 1:
                sq1.a((vq1) target, (uw0) argument, dialog, which);
                break;
            default:
                xo1.a((yo1) target, (uw0) argument, dialog, which);
                break;
        }
    }
}

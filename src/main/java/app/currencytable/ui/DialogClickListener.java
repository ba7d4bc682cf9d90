/*
 * Dialog button listener whose mode picks the action: mode 0 finishes the CurrencyTable held as
 * target, and any other mode forwards the AtomicInteger target, the dialog and the button to
 * he0.a.
 */
package app.currencytable.ui;

import ads_mobile_sdk.he0;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.lanrevo.android.currencytable.crypto.activity.CurrencyTable;

import java.util.concurrent.atomic.AtomicInteger;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final Object target;

    public DialogClickListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int currentMode = this.mode;
        Object currentTarget = this.target;
        switch (currentMode) {
            case 0:
                // The target must match the mode: anything other than a CurrencyTable here throws
                // ClassCastException.
                Activity activity = (CurrencyTable) currentTarget;
                SharedPreferences preferences = CurrencyTable.prefs;
                activity.finish();
                break;
            default:
                he0.a((AtomicInteger) currentTarget, dialogInterface, which);
                break;
        }
    }
}

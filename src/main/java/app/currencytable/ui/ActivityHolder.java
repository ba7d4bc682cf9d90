/*
 * Immutable wrapper around one CurrencyTable activity, used as the consent form's dismiss
 * listener.
 */
package app.currencytable.ui;

import com.lanrevo.android.currencytable.crypto.activity.CurrencyTable;

public final class ActivityHolder {
    public final CurrencyTable activity;

    public ActivityHolder(CurrencyTable activity) {
        this.activity = activity;
    }
}

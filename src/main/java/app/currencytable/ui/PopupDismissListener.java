/*
 * Popup menu dismiss listener; on dismiss it only reads CurrencyTable.prefs into a local and
 * changes no state.
 */
package app.currencytable.ui;

import android.content.SharedPreferences;
import android.widget.PopupMenu;

import com.lanrevo.android.currencytable.crypto.activity.CurrencyTable;

public final class PopupDismissListener implements PopupMenu.OnDismissListener {
    public PopupDismissListener() {
    }

    @Override
    public final void onDismiss(PopupMenu popup) {
        SharedPreferences preferences = CurrencyTable.prefs;
    }
}

/*
 * Opens the calculator or arbitrage screen from a rate row's popup menu, passing the current
 * source, the pair and its rate as extras.
 */
package app.currencytable.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.lanrevo.android.currencytable.crypto.R;
import com.lanrevo.android.currencytable.crypto.activity.CurrencyTable;
import com.lanrevo.android.currencytable.crypto.under.Arbitrage;
import com.lanrevo.android.currencytable.crypto.under.Calculator;

public final class OpenToolMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final CurrencyTable activity;
    public final String fromTo;
    public final String rate;

    public OpenToolMenuListener(CurrencyTable activity, String fromTo, String rate) {
        this.activity = activity;
        this.fromTo = fromTo;
        this.rate = rate;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        SharedPreferences preferences = CurrencyTable.prefs;
        Class<?> screenClass;
        int id = item.getItemId();
        // The clicked item's id picks the screen class; ids other than the two tool entries leave
        // it null.
        if (id == R.id.menu_calculator) {
            screenClass = Calculator.class;
        } else if (id == R.id.menu_arbitrage) {
            screenClass = Arbitrage.class;
        } else {
            screenClass = null;
        }
        CurrencyTable activity = this.activity;
        Intent intent = new Intent(activity, screenClass);
        // All three values travel in one Bundle under the keys source, fromto and rate.
        Bundle extras = new Bundle();
        extras.putString("source", activity.currentSource);
        extras.putString("fromto", fromTo);
        extras.putString("rate", rate);
        intent.putExtras(extras);
        // Request code 2 comes back with the result to CurrencyTable and identifies this launch.
        activity.startActivityForResult(intent, 2);
        // Returning true marks the click as handled.
        return true;
    }
}

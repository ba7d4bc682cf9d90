/*
 * Base activity for the pair screens: onCreate copies the pair, the buy and sell sources and the
 * rates from the launching intent's extras, and the options menu passes those same five values on
 * to the calculator or arbitrage screen. The framework calls onCreateOptionsMenu before
 * onPrepareOptionsMenu, which uses the two items stored by the first. Subclasses such as Chart
 * read the pair through fromto.
 */
package com.lanrevo.android.currencytable.crypto.arbitrage.under;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.lanrevo.android.currencytable.crypto.R;

/**
 *
 * use as sub-menu options.
 * <p>
 * e.g. used to show options arbitrage and calculator.
 *
 */
public abstract class Undermenu extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set in onCreateOptionsMenu and null until the menu is first built.
     */
    protected MenuItem miCalculator, miArbitrage;
    protected String fromto;
    public String sourceBuy;
    public String sourceSell;
    public String rateBuy;
    public String rateSell;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        final Bundle extras = intent.getExtras();
        // Each extra read here is written back under the same key in onOptionsItemSelected, so the
        // keys must match in both methods.
        fromto = extras.getString("fromto");
        sourceBuy = extras.getString("sourceBuy");
        sourceSell = extras.getString("sourceSell");
        rateBuy = extras.getString("rateBuy");
        rateSell = extras.getString("rateSell");
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.popupmenu, menu);
        miCalculator = menu.findItem(R.id.menu_calculator);
        miArbitrage = menu.findItem(R.id.menu_arbitrage);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        super.onPrepareOptionsMenu(menu);
        miCalculator.setVisible(true);
        miArbitrage.setVisible(true);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The toolbar's up arrow only closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        final Bundle bundle = new Bundle();
        bundle.putString("fromto", fromto);
        bundle.putString("sourceBuy", sourceBuy);
        bundle.putString("sourceSell", sourceSell);
        bundle.putString("rateBuy", rateBuy);
        bundle.putString("rateSell", rateSell);

        // Only the calculator and arbitrage items set a target; for any other item clazz stays
        // null and nothing is started.
        Class<?> clazz = null;
        if (item.getItemId() == R.id.menu_calculator) {
            clazz = CalculatorArbitrage.class;
        } else if (item.getItemId() == R.id.menu_arbitrage) {
            clazz = Arbitrage.class;
        }
        if (clazz != null) {
            final Intent intent = new Intent(this, clazz);
            intent.putExtras(bundle);
            startActivity(intent);
            // Finishing after the start replaces this screen instead of stacking the new one on
            // top of it.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}

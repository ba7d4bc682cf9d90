/*
 * Serves as the base screen for the per-pair tools. It reads the source key, pair and rate from
 * the launching intent and offers an options menu with calculator and arbitrage entries. Picking
 * one starts that screen with the same three extras and finishes this one, so the tools replace
 * each other instead of stacking. The home item simply finishes.
 */
package com.lanrevo.android.currencytable.crypto.under;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.lanrevo.android.currencytable.crypto.R;

public abstract class Undermenu extends AppCompatActivity
        implements View.OnClickListener {


    protected String fromto;
    protected String sourceKey;
    protected String rate;

    protected MenuItem miCalculator;
    protected MenuItem miArbitrage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The starting intent must carry extras; without them extras is null and this throws.
        Bundle extras = this.getIntent().getExtras();
        sourceKey = extras.getString("source");
        fromto = extras.getString("fromto");
        rate = extras.getString("rate");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.popupmenu, menu);
        miCalculator = menu.findItem(R.id.menu_calculator);
        miArbitrage = menu.findItem(R.id.menu_arbitrage);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        miCalculator.setVisible(true);
        miArbitrage.setVisible(true);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        Bundle bundle = new Bundle();
        bundle.putString("source", sourceKey);
        bundle.putString("fromto", fromto);
        bundle.putString("rate", rate);
        // Stays null for any other item, which then falls through to the default handling.
        Class<?> cl = null;

        int id = item.getItemId();
        if (id == R.id.menu_calculator) {
            cl = Calculator.class;
        } else if (id == R.id.menu_arbitrage) {
            cl = Arbitrage.class;
        }

        if (cl != null) {
            Intent intent = new Intent(this, cl);
            intent.putExtras(bundle);
            startActivity(intent);
            // Finishing after the start keeps only one tool screen open at a time.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

}

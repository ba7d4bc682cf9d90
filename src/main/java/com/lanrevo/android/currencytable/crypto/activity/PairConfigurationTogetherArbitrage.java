package com.lanrevo.android.currencytable.crypto.activity;

import app.currencytable.ui.PairSpinnerAdapter;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.rates.PopularPairs;

import com.lanrevo.android.currencytable.crypto.R;

import app.currency.CurrencyHelper;

import app.network.ExchangeRegistry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/*
 *  Choose the currency pair for one row of the arbitrage source
 */
public class PairConfigurationTogetherArbitrage extends AppCompatActivity implements View.OnClickListener {
	
	public SharedPreferences preferences;
	public String [] pairs;
	public String [] popularPairs;
	
	public android.widget.Spinner spinner;
	
	public int row;

  /*
   * Activity is created: Setup the view, and show previous settings.
   */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // View with spinner pre-set selected item
        setContentView(R.layout.pair_config_together);
        final Toolbar toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);

        // Get row (passed as parameter by previous activity)
		Bundle extras = getIntent().getExtras();
		row = extras.getInt("row");
		
		// Get stored (internal app storage) settings
		preferences = getApplicationContext().getSharedPreferences(this.getPackageName(), MODE_PRIVATE);
		PopularPairs exchange = (PopularPairs) ExchangeRegistry.getExchange("Yahoo! Finance Arbitrage");
		// Popular pairs come back as "A;B/C;D"; the two replaces turn this into "A/B,C/D" so
		// splitting on "," gives one pair per entry.
		String popular = exchange.buildPopularPairs(preferences.getString("active_sources", "")).replace("/", ",").replace(";", "/");

        List<String> items = new ArrayList<String>(Arrays.asList(popular.split(",")));
        // The spinner shows the popular pairs sorted.
        Collections.sort(items);
        popularPairs = items.toArray(new String[0]);
        // row indexes the table's list: the saved pairs, or the popular ones when none are saved.
        pairs = preferences.getString("fromtos_Yahoo! Finance Arbitrage", popular).split(",");
        
    	newSetup();
    	
    	
    }
    
	private void newSetup() {

		PairSpinnerAdapter adapter = new PairSpinnerAdapter(this, this, popularPairs, 2);
    	spinner = (Spinner) findViewById(R.id.spinner_fromto);
    	spinner.setAdapter(adapter);

    	// Determine selected currencies...
    	String fromTo;
		if (row < pairs.length) {
    		fromTo = pairs[row];
    	} else {
    		// With no row to show, an empty string is searched, so the selection depends on how
    		// indexOfString treats a missing item.
    		fromTo = "";
    	}
    	
    	// Stored and popular entries both use "/".
    	int spinnerSelection = CurrencyHelper.indexOfString(fromTo, popularPairs);
    	spinner.setSelection(spinnerSelection);

    	findViewById(R.id.okbutton).setOnClickListener(this);
    	findViewById(R.id.cancelbutton).setOnClickListener(this);

		setResult(RESULT_CANCELED);
		
		CurrencyHelper.showBanner(this);
		if (getActionBar() != null) {
			getActionBar().setDisplayHomeAsUpEnabled(true);
		}
		if (getSupportActionBar() != null){
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}

    }

/*
 * Button pressed
 */
	@Override
	public void onClick(View v) {
    	if (v.getId() == R.id.cancelbutton) {
    		finish();
    	}
    	
    	if (v.getId() == R.id.okbutton) {
        	String fromTo = spinner.getSelectedItem().toString();
			fromTo = fromTo.replace(";", "/");

			if (row < pairs.length) {
    			pairs[row] = fromTo;
    		} else {
    			String[] pairs_new = new String[pairs.length + 1];
    			System.arraycopy(pairs, 0, pairs_new, 0, pairs.length);
    			pairs_new[pairs.length] = fromTo;
				pairs = pairs_new;
    		}

			// The list saved under the arbitrage source is the table's list with this row changed.
			CurrencyHelper.saveFromTos(preferences,"Yahoo! Finance Arbitrage", pairs);
			setResult(RESULT_OK);
    		finish();
    	}
		
	}

}

/*
 * Edits one row of a source's stored list of currency pairs, each kept as "from/to", with one
 * spinner of crypto symbols and one of fiat symbols. onCreate reads the source name and row from
 * the intent extras and loads that source's pairs. newSetup fills both spinners and preselects the
 * row's current pair, or for a new row a guess built from the pairs already stored. On OK, onClick
 * writes the choice into the loaded array, saves the whole array for the source and finishes with
 * RESULT_OK; cancel and up finish with the RESULT_CANCELED set at start.
 */
package com.lanrevo.android.currencytable.crypto.activity;

import app.currencytable.ui.PairSpinnerAdapter;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.rates.BaseRateSource;

import com.lanrevo.android.currencytable.crypto.R;

import app.currency.CurrencyHelper;

import app.network.ExchangeRegistry;

import java.util.HashMap;

/*
 *  Choose the currency pair for one row of a source
 */
public class PairConfiguration extends AppCompatActivity implements View.OnClickListener {
	
	public SharedPreferences preferences;
	/**
	 * The source's stored pairs, loaded once in onCreate; onClick edits this array in place or
	 * swaps in a copy one longer before saving it.
	 */
	public String [] pairs;
	
	public android.widget.Spinner fromSpinner;
	public android.widget.Spinner toSpinner;
	
	/**
	 * Index into pairs of the row being edited; a value at or past pairs.length means a new row
	 * that OK appends.
	 */
	public int row;
	
	/**
	 * Always overwritten in onCreate by the "source" extra.
	 */
	public String source = "Yahoo! Finance"; 

  /*
   * Activity is created: Setup the view, and show previous settings.
   */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pair_config);
        final Toolbar toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);

        // Get source and row (passed as parameters by previous activity)
		Bundle extras = getIntent().getExtras();
		source = extras.getString("source");
		// Both extras must be on the launching intent; a missing row reads as 0.
		row = extras.getInt("row");

		// Get stored (internal app storage) settings for the selected source
		preferences = getApplicationContext().getSharedPreferences(this.getPackageName(), MODE_PRIVATE);
		pairs = CurrencyHelper.loadFromTos(preferences, source);

		// Set before any button can be pressed, so every exit except OK reports cancellation to
		// the caller.
		setResult(RESULT_CANCELED);
    	newSetup();
    }
    
	private void newSetup() {

		BaseRateSource exchange = ExchangeRegistry.getExchange(source);
		
		if (getSupportActionBar() != null) {
			getSupportActionBar().setTitle(exchange.name);
			getSupportActionBar().setIcon(exchange.iconRes);
		}

		// Header text
		TextView textSource = (TextView) findViewById(R.id.text_source);
		textSource.setText(exchange.name);

		// From-to list for double spinners
    	PairSpinnerAdapter fromAdapter = new PairSpinnerAdapter(this, this, exchange.getCryptoSymbols());
    	PairSpinnerAdapter toAdapter = new PairSpinnerAdapter(this, this, exchange.getFiatSymbols());

    	// Determine selected currencies...
    	String fromTo;
		if (row < pairs.length) {
    		fromTo = pairs[row];
    	} else {
    		// New row: start from the default pair, then prefer the most frequent from and to
    		// symbols among the stored pairs.
    		fromTo = exchange.getDefaultPairs();
    		
    		HashMap<String, Integer> froms = new HashMap<String, Integer>();
    		HashMap<String, Integer> tos = new HashMap<String, Integer>();
    		for (String currencyPair : pairs) {
    			// Every stored entry must contain a "/", or split[1] throws.
    			String[] split = currencyPair.split("/");
    			final String from = split[0];
				final String to = split[1];
				Integer froms_times = froms.get(from);
				Integer tos_times = tos.get(to);
				froms.put(from, froms_times == null ? 1 : froms_times + 1);
				tos.put(to, tos_times == null ? 1 : tos_times + 1);
			}
    		
    		String best_from = null;
    		int max = 0;
    		for (String from : froms.keySet()) {
    			int times = froms.get(from);
    			// Strict > keeps the first symbol to reach the top count, so ties go by HashMap
    			// iteration order. Example: BTC/USD, ETH/USD and BTC/EUR give BTC 2 and USD 2, so
    			// the guess is BTC/USD.
    			if (times > max) {
    				max = times;
    				best_from = from;
    			}
    		}
    		String best_to = null;
    		max = 0;
    		for (String to : tos.keySet()) {
    			int times = tos.get(to);
    			if (times > max) {
    				max = times;
    				best_to = to;
    			}
    		}
    		// With no stored pairs both maps stay empty, both bests stay null and the default pair
    		// stands.
    		if (best_from != null && best_to != null)
    			fromTo = best_from + "/" + best_to;
    	}
    	String[] split = fromTo.split("/");
		final String from = split[0];
		final String to = split[1];
    	
    	String [] cryptos = exchange.getCryptoSymbols();
    	String [] currencies = exchange.getFiatSymbols();
    	// The lookups use the same getters the adapters were built from, so a found index is that
    	// symbol's spinner position.
    	int fromIndex = CurrencyHelper.indexOfString(from, cryptos);
    	int toIndex = CurrencyHelper.indexOfString(to, currencies);
    	
    	fromSpinner = findViewById(R.id.spinner_from);
    	fromSpinner.setAdapter(fromAdapter);
    	fromSpinner.setSelection(fromIndex);
    	
    	toSpinner = findViewById(R.id.spinner_to);
    	toSpinner.setAdapter(toAdapter);
    	toSpinner.setSelection(toIndex);
    	
    	findViewById(R.id.okbutton).setOnClickListener(this);
    	findViewById(R.id.cancelbutton).setOnClickListener(this);

		CurrencyHelper.showBanner(this);
		if (getActionBar() != null) {
			getActionBar().setDisplayHomeAsUpEnabled(true);
		}
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}

    }

	/*
	 * When the up button is pressed, 
	 * stop this and go back to previous activity.  
	 */
	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// Up finishes without saving, leaving RESULT_CANCELED.
			this.finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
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
        	String from = (String) fromSpinner.getSelectedItem();
        	String to = (String) toSpinner.getSelectedItem();

			final String fromTo = from + "/" + to;

			// Example: with three stored pairs, row 1 is overwritten in place, while row 3 or any
			// higher row is appended at index 3.
			if (row < pairs.length) {
    			pairs[row] = fromTo;
    		} else {
    			String[] pairs_new = new String[pairs.length + 1];
    			System.arraycopy(pairs, 0, pairs_new, 0, pairs.length);
    			pairs_new[pairs.length] = fromTo;
				pairs = pairs_new;
    		}

			CurrencyHelper.saveFromTos(preferences, source, pairs);
    		setResult(RESULT_OK);
    		finish();
    	}
		
	}

}

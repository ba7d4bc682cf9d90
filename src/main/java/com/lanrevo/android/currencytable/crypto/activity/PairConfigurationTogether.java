/*
 * Edits one row of a source's stored pair list from a single spinner whose entries join both
 * symbols with ";", where the stored form uses "/". onCreate reads the row and source extras and
 * loads the stored pairs. newSetup fills the spinner, preselects the row's pair or the source's
 * default for a new row, and runs DataLoadTask on the loaded pairs. onClick turns the chosen entry
 * back into "from/to", writes or appends it, saves the array and finishes with RESULT_OK.
 */
package com.lanrevo.android.currencytable.crypto.activity;

import app.currencytable.ui.DataLoadTask;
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

/*
 *  Choose the currency pair for one row of a source, from a single list of pairs
 */
public class PairConfigurationTogether extends AppCompatActivity implements View.OnClickListener {
	
	public SharedPreferences preferences;
	public String [] pairs;
	
	public android.widget.Spinner spinner;
	
	/**
	 * Row being edited; a value at or past pairs.length means a new row appended on OK.
	 */
	public int row;
	
	public String source = "Yahoo! Finance"; 

  /*
   * Activity is created: Setup the view, and show previous settings.
   */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pair_config_together);
        final Toolbar toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);

        // Get source and row (passed as parameters by previous activity)
        Bundle extras = getIntent().getExtras(); 
        // Both extras must be on the launching intent; a missing row reads as 0.
        row = extras.getInt("row");
        source = extras.getString("source");

        // Get stored (internal app storage) settings for the selected source
        preferences = getSharedPreferences(this.getPackageName(), MODE_PRIVATE);
        pairs = CurrencyHelper.loadFromTos(preferences, source);
        
		// Every exit except OK leaves this result for the caller.
		setResult(RESULT_CANCELED);
    	newSetup();
    }
    
	private void newSetup() {

		BaseRateSource exchange = ExchangeRegistry.getExchange(source);

		if (getSupportActionBar() != null) {
			getSupportActionBar().setTitle(exchange.name);
			getSupportActionBar().setIcon(exchange.iconRes);
		}

		TextView textSource = (TextView)findViewById(R.id.text_source);
		textSource.setText(exchange.name);

		DataLoadTask dataLoadTask = new DataLoadTask(this, 1);
		dataLoadTask.execute(pairs);

    	// From-to list for spinner
    	PairSpinnerAdapter adapter = new PairSpinnerAdapter(this, this, exchange.getFiatSymbols(), 1);
    	spinner = findViewById(R.id.spinner_fromto);
    	spinner.setAdapter(adapter);

    	// Determine selected currencies...
    	String fromTo;
		if (row < pairs.length) {
    		fromTo = pairs[row];
    	} else {
    		// A new row has no stored pair, so the source's default pair is preselected; no
    		// frequency guess is made here.
    		fromTo = exchange.getDefaultPairs(); 
    	}
    	String [] pairSymbols = exchange.getFiatSymbols();
    	
    	// Spinner entries separate the symbols with ";", so stored "BTC/USD" is looked up as
    	// "BTC;USD". The entries come from the same getter the adapter was built from, so the
    	// index is the spinner position.
    	int fromIndex = CurrencyHelper.indexOfString(fromTo.replace("/", ";"), pairSymbols);
    	spinner.setSelection(fromIndex);
    	
    	findViewById(R.id.okbutton).setOnClickListener(this);
    	findViewById(R.id.cancelbutton).setOnClickListener(this);

    	DataLoadTask dataLoadTaskStartUp = new DataLoadTask(this, 1);
		dataLoadTaskStartUp.execute(pairs);
		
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
        	String fromTo = spinner.getSelectedItem().toString();
			// Back to the stored separator: "BTC;USD" becomes "BTC/USD".
			fromTo = fromTo.replace(";", "/");

			// An existing row is overwritten; any row at or past the end is appended at index
			// pairs.length, whatever its value.
			if (row < pairs.length) {
    			pairs[row] = fromTo;
    		} else {
    			String[] pairs_new = new String[pairs.length + 1];
    			System.arraycopy(pairs, 0, pairs_new, 0, pairs.length);
    			pairs_new[pairs.length] = fromTo;
				pairs = pairs_new;
    		}

			// Saves the whole array under this source's name, replacing the previous list.
			CurrencyHelper.saveFromTos(preferences, source, pairs);
    		setResult(RESULT_OK);
    		finish();
    	}
		
	}

}

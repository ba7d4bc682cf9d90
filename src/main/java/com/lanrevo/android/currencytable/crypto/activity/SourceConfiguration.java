/*
 * Lets the user tick which rate sources are active, kept in preferences as a comma-separated name
 * list under "active_sources". onCreate reads that string, defaulting to every registry name.
 * onResume builds one SourceElement per registered source, ticked when its name is listed, and
 * shows them through SettingsItemAdapter, whose checkbox changes reach onCheckedChanged.
 * buildActiveSources reads the ticks back from the list's adapter, so it needs onResume to have
 * set that adapter; finish stores its result and returns RESULT_OK.
 */
package com.lanrevo.android.currencytable.crypto.activity;

import app.currencytable.ui.SettingsItemAdapter;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Adapter;
import android.widget.CompoundButton;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.rates.BaseRateSource;

import com.lanrevo.android.currencytable.crypto.R;

import app.rates2.SourceElement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.network.ExchangeRegistry;

import app.currency.CurrencyHelper;

/*
 * Tick the sources which you want to use
 */
public class SourceConfiguration extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener {
	
	/**
	 * Comma-separated active names that onResume reads to tick the list; kept in step with the
	 * checkboxes and restored after recreation.
	 */
	public String activeSources;
	public SharedPreferences preferences;
/** 
 * Activity is created - set view and read the active sources
 */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);
        final Toolbar toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);

        setResult(RESULT_CANCELED);

		// Get active (chosen) sources
		preferences = getApplicationContext().getSharedPreferences(this.getPackageName(), MODE_PRIVATE);

    	StringBuilder sourceNames = new StringBuilder();
		for (String sourceName : ExchangeRegistry.exchanges.keySet()) {
    		if (sourceNames.length() > 0)
    			sourceNames.append(",");
			sourceNames.append(sourceName);
    	}
		// With nothing stored, every registered source starts as active.
		activeSources = preferences.getString("active_sources", sourceNames.toString());

		CurrencyHelper.showBanner(this);
		if (getActionBar() != null){
			getActionBar().setDisplayHomeAsUpEnabled(true);
		}
		if (getSupportActionBar() != null){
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
			this.finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

/**
 * About to exit this Activity - save settings.
 *  @see android.app.Activity#finish()
 */
	@Override
    public final void finish() {
    	// Any exit through finish, including the up button, saves the current ticks and reports
    	// RESULT_OK, replacing the RESULT_CANCELED set in onCreate.
    	SharedPreferences.Editor editor = preferences.edit();
    	editor.putString("active_sources", buildActiveSources());
        editor.apply();

        setResult(RESULT_OK);
    	super.finish();
    }

@Override
public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	// Each checkbox must carry its SourceElement as its tag, so the change goes straight to that
	// list item.
	SourceElement sourceSettings = (SourceElement)buttonView.getTag();
	// The list item is changed, and the string is kept in step, so onResume rebuilds the list as ticked.
	sourceSettings.enabled = isChecked;
	activeSources = buildActiveSources();
}

@Override
public final void onSaveInstanceState(Bundle outState) {
	super.onSaveInstanceState(outState);
	// Taken from the live ticks so they survive recreation; onRestoreInstanceState puts them back
	// before onResume rebuilds the list.
	outState.putString("activeSources", buildActiveSources());
}

@Override
public final void onRestoreInstanceState(Bundle savedInstanceState) {
	super.onRestoreInstanceState(savedInstanceState);
	activeSources = savedInstanceState.getString("activeSources");
}

@Override
public final void onResume() {
	super.onResume();
	
	// Compare whole names, so a name contained in another one is not taken as active
	List<String> activeNames = Arrays.asList(activeSources.split(","));
	List<SourceElement> exchanges = new ArrayList<>();
		for (String exchangeName : ExchangeRegistry.exchanges.keySet()) {
			BaseRateSource exchange = ExchangeRegistry.exchanges.get(exchangeName);
			exchanges.add(new SourceElement(exchange, activeNames.contains(exchangeName)));
		}
		// Order comes from SourceElement's own comparison, not from registry order.
		Collections.sort(exchanges);
    
	ListView list = findViewById(R.id.list);
	list.setAdapter(new SettingsItemAdapter(this, this, exchanges));
}

public final String buildActiveSources() {
	StringBuilder activeSources = new StringBuilder();
	// Reads the elements held by the adapter set in onResume, whose enabled flags onCheckedChanged
	// updates; before onResume the list has no adapter.
	ListView list = findViewById(R.id.list);
	Adapter adapter = list.getAdapter();
	// Example: with sources A, B and C listed and only A and C ticked, the result is "A,C".
	for (int i = 0; i < adapter.getCount(); i++) {
		SourceElement item = (SourceElement) adapter.getItem(i);
		if (item.enabled) {
			if (activeSources.length() > 0)
				activeSources.append(",");
			activeSources.append(item.source.name);
		}
	}

	// never empty
	if (activeSources.length() == 0)
		activeSources.append("Yahoo! Finance");

	return activeSources.toString();
}

}

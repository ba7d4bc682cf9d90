/*
 * Lets the user pick one currency pair from those the active sources offer and writes it into the
 * saved pair list. The pick replaces the entry at the row passed in the intent, or is appended
 * when that row is past the end. onCreate builds a sorted spinner of pairs from the arbitrage
 * source registered in Config, preselects the row's current pair and marks the result as
 * cancelled. OK saves the list to preferences and returns RESULT_OK, and the table answers by
 * rereading the list. CurrencyAdapter draws each pair with its code, full currency names and two
 * images.
 */
package com.lanrevo.android.currencytable.crypto.arbitrage;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.lanrevo.android.currencytable.crypto.Config;
import com.lanrevo.android.currencytable.crypto.R;
import com.lanrevo.android.currencytable.crypto.source.YahooFinanceArbitrage;
import com.lanrevo.android.currencytable.crypto.source.help.Helps;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class PairConfigurationTogether extends Activity implements View.OnClickListener {


	/**
	 * Index into the table's pair list, from the intent extra. A value at or past the list length
	 * means add.
	 */
	private int row;

	public static final String FROM_CURRENCY = "FromCurrency";
	public static final String TO_CURRENCY = "ToCurrency";


	private SharedPreferences prefs;

	/**
	 * Working copy of the saved pairs, changed and written back only on OK.
	 */
	private String[] fromtoArray;

	private Spinner spinnerFromTo;




	/* ------------------------------------------------------------------------- */
	/* **************             ON CREATE             ************************* */
	/* ------------------------------------------------------------------------- */
	/** Initialises the dialog.<br/>
	 * Fills the pair spinner, selects the pair of the given row
	 * and sets listeners to {@code Button btnOk} and {@code Button btnCancel }. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pair_config_together);

		// The intent must carry extras. getInt returns 0 if the row key itself is absent.
		row = getIntent().getExtras().getInt("row");

		// Sharedpreferences
		prefs = getApplicationContext().getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);

		// Precondition: ArbitrageCurrencyTable has already registered the arbitrage source in
		// Config under this key.
		String fromto = ((YahooFinanceArbitrage) Config.getSourceObj("Yahoo! Finance Arbitrage")).
				getCurrencies(prefs.getString("active_sources", ""));
		// Same conversion as in the table: "A;B/C;D" becomes "A/B,C/D".
		fromto = fromto.replace("/", ",").replace(";", "/");
		List<String> list = new ArrayList<String>(Arrays.asList(fromto.split(","))); // Need ArrayList
		// Sorting makes the spinner list pairs alphabetically, independent of their order in the
		// source.
		Collections.sort(list);
		String[] pairs = list.toArray(new String[0]);

		CurrencyAdapter currencyAdapter = new CurrencyAdapter(this, R.layout.spinner_item_together, pairs);

		spinnerFromTo = findViewById(R.id.spinner_fromto);
		spinnerFromTo.setAdapter(currencyAdapter);

		// row indexes the table's list: the saved pairs, or the available ones when none are saved.
		fromtoArray = prefs.getString("fromtos_Yahoo! Finance Arbitrage", fromto).split(",");

		// set active
		String current = (row < fromtoArray.length) ? fromtoArray[row] : "";
		int pos = Helps.getPositionInArray(pairs, current);
		spinnerFromTo.setSelection(pos);

		// Ok / Cancel Button
		findViewById(R.id.okbutton).setOnClickListener(this);
		findViewById(R.id.cancelbutton).setOnClickListener(this);
		// Cancelled is the default, so back or Cancel leaves the table's list unreloaded.
		setResult(RESULT_CANCELED); // default

		// Ads
		Helps.buildAdContainerView(this);

		// Action Bar with Up-Icon
		if (getActionBar() != null) {
			getActionBar().setDisplayHomeAsUpEnabled(true);
		}

	}

	/* ------------------------------------------------------------------------- */
	/* **************               ON CLICK            ************************* */
	/* ------------------------------------------------------------------------- */
	/** OnClick for the Ok and Cancel Buttons */
	@Override
	public void onClick(View v) {

		// Cancel Button Pressed
		if (v.getId() == R.id.cancelbutton) {
			finish();
		}

		// Ok Button Pressed
		if (v.getId() == R.id.okbutton) {

			String fromto = spinnerFromTo.getSelectedItem().toString().replace(";", "/");

			// With three saved pairs, row 1 replaces the second pair and row 3 appends a fourth.
			if (row < fromtoArray.length) {
				fromtoArray[row] = fromto;
			} else {
				fromtoArray = Helps.addToArray(fromtoArray, fromto);
			}

			// The list is written before RESULT_OK, so the table's onActivityResult reads the new
			// list from preferences.
			Helps.writeFromtosToPrefs(prefs, "Yahoo! Finance Arbitrage", fromtoArray);

			setResult(RESULT_OK);
			PairConfigurationTogether.this.finish();

		}
	}


	private class CurrencyAdapter extends ArrayAdapter<String> {
		private final String[] currencies;


		public CurrencyAdapter(Context context, int resource, String[] currencies) {
			super(context, resource, currencies);
			this.currencies = currencies;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return getCustomView(position, convertView, parent);
		}

		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) {
			return getCustomView(position, convertView, parent);
		}

		/**
		 * Reuses convertView when one is given. Each entry must contain '/' or ';', because
		 * split[1] is read.
		 */
		private View getCustomView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.spinner_item_together, parent, false);
			}

			String cur = currencies[position].replace(";", "/");
			String[] split = cur.split("/");
			String from = split[0];
			String to = split[1];
			Resources res = getResources();

			TextView tv = convertView.findViewById(R.id.text_fromto);
			tv.setText(cur);

			tv = convertView.findViewById(R.id.text_full);

			tv.setText(Config.getCurName(res, from) + " / " + Config.getCurName(res, to));

			ImageView iv = convertView.findViewById(R.id.img_from);
			// Codes are lowercased with the English locale so resource names don't vary with
			// device language. The from side tries a logo before a flag, and the to side a flag
			// before a logo.
			String suffix = from.toLowerCase(Locale.ENGLISH);
			int id = Helps.getDoubleImageId("logo_" + suffix, "flag_" + suffix);
			iv.setBackgroundResource(id);

			iv = convertView.findViewById(R.id.img_to);
			suffix = to.toLowerCase(Locale.ENGLISH);
			id = Helps.getDoubleImageId("flag_" + suffix, "logo_" + suffix);
			iv.setBackgroundResource(id);

			return convertView;
		}
	}

}

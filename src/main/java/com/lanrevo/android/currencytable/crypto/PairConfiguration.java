/*
 * Lets the user pick a from currency and a to currency for one row of a source's stored pair list,
 * then saves the pair. onCreate reads the source key and row index from the launching intent,
 * loads that source's pairs from the app's private preferences and marks the result cancelled
 * before showView fills the two spinners. OK joins the two choices as "FROM/TO", replaces the row
 * or appends a new entry, writes the whole array back and returns RESULT_OK. Cancel and the home
 * button finish without writing.
 */
package com.lanrevo.android.currencytable.crypto;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.lanrevo.android.currencytable.crypto.source.Source;
import com.lanrevo.android.currencytable.crypto.source.help.Helps;

import java.util.HashMap;
import java.util.Locale;

public class PairConfiguration extends Activity implements OnClickListener {

	public static final String TO_CURRENCY = "ToCurrency";
	public static final String FROM_CURRENCY = "FromCurrency";

	/**
	 * Replaced in onCreate by the intent's "source" extra; used to look up the Source and to read
	 * and write its pair list.
	 */
	private String source = "Yahoo! Finance";
	/**
	 * Index of the pair being edited; a value at or past the array length means a new pair is
	 * appended.
	 */
	private int row;
	private Spinner spinnerFrom;
	private Spinner spinnerTo;
	/**
	 * Stored pairs as "FROM/TO" strings; the code splits each on "/" and reads both halves, so
	 * every entry needs the slash.
	 */
	private String[] fromtoArray;
	private SharedPreferences prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		Bundle bundle = getIntent().getExtras();
		source = bundle.getString("source");
		row = bundle.getInt("row");

		prefs = getApplicationContext().getSharedPreferences(getPackageName(),
				Context.MODE_PRIVATE);
		fromtoArray = Helps.readFromtosFromPrefs(prefs, source);
		// Set before anything else, so every exit except OK reports cancellation.
		setResult(Activity.RESULT_CANCELED);

		setContentView(R.layout.pair_config);

		// Must run after fromtoArray is loaded, because the preselected pair comes from it.
		showView();

		Helps.buildAdContainerView(this);
		if (getActionBar() != null)
			getActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.cancelbutton)
			finish();

		if (v.getId() == R.id.okbutton) {
			String fromto = (String) spinnerFrom.getSelectedItem() + "/"
					+ (String) spinnerTo.getSelectedItem();
			// A row equal to the length, such as row 3 with three stored pairs, appends instead of
			// indexing past the end.
			if (row < fromtoArray.length)
				fromtoArray[row] = fromto;
			else
				fromtoArray = Helps.addToArray(fromtoArray, fromto);
			Helps.writeFromtosToPrefs(prefs, source, fromtoArray);
			setResult(Activity.RESULT_OK);
			finish();
		}
	}

	private void showView() {

		Source src = Config.getSourceObj(source);
		((TextView) findViewById(R.id.text_source)).setText(src.getSourceKey());

		// From choices come only from the crypto list and to choices only from the currency list.
		CurrencyAdapter adapterCryptos = new CurrencyAdapter(this,
				R.layout.spinner_item, src.getCryptoList(), true);
		CurrencyAdapter adapterCurr = new CurrencyAdapter(this,
				R.layout.spinner_item, src.getCurList(), false);

		String fromto;
		// An existing row shows its stored pair; a new row starts from the most common from and to
		// codes among the stored pairs.
		if (row < fromtoArray.length)
			fromto = fromtoArray[row];
		else
			fromto = getFromto(src.getDefaultFromto());
		String[] arr = fromto.split("/");
		String fromStr = arr[0];
		String toStr = arr[1];

		String[] cryptos = src.getCryptoList();
		String[] cur = src.getCurList();
		int posFrom = Helps.getPositionInArray(cryptos, fromStr);
		int posTo = Helps.getPositionInArray(cur, toStr);

		spinnerFrom = findViewById(R.id.spinner_from);
		spinnerFrom.setAdapter(adapterCryptos);
		spinnerFrom.setSelection(posFrom);

		spinnerTo = findViewById(R.id.spinner_to);
		spinnerTo.setAdapter(adapterCurr);
		spinnerTo.setSelection(posTo);

		Button ok = findViewById(R.id.okbutton);
		ok.setOnClickListener(this);
		Button cancel = findViewById(R.id.cancelbutton);
		cancel.setOnClickListener(this);
	}

	/**
	 * Counts each from code and each to code across the stored pairs and joins the most frequent
	 * of each. Example: BTC/USD, ETH/USD, BTC/EUR counts BTC 2, ETH 1, USD 2, EUR 1, giving
	 * "BTC/USD".
	 */
	private String getFromto(String defaultFromto) {
		HashMap<String, Integer> mapFrom = new HashMap<String, Integer>();
		HashMap<String, Integer> mapTo = new HashMap<String, Integer>();
		for (String current : fromtoArray) {
			String[] arr = current.split("/");
			String fromStr = arr[0];
			String toStr = arr[1];

			Integer from = mapFrom.get(fromStr);
			Integer to = mapTo.get(toStr);
			// ++from unboxes, increments and reboxes; the map only changes through this put.
			mapFrom.put(fromStr, from == null ? 1 : ++from);
			mapTo.put(toStr, to == null ? 1 : ++to);
		}

		int maxFrom = 0;
		int maxTo = 0;
		String from = null;
		String to = null;
		// Only a strictly greater count replaces the leader, so on a tie the key the HashMap
		// yields first wins.
		for (String current : mapFrom.keySet()) {
			int count = mapFrom.get(current);
			if (count > maxFrom) {
				maxFrom = count;
				from = current;
			}
		}
		for (String current : mapTo.keySet()) {
			int count = mapTo.get(current);
			if (count > maxTo) {
				maxTo = count;
				to = current;
			}
		}

		// With no stored pairs both stay null and the source default is returned.
		if (from != null && to != null)
			return from + "/" + to;
		return defaultFromto;
	}

	/**
	 * Draws each code as "CODE - name" with an icon, in both the closed spinner and its drop-down
	 * list.
	 */
	private class CurrencyAdapter extends ArrayAdapter<String> {

		private final String[] currencies;

		public CurrencyAdapter(Context context, int textViewResourceId,
				String[] objects, boolean cryptoPos) {
			super(context, textViewResourceId, objects);
			currencies = objects;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return getCustomView(position, convertView, parent);
		}

		@Override
		public View getDropDownView(int position, View convertView,
				ViewGroup parent) {
			return getCustomView(position, convertView, parent);
		}

		private View getCustomView(int position, View convertView,
				ViewGroup parent) {

			String currency = currencies[position];
			Resources res = PairConfiguration.this.getResources();
			String curName = Config.getCurName(res, currency);
			String text = currency + " - " + curName;

			LayoutInflater inflater = getLayoutInflater();
			// A recycled row is reused and only relabelled; a new one is inflated only when none
			// is given.
			View rowView = convertView;
			if (rowView == null)
				rowView = inflater.inflate(R.layout.spinner_item, parent, false);

			TextView labelName = rowView.findViewById(R.id.item_text);
			labelName.setText(text);

			// Locale.ENGLISH keeps the lowercasing independent of the device locale, so "BTC"
			// always gives "flag_btc" and "logo_btc".
			String code = currency.toLowerCase(Locale.ENGLISH);
			String logoName = "logo_" + code;
			String flagName = "flag_" + code;

			// The icon goes on the label's left; the zeros mean no drawable on the other three
			// sides.
			labelName.setCompoundDrawablesWithIntrinsicBounds(Helps
					.getDoubleImageId(flagName, logoName), 0, 0, 0);

			return rowView;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Leaves with whatever result is set, which is cancelled unless OK already ran.
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

}

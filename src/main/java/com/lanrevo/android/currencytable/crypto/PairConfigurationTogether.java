/*
 * Lets the user pick a whole currency pair from a single spinner for one row of a source's stored
 * pair list. onCreate reads the row and source key from the intent, loads the pairs from private
 * preferences, marks the result cancelled and starts FillCurrencies. The task calls the source's
 * getCurrencies on a background thread. Its onPostExecute then builds the spinner on the UI
 * thread, preselects the row's pair and attaches the button listeners. The source's list separates
 * codes with ";" while stored pairs use "/", so the code converts both ways. OK stores the choice
 * at the row or appends it, saves and returns RESULT_OK.
 */
package com.lanrevo.android.currencytable.crypto;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.lanrevo.android.currencytable.crypto.source.Source;
import com.lanrevo.android.currencytable.crypto.source.help.Helps;

import java.util.Locale;

public class PairConfigurationTogether extends Activity implements
	OnClickListener {

    public static final String TO_CURRENCY = "ToCurrency";
    public static final String FROM_CURRENCY = "FromCurrency";

    private String sourceKey = "Yahoo! Finance";
    private int row;
    private Spinner spinnerFromTo;
    private String[] fromtoArray;
    private SharedPreferences prefs;

    /**
     * The buttons get listeners only in onPostExecute, so onClick cannot run before spinnerFromTo
     * is set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);

	Bundle bundle = getIntent().getExtras();
	row = bundle.getInt("row");
	sourceKey = bundle.getString("source");

	prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
	fromtoArray = Helps.readFromtosFromPrefs(prefs, sourceKey);
	setResult(Activity.RESULT_CANCELED);

	setContentView(R.layout.pair_config_together);

	// The screen is filled when this task finishes, not during onCreate.
	new FillCurrencies().execute(fromtoArray);

	Helps.buildAdContainerView(this);
	if (getActionBar() != null)
	    getActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onClick(View v) {

	if (v.getId() == R.id.cancelbutton)
	    finish();

	if (v.getId() == R.id.okbutton) {
	    // A selected entry such as "BTC;USD" becomes the stored form "BTC/USD".
	    String fromto = spinnerFromTo.getSelectedItem().toString()
		    .replace(";", "/");
	    // A row at or past the end appends a new pair; a lower row overwrites its pair in place.
	    if (row < fromtoArray.length)
		fromtoArray[row] = fromto;
	    else
		fromtoArray = Helps.addToArray(fromtoArray, fromto);
	    Helps.writeFromtosToPrefs(prefs, sourceKey, fromtoArray);
	    setResult(Activity.RESULT_OK);
	    finish();
	}
    }

    private void showView() {

	Source src = Config.getSourceObj(sourceKey);
	((TextView) findViewById(R.id.text_source)).setText(src.getSourceKey());

	new FillCurrencies().execute(fromtoArray);

	CurrencyAdapter adapterCurr = new CurrencyAdapter(this,
		R.layout.spinner_item_together, src.getCurList());

	spinnerFromTo = findViewById(R.id.spinner_fromto);
	spinnerFromTo.setAdapter(adapterCurr);

	String fromto;
	if (row < fromtoArray.length)
	    fromto = fromtoArray[row];
	else
	    fromto = src.getDefaultFromto();
	int posFromTo = Helps.getPositionInArray(src.getCurList(),
		fromto.replace("/", ";"));
	spinnerFromTo.setSelection(posFromTo);

	Button ok = findViewById(R.id.okbutton);
	ok.setOnClickListener(this);
	Button cancel = findViewById(R.id.cancelbutton);
	cancel.setOnClickListener(this);
    }

    /**
     * Runs getCurrencies off the UI thread, then builds the view in onPostExecute. The string it
     * returns is not used there; the spinner entries come from getCurList.
     */
    private class FillCurrencies extends AsyncTask<String, String, String> {

	@Override
	protected String doInBackground(String... params) {
	    Source src = Config.getSourceObj(sourceKey);
	    return src.getCurrencies();
	}

	@Override
	protected void onPostExecute(String result) {

	    Source src = Config.getSourceObj(sourceKey);
	    ((TextView) findViewById(R.id.text_source)).setText(src.getSourceKey());

	    CurrencyAdapter adapterCurr = new CurrencyAdapter(
		    PairConfigurationTogether.this, R.layout.spinner_item_together,
		    src.getCurList());

	    spinnerFromTo = findViewById(R.id.spinner_fromto);
	    spinnerFromTo.setAdapter(adapterCurr);

	    // A new row starts from the source's default pair.
	    String fromto;
	    if (row < fromtoArray.length)
		fromto = fromtoArray[row];
	    else
		fromto = src.getDefaultFromto();
	    // The stored "A/B" form is turned back into "A;B" to find its index in the source's list.
	    int posFromTo = Helps.getPositionInArray(src.getCurList(),
		    fromto.replace("/", ";"));
	    spinnerFromTo.setSelection(posFromTo);

	    Button ok = findViewById(R.id.okbutton);
	    ok.setOnClickListener(PairConfigurationTogether.this);
	    Button cancel = findViewById(R.id.cancelbutton);
	    cancel.setOnClickListener(PairConfigurationTogether.this);
	}
    }

    private class CurrencyAdapter extends ArrayAdapter<String> {

	private final String[] currencies;

	public CurrencyAdapter(Context context, int textViewResourceId,
		String[] objects) {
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

	    // A recycled row is reused; a new one is inflated only when none is given.
	    View rowView = convertView;
	    if (rowView == null)
		rowView = getLayoutInflater().inflate(
			R.layout.spinner_item_together, parent, false);

	    // "ETH;BTC" becomes "ETH/BTC" and splits into "ETH" and "BTC"; an entry with neither
	    // separator makes arr[1] throw ArrayIndexOutOfBoundsException.
	    String fromto = currencies[position].replace(";", "/");
	    String[] arr = fromto.split("/");
	    String fromStr = arr[0];
	    String toStr = arr[1];
	    Resources res = getResources();

	    TextView labelFromTo = rowView.findViewById(R.id.text_fromto);
	    labelFromTo.setText(fromto);
	    TextView labelName = rowView.findViewById(R.id.text_full);
	    labelName.setText(Config.getCurName(res, fromStr) + " / "
		    + Config.getCurName(res, toStr));

		ImageView imgFrom = rowView.findViewById(R.id.img_from);
	    // Lowercased with Locale.ENGLISH so the resource names do not depend on the device locale.
	    String fromCode = fromStr.toLowerCase(Locale.ENGLISH);
	    // The from icon passes the logo name first, while the to icon below passes the flag name
	    // first.
	    imgFrom.setBackgroundResource(Helps.getDoubleImageId("logo_" + fromCode, "flag_" + fromCode));
		ImageView imgTo = rowView.findViewById(R.id.img_to);
		String toCode = toStr.toLowerCase(Locale.ENGLISH);
		imgTo.setBackgroundResource(Helps.getDoubleImageId("flag_" + toCode, "logo_" + toCode));

	    return rowView;
	}
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
	// Leaves with the cancelled result unless OK already ran.
	if (item.getItemId() == android.R.id.home) {
	    finish();
	    return true;
	}
	return super.onOptionsItemSelected(item);
    }
}

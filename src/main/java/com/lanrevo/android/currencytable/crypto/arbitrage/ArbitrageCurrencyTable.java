/*
 * Shows the user's arbitrage currency pairs as a list with their rates, and lets the user add,
 * change or delete pairs or open a detail screen for one pair. onCreate loads the pair list from
 * shared preferences, or builds it from the active sources, and then starts FillRateMap.
 * FillRateMap fetches rates off the UI thread and hands them to ItemAdapter, which builds one row
 * for each pair that has a rate plus a trailing add row. Clicks on a row's buttons come back to
 * onClick through ViewHolder tags. Edits go to PairConfigurationTogether and come back through
 * onActivityResult, which reloads the pairs and fetches again. fromtoArray is the state that all
 * of these steps read and replace.
 */
package com.lanrevo.android.currencytable.crypto.arbitrage;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lanrevo.android.currencytable.crypto.About;
import com.lanrevo.android.currencytable.crypto.Config;
import com.lanrevo.android.currencytable.crypto.Links;
import com.lanrevo.android.currencytable.crypto.R;
import com.lanrevo.android.currencytable.crypto.SourceConfiguration;
import com.lanrevo.android.currencytable.crypto.arbitrage.under.Arbitrage;
import com.lanrevo.android.currencytable.crypto.source.Source;
import com.lanrevo.android.currencytable.crypto.source.YahooFinanceArbitrage;
import com.lanrevo.android.currencytable.crypto.source.help.Helps;
import com.lanrevo.android.currencytable.crypto.source.help.UrlContent;
import com.lanrevo.android.currencytable.crypto.source.model.RateElement;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Main list of arbitrage pairs. Rows come from fromtoArray, and each row keeps its pair's index
 * into that array. The list also has one extra trailing null row that acts as the "add" row.
 */
public class ArbitrageCurrencyTable extends AppCompatActivity  implements View.OnClickListener {

	/**
	 * Pairs in FROM/TO form, in display order. Delete, onActivityResult and onCreate replace the
	 * array as a whole, and ItemAdapter reads it to map rows back to indexes.
	 */
	private String[] fromtoArray = {};
	private SharedPreferences prefs;
	/**
	 * Loading dialog of the current fetch: FillRateMap.onPreExecute sets it, and onPostExecute
	 * dismisses it and sets it back to null.
	 */
	private ProgressDialog progress;
	private YahooFinanceArbitrage source;
	/**
	 * Comma-separated keys of the sources used for arbitrage, as stored under active_sources. An
	 * empty stored value is replaced by every arbitrable source in Config's map.
	 */
	private String activeSources;


	/**
	 * These menu items are captured in onCreateOptionsMenu so that onPrepareOptionsMenu can make
	 * them visible. They stay null until the menu is first inflated.
	 */
	private MenuItem miSettings;
	private MenuItem miLinks;
	private MenuItem miAbout;
	private MenuItem miAnomaly;

	private ConsentForm consentForm;
	private ConsentInformation consentInformation;

	/* ------------------------------------------------------------------------- */
	/* **************               MAIN                ************************** */
	/* ------------------------------------------------------------------------- */
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_currencytable);
		final Toolbar my_toolbar = findViewById(R.id.my_toolbar);
		setSupportActionBar(my_toolbar);
		my_toolbar.setTitle(R.string.app_name_arbitrage);
		my_toolbar.setLogo(R.drawable.icon_arbitrage);

		ConsentRequestParameters params = new ConsentRequestParameters
				.Builder()
				.setTagForUnderAgeOfConsent(false)
				.build();

		// Consent info is refreshed first, and a form is loaded only when one is available. Update
		// errors are ignored, so the screen still works without consent data.
		consentInformation = UserMessagingPlatform.getConsentInformation(this);
		consentInformation.requestConsentInfoUpdate(
				this,
				params, () -> {
					if (consentInformation.isConsentFormAvailable()) {
						loadForm();
					}
				},
				formError -> {});


		// Back goes through endApp, so the pairs are saved and the user must confirm before the
		// activity finishes.
		OnBackPressedCallback callback = new OnBackPressedCallback(true) {
			@Override
			public void handleOnBackPressed() {
				endApp();
			}
		};
		this.getOnBackPressedDispatcher().addCallback(this, callback);

		// PairConfigurationTogether opens the same preferences file by package name, and the two
		// screens exchange the pair list through it.
		prefs = getApplicationContext().getSharedPreferences(getPackageName(), MODE_PRIVATE);
		UrlContent.getInstance().setContext(this);
		findViewById(R.id.button_update).setOnClickListener(this);

		Config.checkLanguage(getResources());

		// Reuses the source registered in Config under the arbitrage key, or creates and registers
		// one. PairConfigurationTogether looks this object up by the same key.
		source = (YahooFinanceArbitrage) Config.getSourceObj("Yahoo! Finance Arbitrage");
		if (source == null) {
			source = new YahooFinanceArbitrage();
			Config.getSourceMap().put("Yahoo! Finance Arbitrage", source);
		}

		activeSources = prefs.getString("active_sources", "");

		// fill data
		if (activeSources.isEmpty()) {
			// On first start, every arbitrable source becomes active, and the choice is saved.
			setActiveSources(getAllArbitragedSources());
		}
		String fromto = prefs.getString("fromtos_Yahoo! Finance Arbitrage", null);
		if (fromto == null) {
			// Saved pairs take priority. Otherwise the source's list is converted: '/' between
			// pairs becomes ',' and ';' inside a pair becomes '/', so "A;B/C;D" turns into
			// "A/B,C/D".
			fromto = source.getCurrencies(activeSources).replace("/", ",").replace(";", "/");
		}
		// Splitting an empty string still yields one empty element, so fromtoArray has at least
		// one entry here.
		fromtoArray = fromto.split(",");

		// The fetch runs in the background. The list shows only once onPostExecute installs the
		// adapter.
		new FillRateMap().execute(fromtoArray);

		// Ads

		Helps.buildAdContainerView(this);

		// Action Bar with Up-Icon
		if (getActionBar() != null) {
			getActionBar().setDisplayHomeAsUpEnabled(true);
		}
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}

	}


	/* ------------------------------------------------------------------------- */
	/* **************              ON CLICK             ************************** */
	/* ------------------------------------------------------------------------- */
	/** Click-Listener for Rows and Buttons.
	 * Navigates depending on ids to edit-screen. Updates, if stuff changed. */
	@Override
	public void onClick(View v) {
		// The update button refetches all pairs. Every other click comes from a list row or one of
		// its buttons: each carries a ViewHolder tag, and its content description picks the
		// action.
		if (v.getId() == R.id.button_update) {
			Helps.buildAdContainerView(this);

			new FillRateMap().execute(fromtoArray);
		} else {


			ViewHolder holder = (ViewHolder) v.getTag();

			String contentDescription = (String) v.getContentDescription();
			if (holder == null || contentDescription == null) {
				return;
			}


			// add and update both open the pair editor with the holder's index as row. In the
			// editor, an index at or past the array length appends a pair, and a smaller index
			// replaces one.
			switch (contentDescription) {
				case ("add"):
				case ("update"): {
					Intent intent = new Intent(this, PairConfigurationTogether.class);
					Bundle data = new Bundle();
					data.putInt("row", holder.position);
					intent.putExtras(data);
					// onActivityResult matches request code 1 and reloads the pairs from
					// preferences.
					startActivityForResult(intent, 1);
					break;
				}
				case ("delete"): {
					// holder.position is the pair's index in fromtoArray (ItemAdapter sets it). The
					// trailing add row has no delete button, so it cannot reach here.
					fromtoArray = Helps.removeFromArray(fromtoArray, holder.position);
					// The list is saved at once, so the editor, which reads preferences, sees the
					// same indexes as this screen.
					Helps.writeFromtosToPrefs(prefs, "Yahoo! Finance Arbitrage", fromtoArray);
					new FillRateMap().execute(fromtoArray);
					break;
				}
				case ("undermenu"): {
					// Opens the detail screen with the pair and its first rate. Request code 2 has
					// no branch in onActivityResult, so nothing reloads when it returns.
					Intent intent = new Intent(this, Arbitrage.class);
					Bundle data = new Bundle();
					data.putString("fromto", holder.rateElement.currency);
					data.putString("rate", holder.rateElement.rate1);
					intent.putExtras(data);
					startActivityForResult(intent, 2);
					break;
				}
			}
		}
	}

	/* ------------------------------------------------------------------------- */
	/* **************           ON ACTIVITY RESULT      ************************** */
	/* ------------------------------------------------------------------------- */
	/** called by startActivityForResult.<br/>
	 * @param requestCode the screen
	 * @param resultCode success?
	 * @param data returned Data
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// pair configuration
		if (requestCode == 1 && resultCode == RESULT_OK) {
			// The editor writes the new list to preferences before it returns RESULT_OK, so
			// reading the list back picks up the edit.
			fromtoArray = Helps.readFromtosFromPrefs(prefs, "Yahoo! Finance Arbitrage");
			new FillRateMap().execute(fromtoArray);
		}
		// source configuration
		if (requestCode == 3 && resultCode == RESULT_OK) {
			// After the source settings change, the pair list is rebuilt from every pair the
			// active sources offer, using the same conversion as onCreate. This list replaces the
			// pairs in memory only, and preferences keep the old pairs until endApp or a delete
			// writes them.
			activeSources = prefs.getString("active_sources", "");
			if (activeSources == null || activeSources.isEmpty()) {
				setActiveSources(getAllArbitragedSources());
			}
			String fromto = source.getCurrencies(activeSources);
			fromto = fromto.replace("/", ",").replace(";", "/");
			fromtoArray = fromto.split(",");
			new FillRateMap().execute(fromtoArray);
		}


	}

	/* ------------------------------------------------------------------------- */
	/* **************               END APP             ************************* */
	/* ------------------------------------------------------------------------- */
	/** Saves the pairs and asks for confirmation before closing. */
	private void endApp() {

		// The pairs are written before the dialog appears, so they are saved even if the user
		// answers No.
		Helps.writeFromtosToPrefs(prefs, "Yahoo! Finance Arbitrage", fromtoArray);

		// Only Yes finishes the activity; No just closes the dialog.
		new AlertDialog.Builder(this)
				.setMessage(R.string.confirm)
				.setNegativeButton(R.string.no, null)
				.setPositiveButton(R.string.yes, (dialog, which) -> ArbitrageCurrencyTable.this.finish())
				.show();

	}



	/* ------------------------------------------------------------------------- */
	/* **************               MENU                ************************ */
	/* ------------------------------------------------------------------------- */
	@Override
	public boolean onCreateOptionsMenu(Menu menu){
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu, menu);

		miSettings = menu.findItem(R.id.menu_settings);
		miLinks = menu.findItem(R.id.menu_links);
		miAbout = menu.findItem(R.id.menu_about);
		miAnomaly = menu.findItem(R.id.menu_anomaly);

		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu){
		super.onPrepareOptionsMenu(menu);
		// Every item is made visible each time the menu is prepared. This relies on
		// onCreateOptionsMenu having filled the fields first.
		miSettings.setVisible(true);
		miLinks.setVisible(true);
		miAbout.setVisible(true);
		miAnomaly.setVisible(true);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int id = item.getItemId();
		if (id == R.id.menu_anomaly) {
			Intent intent = new Intent(this, AnomalyTable.class);
			startActivity(intent);
		}
		else if (id == R.id.menu_settings) {
			Intent intent = new Intent(this, SourceConfiguration.class);
			// onActivityResult answers request code 3 by rebuilding the pair list from the newly
			// active sources.
			startActivityForResult(intent, 3);
		}
		else if (id == R.id.menu_links) {
			startActivity(new Intent(this, Links.class));
		}
		else if (id == R.id.menu_about) {
			startActivity(new Intent(this, About.class));
		}
		else if (id == android.R.id.home) {
			// The up arrow is handled like back and consumed here.
			endApp();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Loads the consent form and shows it only while the consent status is REQUIRED. When the form
	 * is dismissed, the callback calls loadForm again, so the form reappears until the status
	 * stops being REQUIRED.
	 */
	public void loadForm(){
		UserMessagingPlatform.loadConsentForm(
				this,
				consentForm -> {
					if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
						consentForm.show(ArbitrageCurrencyTable.this,
								formError -> {
									consentInformation.getConsentStatus();
									loadForm();
								}
						);
					}
				},
				formError -> {
					// Handle the error.
				}
		);
	}

	/**
	 * Joins with commas the keys of every source in Config's map whose isArbitrable is true. For
	 * example, keys X (arbitrable), Y (not) and Z (arbitrable) give "X,Z". The order follows the
	 * map's iteration order, and the result is empty when no source qualifies.
	 */
	private String getAllArbitragedSources() {
		Map<String, Source> map = Config.getSourceMap();
		StringBuilder sb = new StringBuilder();
		for (String key : map.keySet()) {
			if (map.get(key).isArbitrable()) {
				if (sb.length() > 0) {
					sb.append(",");
				}
				sb.append(key);
			}
		}
		return sb.toString();
	}

	/**
	 * Updates the field and persists it under active_sources. apply writes asynchronously, so
	 * later code in this activity uses the field, not a fresh read.
	 */
	private void setActiveSources(String sources) {
		activeSources = sources;

		// save for next start
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("active_sources", activeSources);
		editor.apply();
	}

	/* ------------------------------------------------------------------------- */
	/* **************         FILL RATE MAP AS TASK     ************************** */
	/* ------------------------------------------------------------------------- */
	/** Gets rates in background and fills the list with currency rates. */
	private class FillRateMap extends AsyncTask<String, String, Map<String, RateElement>> {
		/**
		 * Keeps the requested pairs so that onPostExecute orders the rows by this array, not by
		 * the map.
		 */
		private String[] fromtoList;

		@Override
		protected void onPreExecute() {
			progress = ProgressDialog.show(ArbitrageCurrencyTable.this, getString(R.string.arbitrage), getString(R.string.load_market_data)+"...", true, true);
		}

		@Override
		protected Map<String, RateElement> doInBackground(String... fromtoList) {
			if (fromtoList == null) {
				// A null result makes onPostExecute show the no-server text.
				return null;
			}
			this.fromtoList = fromtoList;
			// onPostExecute looks up the returned map by the same pair strings, so its keys must
			// match fromtoArray's entries exactly.
			return source.getElementsMap(fromtoList);
		}

		@Override
		protected void onPostExecute(Map<String, RateElement> result) {

			// The dialog is dismissed before the early return below, so it closes on failure too.
			if (progress != null && progress.isShowing()) {
				progress.dismiss();
				progress = null;
			}

			// Set Time Stamp
			final TextView textDateTime = findViewById(R.id.update_time);


			// With no data, the previous list stays on screen and only the time text changes.
			if (result == null || result.isEmpty()) {
				textDateTime.setText(getString(R.string.no_server));
				return;
			}

			textDateTime.setText(source.getDatetime());

			final List<RateElement> elementList = new ArrayList<>();

			// Pairs missing from the result are skipped; their rows are not built.
			for (String fromto : fromtoList) {
				RateElement element = result.get(fromto);
				if (element != null) {
					elementList.add(element);
				}
			}

			// trailing empty row for the plus sign
			elementList.add(null);

			ListView lv = findViewById(R.id.list);
			// A new adapter is built on each fetch, so every row is rebuilt with fresh holder
			// indexes.
			lv.setAdapter(new ItemAdapter(ArbitrageCurrencyTable.this,  elementList));

		}

	}


	/* ------------------------------------------------------------------------- */
	/* **************                 HOLDER            ************************** */
	/* ------------------------------------------------------------------------- */
	/** keeps references to Buttons and Textviews in list rows */
	static class ViewHolder {
		/**
		 * Index of the row's pair in fromtoArray (its length for the add row), for edit and
		 * delete.
		 */
		public int position;
		public TextView textFromTo;
		public Button btTo;
		public Button btFrom;

		public TextView textRate1;
		public TextView textRate2;

		/**
		 * Null for the add row. The undermenu action reads currency and rate1 from it.
		 */
		public RateElement rateElement;

	}

	/* ------------------------------------------------------------------------- */
	/* **************           ITEM ADAPTER            ************************** */
	/* ------------------------------------------------------------------------- */
	protected class ItemAdapter extends ArrayAdapter<RateElement> {
		public ItemAdapter(Context context,
						   List<RateElement> values) {
			super(context, R.layout.main_row, values);
		}

		/* ---------------------------------------------------------------------- */
		/* **************               GET VIEW           ************************* */
		/* ---------------------------------------------------------------------- */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Inflates a fresh row on every call without using convertView. It wires the row, both
			// image buttons, the plus/minus button and the undermenu button to the activity's
			// onClick, with one shared holder as their tag.
			RateElement item = getItem(position);

			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// global view of one Data Entry
			View rowView = inflater.inflate(R.layout.main_row, parent, false);

			// Example: fromtoArray [A/B, C/D, E/F] with no rate for C/D gives rows A/B and E/F
			// with indexes 0 and 2, and the add row gets index 3.
			ViewHolder holder = new ViewHolder();
			// Index into fromtoArray, not the list position: pairs without a rate have no row.
			holder.position = item == null ? fromtoArray.length : Arrays.asList(fromtoArray).indexOf(item.currency);

			holder.btFrom = rowView.findViewById(R.id.button_from);
			// Both image buttons open the pair editor for this row through the update action.
			holder.btFrom.setContentDescription("update");
			holder.btFrom.setOnClickListener(ArbitrageCurrencyTable.this);
			holder.btTo = rowView.findViewById(R.id.button_to);
			holder.btTo.setContentDescription("update");
			holder.btTo.setOnClickListener(ArbitrageCurrencyTable.this);
			holder.textFromTo = rowView.findViewById(R.id.text_from_to);

			holder.textRate1 = rowView.findViewById(R.id.text_rate1);
			holder.textRate2 = rowView.findViewById(R.id.text_rate2);
			holder.rateElement = item;

			rowView.setTag(holder);
			rowView.setOnClickListener(ArbitrageCurrencyTable.this);

			Button button = rowView.findViewById(R.id.button_plusminus);
			button.setOnClickListener(ArbitrageCurrencyTable.this);
			button.setTag(holder);

			Button buttonUnderMenu = rowView.findViewById(R.id.button_undermenu);
			buttonUnderMenu.setOnClickListener(ArbitrageCurrencyTable.this);
			buttonUnderMenu.setTag(holder);

			holder.btFrom.setTag(holder);
			holder.btTo.setTag(holder);

			// plus sign
			if (item == null) {
				// The add row shows only the plus button. Its holder position equals the array
				// length, so the editor appends.
				button.setContentDescription("add");
				button.setBackgroundResource(R.drawable.plus);

				// flags & logos
				holder.btFrom.setVisibility(View.INVISIBLE);
				holder.btTo.setVisibility(View.INVISIBLE);
				holder.textFromTo.setVisibility(View.INVISIBLE);
				holder.textRate1.setVisibility(View.INVISIBLE);
				holder.textRate2.setVisibility(View.INVISIBLE);
				buttonUnderMenu.setVisibility(View.INVISIBLE);

				return rowView;
			}

			holder.btFrom.setVisibility(View.VISIBLE);
			holder.btTo.setVisibility(View.VISIBLE);
			holder.textFromTo.setVisibility(View.VISIBLE);
			holder.textRate1.setVisibility(View.VISIBLE);
			holder.textRate2.setVisibility(View.VISIBLE);
			buttonUnderMenu.setVisibility(View.VISIBLE);

			// The pair is split at '/'. The from part picks a logo image, and the to part is
			// passed to getDoubleImageId with a flag name and a logo name.
			String[] currency = item.currency.split("/");
			holder.btFrom.setBackgroundResource(Helps.getImageId("logo_" + currency[0]));
			holder.btTo.setBackgroundResource(Helps.getDoubleImageId("flag_" + currency[1], "logo_" + currency[1]));

			holder.textFromTo.setText(item.currency);

			holder.textRate1.setText(item.rate1);
			holder.textRate2.setText(item.rate2);

			// rate2 colour: black without a percent sign, green for a percentage, red for a
			// percentage containing a minus. For example, "1.2%" is green and "-0.4%" is red.
			int color = Color.BLACK;
			if (item.rate2.contains("%")) {
				color = Color.rgb(0, 153, 0);
				if (item.rate2.contains("-")) {
					color = Color.RED;
				}
			}

			holder.textRate2.setTextColor(color);

			button.setBackgroundResource(R.drawable.minus);
			button.setContentDescription("delete");

			// This uses the list position, not holder.position, so the first displayed row is
			// protected even when earlier pairs in fromtoArray had no rate.
			if (position > 0) { // don't make it possible to delete first line
				button.setVisibility(View.VISIBLE);
			} else {
				button.setVisibility(View.INVISIBLE);
			}

			buttonUnderMenu.setContentDescription("undermenu");

			return rowView;
		}

	}

}

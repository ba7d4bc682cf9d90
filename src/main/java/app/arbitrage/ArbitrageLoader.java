/*
 * Background loader for an arbitrage screen. It collects the current quote for one currency pair
 * from each source in Config that supports arbitrage and lists that pair, then shows the cheapest
 * buy and the dearest sell with their percent spread. mode picks which of two Arbitrage screen
 * classes host is cast to in every step. onPreExecute shows a progress dialog, doInBackground
 * builds a map from source name to quote, and onPostExecute dismisses the dialog, fills the deal
 * row and hands the sorted list to a RowAdapter.
 */
package app.arbitrage;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.currencytable.ui.RowAdapter;

import com.lanrevo.android.currencytable.crypto.Config;
import com.lanrevo.android.currencytable.crypto.R;
import com.lanrevo.android.currencytable.crypto.arbitrage.under.Arbitrage;
import com.lanrevo.android.currencytable.crypto.source.Source;
import com.lanrevo.android.currencytable.crypto.source.model.RateElement;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ArbitrageLoader extends AsyncTask {
	public final String pair;

	/**
	 * host must be an instance of the Arbitrage class matching mode, or the casts in every
	 * callback throw ClassCastException.
	 */
	public ArbitrageLoader(AppCompatActivity activity, String pair, int mode) {
		this.mode = mode;
		host = activity;
		this.pair = pair;
	}

	@Override
	public final Object doInBackground(Object[] params) {
		// mode 0 runs for arbitrage.under.Arbitrage, any other mode for under.Arbitrage
		switch (this.mode) {
			case 0: {
				Arbitrage activity = (Arbitrage) this.host;
				String pair = this.pair;
				String[] pairs = {pair};

				HashMap<String, RateElement> ratesBySource = new HashMap<>();
				Map<String, Source> exchanges = Config.getSourceMap();

				for (String s : exchanges.keySet()) {
					// Only mode 0 restricts the scan to the sources the screen has marked active.
					if (activity.activeSources.contains(s)) {
						Source e = exchanges.get(s);

						if (e.isArbitrable()) {
							if (e.containsFromto(pair)) {
								Map<String, RateElement> rates = e.getElementsMap(pairs);
								if (rates != null) {
									RateElement rate = rates.get(pair);
									// Quotes whose rate2 is missing or contains a percent sign are
									// dropped; the lowest entry's rate2 is parsed as a BigDecimal
									// later.
									if (rate != null && rate.rate2 != null && !rate.rate2.contains("%")) {
										// currency is overwritten with the source name, which
										// onPostExecute shows as the buy or sell source.
										rate.currency = s;
										ratesBySource.put(s, rate);
									}
								}
							}
						}
					}
				}
				// With fewer than two quotes no comparison is possible, so the screen is finished;
				// the map is still returned and onPostExecute still runs.
				if (ratesBySource.size() < 2) {
					activity.finish();
				}

				return ratesBySource;
			}
			default: {
				Activity activity = (com.lanrevo.android.currencytable.crypto.under.Arbitrage) this.host;
				String pair = this.pair;
				String[] pairs = {pair};

				HashMap<String, RateElement> ratesBySource = new HashMap<>();
				Map<String, Source> exchanges = Config.getSourceMap();

				for (String s : exchanges.keySet()) {
					Source e = exchanges.get(s);

					if (e.isArbitrable()) {
						if (e.containsFromto(pair)) {
							Map<String, RateElement> rates = e.getElementsMap(pairs);
							if (rates != null) {
								RateElement rate = rates.get(pair);
								if (rate != null && rate.rate2 != null && !rate.rate2.contains("%")) {
									rate.currency = s;
									ratesBySource.put(s, rate);
								}
							}
						}
					}
				}
				if (ratesBySource.size() < 2) {
					activity.finish();
				}

				return ratesBySource;
			}
		}
	}

	@Override
	public final void onPostExecute(Object result) {
		switch (this.mode) {
			case 0: {
				Map map = (Map) result;
				Arbitrage arbitrage = (Arbitrage) this.host;

				// The dialog may no longer be showing, since onPreExecute makes it cancelable, so
				// it is only dismissed while visible.
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
					progressDialog = null;
				}

				// buildSortedList turns the map into an ordered list; an empty or single-entry
				// list skips the deal section below and leaves the visibility of its views as it
				// was.
				List<RateElement> rates = RateElement.buildSortedList(map);

				if (rates.size() > 1) {
					RateElement min = rates.get(0);
					RateElement max = rates.get(rates.size() - 1);
					String minRate = min.rate2;
					// Buy at the lowest entry's rate2 and sell at the highest entry's rate1, which
					// relies on buildSortedList returning the entries in sorted order.
					String maxRate = max.rate1;

					int visibility = View.GONE; // default

					if (minRate != null && maxRate != null) {

						// The chosen sources and rates are stored on the screen even when no
						// positive spread follows.
						arbitrage.sourceBuy = min.currency;
						arbitrage.sourceSell = max.currency;
						arbitrage.rateBuy = minRate;
						arbitrage.rateSell = maxRate;

						// The rate strings must be plain decimals, as the BigDecimal constructor
						// throws NumberFormatException otherwise.
						BigDecimal bmin = new BigDecimal(minRate);
						BigDecimal bmax = new BigDecimal(maxRate);

						// check if valid: rate1 and rate2 > 0
						if (bmin.compareTo(BigDecimal.ZERO) > 0 && bmax.compareTo(BigDecimal.ZERO) > 0) {
							BigDecimal diff = bmax.subtract(bmin);

							if (diff.compareTo(BigDecimal.ZERO) > 0) {
								diff = diff.multiply(Arbitrage.hundred);
								// The spread is (max - min) * hundred / min at scale 2, rounded
								// half-even. For example, rates 200 and 203 give a difference of
								// 3, which is scaled by hundred and then divided by 200.
								diff = diff.divide(bmin, 2, RoundingMode.HALF_EVEN);

								visibility = View.VISIBLE;
								TextView textView = (TextView) arbitrage.findViewById(R.id.text_sourceBuy);
								textView.setText(min.currency);
								textView = (TextView) arbitrage.findViewById(R.id.text_sourceSell);
								textView.setText(max.currency);
								textView = (TextView) arbitrage.findViewById(R.id.text_priceBuy);
								textView.setText(minRate);
								textView = (TextView) arbitrage.findViewById(R.id.text_priceSell);
								textView.setText(maxRate);
								String percent = "+" + diff.toPlainString() + " %";
								textView = (TextView) arbitrage.findViewById(R.id.text_percent);
								textView.setText(percent);
							}
						}
					}
					// rowDeal and the no-arbitrage text are toggled opposite: a positive spread
					// shows the deal row, and any other case shows the message.
					arbitrage.findViewById(R.id.rowDeal).setVisibility(visibility);
					arbitrage.findViewById(R.id.text_no_arbitrage).setVisibility(visibility == View.GONE ? View.VISIBLE : View.GONE);
				}
				rates.add(0, null); // leading null entry for the adapter's first row
				ListView listView = (ListView) arbitrage.findViewById(R.id.list);
				listView.setAdapter(new RowAdapter(arbitrage, arbitrage, rates, 2));
				return;
			}
			default: {
				Map map = (Map) result;
				AppCompatActivity arbitrage = (com.lanrevo.android.currencytable.crypto.under.Arbitrage) this.host;

				if (progressDialog != null && progressDialog.isShowing()) {
					this.progressDialog.dismiss();
					this.progressDialog = null;
				}

				// The default branch builds its list from the map's non-null values and sorts it
				// with RateElement's natural ordering instead of buildSortedList.
				ArrayList<RateElement> rates = new ArrayList<>();

				for (String s : (Set<String>) map.keySet()) {
					RateElement e = (RateElement) map.get(s);
					if (e != null) {
						rates.add(e);
					}
				}

				if (rates.size() > 1) {

					Collections.sort(rates);

					RateElement min = rates.get(0);
					RateElement max = rates.get(rates.size() - 1);
					String minRate = min.rate2;
					String maxRate = max.rate1;
					int visibility = View.GONE;

					if ((minRate != null) && (maxRate != null)) {

						BigDecimal bmin = new BigDecimal(minRate);
						BigDecimal bmax = new BigDecimal(maxRate);
						BigDecimal diff = bmax.subtract(bmin);

						// Unlike mode 0, only bmin is checked for being positive, which also keeps
						// the division below from dividing by zero.
						if (diff.compareTo(BigDecimal.ZERO) > 0 && bmin.compareTo(BigDecimal.ZERO) > 0) {
							diff = diff.multiply(com.lanrevo.android.currencytable.crypto.under.Arbitrage.hundred);
							diff = diff.divide(bmin, 2, RoundingMode.HALF_EVEN);
							visibility = View.VISIBLE;
							TextView textView = (TextView) arbitrage.findViewById(R.id.text_sourceBuy);
							textView.setText(min.currency);
							textView = (TextView) arbitrage.findViewById(R.id.text_sourceSell);
							textView.setText(max.currency);
							textView = (TextView) arbitrage.findViewById(R.id.text_priceBuy);
							textView.setText(minRate);
							textView = (TextView) arbitrage.findViewById(R.id.text_priceSell);
							textView.setText(maxRate);
							String percent = "+" + diff.toPlainString() + " %";
							textView = (TextView) arbitrage.findViewById(R.id.text_percent);
							textView.setText(percent);
						}
					}

					arbitrage.findViewById(R.id.rowDeal).setVisibility(visibility);
					arbitrage.findViewById(R.id.text_no_arbitrage).setVisibility(visibility == View.GONE ? View.VISIBLE : View.GONE);
				}

				rates.add(0, null); // leading null entry for the adapter's first row
				ListView listView = (ListView) arbitrage.findViewById(R.id.list);
				listView.setAdapter(new RowAdapter(arbitrage, arbitrage, rates, 3));
				return;
			}
		}
	}

	@Override
	public final void onPreExecute() {
		switch (this.mode) {
			case 0: {
				Arbitrage arbitrage = (Arbitrage) this.host;
				String message = arbitrage.getString(R.string.load_market_data);
				message = pair + " " + message;
				// The dialog is indeterminate and cancelable, titled with the arbitrage string,
				// and its message is the pair, the loading text and an ellipsis.
				progressDialog = ProgressDialog.show(arbitrage, arbitrage.getString(R.string.arbitrage), message + "...", true, true);
				return;
			}
			default: {
				com.lanrevo.android.currencytable.crypto.under.Arbitrage arbitrage = (com.lanrevo.android.currencytable.crypto.under.Arbitrage) this.host;
				String message = arbitrage.getString(R.string.load_market_data);
				message = pair + " " + message;
				progressDialog = ProgressDialog.show(arbitrage, arbitrage.getString(R.string.arbitrage), message + "...", true, true);
				return;
			}
		}
	}

	/**
	 * Selects the branch in each callback and the Arbitrage class that host is cast to: 0 for one
	 * class, any other value for the other.
	 */
	public final int mode;
	public final AppCompatActivity host;
	/**
	 * Set in onPreExecute, then cleared to null once it is dismissed in onPostExecute.
	 */
	public ProgressDialog progressDialog;
}

/*
 * Shows the arbitrage screen for one currency pair. onCreate splits fromto into its two codes,
 * sets their logos and full names, and hides the deal row and the no-arbitrage text. It then hands
 * this activity and the pair to an ArbitrageLoader and runs it. The only action handled here is a
 * tap on button_source, which opens the address stored in that view's tag.
 */
package com.lanrevo.android.currencytable.crypto.arbitrage.under;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.arbitrage.ArbitrageLoader;

import com.lanrevo.android.currencytable.crypto.R;

import com.lanrevo.android.currencytable.crypto.source.help.Helps;

import com.lanrevo.android.currencytable.crypto.Config;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Screen that shows the arbitrage deal for the pair in fromto, filled by an ArbitrageLoader in
 * mode 0.
 */
public class Arbitrage extends Undermenu implements android.view.View.OnClickListener {

	/**
	 * Read once in onCreate from the app's private preferences under "active_sources", with a
	 * fixed fallback when that key is absent.
	 */
	public String activeSources;
	public static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.US);
	public static final BigDecimal hundred = new BigDecimal(100);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.button_source: {
				// The view's tag must hold an address string; with a null tag, toString throws
				// here.
				final Uri address = Uri.parse(v.getTag().toString());
				final Intent openLinkIntent = new Intent(Intent.ACTION_VIEW, address);
				// ACTION_VIEW lets the system pick the app for the address; if no installed app
				// handles it, startActivity throws.
				startActivity(openLinkIntent);
				break;
			}
			default:
				break;
		}
	}

	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.arbitrage);

		final Toolbar myToolbar = findViewById(R.id.my_toolbar);
		setSupportActionBar(myToolbar);
		activeSources = this.getApplicationContext()
				.getSharedPreferences(getPackageName(), Context.MODE_PRIVATE)
				.getString("active_sources", "Yahoo! Finance");

		// fromto must contain a slash, as in "BTC/USD"; without one indexOf returns -1 and
		// substring throws.
		final int slashIndex = fromto.indexOf("/");
		final String currencyFrom = fromto.substring(0, slashIndex);
		final String currencyTo = fromto.substring(slashIndex + 1);
		findViewById(R.id.button_from).setBackgroundResource(
				Helps.getImageId("logo_" + currencyFrom));
		findViewById(R.id.button_to)
				.setBackgroundResource(
						Helps.getDoubleImageId("logo_" + currencyTo,
								"flag_" + currencyTo));
		((TextView) findViewById(R.id.text_from_to)).setText(fromto);

		final Resources resources = getResources();
		final String fromCurrencyFull = Config.getCurName(resources, currencyFrom);
		final String toCurrencyFull = Config.getCurName(resources, currencyTo);
		((TextView) findViewById(R.id.text_fromto_full)).setText(fromCurrencyFull + " / "
				+ toCurrencyFull);

		// Both start hidden, and nothing in this class makes them visible again.
		findViewById(R.id.rowDeal).setVisibility(View.GONE);
		findViewById(R.id.text_no_arbitrage).setVisibility(View.GONE);

		final ArbitrageLoader arbitrageLoader = new ArbitrageLoader(this, fromto, 0);
		arbitrageLoader.execute();

		Helps.buildAdContainerView(this);

		// Either getter may return null, so each is checked before the up arrow is enabled.
		if (getActionBar() != null) {
			getActionBar().setDisplayHomeAsUpEnabled(true);
		}
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}

	}

	@Override
	public final boolean onPrepareOptionsMenu(final Menu menu) {
		super.onPrepareOptionsMenu(menu);
		// The call dereferences miArbitrage, so it must be set once super returns; hiding it stops
		// the menu from offering the screen that is already open.
		miArbitrage.setVisible(false);
		return true;
	}

}

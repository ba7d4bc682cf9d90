/*
 * Shows the arbitrage layout for the pair in fromto, then starts an ArbitrageLoader with this
 * activity, the pair and mode 1. onCreate fills in the pair's logos and full names and hides the
 * deal row and the no-arbitrage text. A tap on button_source opens the address kept in that view's
 * tag.
 */
package com.lanrevo.android.currencytable.crypto.under;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lanrevo.android.currencytable.crypto.R;

import com.lanrevo.android.currencytable.crypto.Config;
import com.lanrevo.android.currencytable.crypto.source.help.Helps;

import app.arbitrage.ArbitrageLoader;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Arbitrage screen for this package, loading the pair in fromto through an ArbitrageLoader in mode
 * 1.
 */
public class Arbitrage extends Undermenu implements android.view.View.OnClickListener {

	/**
	 * One instance is shared by every screen of this class; it formats hours and minutes in a US
	 * locale.
	 */
	public static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.US);
	public static final BigDecimal hundred = new BigDecimal(100);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.button_source: {
				// A tap needs a tag that holds an address; calling toString on a null tag throws.
				final Uri address = Uri.parse(v.getTag().toString());
				final Intent openLinkIntent = new Intent(Intent.ACTION_VIEW, address);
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

		// fromto is expected as "FROM/TO"; without a slash substring throws.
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
		// The two looked-up names are shown together, joined by " / ", below the short pair.
		final String fromCurrencyFull = Config.getCurName(resources, currencyFrom);
		final String toCurrencyFull = Config.getCurName(resources, currencyTo);
		((TextView) findViewById(R.id.text_fromto_full)).setText(fromCurrencyFull + " / "
				+ toCurrencyFull);

		// Both start hidden, and this class never shows them again.
		findViewById(R.id.rowDeal).setVisibility(View.GONE);
		findViewById(R.id.text_no_arbitrage).setVisibility(View.GONE);

		// The loader is given this activity and the pair, and it is created only after the views
		// above are set up.
		final ArbitrageLoader arbitrageLoader = new ArbitrageLoader(this, fromto, 1);
		arbitrageLoader.execute();

		Helps.buildAdContainerView(this);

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
		// Hides the menu item for this same screen; returning true keeps the menu shown.
		miArbitrage.setVisible(false);
		return true;
	}

}

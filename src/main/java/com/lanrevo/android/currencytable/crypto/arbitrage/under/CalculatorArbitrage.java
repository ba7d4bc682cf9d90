/*
 * Works out what an arbitrage deal would earn for a typed amount of the first currency in fromto.
 * onCreate shows the pair, the buy and sell sources and their rates, and puts a key listener on
 * edit_number. Each key event there, and each state restore, calls updateAmounts. That method
 * multiplies the amount by rateBuy and by rateSell, shows both totals, and shows the profit row
 * only when selling beats buying. editNumber is set in onCreate, which must run before either path
 * reaches updateAmounts.
 */
package com.lanrevo.android.currencytable.crypto.arbitrage.under;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;


import com.lanrevo.android.currencytable.crypto.R;

import com.lanrevo.android.currencytable.crypto.source.help.Helps;

import com.lanrevo.android.currencytable.crypto.Config;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class CalculatorArbitrage extends Undermenu implements View.OnClickListener,
		View.OnKeyListener {

	public EditText editNumber;

	@Override
	public void onClick(View v) {
	}

	/** Called when the activity is first created. */
	@SuppressWarnings("deprecation")
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calculator_arbitrage);
		final Toolbar myToolbar = findViewById(R.id.my_toolbar);
		setSupportActionBar(myToolbar);

		editNumber = findViewById(R.id.edit_number);
		editNumber.setOnKeyListener(this);

		// fromto must hold a slash; the same pair is split again further down for the currency
		// labels.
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

		findViewById(R.id.button_source_buy).setBackgroundResource(
				Helps.getImageId("source_" + sourceBuy));
		findViewById(R.id.button_source_sell).setBackgroundResource(
				Helps.getImageId("source_" + sourceSell));
		((TextView) findViewById(R.id.text_rate_buy)).setText(rateBuy);
		((TextView) findViewById(R.id.text_rate_sell)).setText(rateSell);
		// With exactly one slash, as in "BTC/USD", this yields the same two codes as the
		// substrings above.
		final String[] fromtoParts = fromto.split("/");
		((TextView) findViewById(R.id.text_currency_from)).setText(fromtoParts[0]);
		((TextView) findViewById(R.id.text_currency_to)).setText(fromtoParts[1]);

		// The row starts hidden; updateAmounts reveals it only for a positive profit.
		findViewById(R.id.row_profit).setVisibility(View.GONE);
		Helps.buildAdContainerView(this);

		if (getActionBar() != null) {
			getActionBar().setDisplayHomeAsUpEnabled(true);
		}
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}

	}

	@Override
	public final boolean onKey(final View v, final int keyCode, final KeyEvent event) {
		// Android calls this for both key down and key up, before the field applies the key, so
		// only the key-up call sees the edited text.
		switch (v.getId()) {
		case R.id.edit_number: {
			updateAmounts();
		}
			break;
		default:
			// Do nothing.
			break;
		}
		// Returning false leaves the key to the EditText; returning true would stop the character
		// from being typed.
		return false;
	}

	@Override
	public final boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		miCalculator.setVisible(false);
		return true;
	}

	@Override
	public final void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// The field's text is restored by this point, so recomputing makes the totals and profit
		// row match it again.
		updateAmounts();
	}

	public final void updateAmounts() {
		final BigDecimal hundred = BigDecimal.valueOf(100);
		// Commas become dots, so "1,5" parses as 1.5, while "1,000.5" becomes "1.000.5", which
		// fails to parse and is caught below.
		String editNumberString = editNumber.getText().toString().replace(",", ".");
		// Ten or more characters wipes the field, so the branch below blanks both totals.
		if (editNumberString.length() > 9) {
			// Limit the input length.
			editNumberString = "";
			editNumber.setText("");
		}

		final TextView buyAmountText = findViewById(R.id.text_amount_buy);
		final TextView sellAmountText = findViewById(R.id.text_amount_sell);
		final TextView profitAmountText = findViewById(R.id.text_profit_amount);
		final TextView profitPercentText = findViewById(R.id.text_profit_percent);

		// Without an amount or either rate both totals are blanked and the profit row hidden.
		if (!editNumberString.isEmpty() && rateSell != null && !rateSell.isEmpty()
				&& rateBuy != null && !rateBuy.isEmpty()) {
			try {
				// Buy total.
				final BigDecimal fromAmount = new BigDecimal(editNumberString);
				final BigDecimal fromAmountBuy = fromAmount.multiply(new BigDecimal(rateBuy));
				// For an amount of 1.5 at rateBuy "20000.123", the product 30000.1845 rounds to
				// 30000.18; at rateSell "20100.5", the sell total is 30150.75.
				final BigDecimal totalBuy = fromAmountBuy.setScale(2, RoundingMode.HALF_UP);
				buyAmountText.setText(totalBuy.toPlainString());

				// Sell
				final BigDecimal fromAmountSell = fromAmount.multiply(new BigDecimal(rateSell));
				final BigDecimal totalSell = fromAmountSell.setScale(2, RoundingMode.HALF_UP);
				sellAmountText.setText(totalSell.toPlainString());

				// The profit is taken from the rounded totals, so it matches the figures on
				// screen: 30150.75 - 30000.18 = 150.57.
				final BigDecimal profit = totalSell.subtract(totalBuy).setScale(2, RoundingMode.HALF_UP);
				// A zero or negative result hides the row instead of showing a loss, and so does a
				// buy total that rounds to zero, which leaves no percentage to take.
				if (profit.compareTo(BigDecimal.ZERO) > 0 && totalBuy.signum() > 0) {
					profitAmountText.setText("+" + profit);
					// The fixed scale of 2 keeps divide from throwing on a non-terminating
					// quotient; 15057.00 / 30000.18 gives 0.50.
					final BigDecimal profitPercentage = profit.multiply(hundred).divide(totalBuy, 2, RoundingMode.HALF_UP);
					profitPercentText.setText("+" + profitPercentage + " %");
					findViewById(R.id.row_profit).setVisibility(View.VISIBLE);
				} else {
					findViewById(R.id.row_profit).setVisibility(View.GONE);
				}
			} catch (Exception e) {
				// Only the message is printed; the totals and profit row keep whatever the last
				// successful call set.
				System.out.println(e.getMessage());
			}
		} else {
			buyAmountText.setText("");
			sellAmountText.setText("");
			findViewById(R.id.row_profit).setVisibility(View.GONE);
		}
	}
}

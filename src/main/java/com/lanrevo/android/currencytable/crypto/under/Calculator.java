package com.lanrevo.android.currencytable.crypto.under;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lanrevo.android.currencytable.crypto.Config;
import com.lanrevo.android.currencytable.crypto.R;
import com.lanrevo.android.currencytable.crypto.source.Source;
import com.lanrevo.android.currencytable.crypto.source.help.Helps;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Multiplies a typed amount by rate from sourceKey's exchange and shows the result rounded to
 * two places.
 */
public class Calculator extends Undermenu implements View.OnClickListener, View.OnKeyListener {

	public EditText amountField;
	public Button multiplyButton;

	/**
	 * Click-Listener for the "x" multiplier button.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.button_multiply: {
				// With a rate of "0" nothing is recalculated, so the total stays as it is.
				if (!"0".equals(rate)) {
					recalculateTotal();
				}
				break;
			}
		}
	}

	/** Called when the activity is first created. */
	@SuppressWarnings("deprecation")
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calculator);
		final Toolbar myToolbar = findViewById(R.id.my_toolbar);
		setSupportActionBar(myToolbar);

		multiplyButton = findViewById(R.id.button_multiply);
		multiplyButton.setOnClickListener(this);
		amountField = findViewById(R.id.edit_amount);
		amountField.setOnKeyListener(this);
		// sourceKey must name a registered exchange, since its name and date are read directly.
		final Source exchange = Config.getSourceObj(sourceKey);
		((TextView) findViewById(R.id.text_source)).setText(exchange.getSourceKey());
		((TextView) findViewById(R.id.text_date)).setText(exchange.getDatetime());
		((TextView) findViewById(R.id.text_total)).setText("");

		// Six characters is the least a pair like "BTC/EU" can have; shorter or null fromto leaves
		// the labels unset.
		if (fromto != null && fromto.length() >= 6) {
			final String[] currencies = fromto.split("/");
			final String currencyFrom = currencies[0];
			final String currencyTo = currencies[1];
			// rate must parse as a number here, otherwise onCreate throws.
			final BigDecimal rate = new BigDecimal(this.rate);

			((TextView) findViewById(R.id.text_fromto)).setText(currencyFrom + "/" + currencyTo);

			((TextView) findViewById(R.id.text_rate)).setText(rate.toPlainString());

			((TextView) findViewById(R.id.text_from)).setText(currencyFrom);
			((TextView) findViewById(R.id.text_to)).setText(currencyTo);
			findViewById(R.id.button_from)
					.setBackgroundResource(Helps.getImageId("logo_" + currencyFrom));
			findViewById(R.id.button_to)
					.setBackgroundResource(Helps
							.getDoubleImageId("logo_" + currencyTo, "flag_" + currencyTo));
		}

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
		switch (v.getId()) {
			case R.id.edit_amount: {
				// Both press and release reach here, so the total is tried on each key event.
				if (!"0".equals(rate)) {
					recalculateTotal();
				}
			}
				break;
			default:
				// Do nothing.
				break;
		}
		// false keeps normal EditText key handling.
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
		recalculateTotal();
	}

	/**
	 * Recalculates the total of the amount times the currency rate and updates it in the text_total field. Should be
	 * called after a new keyboard event in the amount field.
	 */
	public final void recalculateTotal() {
		String amountFieldStr = amountField.getText().toString().replace(",", ".");
		// Input longer than nine characters is cleared rather than cut.
		if (amountFieldStr.length() > 9) {
			// Limit the input length.
			amountFieldStr = "";
			amountField.setText("");
		}
		// amountFieldStr was just cleared when it was too long, so this test never sees more than
		// nine characters and always picks multiply.
		multiplyButton
				.setBackgroundResource(amountFieldStr.length() > 9 ? R.drawable.delete
						: R.drawable.multiply);
		final TextView totalField = findViewById(R.id.text_total);
		// The total is recomputed from the amount on every call (a key's press and its release
		// alike); only an empty amount clears it.
		if (!amountFieldStr.isEmpty()) {
			try {
				final BigDecimal amount = new BigDecimal(amountFieldStr);
				final BigDecimal currencyRate = new BigDecimal(rate);

				// Example: 2.5 at rate 0.1234 gives 0.3085, shown as 0.31.
				final BigDecimal total = amount.multiply(currencyRate).setScale(2,
						RoundingMode.HALF_UP);
				totalField.setText(total.toString());
			} catch (Exception e) {
				// Unparseable amount or rate shows the error string instead of a number.
				totalField.setText(R.string.error);
			}
		} else {
			totalField.setText("");
		}
	}
}

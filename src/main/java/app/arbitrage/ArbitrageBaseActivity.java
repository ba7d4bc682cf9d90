/*
 * Base for the arbitrage screens. onCreate copies five strings from the launching intent's extras
 * into fields, and the options menu offers calculator and arbitrage entries. Choosing either entry
 * starts that screen with the same five values and finishes this one; the home button just
 * finishes.
 */
package app.arbitrage;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.lanrevo.android.currencytable.crypto.R;
import com.lanrevo.android.currencytable.crypto.arbitrage.under.Arbitrage;
import com.lanrevo.android.currencytable.crypto.arbitrage.under.CalculatorArbitrage;

import ui.BaseActivity;

public abstract class ArbitrageBaseActivity extends BaseActivity implements View.OnClickListener {

	public MenuItem calculatorItem;
	public MenuItem arbitrageItem;

	public String fromTo;
	public String sourceBuy;
	public String sourceSell;
	public String rateBuy;
	public String rateSell;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The launching intent must carry extras, since getExtras returns null otherwise and the
		// reads below would fail.
		Bundle extras = getIntent().getExtras();
		fromTo = extras.getString("fromto");
		sourceBuy = extras.getString("sourceBuy");
		sourceSell = extras.getString("sourceSell");
		rateBuy = extras.getString("rateBuy");
		rateSell = extras.getString("rateSell");
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.popupmenu, menu);
		calculatorItem = menu.findItem(R.id.menu_calculator);
		arbitrageItem = menu.findItem(R.id.menu_arbitrage);
		return true;
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		final int itemId = item.getItemId();
		if (itemId == android.R.id.home) {
			finish();
			return true;
		}
		Bundle extras = new Bundle();
		extras.putString("fromto", fromTo);
		extras.putString("sourceBuy", sourceBuy);
		extras.putString("sourceSell", sourceSell);
		extras.putString("rateBuy", rateBuy);
		extras.putString("rateSell", rateSell);
		Intent intent;
		Class<?> changeTo = null;
		if (itemId == R.id.menu_calculator) {
			changeTo = CalculatorArbitrage.class;
		} else if (itemId == R.id.menu_arbitrage) {
			changeTo = Arbitrage.class;
		}

		if (changeTo != null) {
			intent = new Intent(ArbitrageBaseActivity.this, changeTo);
			intent.putExtras(extras);
			startActivity(intent);
			// Finishing here makes the chosen screen replace this one instead of stacking on top
			// of it.
			finish();
		}

		// Any other item, and each of the two after switching, still falls through to the base
		// handling.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		// Both items are set in onCreateOptionsMenu, which Android runs before this method, so
		// they are non-null here.
		calculatorItem.setVisible(true);
		arbitrageItem.setVisible(true);
		return true;
	}
}

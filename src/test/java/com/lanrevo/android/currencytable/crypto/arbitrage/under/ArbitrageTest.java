/*
 * Tests the arbitrage screen for one currency pair, started with the pair in the "fromto" extra.
 * Before each test Bitstamp, Coinbase and Kraken are made the active sources and BTC/USD the only
 * stored pair, so the screen compares only those exchanges' quotes from the arbitrage data set.
 * For BTC/USD it buys at the lowest ask, Kraken's 64000.20, and sells at Bitstamp's 65000.00. With
 * no profitable pair of quotes it shows a no-arbitrage line, and with only one quoting source it
 * finishes.
 */
package com.lanrevo.android.currencytable.crypto.arbitrage.under;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrevo.android.currencytable.crypto.Config;
import com.lanrevo.android.currencytable.crypto.R;
import com.lanrevo.android.currencytable.crypto.Screens;
import com.lanrevo.android.currencytable.crypto.arbitrage.ArbitrageCurrencyTable;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;

import exchange.ExchangeServer;

@RunWith(RobolectricTestRunner.class)
public class ArbitrageTest {

    static final String DATA = "src/test/data/arbitrage-variant";

    /**
     * Reads a text view's text as a string; the calculator test uses it too.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Arbitrage for a pair, started as the arbitrage screens start it, its rates loaded. */
    static Arbitrage arbitrage(String fromto, PausedExecutorService loads) {
        // This is the extra the table's row menu sets, so the start matches a start from the
        // table.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Arbitrage.class).putExtra("fromto", fromto);
        Arbitrage arbitrage = Robolectric.buildActivity(Arbitrage.class, intent).setup().get();
        // Runs the rate loads the screen starts; the caller must have installed the executor with
        // Screens.loads first.
        Screens.finishLoads(loads);
        return arbitrage;
    }

    @Before
    public void activeSources() {
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
        // Gemini also quotes BTC/USD (bid 70000.00) but is not active
        prefs.edit().putString("active_sources", "Bitstamp,Coinbase,Kraken")
                .putString("fromtos_Yahoo! Finance Arbitrage", "BTC/USD").commit();
    }

    @After
    public void unregisterTheArbitrageSource() {
        // the arbitrage screens put it into Config's shared source map, which other tests count
        Config.getSourceMap().remove("Yahoo! Finance Arbitrage");
    }

    @Test
    public void aRowMenuShowsTheBestBuyAndSellAmongTheActiveSources() throws Exception {
        PausedExecutorService loads = Screens.loads();
        try (ExchangeServer exchanges = Screens.exchanges(DATA)) {
            ArbitrageCurrencyTable table = Robolectric.buildActivity(ArbitrageCurrencyTable.class).setup().get();
            Screens.finishLoads(loads);
            // Lays the list out so that row 0 exists as a child.
            Screens.texts(table);
            ((ListView) table.findViewById(R.id.list)).getChildAt(0).findViewById(R.id.button_undermenu).performClick();
            Intent intent = shadowOf(table).getNextStartedActivity();
            assertEquals(Arbitrage.class.getName(), intent.getComponent().getClassName());

            Arbitrage arbitrage = Robolectric.buildActivity(Arbitrage.class, intent).setup().get();
            Screens.finishLoads(loads);
            // asks: Kraken 64000.20 < Coinbase 64510.00 < Bitstamp 65020.00
            assertEquals("Kraken", text(arbitrage, R.id.text_sourceBuy));
            assertEquals("64000.20", text(arbitrage, R.id.text_priceBuy));
            assertEquals("Bitstamp", text(arbitrage, R.id.text_sourceSell));
            assertEquals("65000.00", text(arbitrage, R.id.text_priceSell));
            // 65000.00 / 64000.20 − 1 ≈ 0.015622, which is shown with a sign and two decimals as
            // +1.56 %.
            assertEquals("+1.56 %", text(arbitrage, R.id.text_percent));
            // The Buy, Sell and Time labels appear in this order.
            assertTrue(Screens.texts(arbitrage).contains("Buy\nSell\nTime\n"));
            assertFalse(arbitrage.isFinishing());
        }
    }

    @Test
    public void withoutADealItSaysSoAndWithFewerThanTwoQuotesItCloses() throws Exception {
        PausedExecutorService loads = Screens.loads();
        try (ExchangeServer exchanges = Screens.exchanges(DATA)) {
            // XRP/USD: Bitstamp sells cheapest (0.5501), but Coinbase buys only at 0.5490
            Arbitrage noDeal = arbitrage("XRP/USD", loads);
            // Without a deal the deal row is hidden and the no-arbitrage text is shown instead.
            assertEquals(View.GONE, noDeal.findViewById(R.id.rowDeal).getVisibility());
            assertEquals(View.VISIBLE, noDeal.findViewById(R.id.text_no_arbitrage).getVisibility());
            // The screen stays open here; DOGE/USD below, with a single quoting source, makes it
            // finish.
            assertFalse(noDeal.isFinishing());

            // DOGE/USD: of the active sources only Kraken quotes it
            assertTrue(arbitrage("DOGE/USD", loads).isFinishing());
        }
    }
}

/*
 * Tests the anomaly screen reached from the main table's menu. With rates from the arbitrage data
 * set, it lists currency pairs by their price difference across exchanges, largest first, and a
 * row's menu button starts the arbitrage screen for that pair. The loads started by the table, and
 * then by the anomaly screen, are each run with Screens.finishLoads before the screen is read.
 */
package com.lanrevo.android.currencytable.crypto.arbitrage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lanrevo.android.currencytable.crypto.CurrencyTable;
import com.lanrevo.android.currencytable.crypto.Config;
import com.lanrevo.android.currencytable.crypto.R;
import com.lanrevo.android.currencytable.crypto.Screens;
import com.lanrevo.android.currencytable.crypto.arbitrage.under.Arbitrage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;

import exchange.ExchangeServer;

@RunWith(RobolectricTestRunner.class)
public class AnomalyTableTest {

    /**
     * This runs after every test, including failing ones, so later tests always see the source map
     * without this entry.
     */
    @After
    public void unregisterTheArbitrageSource() {
        // the arbitrage screens put it into Config's shared source map, which other tests count
        Config.getSourceMap().remove("Yahoo! Finance Arbitrage");
    }

    @Test
    public void listsTheLargestPriceDifferencesFirstAndARowOpensArbitrage() throws Exception {
        // The executor is installed before the server and activities exist, so every AsyncTask the
        // table starts goes to it.
        PausedExecutorService loads = Screens.loads();
        try (ExchangeServer exchanges = Screens.exchanges(ArbitrageCurrencyTableTest.DATA)) {
            CurrencyTable table = Robolectric.buildActivity(CurrencyTable.class).setup().get();
            Screens.finishLoads(loads);
            shadowOf(table).clickMenuItem(R.id.menu_anomaly);
            Intent intent = shadowOf(table).getNextStartedActivity();
            assertEquals(AnomalyTable.class.getName(), intent.getComponent().getClassName());

            // The anomaly screen is built from the very intent the table started, so it gets
            // whatever extras the table put in.
            AnomalyTable anomalies = Robolectric.buildActivity(AnomalyTable.class, intent).setup().get();
            Screens.finishLoads(loads);
            // Kraken, Bitstamp and Bitfinex quote these pairs; QQQ/USD differs most (23.97 %) but
            // has no currency name, XRP/USD differs by 1 % or less (0.16 %)
            assertTrue(Screens.texts(anomalies).endsWith("DOGE/USD\n+6.12 %\nMenu\nBTC/USD\n+1.56 %\nMenu\n"));

            // Row 0 is DOGE/USD, the first listed, so its menu button passes that pair as the
            // "fromto" extra.
            ArbitrageCurrencyTableTest.row(anomalies, 0).findViewById(R.id.button_undermenu).performClick();
            Intent arbitrage = shadowOf(anomalies).getNextStartedActivity();
            assertEquals(Arbitrage.class.getName(), arbitrage.getComponent().getClassName());
            assertEquals("DOGE/USD", arbitrage.getStringExtra("fromto"));
        }
    }
}

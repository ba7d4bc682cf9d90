/*
 * Tests the arbitrage variant's main table, which lists the currency pairs stored under PAIRS,
 * each row with a rate and a percentage. The first test starts against a server that gives no
 * replies: the screen reports "no answer from the server", the active sources become the
 * arbitrable exchanges, and pressing update with the data server loads the rows. The second test
 * drives the row buttons: minus removes a pair, while plus and the currency button open the pair
 * screen, whose choice comes back through receiveResult. The third checks the menu targets, the
 * rebuild after a settings change and the confirmation on back.
 */
package com.lanrevo.android.currencytable.crypto.arbitrage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.lanrevo.android.currencytable.crypto.About;
import com.lanrevo.android.currencytable.crypto.Links;
import com.lanrevo.android.currencytable.crypto.Config;
import com.lanrevo.android.currencytable.crypto.R;
import com.lanrevo.android.currencytable.crypto.Screens;
import com.lanrevo.android.currencytable.crypto.SourceConfiguration;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import exchange.ExchangeServer;

@RunWith(RobolectricTestRunner.class)
public class ArbitrageCurrencyTableTest {

    /**
     * The data set is shared with the anomaly test and is served by the local exchange server.
     */
    static final String DATA = "src/test/data/arbitrage-variant";
    /**
     * This preference key holds the table's pairs as one comma-joined list.
     */
    static final String PAIRS = "fromtos_Yahoo! Finance Arbitrage";

    static SharedPreferences prefs() {
        Context app = RuntimeEnvironment.getApplication();
        return app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
    }

    @After
    public void unregisterTheArbitrageSource() {
        // the arbitrage screens put it into Config's shared source map, which other tests count
        Config.getSourceMap().remove("Yahoo! Finance Arbitrage");
    }

    /** The list row at a position, after laying the screen out. */
    static View row(Activity activity, int position) {
        // Laying out first makes the list create its row children. The position counts shown rows,
        // so it matches the adapter position only while the list sits at its top.
        Screens.texts(activity);
        return ((ListView) activity.findViewById(R.id.list)).getChildAt(position);
    }

    @Test
    public void startActivatesTheArbitrableSourcesListsTheirCommonPairsAndUpdateReloads() throws Exception {
        PausedExecutorService loads = Screens.loads();
        ArbitrageCurrencyTable table;
        // Each exchanges call hands UrlContent the client of the new server, so loads started
        // after the second call below reach the data set instead.
        try (ExchangeServer silent = Screens.exchanges("src/test/data/no-replies")) {
            table = Robolectric.buildActivity(ArbitrageCurrencyTable.class).setup().get();
            Screens.finishLoads(loads);
        }
        // With no replies, the update time view holds this message instead of a time.
        assertEquals("no answer from the server",
                ((TextView) table.findViewById(R.id.update_time)).getText().toString());
        // Even without replies, the start has already stored active sources: Kraken and Bitstamp
        // are among them, and Bibox and Yahoo! Finance are left out.
        List<String> active = Arrays.asList(prefs().getString("active_sources", "").split(","));
        assertTrue(active.contains("Kraken") && active.contains("Bitstamp"));
        assertFalse(active.contains("Bibox") || active.contains("Yahoo! Finance"));

        try (ExchangeServer exchanges = Screens.exchanges(DATA)) {
            // The update button reloads the rates; its loads must be run through the executor
            // before the text is read.
            table.findViewById(R.id.button_update).performClick();
            Screens.finishLoads(loads);
        }
        // BTC/INR is quoted by Yahoo but carried by one arbitrable source only: not listed
        assertTrue(Screens.texts(table).endsWith("BTC/USD\n64250.5\n+1.98 %\nMenu\n"
                + "ETH/EUR\n2900.25\n-3.33 %\nMenu\n"
                + "ETH/USD\n3120.5\n+2.31 %\nMenu\n"));
    }

    /** Picks a pair in the pair screen and presses OK. */
    static void choose(Intent intent, String pair) {
        // The pair screen is built from the intent the table started, so an edit intent arrives
        // with its current pair selected.
        PairConfigurationTogether config = Robolectric.buildActivity(PairConfigurationTogether.class, intent).setup().get();
        Spinner spinner = config.findViewById(R.id.spinner_fromto);
        // If no item equals pair, the spinner keeps the selection the screen gave it.
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).equals(pair)) {
                spinner.setSelection(i);
            }
        }
        // OK must finish the screen with RESULT_OK; the callers hand that result to the table
        // themselves through receiveResult.
        config.findViewById(R.id.okbutton).performClick();
        assertTrue(config.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(config).getResultCode());
    }

    @Test
    public void plusAddsAPairMinusRemovesItsRowAndTheCurrencyButtonReplacesItsPair() throws Exception {
        // Three pairs are stored with three active sources, so rates can be compared across
        // exchanges.
        prefs().edit().putString("active_sources", "Bitstamp,Coinbase,Kraken")
                .putString(PAIRS, "BTC/USD,LTC/BTC,ETH/USD").commit();
        PausedExecutorService loads = Screens.loads();
        try (ExchangeServer exchanges = Screens.exchanges(DATA)) {
            ArbitrageCurrencyTable table = Robolectric.buildActivity(ArbitrageCurrencyTable.class).setup().get();
            Screens.finishLoads(loads);
            // LTC/BTC has no rate, so ETH/USD is the second row
            row(table, 1).findViewById(R.id.button_plusminus).performClick();
            Screens.finishLoads(loads);
            assertEquals("BTC/USD,LTC/BTC", prefs().getString(PAIRS, null));
            assertFalse(Screens.texts(table).contains("ETH/USD"));

            // With ETH/USD gone, row 1's button starts the pair screen to add a pair instead of
            // removing one.
            row(table, 1).findViewById(R.id.button_plusminus).performClick();
            Intent add = shadowOf(table).getNextStartedActivity();
            assertEquals(PairConfigurationTogether.class.getName(), add.getComponent().getClassName());
            choose(add, "ETH/EUR");
            // The table appends the chosen pair after LTC/BTC, which stays in the list although it
            // shows no row.
            shadowOf(table).receiveResult(add, Activity.RESULT_OK, null);
            Screens.finishLoads(loads);
            assertEquals("BTC/USD,LTC/BTC,ETH/EUR", prefs().getString(PAIRS, null));
            assertTrue(Screens.texts(table).contains("ETH/EUR\n2900.25\n-3.33 %\n"));

            // Row 1 is now ETH/EUR; its currency button opens the pair screen to edit that pair,
            // with it preselected.
            row(table, 1).findViewById(R.id.button_from).performClick();
            Intent edit = shadowOf(table).getNextStartedActivity();
            Spinner spinner = Robolectric.buildActivity(PairConfigurationTogether.class, edit).setup().get()
                    .findViewById(R.id.spinner_fromto);
            assertEquals("ETH/EUR", spinner.getSelectedItem());
            choose(edit, "ETH/USD");
            // The edited pair takes ETH/EUR's place and keeps the list's order, and it is stored
            // without any receiveResult call.
            assertEquals("BTC/USD,LTC/BTC,ETH/USD", prefs().getString(PAIRS, null));
        }
    }

    @Test
    public void menuOpensItsScreensSettingsRebuildThePairsAndBackSavesThemAfterConfirming() throws Exception {
        // Only BTC/USD is stored, so an ETH/EUR row can come only from the rebuild after settings.
        prefs().edit().putString("active_sources", "Bitstamp,Coinbase,Kraken").putString(PAIRS, "BTC/USD").commit();
        PausedExecutorService loads = Screens.loads();
        try (ExchangeServer exchanges = Screens.exchanges(DATA)) {
            ArbitrageCurrencyTable table = Robolectric.buildActivity(ArbitrageCurrencyTable.class).setup().get();
            Screens.finishLoads(loads);
            ShadowActivity shadow = shadowOf(table);

            // Each of these menu items starts its screen with a plain start, and
            // getNextStartedActivity takes them off in order.
            shadow.clickMenuItem(R.id.menu_anomaly);
            assertEquals(AnomalyTable.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
            shadow.clickMenuItem(R.id.menu_links);
            assertEquals(Links.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
            shadow.clickMenuItem(R.id.menu_about);
            assertEquals(About.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
            // Settings is started for a result, so it is read with
            // getNextStartedActivityForResult.
            shadow.clickMenuItem(R.id.menu_settings);
            ShadowActivity.IntentForResult settings = shadow.getNextStartedActivityForResult();
            assertEquals(SourceConfiguration.class.getName(), settings.intent.getComponent().getClassName());

            // the settings screen saved other active sources: the pairs are rebuilt from them
            prefs().edit().putString("active_sources", "Bitstamp,Kraken").commit();
            // On RESULT_OK the table rebuilds its pairs from the active sources, which adds
            // ETH/EUR.
            shadow.receiveResult(settings.intent, Activity.RESULT_OK, null);
            Screens.finishLoads(loads);
            assertTrue(Screens.texts(table).contains("ETH/EUR\n2900.25\n"));

            // Back shows a confirmation dialog. By then the rebuilt pairs are stored, and the
            // activity keeps running until the positive button is pressed.
            table.getOnBackPressedDispatcher().onBackPressed();
            AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Close the app?", shadowOf(confirm).getMessage().toString());
            assertTrue(prefs().getString(PAIRS, "").contains("ETH/EUR"));
            assertFalse(table.isFinishing());
            confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // The dialog button's click is handled through the main looper, so it is idled before
            // isFinishing is checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(table.isFinishing());
        }
    }
}

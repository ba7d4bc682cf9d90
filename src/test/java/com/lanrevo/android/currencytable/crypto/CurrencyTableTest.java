/*
 * Exercises the main rate table activity end to end. Each test starts it with Robolectric, runs
 * the rate loads it queued, and then reads the grid of source logos, the rate rows and the saved
 * preferences. Row buttons start a pair screen; finish() closes it with a button, hands its result
 * code back by hand and runs the loads again. A local exchange server started in setUp and closed
 * in tearDown answers the fetches. The package-named preferences carry the chosen source, the
 * active sources and each source's pair list.
 */
package com.lanrevo.android.currencytable.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Spinner;

import org.robolectric.RuntimeEnvironment;

import com.lanrevo.android.currencytable.crypto.source.Source;
import com.lanrevo.android.currencytable.crypto.under.Calculator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import exchange.ExchangeServer;

/**
 * The main screen and its pair screens, their rates served by the exchange stand-in from
 * src/test/data/table (Yahoo! Finance and Bitstamp answer, no other source does).
 */
@RunWith(RobolectricTestRunner.class)
public class CurrencyTableTest {

    /**
     * Expected header time for the first source's answer, formatted in the JVM default time zone,
     * so the expected text follows whatever zone the test runs in.
     */
    private static final String TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH)
            .format(new Date(1765540800000L));

    /**
     * Header time of the second source's answer; because it differs from TIME, the header shows
     * which source the table is displaying.
     */
    private static final String BITSTAMP_TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH)
            .format(new Date(1700000001000L));

    private ExchangeServer exchanges;
    /**
     * PausedExecutorService keeps submitted tasks until they are run explicitly; the tests run
     * them through Screens.finishLoads after each action that fetches rates.
     */
    private PausedExecutorService loads;
    /**
     * Tests seed this file with commit() before start() and read back what the screen stored.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        // The server is up before the activity exists, so the first fetch on start already gets an
        // answer.
        exchanges = Screens.exchanges("src/test/data/table");
        loads = Screens.loads();
        Context app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
    }

    @After
    public void tearDown() {
        exchanges.close();
    }

    /**
     * Builds and resumes the activity and then runs the fetches it queued, so the returned table
     * already shows rates or an error line.
     */
    private CurrencyTable start() {
        CurrencyTable table = Robolectric.buildActivity(CurrencyTable.class).setup().get();
        Screens.finishLoads(loads);
        return table;
    }

    /**
     * Reads keys from the adapter rather than from child views, so every source counts, including
     * any that is not laid out.
     */
    private static List<String> grid(CurrencyTable table) {
        GridView grid = table.findViewById(R.id.gridview);
        List<String> keys = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            keys.add(((Source) grid.getAdapter().getItem(i)).getSourceKey());
        }
        return keys;
    }

    /**
     * Searches only laid-out children by their tag, so a logo that is not on screen fails with an
     * AssertionError naming the key.
     */
    private static View logo(CurrencyTable table, String key) {
        Screens.texts(table);
        GridView grid = table.findViewById(R.id.gridview);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (key.equals(grid.getChildAt(i).getTag())) {
                return grid.getChildAt(i);
            }
        }
        throw new AssertionError("no logo " + key);
    }

    /**
     * Position counts the rows on screen, so a saved pair that got no rate takes no position, as
     * the tests using DOT/USD rely on.
     */
    private static View row(CurrencyTable table, int position, int id) {
        Screens.texts(table);
        ListView list = table.findViewById(R.id.list);
        return list.getChildAt(position).findViewById(id);
    }

    /**
     * Matches items by equality with the given text and throws if none matches, so a missing
     * symbol fails the test instead of leaving the old selection in place.
     */
    private static void select(Spinner spinner, String item) {
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (item.equals(spinner.getAdapter().getItem(i))) {
                spinner.setSelection(i);
                return;
            }
        }
        throw new AssertionError("no item " + item);
    }

    /** Finishes the started pair screen with the given button and hands its result back. */
    private void finish(CurrencyTable table, Intent started, Activity pairs, int button) {
        // The pair screen has to finish itself on this button; the assertion catches a button that
        // leaves it open.
        pairs.findViewById(button).performClick();
        assertTrue(pairs.isFinishing());
        // The two activities are built separately, so the result code is passed to the table by
        // hand with no data intent. The loads are then run so that any fetch the result started
        // reaches the list.
        shadowOf(table).receiveResult(started, shadowOf(pairs).getResultCode(), null);
        Screens.finishLoads(loads);
    }

    /**
     * The ko-rKR qualifier sets the locale, and the locale decides which sources the grid offers
     * when nothing is saved.
     */
    @Test
    @Config(qualifiers = "ko-rKR")
    public void startShowsTheSourcesOfTheLocaleAndTheRatesOfTheSelectedSource() {
        CurrencyTable table = start();

        List<String> grid = grid(table);
        assertTrue(grid.toString(), grid.containsAll(List.of("Yahoo! Finance", "Korbit", "Bithumb")));
        assertFalse(grid.toString(), grid.contains("Bitstamp") || grid.contains("Kraken"));
        // default pairs of Yahoo! Finance in Korea: BTC/USD and the first crypto in KRW
        assertTrue(Screens.texts(table), Screens.texts(table).contains("Yahoo! Finance, " + TIME
                + "\nBTC/USD\n92150.25\n+1.49 %\nMenu\nADA/KRW\n610.5\n+1.75 %\nMenu\n"));
        // With no saved source, the source that is shown is stored, so the next start picks it
        // again.
        assertEquals("Yahoo! Finance", prefs.getString("source", null));
    }

    @Test
    public void startWithSavedSourcesShowsOnlyThemAndNoServerForASourceGivingNothing() {
        // commit() writes synchronously, so both values are in place before the activity reads
        // them.
        prefs.edit().putString("active_sources", "Kraken,Yahoo! Finance").putString("source", "Bitstamp").commit();
        CurrencyTable table = start();

        assertEquals(List.of("Kraken", "Yahoo! Finance"), grid(table));
        // the saved source is not active: the first active one is taken, and it gives nothing
        assertEquals("Kraken", prefs.getString("source", null));
        assertTrue(Screens.texts(table), Screens.texts(table).contains("Kraken: no answer from the server\n"));
        // A source that answers nothing leaves the list adapter completely empty, without even the
        // + row.
        assertEquals(0, ((ListView) table.findViewById(R.id.list)).getCount());
    }

    @Test
    public void tappingALogoSwitchesTheTableToThatSourceAndSavesIt() {
        CurrencyTable table = start();

        logo(table, "Bitstamp").performClick();
        Screens.finishLoads(loads);

        assertEquals("Bitstamp", prefs.getString("source", null));
        String texts = Screens.texts(table);
        assertTrue(texts, texts.contains("Bitstamp, " + BITSTAMP_TIME + "\nBTC/USD\n64000.10\n64000.20\n"));
        assertFalse(texts, texts.contains("92150.25"));
        // The selected logo gets a white background and the others a transparent one; logo() looks
        // the views up again after the reload.
        assertEquals(Color.WHITE, ((ColorDrawable) logo(table, "Bitstamp").getBackground()).getColor());
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) logo(table, "Yahoo! Finance").getBackground()).getColor());
    }

    @Test
    public void updateButtonFetchesTheRatesAgain() throws Exception {
        CurrencyTable table = start();
        assertTrue(Screens.texts(table).contains("92150.25"));
        // Replacing the server with one that answers from the later data means the new rate can
        // appear only through the update click.
        exchanges.close();
        exchanges = Screens.exchanges("src/test/data/table-later");

        table.findViewById(R.id.button_update).performClick();
        Screens.finishLoads(loads);

        String texts = Screens.texts(table);
        assertTrue(texts, texts.contains("\nBTC/USD\n93000.75\n"));
        assertFalse(texts, texts.contains("92150.25"));
    }

    @Test
    public void plusRowAddsThePairChosenInPairConfiguration() {
        CurrencyTable table = start();

        // With two pairs shown, position 2 is the trailing + row, and its plus-minus button opens
        // the pair editor for a new row.
        row(table, 2, R.id.button_plusminus).performClick();
        Intent started = shadowOf(table).getNextStartedActivity();
        assertEquals(PairConfiguration.class.getName(), started.getComponent().getClassName());
        assertEquals("Yahoo! Finance", started.getStringExtra("source"));
        // The row extra is the index the new pair will take, which equals the number of pairs
        // already saved.
        assertEquals(2, started.getIntExtra("row", -1));
        // Building the pair screen from the started intent gives it the same source and row
        // extras.
        PairConfiguration pairs = Robolectric.buildActivity(PairConfiguration.class, started).setup().get();
        select(pairs.findViewById(R.id.spinner_from), "ETH");
        select(pairs.findViewById(R.id.spinner_to), "USD");
        finish(table, started, pairs, R.id.okbutton);

        // The saved list keeps the default pairs and appends the new one at the end; before this
        // change the key was absent, as the cancel case below shows.
        assertEquals("BTC/USD,ADA/USD,ETH/USD", prefs.getString("fromtos_Yahoo! Finance", null));
        assertTrue(Screens.texts(table), Screens.texts(table).contains("\nETH/USD\n3120.5\n"));
    }

    @Test
    public void currencyButtonEditsItsRowAndCancelChangesNothing() {
        CurrencyTable table = start();

        // The from and to buttons of a row both open the editor for that row, with the row's
        // current pair preselected.
        row(table, 1, R.id.button_from).performClick();
        Intent started = shadowOf(table).getNextStartedActivity();
        assertEquals(1, started.getIntExtra("row", -1));
        PairConfiguration pairs = Robolectric.buildActivity(PairConfiguration.class, started).setup().get();
        Spinner from = pairs.findViewById(R.id.spinner_from);
        assertEquals("ADA", from.getSelectedItem());
        select(from, "ETH");
        // Cancel leaves the pair key unsaved and the row unchanged, even though a different symbol
        // was selected.
        finish(table, started, pairs, R.id.cancelbutton);
        assertEquals(null, prefs.getString("fromtos_Yahoo! Finance", null));
        assertTrue(Screens.texts(table).contains("\nADA/USD\n"));

        // This time the to button edits the same row; only the from side changes, yet the pair is
        // replaced in place rather than appended.
        row(table, 1, R.id.button_to).performClick();
        started = shadowOf(table).getNextStartedActivity();
        pairs = Robolectric.buildActivity(PairConfiguration.class, started).setup().get();
        select(pairs.findViewById(R.id.spinner_from), "ETH");
        finish(table, started, pairs, R.id.okbutton);

        assertEquals("BTC/USD,ETH/USD", prefs.getString("fromtos_Yahoo! Finance", null));
        String texts = Screens.texts(table);
        assertTrue(texts, texts.contains("\nETH/USD\n3120.5\n"));
        assertFalse(texts, texts.contains("ADA/USD"));
    }

    @Test
    public void plusRowOfASourceWithFixedPairsAddsThePairChosenInPairConfigurationTogether() {
        prefs.edit().putString("source", "Bitstamp").commit();
        CurrencyTable table = start();

        // default pairs BTC/USD and DOT/USD; DOT/USD has no rate, so the + row is the second row
        row(table, 1, R.id.button_plusminus).performClick();
        Intent started = shadowOf(table).getNextStartedActivity();
        assertEquals(PairConfigurationTogether.class.getName(), started.getComponent().getClassName());
        // Row counts saved pairs including DOT/USD, which shows no row, so it is 2 here while the
        // clicked list position is 1.
        assertEquals(2, started.getIntExtra("row", -1));
        PairConfigurationTogether pairs =
                Robolectric.buildActivity(PairConfigurationTogether.class, started).setup().get();
        // Loads are run again after this screen is built and before its spinner is searched, and
        // each item names a whole pair as from;to.
        Screens.finishLoads(loads);
        select(pairs.findViewById(R.id.spinner_fromto), "XRP;USD");
        finish(table, started, pairs, R.id.okbutton);

        assertEquals("BTC/USD,DOT/USD,XRP/USD", prefs.getString("fromtos_Bitstamp", null));
        assertTrue(Screens.texts(table), Screens.texts(table).contains("\nXRP/USD\n0.5500\n0.5501\n"));
    }

    @Test
    public void minusButtonDeletesItsRowAndTheFirstRowHasNone() {
        // DOT/USD gets no rate and shows no row: ADA/USD is the second row
        prefs.edit().putString("fromtos_Yahoo! Finance", "BTC/USD,DOT/USD,ADA/USD").commit();
        CurrencyTable table = start();
        // The first row's plus-minus button is hidden, so the first pair can't be deleted.
        assertEquals(View.INVISIBLE, row(table, 0, R.id.button_plusminus).getVisibility());

        // List position 1 is ADA/USD, the third saved pair. Deleting it removes only that entry,
        // and the hidden DOT/USD stays in the list.
        row(table, 1, R.id.button_plusminus).performClick();
        Screens.finishLoads(loads);

        assertEquals("BTC/USD,DOT/USD", prefs.getString("fromtos_Yahoo! Finance", null));
        String texts = Screens.texts(table);
        assertTrue(texts, texts.contains("\nBTC/USD\n"));
        assertFalse(texts, texts.contains("ADA/USD"));
    }

    @Test
    public void menuButtonOffersCalculatorAndArbitrageOnlyWhereTwoArbitrableSourcesCarryThePair() {
        // BTC/CAD: Blockchain and Kraken; ETH/CAD: Kraken only
        prefs.edit().putString("fromtos_Yahoo! Finance", "BTC/CAD,ETH/CAD").commit();
        CurrencyTable table = start();

        // Row 1 is ETH/CAD, which only one arbitrable source carries, so arbitrage is disabled
        // there while the calculator stays enabled.
        row(table, 1, R.id.button_undermenu).performClick();
        Menu menu = ShadowPopupMenu.getLatestPopupMenu().getMenu();
        assertTrue(menu.findItem(R.id.menu_calculator).isEnabled());
        assertFalse(menu.findItem(R.id.menu_arbitrage).isEnabled());

        row(table, 0, R.id.button_undermenu).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        assertTrue(popup.getMenu().findItem(R.id.menu_arbitrage).isEnabled());
        // The menu's own listener is called with the calculator item, which is the same path a tap
        // on that item takes.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.menu_calculator));

        Intent started = shadowOf(table).getNextStartedActivity();
        assertEquals(Calculator.class.getName(), started.getComponent().getClassName());
        assertEquals("Yahoo! Finance", started.getStringExtra("source"));
        assertEquals("BTC/CAD", started.getStringExtra("fromto"));
        // The row's rate reaches the calculator as text rather than as a number.
        assertEquals("127000.5", started.getStringExtra("rate"));
    }

    @Test
    public void upAsksForConfirmationAndYesFinishes() {
        CurrencyTable table = start();

        // The home item opens a confirmation dialog, and the main looper is idled after each
        // button so that the dismissal and any finish() have run before the check.
        shadowOf(table).clickMenuItem(android.R.id.home);
        // The negative button closes the dialog and keeps the activity running.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(table.isFinishing());

        shadowOf(table).clickMenuItem(android.R.id.home);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Close the app?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(table.isFinishing());
    }

    @Test
    public void startShowsTheConsentFormAndPutsTheBannerIntoItsContainer() {
        CurrencyTable table = start();

        // Consent state is read from its own preferences file, and after start its status holds
        // the OBTAINED constant.
        SharedPreferences consent = table.getSharedPreferences("ump_consent", Context.MODE_PRIVATE);
        assertEquals(com.google.android.ump.ConsentInformation.ConsentStatus.OBTAINED, consent.getInt("status", -1));
        FrameLayout banner = table.findViewById(R.id.ad_view_container);
        // Exactly one view is added to the banner container, so a repeated start or load would
        // show up as a second child.
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof k3.b_2);
    }
}

package com.lanrevo.android.currencytable.crypto.under;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.lanrevo.android.currencytable.crypto.R;
import com.lanrevo.android.currencytable.crypto.Screens;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;

import exchange.ExchangeServer;

/**
 * The arbitrage screen opened from a BTC/UAH row. The arbitrable sources carrying BTC/UAH are
 * Btc Trade UA and EXMO; each data root says what they answer.
 */
@RunWith(RobolectricTestRunner.class)
public class ArbitrageTest {

    /** Opens the screen with the extras CurrencyTable's row popup passes and lets its load finish. */
    private static Arbitrage open(String root) throws Exception {
        // The server closes on return, so the load has to run inside this block.
        try (ExchangeServer exchanges = Screens.exchanges(root)) {
            // Taken before the screen is built, so the screen's load waits here until finishLoads.
            PausedExecutorService loads = Screens.loads();
            Intent row = new Intent(RuntimeEnvironment.getApplication(), Arbitrage.class)
                    .putExtra("source", "Btc Trade UA").putExtra("fromto", "BTC/UAH").putExtra("rate", "2590000.0");
            Arbitrage arbitrage = Robolectric.buildActivity(Arbitrage.class, row).setup().get();
            // Runs the held load while the server still answers.
            Screens.finishLoads(loads);
            return arbitrage;
        }
    }

    @Test
    public void showsTheCheapestBuyTheDearestSellAndEverySourcesRates() throws Exception {
        // Btc Trade UA sells at 2600000, EXMO buys at 2652000: +2 %
        Arbitrage arbitrage = open("src/test/data/arbitrage");
        // The expected time uses the screen's own format, so it holds in any device zone.
        String time = Arbitrage.timeFormat.format(new Date(1700000000000L));
        // The deal: (2652000 − 2600000) / 2600000 = 52000 / 2600000 = +2.00 %. endsWith skips the
        // texts above the pair.
        assertTrue(Screens.texts(arbitrage).endsWith("BTC/UAH\nBitcoin / Ukrainian Hryvnia\n"
                + "Btc Trade UA\n2600000.00\nEXMO\n2652000.00\n+2.00 %\n"
                + "Buy\nSell\nTime\n"
                + "2590000.00\n2600000.00\n" + time + "\n"
                + "2652000.00\n2660000.00\n" + time + "\n"));

        ListView list = arbitrage.findViewById(R.id.list);
        // Index 1 is Btc Trade UA's row here; another row order opens another site.
        list.getChildAt(1).findViewById(R.id.button_source).performClick();
        Intent browser = shadowOf(arbitrage).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://btc-trade.com.ua/", browser.getDataString());
    }

    @Test
    public void percentHasTwoPlacesWhenTheRatesShowOne() throws Exception {
        // eight-digit rates are cut to one decimal: Btc Trade UA sells at 26000000.0, EXMO buys at 26190000.0
        Arbitrage arbitrage = open("src/test/data/arbitrage-eight-digits");
        // (26190000.0 − 26000000.0) / 26000000.0 = 190000 / 26000000 = 0.73 %, still with two
        // places.
        assertTrue(Screens.texts(arbitrage), Screens.texts(arbitrage).contains("\nEXMO\n26190000.0\n+0.73 %\n"));
    }

    @Test
    public void showsNoArbitrageWhenNobodyBuysAboveAnotherSells() throws Exception {
        // EXMO buys at 2595000, below the 2600000 Btc Trade UA sells at
        Arbitrage arbitrage = open("src/test/data/no-arbitrage");
        // With no deal the whole deal row is hidden, not left blank.
        assertEquals(View.GONE, arbitrage.findViewById(R.id.rowDeal).getVisibility());
        assertTrue(Screens.texts(arbitrage).contains(arbitrage.getString(R.string.no_arbitrage)));
    }

    /**
     * With fewer than two quotes for the pair the screen finishes itself.
     */
    @Test
    public void closesWhenFewerThanTwoSourcesQuoteThePair() throws Exception {
        // EXMO's reply has no BTC/UAH
        assertTrue(open("src/test/data/exchanges").isFinishing());
    }

    @Test
    public void menuSwitchesToCalculatorWithTheSameRow() throws Exception {
        Arbitrage arbitrage = open("src/test/data/arbitrage");
        shadowOf(arbitrage).clickMenuItem(R.id.menu_calculator);
        Intent started = shadowOf(arbitrage).getNextStartedActivity();
        assertEquals(Calculator.class.getName(), started.getComponent().getClassName());
        assertEquals("Btc Trade UA", started.getStringExtra("source"));
        assertEquals("BTC/UAH", started.getStringExtra("fromto"));
        // The rate extra is passed on as received, "2590000.0", not reformatted.
        assertEquals("2590000.0", started.getStringExtra("rate"));
        assertTrue(arbitrage.isFinishing());
    }
}

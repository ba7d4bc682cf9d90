package com.lanrevo.android.currencytable.crypto.arbitrage;

import com.lanrevo.android.currencytable.crypto.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.GraphicsMode;

import exchange.ExchangeServer;

/**
 * The start of the arbitrage variant (README): its main screen in Robolectric, the pairs that two
 * or more exchanges carry with their rates served by the exchange stand-in from stubs/data; prints
 * what the screen shows and saves target/arbitrage.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ArbitrageStart {

    /**
     * Has no assertions and fails only on an exception. The PNG goes to target/arbitrage.png,
     * which needs an existing target directory.
     */
    @Test
    public void start() throws Exception {
        try (ExchangeServer exchanges = Screens.exchanges("stubs/data")) {
            // Installed before the activity is built, so its first load is caught.
            PausedExecutorService loads = Screens.loads();
            ArbitrageCurrencyTable table = Robolectric.buildActivity(ArbitrageCurrencyTable.class).setup().get();
            Screens.finishLoads(loads);
            System.out.println(Screens.texts(table));
            System.out.println("screenshot: " + Screens.screenshot(table, "arbitrage"));
        }
    }
}

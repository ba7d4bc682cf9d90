package com.lanrevo.android.currencytable.crypto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.GraphicsMode;

import exchange.ExchangeServer;

/**
 * The start of the rate table (README): the main screen in Robolectric, its rates served by the
 * exchange stand-in from stubs/data; prints what the screen shows and saves target/table.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TableStart {

    /**
     * Has no assertions and fails only on an exception. NATIVE graphics mode gives the bitmap
     * drawn pixels, and the PNG needs an existing target directory.
     */
    @Test
    public void start() throws Exception {
        try (ExchangeServer exchanges = Screens.exchanges("stubs/data")) {
            // Installed before the activity is built, so its first load is caught.
            PausedExecutorService loads = Screens.loads();
            CurrencyTable table = Robolectric.buildActivity(CurrencyTable.class).setup().get();
            Screens.finishLoads(loads);
            System.out.println(Screens.texts(table));
            System.out.println("screenshot: " + Screens.screenshot(table, "table"));
        }
    }
}

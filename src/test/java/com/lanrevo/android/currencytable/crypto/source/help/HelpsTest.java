/*
 * Checks, under a US English locale, how Helps reads a source's saved pair list from
 * SharedPreferences, finds an item's index in a string array and turns a drawable name into a
 * resource id. Each test feeds fixed inputs, including misses, and compares the results with
 * expected values.
 */
package com.lanrevo.android.currencytable.crypto.source.help;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanrevo.android.currencytable.crypto.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The rules of Helps that the main screen and the pair screens rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rUS")
public class HelpsTest {

    /**
     * Stored values sit under "fromtos_" plus the source name, and a stored list is split on
     * commas, as the expected arrays show.
     */
    @Test
    public void readFromtosFromPrefsFallsBackToTheDefaultAndGivesNothingForShortValuesOrUnknownSources() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("helps", Context.MODE_PRIVATE);
        // nothing or "" stored: the source's default pairs (for the US: BTC/USD and ADA/USD)
        assertArrayEquals(new String[] {"BTC/USD", "ADA/USD"}, Helps.readFromtosFromPrefs(prefs, "Yahoo! Finance"));
        // commit() writes synchronously, so the read on the next line already sees the change; an
        // empty string falls back to the defaults just as no value does.
        prefs.edit().putString("fromtos_Yahoo! Finance", "").commit();
        assertArrayEquals(new String[] {"BTC/USD", "ADA/USD"}, Helps.readFromtosFromPrefs(prefs, "Yahoo! Finance"));

        prefs.edit().putString("fromtos_Yahoo! Finance", "ETH/USD,XRP/USD").commit();
        assertArrayEquals(new String[] {"ETH/USD", "XRP/USD"}, Helps.readFromtosFromPrefs(prefs, "Yahoo! Finance"));
        // six characters or fewer hold no pair
        prefs.edit().putString("fromtos_Yahoo! Finance", "BTC/EU").commit();
        // "BTC/EU" has six characters, so it gives an empty array and not the defaults.
        assertEquals(0, Helps.readFromtosFromPrefs(prefs, "Yahoo! Finance").length);

        // A name that matches no source gives an empty array even when a valid pair is stored
        // under its key.
        prefs.edit().putString("fromtos_Nowhere", "ETH/USD").commit();
        assertEquals(0, Helps.readFromtosFromPrefs(prefs, "Nowhere").length);
    }

    @Test
    public void getPositionInArrayGivesZeroForAMiss() {
        // "ETH" is found at index 2. Because a miss also gives 0, a result of 0 cannot tell a miss
        // apart from "ADA" at index 0.
        String[] cryptos = {"ADA", "BTC", "ETH"};
        assertEquals(2, Helps.getPositionInArray(cryptos, "ETH"));
        assertEquals(0, Helps.getPositionInArray(cryptos, "XYZ"));
    }

    @Test
    public void imageLookupsIgnoreCaseAndFallBackToEmpty() {
        // "logo_BTC" resolves to R.drawable.logo_btc, so the lookup ignores case; an unknown name
        // gives R.drawable.empty.
        assertEquals(R.drawable.logo_btc, Helps.getImageId("logo_BTC"));
        assertEquals(R.drawable.empty, Helps.getImageId("logo_XYZ"));
        // the first name that has an image wins, then the second, then none
        assertEquals(R.drawable.logo_btc, Helps.getDoubleImageId("logo_BTC", "flag_BTC"));
        // There is no "logo_USD" image, so the second name, "flag_USD", supplies the id.
        assertEquals(R.drawable.flag_usd, Helps.getDoubleImageId("logo_USD", "flag_USD"));
        assertEquals(R.drawable.empty, Helps.getDoubleImageId("logo_XYZ", "flag_XYZ"));
    }
}

/*
 * Checks the links screen in Robolectric: its list holds one row for each entry of Config's source
 * map plus two news sites, and tapping a row or its button starts a browser view intent. The row
 * helper finds a row by the name in its text view. Only rows the list has laid out as children can
 * be found that way, so setSelection scrolls the wanted row into view before each lookup.
 */
package com.lanrevo.android.currencytable.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LinksTest {

    /** The shown row of the named link. */
    private static View row(ListView list, String name) {
        // getChildCount counts only the rows the list has created on screen, not the adapter's
        // count, hence the scroll before each search.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.text_name);
            if (text.getText().toString().equals(name)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }

    @Test
    public void listsEverySourceAndTheNewsSitesAndOpensTheTappedOne() {
        Links links = Robolectric.buildActivity(Links.class).setup().get();
        ListView list = links.findViewById(R.id.list);
        List<String> keys = new ArrayList<>(Config.getSourceMap().keySet());
        // The two extra rows are the news sites, CoinDesk and CoinMarketCap, which the last rows
        // show.
        assertEquals(keys.size() + 2, list.getCount());

        // EXMO shows its plain home page but opens its link with the referral.
        list.setSelection(keys.indexOf("EXMO"));
        assertTrue(Screens.texts(links).contains("EXMO\nhttps://exmo.com/\n"));
        // For EXMO the row's button opens the link, and the opened URL carries the referral query
        // that the shown text leaves out.
        row(list, "EXMO").findViewById(R.id.button).performClick();
        Intent browser = shadowOf(links).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://exmo.com/?ref=REFERRAL_ID", browser.getDataString());

        list.setSelection(list.getCount() - 1);
        assertTrue(Screens.texts(links).endsWith(
                "CoinDesk\nhttps://www.coindesk.com/\nCoinMarketCap\nhttps://coinmarketcap.com/\n"));
        // For CoinMarketCap the row itself is clicked, and the opened URL is the same as the shown
        // one.
        row(list, "CoinMarketCap").performClick();
        browser = shadowOf(links).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://coinmarketcap.com/", browser.getDataString());
    }
}

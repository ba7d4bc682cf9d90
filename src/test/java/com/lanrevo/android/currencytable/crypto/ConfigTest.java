/*
 * Checks the static lookups in Config under Robolectric. Each registered source must be stored
 * under its own key, and each symbol it lists must resolve to a display name. The name cache must
 * be read again once the default locale changes. Because one test changes the JVM default locale,
 * restoreLocale puts the saved one back after every test.
 */
package com.lanrevo.android.currencytable.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.res.Resources;

import com.lanrevo.android.currencytable.crypto.source.Source;

import java.util.Locale;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigTest {

    private final Resources res = RuntimeEnvironment.getApplication().getResources();
    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    @Test
    public void everySourceIsFoundUnderItsKeyAndEverySymbolItListsHasAName() {
        Map<String, Source> sources = Config.getSourceMap();
        assertEquals(42, sources.size());
        for (Map.Entry<String, Source> entry : sources.entrySet()) {
            Source source = entry.getValue();
            assertEquals(entry.getKey(), source.getSourceKey());
            String symbols = source.getCurrencies() + "/" + source.getCryptos();
            // Splitting on both '/' and ';' breaks the two joined lists into single symbols; a
            // null list concatenates as the text "null", which is skipped below.
            for (String symbol : symbols.split("[/;]")) {
                if (!symbol.equals("null")) {
                    assertNotNull(source.getSourceKey() + " " + symbol, Config.getCurName(res, symbol));
                }
            }
        }
        assertNull(Config.getSourceObj("Nowhere"));
    }

    @Test
    public void namesAreReadAgainWhenTheLanguageChanges() {
        Locale.setDefault(Locale.US);
        assertEquals("Bitcoin", Config.getCurName(res, "BTC"));
        // A bogus cached name is returned while the locale stays the same, which shows that
        // lookups are served from the cache rather than from resources.
        Config.getMapCurnames().put("BTC", "stale");
        assertEquals("stale", Config.getCurName(res, "BTC"));

        // Only the locale change makes the next lookup drop the stale entry and read the name from
        // resources again.
        Locale.setDefault(Locale.GERMANY);
        assertEquals("Bitcoin", Config.getCurName(res, "BTC"));
        assertNull(Config.getCurName(res, "NOPE"));
    }
}

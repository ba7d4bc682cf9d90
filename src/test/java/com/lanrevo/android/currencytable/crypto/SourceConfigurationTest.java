/*
 * Tests the settings screen that chooses the active sources and stores them, comma-joined, under
 * the "active_sources" preference. The tests seed that preference, tick boxes found by their
 * source key, finish the activity and read the stored string back. One test also drives the main
 * table through its settings menu and the returned result, running loads through Screens' paused
 * executor against the local exchange server, to see the grid rebuilt from the new list. The
 * stored order is not the order of ticking: ticking Bibox after Kraken was already stored still
 * gives "Bibox,Kraken".
 */
package com.lanrevo.android.currencytable.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.lanrevo.android.currencytable.crypto.source.Source;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import exchange.ExchangeServer;

@RunWith(RobolectricTestRunner.class)
public class SourceConfigurationTest {

    /**
     * This is the application's package-named file in private mode, the same one the activities
     * under test read and write.
     */
    private static SharedPreferences prefs() {
        Context app = RuntimeEnvironment.getApplication();
        return app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
    }

    /** The checkbox of a source among the rows the list shows. */
    private static CheckBox box(Activity settings, String key) {
        // texts measures and lays out the decor view at 720 by 1280, which makes the list create
        // its row children; without it getChildCount could be zero.
        Screens.texts(settings); // lays the list out
        ListView list = settings.findViewById(R.id.list);
        for (int i = 0; i < list.getChildCount(); i++) {
            CheckBox box = list.getChildAt(i).findViewById(R.id.checkBox);
            if (box.getText().toString().equals(key)) {
                return box;
            }
        }
        throw new AssertionError("no row " + key);
    }

    @Test
    public void sourcesTickedInSettingsMakeTheMainGrid() throws Exception {
        // Only Bitstamp and Kraken start active, so Bibox starts unticked in the settings screen.
        prefs().edit().putString("active_sources", "Bitstamp,Kraken").commit();
        try (ExchangeServer exchanges = Screens.exchanges("src/test/data/exchanges")) {
            PausedExecutorService loads = Screens.loads();
            CurrencyTable table = Robolectric.buildActivity(CurrencyTable.class).setup().get();
            // Runs the rate loads queued by the table's start, and any they start, before the menu
            // is used.
            Screens.finishLoads(loads);

            shadowOf(table).clickMenuItem(R.id.menu_settings);
            IntentForResult started = shadowOf(table).getNextStartedActivityForResult();
            // Request code 3 is the code the table passes when starting the settings screen for a
            // result.
            assertEquals(3, started.requestCode);
            assertEquals(SourceConfiguration.class.getName(), started.intent.getComponent().getClassName());

            SourceConfiguration settings = Robolectric.buildActivity(SourceConfiguration.class, started.intent).setup().get();
            assertTrue(box(settings, "Bitstamp").isChecked());
            assertFalse(box(settings, "Bibox").isChecked());
            // Each click toggles its box: Bitstamp goes from ticked to unticked and Bibox from
            // unticked to ticked, which leaves Bibox and Kraken.
            box(settings, "Bitstamp").performClick();
            box(settings, "Bibox").performClick();
            // The stored list and RESULT_OK are checked only after finish.
            settings.finish();
            assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
            assertEquals("Bibox,Kraken", prefs().getString("active_sources", null));

            // Hands the settings result back to the table, which rebuilds its grid from the stored
            // list; the loads it starts must be run before the grid adapter is read.
            shadowOf(table).receiveResult(started.intent, Activity.RESULT_OK, null);
            Screens.finishLoads(loads);
            ListAdapter grid = ((GridView) table.findViewById(R.id.gridview)).getAdapter();
            List<String> shown = new ArrayList<>();
            for (int i = 0; i < grid.getCount(); i++) {
                shown.add(((Source) grid.getItem(i)).getSourceKey());
            }
            assertEquals(Arrays.asList("Bibox", "Kraken"), shown);
            // Bitstamp, the source shown before, is gone: the first active source takes its place.
            assertEquals("Bibox", prefs().getString("source", null));
        }
    }

    @Test
    public void withNothingStoredAllAreActiveAndWithNothingTickedYahooIs() {
        // With no "active_sources" stored, every source in the map starts ticked, so finishing
        // without changes stores all the keys in the map's key order.
        SourceConfiguration settings = Robolectric.buildActivity(SourceConfiguration.class).setup().get();
        settings.finish();
        assertEquals(String.join(",", Config.getSourceMap().keySet()), prefs().getString("active_sources", null));

        prefs().edit().putString("active_sources", "Bibox").commit();
        settings = Robolectric.buildActivity(SourceConfiguration.class).setup().get();
        // Unticking the only active source leaves none ticked; the screen then stores "Yahoo!
        // Finance" alone rather than an empty list.
        box(settings, "Bibox").performClick();
        settings.finish();
        assertEquals("Yahoo! Finance", prefs().getString("active_sources", null));
    }

    @Test
    public void ticksNotYetSavedSurviveAPauseAndARecreation() {
        prefs().edit().putString("active_sources", "Bibox").commit();
        // setup runs create, start and resume, so the controller can later pause, resume and
        // recreate the same activity.
        ActivityController<SourceConfiguration> controller = Robolectric.buildActivity(SourceConfiguration.class).setup();
        box(controller.get(), "Bitstamp").performClick();
        // A pause and resume must keep the tick made above, which is not yet in the preferences.
        controller.pause().resume();
        assertTrue(box(controller.get(), "Bitstamp").isChecked());
        // recreate puts a new activity instance in the controller, so box looks the checkbox up
        // again through controller.get().
        controller.recreate();
        assertTrue(box(controller.get(), "Bitstamp").isChecked());
        controller.get().finish();
        // The tick reaches the preferences only here, on finish, giving Bibox,Bitstamp.
        assertEquals("Bibox,Bitstamp", prefs().getString("active_sources", null));
    }
}

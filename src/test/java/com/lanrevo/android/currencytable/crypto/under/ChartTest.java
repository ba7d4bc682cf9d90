package com.lanrevo.android.currencytable.crypto.under;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import com.lanrevo.android.currencytable.crypto.R;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import exchange.ExchangeServer;

/**
 * The chart screen: each period button asks Picasso for that period's chart image, here served by
 * the stand-in from src/test/data/chart, which holds the BTC/UAH image for "1y" only.
 */
@RunWith(RobolectricTestRunner.class)
public class ChartTest {

    private static Chart open(Context context) {
        Intent row = new Intent(context, Chart.class)
                .putExtra("source", "Btc Trade UA").putExtra("fromto", "BTC/UAH").putExtra("rate", "2590000.0");
        return Robolectric.buildActivity(Chart.class, row).setup().get();
    }

    /** Picasso decodes on its own threads and hands the image over by a delayed main-thread message. */
    private static ImageView awaitImage(Chart chart) throws InterruptedException {
        ImageView image = chart.findViewById(R.id.imview);
        // A ten-second cap: a missing image ends the loop with no drawable, so the assertion fails
        // instead of the test hanging.
        long deadline = System.currentTimeMillis() + 10_000;
        while (image.getDrawable() == null && System.currentTimeMillis() < deadline) {
            // idleFor moves the paused main looper's clock so the delayed hand-over runs; the
            // sleep lets Picasso's threads work.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        return image;
    }

    @Test
    public void periodButtonLoadsThatPeriodsChartAndIsKept() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        try (ExchangeServer charts = new ExchangeServer(new File("src/test/data/chart"))) {
            // Images come through the server's client, so only the src/test/data/chart files are
            // served.
            Picasso picasso = new Picasso.Builder(context)
                    .downloader(new OkHttp3Downloader(charts.client())).build();
            // setSingletonInstance throws once a singleton exists, which is why the finally block
            // clears it.
            Picasso.setSingletonInstance(picasso);
            try {
                Chart chart = open(context);
                // button_chart4 asks for "1y", the only period the data holds.
                chart.findViewById(R.id.button_chart4).performClick();
                assertNotNull("no 1y chart", awaitImage(chart).getDrawable());

                // the chosen period is what the next chart screen starts with
                assertNotNull("1y not kept", awaitImage(open(context)).getDrawable());
            } finally {
                // the singleton outlives the test in this sandbox: let later tests set their own
                Field singleton = Picasso.class.getDeclaredField("singleton");
                // The field is private, so it is opened by reflection before being set to null.
                singleton.setAccessible(true);
                singleton.set(null, null);
                picasso.shutdown();
            }
        }
    }
}

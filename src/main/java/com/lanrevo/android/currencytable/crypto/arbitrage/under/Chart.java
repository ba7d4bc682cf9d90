/*
 * Shows a price chart image for the currency pair passed in through Undermenu, with six buttons
 * that choose the time range. onCreate reads the last saved range (default 5d) and calls
 * setPeriod, which loads the image for that pair and range and recolours the buttons. Clicking an
 * unselected button goes through onClick, which maps it back to its range, calls setPeriod and
 * saves the choice for the next launch.
 */
package com.lanrevo.android.currencytable.crypto.arbitrage.under;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.lanrevo.android.currencytable.crypto.R;
import com.lanrevo.android.currencytable.crypto.source.help.Helps;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * use show Price Chart.
 */
public class Chart extends Undermenu implements View.OnClickListener {
    private static final SimpleDateFormat SDF_HH = new SimpleDateFormat("HH", Locale.US);
    private static final SimpleDateFormat SDF_DD = new SimpleDateFormat("dd", Locale.US);
    private static final SimpleDateFormat SDF_MM = new SimpleDateFormat("MM", Locale.US);
    /**
     * Date pattern for x-axis labels per range key: hour of day for one day, day of month up to
     * three months, month beyond that.
     */
    public static final Map<String, SimpleDateFormat> MAP_RANGE_X = new HashMap<>();
    static {
        MAP_RANGE_X.put("1d",   SDF_HH);
        MAP_RANGE_X.put("5d",   SDF_DD);
        MAP_RANGE_X.put("3mo",  SDF_DD);
        MAP_RANGE_X.put("6mo",  SDF_MM);
        MAP_RANGE_X.put("1y",   SDF_MM);
        MAP_RANGE_X.put("2y",   SDF_MM);
    }
    /**
     * Sampling interval per range key, e.g. 5d is sampled daily and 2y monthly.
     */
    public static final Map<String, String> MAP_RANGE_INTERVAL = new HashMap<>();
    static {
        MAP_RANGE_INTERVAL.put("1d", "1h");
        MAP_RANGE_INTERVAL.put("5d", "1d");
        MAP_RANGE_INTERVAL.put("3mo", "5d");
        MAP_RANGE_INTERVAL.put("6mo", "1wk");
        MAP_RANGE_INTERVAL.put("1y", "1wk");
        MAP_RANGE_INTERVAL.put("2y", "1mo");
    }
    /**
     * PERIODS and BUTTON_PERIODS are parallel, so the button at index i selects the range at index
     * i, and both must keep the same length and order.
     */
    public static final String[] PERIODS = new String[] {"1d", "5d", "3mo", "6mo", "1y", "2y"};
    public static final int[] BUTTON_PERIODS = new int[] {R.id.button_chart0, R.id.button_chart1, R.id.button_chart2, R.id.button_chart3, R.id.button_chart4, R.id.button_chart5};
    private SharedPreferences prefs;
    private ImageView imView;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chart);
        final Toolbar myToolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(myToolbar);
        setTitle(getString(R.string.chart) + " " + fromto);
        imView = findViewById(R.id.imview);
        imView.setOnClickListener(this);
        // Private preferences file named after the package; the key "period" holds the last chosen
        // range, read here and written in onClick.
        prefs = getApplicationContext().getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        setPeriod(prefs.getString("period", "5d"));
        Helps.buildAdContainerView(this);
        if (getActionBar() != null) {
            getActionBar().setDisplayHomeAsUpEnabled(true);
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void onClick(final View v) {
        // Finds the clicked view's id among the range buttons; any other view falls through the
        // loop with no effect.
        for (int i=0; i < PERIODS.length; i++) {
            if (v.getId() == BUTTON_PERIODS[i]) {
                setPeriod(PERIODS[i]);
                final SharedPreferences.Editor editor = prefs.edit();
                editor.putString("period", PERIODS[i]);
                editor.apply();
                return;
            }
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        super.onPrepareOptionsMenu(menu);
        return true;
    }

    private void setPeriod(final String period) {
        // fromto is split on a slash, so "BTC/USD" becomes the symbol "BTC-USD" in the request.
        final String[] fromtoXY = fromto.split("/");
        String symbol = fromtoXY[0] + "-" + fromtoXY[1];
        Picasso.get().load("https://chart-host.example/controller/showYahooChart.php?symbol=" + symbol + "&range=" + period).fit().centerInside().into(imView);
        for (int i=0; i < PERIODS.length; i++) {
            final Button button = findViewById(BUTTON_PERIODS[i]);
            // The active button turns red and loses its listener so it cannot reload the same
            // chart; the others turn black and listen again.
            if (PERIODS[i].equals(period)) {
                button.setTextColor(Color.RED);
                button.setOnClickListener(null);
            } else {
                button.setTextColor(Color.BLACK);
                button.setOnClickListener(this);
            }
        }
    }
}

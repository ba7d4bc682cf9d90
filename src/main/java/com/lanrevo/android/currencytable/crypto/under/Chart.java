/*
 * Shows a chart image for the currency pair inherited from the base screen, over one of six time
 * periods chosen by buttons. The periods array and the button id array are parallel and are
 * indexed together. Both onCreate and clicks go through setPeriod, which loads the image and
 * restyles the buttons. A click also saves the chosen period in shared preferences, so onCreate
 * reopens on the last period, defaulting to "5d".
 */
package com.lanrevo.android.currencytable.crypto.under;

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

public class Chart extends Undermenu implements View.OnClickListener {

    private SharedPreferences prefs;
    private ImageView imView;
    private static final SimpleDateFormat SDF_HH   = new SimpleDateFormat("HH", Locale.US);
    private static final SimpleDateFormat SDF_DD   = new SimpleDateFormat("dd", Locale.US);
    private static final SimpleDateFormat SDF_MM   = new SimpleDateFormat("MM", Locale.US);

    /**
     * Maps each period key to a date format for hours, days or months, for labelling over that
     * range.
     */
    public static final Map<String, SimpleDateFormat> MAP_RANGE_X = new HashMap<>();
    /**
     * Maps each period key to a sampling interval string, for example "2y" to "1mo".
     */
    public static final Map<String, String> MAP_RANGE_INTERVAL = new HashMap<>();
    /**
     * The entries must stay in the same order and number as BUTTON_PERIODS, because index i of one
     * array matches index i of the other.
     */
    public static final String[] PERIODS = new String[]{"1d", "5d", "3mo", "6mo", "1y", "2y"};
    public static final int[] BUTTON_PERIODS = new int[]{R.id.button_chart0, R.id.button_chart1,
            R.id.button_chart2, R.id.button_chart3, R.id.button_chart4, R.id.button_chart5};
    static {
        MAP_RANGE_X.put("1d", SDF_HH);
        MAP_RANGE_X.put("5d", SDF_DD);
        MAP_RANGE_X.put("3mo", SDF_DD);
        MAP_RANGE_X.put("6mo", SDF_MM);
        MAP_RANGE_X.put("1y", SDF_MM);
        MAP_RANGE_X.put("2y", SDF_MM);

        MAP_RANGE_INTERVAL.put("1d", "1h");
        MAP_RANGE_INTERVAL.put("5d", "1d");
        MAP_RANGE_INTERVAL.put("3mo", "5d");
        MAP_RANGE_INTERVAL.put("6mo", "1wk");
        MAP_RANGE_INTERVAL.put("1y", "1wk");
        MAP_RANGE_INTERVAL.put("2y", "1mo");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must run first, because the base onCreate sets fromto, which the title and setPeriod
        // read.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chart);

        Toolbar toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);

        setTitle(getString(R.string.chart) +" " + fromto);
        imView = findViewById(R.id.imview);
        // The image also reports clicks here, but its id matches no period button, so onClick does
        // nothing for it.
        imView.setOnClickListener(this);

        prefs = getApplicationContext().getSharedPreferences(getPackageName(), MODE_PRIVATE);
        String period = prefs.getString("period", "5d");
        setPeriod(period);

        Helps.buildAdContainerView(this);

        // Enables Up on whichever action bar exists; the base class handles the home item by
        // finishing.
        if (getActionBar() != null)
            getActionBar().setDisplayHomeAsUpEnabled(true);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onClick(View v) {
        // Finds the period whose button id matches the clicked view. Only a button that is not
        // selected can get here, since setPeriod removes the listener from the selected one.
        for (int i = 0; i < PERIODS.length; i++) {
            if (v.getId() == BUTTON_PERIODS[i]) {
                setPeriod(PERIODS[i]);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("period", PERIODS[i]);
                editor.apply();
                break;
            }
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        return true;
    }

    private void setPeriod(String period) {
        // fromto must contain "/" with at least two parts, or indexing currs[1] throws. For
        // example, "BTC/USD" gives the symbol "BTC-USD".
        String[] currs = fromto.split("/");
        String fromCurr = currs[0];
        String toCurr = currs[1];

        Picasso.get()
                .load("https://chart-service.example/controller/showYahooChart.php?symbol=" + fromCurr + "-" + toCurr + "&range=" + period)
                .fit().centerInside().into(imView);

        for (int i = 0; i < PERIODS.length; i++) {
            Button button = findViewById(BUTTON_PERIODS[i]);
            if (PERIODS[i].equals(period)) {
                button.setTextColor(Color.RED);
                // The selected period is shown in red and its listener removed, so pressing it
                // again does nothing.
                button.setOnClickListener(null);

            }
            else {
                button.setTextColor(Color.BLACK);
                button.setOnClickListener(this);
            }
        }
    }
}

/*
 * Shows a list of currency pairs whose arbitrage value is greater than one, sorted from the
 * largest value down. onCreate finds the shared arbitrage source in Config, or creates and
 * registers one. It works out which sources are active, builds the pair list and starts
 * FillRateMap. That task shows a progress dialog, fetches the difference map in the background,
 * then filters and sorts the entries and hands them to ItemAdapter. Tapping a row's undermenu
 * button opens Arbitrage for that pair. Results from the settings screen (request 3) or request 1
 * rebuild the pairs and reload the list.
 */
package com.lanrevo.android.currencytable.crypto.arbitrage;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lanrevo.android.currencytable.crypto.About;
import com.lanrevo.android.currencytable.crypto.Config;
import com.lanrevo.android.currencytable.crypto.Links;
import com.lanrevo.android.currencytable.crypto.R;
import com.lanrevo.android.currencytable.crypto.SourceConfiguration;
import com.lanrevo.android.currencytable.crypto.arbitrage.under.Arbitrage;
import com.lanrevo.android.currencytable.crypto.source.Source;
import com.lanrevo.android.currencytable.crypto.source.YahooFinanceArbitrage;
import com.lanrevo.android.currencytable.crypto.source.help.Helps;
import com.lanrevo.android.currencytable.crypto.source.help.UrlContent;
import com.lanrevo.android.currencytable.crypto.source.model.RateElement;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class AnomalyTable extends AppCompatActivity implements View.OnClickListener {

    private SharedPreferences prefs;
    private MenuItem miSettings;
    private MenuItem miLinks;
    private MenuItem miAbout;

    /**
     * Comma-separated source names, either read from prefs or built by getAllArbitragedSources
     * when prefs hold nothing.
     */
    private String activeSources;
    private String[] fromtoArray = {};
    private YahooFinanceArbitrage source;
    /**
     * Shared between FillRateMap's onPreExecute and onPostExecute, and reset to null once
     * dismissed so the next run starts clean.
     */
    private ProgressDialog progress;

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_currencytable);

        Toolbar myToolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(myToolbar);
        myToolbar.setTitle(R.string.menu_anomaly);


        prefs = getApplicationContext().getSharedPreferences(getPackageName(), MODE_PRIVATE);
        // The UrlContent singleton gets this activity as its context here, before FillRateMap
        // starts any loading.
        UrlContent.getInstance().setContext(this);


        findViewById(R.id.button_update).setVisibility(View.GONE);


        Config.checkLanguage(getResources());

        // The lookup is by name in Config's source map, and a missing entry is registered there so
        // later lookups reuse the same instance.
        source = (YahooFinanceArbitrage) Config.getSourceObj("Yahoo! Finance Arbitrage");
        if (source == null){
            source = new YahooFinanceArbitrage();
            Config.getSourceMap().put("Yahoo! Finance Arbitrage", source);
        }

        // activSource, fromtoArray - always select all yahoo objects (nr active sources and count fromtos). Otherwise read from prefs
        activeSources = prefs.getString("active_sources", "");
        // An empty or missing prefs value means nothing is chosen yet, so every arbitrable source
        // is selected and the choice is written back to prefs.
        if (activeSources == null || activeSources.isEmpty()){
            setActiveSources(getAllArbitragedSources()); // select all sources as default "active"
        }
        String fromtos = prefs.getString("fromtos_Yahoo! Finance Arbitrage", null);
        // With no saved pairs, they come from the source's currency string: "/" becomes the pair
        // separator "," and ";" becomes "/". For example, "A;B/C;D" becomes "A/B,C/D" and splits
        // into ["A/B","C/D"].
        if (fromtos == null)
            fromtos = source.getCurrencies(activeSources).replace("/", ",").replace(";", "/");

        fromtoArray = fromtos.split(",");
        new FillRateMap().execute(fromtoArray);


        Helps.buildAdContainerView(this);




        // Both action bar accessors are checked, because an AppCompatActivity normally exposes its
        // toolbar only through getSupportActionBar.
        if (getActionBar() != null)
            getActionBar().setDisplayHomeAsUpEnabled(true); // enable Up button
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true); // for AppCompatActivity

    }

    @Override
    public void onClick(View v){

        // getView sets the same ViewHolder as the tag of the row and of its buttons. The from/to
        // buttons carry the description "update", so only the undermenu button of a non-null row
        // passes the check below.
        ViewHolder viewHolder = (ViewHolder)v.getTag();
        String contentDescription = (String)v.getContentDescription();

        if (viewHolder != null && contentDescription != null
                && contentDescription.equals("undermenu")){
            // start Arbitrage menu Activity

            Intent intent = new Intent(this, Arbitrage.class);
            Bundle bundle = new Bundle();
            // The pair ("FROM/TO") and its rate1 value go to Arbitrage in the bundle.
            bundle.putString("fromto", viewHolder.rateElement.currency);
            bundle.putString("rate", viewHolder.rateElement.rate1);
            intent.putExtras(bundle);
            startActivityForResult(intent, 2);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 discards the computed pairs and takes the list saved in prefs under the
        // arbitrage source's name instead.
        if(requestCode == 1 && resultCode == RESULT_OK) {
            fromtoArray = Helps.readFromtosFromPrefs(prefs, "Yahoo! Finance Arbitrage");
            new FillRateMap().execute(fromtoArray);
        }
        // Request 3 comes from the settings menu. Active sources are re-read, with the same
        // all-sources default as onCreate, and the pairs are rebuilt from the source rather than
        // from saved prefs.
        if(requestCode == 3 && resultCode == RESULT_OK) {
            activeSources = prefs.getString("active_sources", "");
            if (activeSources == null || activeSources.isEmpty()){
                setActiveSources(getAllArbitragedSources()); // select all sources as default "active"
            }
            String fromtos = source.getCurrencies(activeSources).replace("/", ",").replace(";", "/");
            fromtoArray = fromtos.split(",");
            new FillRateMap().execute(fromtoArray);

        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater =  getMenuInflater();
        inflater.inflate(R.menu.menu, menu);

        // The items are kept in fields because onPrepareOptionsMenu makes them visible, which
        // needs onCreateOptionsMenu to have run first.
        miSettings = menu.findItem(R.id.menu_settings);
        miLinks = menu.findItem(R.id.menu_links);
        miAbout = menu.findItem(R.id.menu_about);

        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu){
        super.onPrepareOptionsMenu(menu);
        miSettings.setVisible(true);
        miLinks.setVisible(true);
        miAbout.setVisible(true);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Settings opens with request code 3 so that onActivityResult can reload sources when it
        // returns RESULT_OK.
        if (id == R.id.menu_settings) {
            startActivityForResult(new Intent(this, SourceConfiguration.class), 3);
        } else if (id == R.id.menu_links) {
            startActivity(new Intent(this, Links.class));
        } else if (id == R.id.menu_about) {
            startActivity(new Intent(this, About.class));
        }
        else if (id == android.R.id.home) {
            // Respond to the action bar's Up/Home button
            this.finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    // When using the ListView, ViewHolder is a way to hold an item's index position to avoid multiple calls to findViewById()...
    static class ViewHolder {
        /**
         * One holder is shared by a row and its buttons through setTag, so onClick can reach
         * rateElement from whichever view was tapped.
         */
        public RateElement rateElement;
        public TextView textFromTo;
        public TextView textRate1;
        public TextView textRate2;
        public Button btFrom;
        public Button btTo;
        public int position;
    }

    // Fill single rows in the List.
    protected class ItemAdapter extends ArrayAdapter<RateElement> {

        // Constructor using a list with one element per row.
        public ItemAdapter(Context context, List<RateElement> line) {
            super(context, R.layout.main_row, line);
        }

        // Creates a new row for the item at the given position.
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // get any record out of array for a certain row
            RateElement currentLine = getItem(position);

            // build new row with the help of ViewHolder
            View rowView = null;
            // A fresh row and holder are inflated on every call; convertView is not reused.
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.main_row, parent, false);
            ViewHolder holder = new ViewHolder();
            holder.position = position;
            holder.btFrom = rowView.findViewById(R.id.button_from);
            holder.btFrom.setContentDescription("update");
            holder.btFrom.setOnClickListener(AnomalyTable.this);
            holder.btTo = rowView.findViewById(R.id.button_to);
            holder.btTo.setContentDescription("update");
            holder.btTo.setOnClickListener(AnomalyTable.this);

            holder.textFromTo = rowView.findViewById(R.id.text_from_to);
            holder.textRate1 = rowView.findViewById(R.id.text_rate1);
            holder.textRate2 = rowView.findViewById(R.id.text_rate2);
            holder.rateElement = currentLine;
            rowView.setTag(holder);

            // add click listener for every row
            rowView.setOnClickListener(AnomalyTable.this);

            Button btPlusminus = rowView.findViewById(R.id.button_plusminus);
            btPlusminus.setTag(holder);
            Button btn_undermenu = rowView.findViewById(R.id.button_undermenu);
            btn_undermenu.setOnClickListener(AnomalyTable.this);
            btn_undermenu.setTag(holder);

            holder.btFrom.setTag(holder);
            holder.btTo.setTag(holder);


            // A null item is the placeholder that onPostExecute appends last. It shows only the
            // plus button and hides every other view in the row.
            if (currentLine == null){
                // set plus sign in case having an empty line
                btPlusminus.setContentDescription("add");
                btPlusminus.setBackgroundResource(R.drawable.plus);
                holder.btFrom.setVisibility(View.INVISIBLE);
                holder.btTo.setVisibility(View.INVISIBLE);
                holder.textFromTo.setVisibility(View.INVISIBLE);
                holder.textRate1.setVisibility(View.INVISIBLE);
                holder.textRate2.setVisibility(View.INVISIBLE);
                btn_undermenu.setVisibility(View.INVISIBLE);
            }
            else{
                holder.btFrom.setVisibility(View.VISIBLE);
                holder.btTo.setVisibility(View.VISIBLE);
                holder.textFromTo.setVisibility(View.VISIBLE);
                holder.textRate1.setVisibility(View.VISIBLE);
                holder.textRate2.setVisibility(View.VISIBLE);
                btn_undermenu.setVisibility(View.VISIBLE);
                // normal row
                String[] fromto = currentLine.currency.split("/");

                holder.btFrom.setBackgroundResource(Helps.getImageId("logo_"+fromto[0]));
                holder.btTo.setBackgroundResource(Helps.getDoubleImageId("flag_"+fromto[1], "logo_"+fromto[1]));

                holder.textFromTo.setText(currentLine.currency);
                // rate1 is shown as a percentage with a leading plus, so "1.5" is displayed as
                // "+1.5 %".
                String rateStr = "+"+currentLine.rate1+" %";
                holder.textRate1.setText(rateStr);
                holder.textRate2.setText(currentLine.rate2);
                btPlusminus.setVisibility(View.INVISIBLE);
                btn_undermenu.setContentDescription("undermenu");
            }

            return rowView;
        }
    }
    private class FillRateMap extends AsyncTask<String, String, Map<String, RateElement> > {

        @Override
        protected void onPreExecute() {

            // The dialog is indeterminate and cancelable, so the user can dismiss it before
            // loading ends.
            progress = ProgressDialog.show(AnomalyTable.this, getString(R.string.menu_anomaly), getString(R.string.load_market_data)+"...", true, true);
        }

        @Override
        protected Map<String, RateElement> doInBackground(String... fromtoList){

            // The fetch runs off the UI thread. It returns a map keyed by pair, or null/empty when
            // no data arrived.
            return source.getBigDifferenceMap();

        } // end doInBackground method

        @Override
        protected void onPostExecute(Map<String, RateElement> rateMap) {

            // The dialog is dismissed only if it is still showing, since a cancelable dialog may
            // already have been closed by the user.
            if (progress != null && progress.isShowing()){
                progress.dismiss();
                progress = null;
            }
            TextView tvTime = findViewById(R.id.update_time);
            // With no data, the time view shows the no-server message and the current list adapter
            // is left untouched.
            if (rateMap == null || rateMap.isEmpty()){
                tvTime.setText(R.string.no_server);
                return;
            }

            tvTime.setText(source.getDatetime());


            List<RateElement> sortedList = new ArrayList<>();
            Map<String, String> mapCurnames = Config.getMapCurnames();
            // An entry is kept only when both of its currencies appear in Config's currency-name
            // map and its rate1 is strictly above one. For example, "1.00" compares equal to ONE
            // and is dropped, while "1.2" is kept. A non-numeric rate1 makes new BigDecimal throw.
            for (String key: rateMap.keySet()) {
                String rateStr = rateMap.get(key).rate1;
                BigDecimal rate = new BigDecimal(rateStr);

                String[] parts = key.split("/");
                if (mapCurnames.containsKey(parts[0]) && mapCurnames.containsKey(parts[1]) ){

                    if(rate.compareTo(BigDecimal.ONE) > 0 ) {
                        sortedList.add(rateMap.get(key));
                    }
                }
            }
            // sort rateMap by rate
            Collections.sort(sortedList, (o1, o2) -> {
                BigDecimal rate1 = new BigDecimal(o1.rate1);
                BigDecimal rate2 = new BigDecimal(o2.rate1);
                return rate2.compareTo(rate1);
            });

            // make new line at the end to add new favorites
            sortedList.add(null);


            // fill listView with arrayData
            ListView listView = findViewById(R.id.list);
            listView.setAdapter(new ItemAdapter(AnomalyTable.this, sortedList));

        } // end onPostExecute method
    } // end FillRateMap class

    /**
     * Joins the map keys of every source whose isArbitrable() is true with commas, e.g. "X,Y", in
     * the map's iteration order. It yields an empty string when none qualify.
     */
    private String getAllArbitragedSources() {

        Map<String, Source> sourceMap = Config.getSourceMap();
        StringBuilder builder = new StringBuilder();
       for (String name : sourceMap.keySet()) {
           Source src = sourceMap.get(name);
           if ( src.isArbitrable() ) {
               if (builder.length()>0) {
                   builder.append(",");
               }
               builder.append(name);

           }
       }
       return builder.toString();
    }
    /**
     * Updates the field and saves it to prefs with apply, which writes asynchronously.
     */
    private void setActiveSources(String sources) {
        activeSources = sources;
        final SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putString("active_sources", activeSources);
        prefsEditor.apply();
    }
}

/*
 * Main screen: shows a grid of the active rate sources and, below it, a list of rates for the
 * pairs stored for the selected source, after requesting consent through the User Messaging
 * Platform. setSourceKey picks the source, saves it, reads its pairs from prefs and starts
 * FillRateMap, which fetches rates off the UI thread and fills the list through ItemAdapter,
 * ending with an add row. The activity is the one click listener for source logos, row buttons and
 * rows, and tells them apart by tag type and content description. Row buttons open the pair
 * editors with the row's index into fromtoArray, and their result makes the activity reread the
 * pairs and fetch again.
 */
package com.lanrevo.android.currencytable.crypto;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lanrevo.android.currencytable.crypto.arbitrage.AnomalyTable;
import com.lanrevo.android.currencytable.crypto.source.Source;
import com.lanrevo.android.currencytable.crypto.source.help.Helps;
import com.lanrevo.android.currencytable.crypto.source.help.UrlContent;
import com.lanrevo.android.currencytable.crypto.source.model.RateElement;
import com.lanrevo.android.currencytable.crypto.under.Arbitrage;
import com.lanrevo.android.currencytable.crypto.under.Calculator;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CurrencyTable extends AppCompatActivity implements View.OnClickListener {

    /**
     * Assigned in onCreate before setSourceKey first reads it; being public static, it outlives
     * any one activity instance.
     */
    public static SharedPreferences prefs;
    /**
     * Pair strings of the selected source in stored order; ItemAdapter maps rows back to indexes
     * in it, and the add row uses its length.
     */
    private String[] fromtoArray = new String[0];
    /**
     * Key of the selected source, assigned only in setSourceKey; each FillRateMap copies it when
     * it is built.
     */
    private String sourceKey;
    private MenuItem miSettings, miLinks, miAbout;
    private ConsentInformation consentInformation;
    private ConsentForm consentForm;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_currencytable);
        Toolbar topToolBar = findViewById(R.id.my_toolbar);
        setSupportActionBar(topToolBar);
        topToolBar.setLogo(R.drawable.icon);
        topToolBar.setTitle(R.string.app_name_table);

        // GDPR consent
        ConsentRequestParameters params = new ConsentRequestParameters
                .Builder()
                .setTagForUnderAgeOfConsent(false)
                .build();
        // The update callback loads a form only when one is available; update errors are ignored.
        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        consentInformation.requestConsentInfoUpdate(
                this,
                params,
                () -> {
                    if (consentInformation.isConsentFormAvailable()) {
                        loadForm();
                    }
                },
                requestConsentError -> {});

        // Must come before setSourceKey below, which reads prefs.
        prefs = getApplicationContext().getSharedPreferences(getPackageName(), MODE_PRIVATE);
        UrlContent.getInstance().setContext(this);
        findViewById(R.id.button_update).setOnClickListener(this);
        // init source
        String source = prefs.getString("source", "Yahoo! Finance");
        // An empty stored value falls back to the same default as a missing one.
        if (source.isEmpty()) {
            source = "Yahoo! Finance";
        }
        setSourceKey(source);
        Config.checkLanguage(getResources());
        Helps.buildAdContainerView(this);
        if (getActionBar()!=null) getActionBar().setDisplayHomeAsUpEnabled(true);
        if (getSupportActionBar()!=null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.button_update) {
            Helps.buildAdContainerView(this);
            // Refetches rates for the current pairs without rereading them from prefs.
            new FillRateMap().execute(fromtoArray);
            return;
        }

        Object tag = v.getTag();
        // Source cells carry their key String as tag, while rows and row buttons carry a
        // ViewHolder, so the tag type tells them apart.
        if (tag instanceof String) { // Click on a source logo
            // setSourceKey rebuilds the grid adapter, and SourceAdapter then sets the highlight on
            // the new cells.
            v.setBackgroundColor(Color.TRANSPARENT);
            setSourceKey((String)tag);
            return;
        }

        ViewHolder viewHolder = (ViewHolder)v.getTag();
        String contentDescription = (String)v.getContentDescription();
        // Clicks on a view without a ViewHolder tag or without a content description stop here.
        if (viewHolder==null || contentDescription==null) {
            return;
        }
        switch (contentDescription) {
            case "update":
            case "add":
                Class<?> cls;
                Source source = Config.getSourceObj(sourceKey);
                // Sources whose pairs are of type MISC are edited in PairConfigurationTogether,
                // the rest in PairConfiguration; the result comes back with request code 1.
                cls = source.pairsTyp == Source.PairsTyp.MISC ? PairConfigurationTogether.class : PairConfiguration.class;
                Intent intentPairConfig = new Intent(this, cls);
                Bundle bundle = new Bundle();
                bundle.putString("source", sourceKey);
                // For the add row this is fromtoArray.length, one past the last stored pair.
                bundle.putInt("row", viewHolder.position);
                intentPairConfig.putExtras(bundle);
                startActivityForResult(intentPairConfig, 1);
                break;

            case "delete":
                // Removes the row's pair by its index in the stored array (ItemAdapter sets it), so
                // pairs the source returned nothing for, which have no row, stay.
                fromtoArray = Helps.removeFromArray(fromtoArray, viewHolder.position);
                Helps.writeFromtosToPrefs(prefs, sourceKey, fromtoArray);
                new FillRateMap().execute(fromtoArray);
                break;

            case "undermenu":
                showPopupMenu(v);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 is pair editing, so the edited list is reread from prefs; code 3 is source
        // settings; code 2 from calculator or arbitrage needs no action here.
        if (requestCode == 1  && resultCode == RESULT_OK) {
            fromtoArray = Helps.readFromtosFromPrefs(prefs, sourceKey);
            new FillRateMap().execute(fromtoArray);
        }
        if (requestCode == 3  && resultCode == RESULT_OK) {
            // Redraw table after source settings change
            setSourceKey(sourceKey);
        }

    }

    /**
     * Asks for confirmation before finishing; the No button only closes the dialog.
     */
    private void endApp() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setMessage(R.string.confirm);
        alert.setNegativeButton(R.string.no, null);
        alert.setPositiveButton(R.string.yes,
                (dialog, whichButton) -> {
                    finish();
                });
        alert.show();
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        miSettings = menu.findItem(R.id.menu_settings);
        miLinks = menu.findItem(R.id.menu_links);
        miAbout = menu.findItem(R.id.menu_about);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        miSettings.setVisible(true);
        miLinks.setVisible(true);
        miAbout.setVisible(true);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The checks are separate ifs; only the home item returns true directly, the others also
        // reach the super call.
        if (item.getItemId() == R.id.menu_settings) {
            Intent intentSettings = new Intent(this, SourceConfiguration.class);
            startActivityForResult(intentSettings, 3);
        }
        if (item.getItemId()==R.id.menu_anomaly) {
            Intent intentAnomaly = new Intent(this, AnomalyTable.class);
            startActivity(intentAnomaly);
        }
        if (item.getItemId()==R.id.menu_links) {
            Intent intentLinks = new Intent(this, Links.class);
            startActivity(intentLinks);
        }
        if (item.getItemId()==R.id.menu_about) { // About
            Intent intentAbout = new Intent(this, About.class);
            startActivity(intentAbout);
        }
        if (item.getItemId()==android.R.id.home) { // Back button
            endApp(); // Finish
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Works out the active sources, falls back to the first one when the preferred key is not
     * among them, rebuilds the source grid, stores the choice under "source" and starts a fetch of
     * its stored pairs. Called at start, on a logo click and after the settings screen returns.
     */
    private void setSourceKey(String preferredSource) {
        Map<String, Source> mapSources = Config.getSourceMap();
        String activeSources = prefs.getString("active_sources", null);
        // With no stored list, sources are chosen by the device locale; the result is used for
        // this call only and is not written back.
        if (activeSources == null || activeSources.isEmpty()) { // No or too old settings -> create active sources
            Locale loc = Locale.getDefault();
            String country = loc.getCountry().toLowerCase(loc);
            String language = loc.getLanguage().toLowerCase(loc);
            StringBuilder activeBuilder = new StringBuilder();
            for (String key : mapSources.keySet()) {
                Source sourceTmp = mapSources.get(key);
                String homeCountries = sourceTmp.getHomeCountries();
                String homeLanguages = sourceTmp.getHomeLanguages();
                if (homeCountries != null && homeLanguages != null) {
                    // A source naming both home countries and home languages is kept only if
                    // either contains the locale's country or language as a substring; for German
                    // in Austria the codes are "at" and "de". A source with either value null is
                    // always kept.
                    if (!homeCountries.contains(country) && !homeLanguages.contains(language)) {
                        continue; // --->
                    }
                }
                if (activeBuilder.length() > 0) {
                    activeBuilder.append(",");
                }
                activeBuilder.append(key);
            }
            activeSources = activeBuilder.toString();
            // If no source matched the locale, the default source is used.
            if (activeSources.isEmpty()) { // If also fails, then use Yahoo
                activeSources = "Yahoo! Finance";
            }
        }

        String[] activeSourceArray = activeSources.split(",");
        // Check if source has to be reset, because incomplete
        if (!activeSources.contains(preferredSource)) {
            preferredSource = activeSourceArray[0];
        }
        
        // Create Table
        List<Source> listAllSource = new ArrayList<>();
        // Grid order follows the source map's key order, not the order in activeSources, and keys
        // are again matched as substrings.
        for (String key : mapSources.keySet()) {
            if (activeSources.contains(key)) {
                listAllSource.add(mapSources.get(key));
            }
        }
        // Table
        GridView gridview = findViewById(R.id.gridview);
        final SourceAdapter adapter = new SourceAdapter(this, listAllSource);
        gridview.setAdapter(adapter);


        // Highlight the selected source
        for (int i = 0; i < gridview.getChildCount(); i++) {
            View child = gridview.getChildAt(i);
            String key = (String) child.getTag();
            int color = key.equals(preferredSource) ? Color.WHITE : Color.TRANSPARENT;
            child.setBackgroundColor(color);
        }

        sourceKey = preferredSource;
        // Save changes
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("source", sourceKey);
        editor.apply();
        
        // Start source
        fromtoArray = Helps.readFromtosFromPrefs(prefs, sourceKey);
        new FillRateMap().execute(fromtoArray);
    }

    private void showPopupMenu(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.inflate(R.menu.popupmenu);
        
        // The undermenu button is visible only on data rows, so rateElement is set here.
        ViewHolder viewHolder = (ViewHolder)v.getTag();
        String fromto = viewHolder.rateElement.currency;
        String rate = viewHolder.rateElement.rate1;

        Map<String, Source> mapSources = Config.getSourceMap();
        // Counts every source in the map, not only active ones, that is arbitrable and lists this
        // pair; arbitrage needs at least two, so a count of 2 enables the item and 1 leaves it
        // disabled.
        int arbitrableCount = 0;
        for (String key : mapSources.keySet()) {
            Source source = mapSources.get(key);
            if (source.isArbitrable() && source.containsFromto(fromto)) {
                arbitrableCount++;
            }
        }
        popup.getMenu().findItem(R.id.menu_arbitrage).setEnabled(arbitrableCount>1);
        
        popup.setOnMenuItemClickListener(item -> {
            Class<?> cls = null;
            if (item.getItemId()==R.id.menu_calculator) {
                cls = Calculator.class;
            }
            if (item.getItemId()==R.id.menu_arbitrage) {
                cls = Arbitrage.class;
            }
            // Both screens get the source, the pair and its first rate; onActivityResult takes no
            // action for request code 2.
            Intent intent = new Intent(CurrencyTable.this, cls);
            Bundle bundle = new Bundle();
            bundle.putString("source", sourceKey);
            bundle.putString("fromto", fromto);
            bundle.putString("rate", rate);
            intent.putExtras(bundle);
            startActivityForResult(intent, 2);
            return true;
        });

        popup.setOnDismissListener(menu -> {

        });

        popup.show(); //showing popup menu
    }


    /**
     * Fetches the current rates from the selected source in the background.
     */
    private class FillRateMap extends AsyncTask<String, String, Map<String, RateElement>> {

        /**
         * Set in doInBackground and read in onPostExecute to put the rows in stored pair order.
         */
        private String fromtoList[];

        /**
         * The source the pairs belong to, taken when the task is made on the UI thread.
         */
        private final String sourceKey = CurrencyTable.this.sourceKey;

        @Override
        protected Map<String, RateElement> doInBackground(String... fromtoList) {
            // A null result makes onPostExecute show the no-server message.
            if (fromtoList == null) {
                return null; //--->
            }

            this.fromtoList = fromtoList;
            // Verifica source
            Source source = Config.getSourceObj(sourceKey);
            
            if (source == null) {
                return null; // --->
            }

            // Runs off the UI thread on the source taken with the pairs, even if the user has
            // switched source meanwhile.
            return source.getElementsMap(fromtoList);
        }

        @Override
        protected void onPostExecute(Map<String, RateElement> mapResult) {
            // The label names the source that was queried.
            List<RateElement> listRateElement = new ArrayList<>();
            ListView list = findViewById(R.id.list);
            TextView textUpdateTime = findViewById(R.id.update_time);
            // This branch sets an adapter without the trailing null, so no add row appears until a
            // fetch returns data.
            if (mapResult == null || mapResult.isEmpty()) {
                textUpdateTime.setText(sourceKey + ": " + getString(R.string.no_server));
                list.setAdapter(new ItemAdapter(CurrencyTable.this, listRateElement));
                return; // --->
            }
            Source source = Config.getSourceObj(sourceKey);
            textUpdateTime.setText(sourceKey + ", " + source.getDatetime());
            // Rows follow the stored pair order; pairs missing from the result get no row, which
            // is why ItemAdapter looks up indexes instead of using list positions.
            for (String key : fromtoList) {
                RateElement element = mapResult.get(key);
                if (element!=null) {
                    listRateElement.add(element);
                }
            }
            
            String currencyList[] = source.getCurList();
            // Source currency entries use ";" between the two codes while result keys use "/";
            // each entry without a result is printed to standard output and changes nothing on
            // screen.
            for (String key : currencyList) {
                if (!mapResult.containsKey(key.replace(";", "/"))) {
                    System.out.println("***" + sourceKey + " " + key);
                }
            }
            

            // Adds last row for (+)
            listRateElement.add(null);

            list.setAdapter(new ItemAdapter(CurrencyTable.this, listRateElement));
        }
    }

    /**
     * Shows the loaded form only while consent status is REQUIRED; when the user dismisses it the
     * form is loaded again, so the check repeats until the status changes. Load errors are
     * ignored.
     */
    public void loadForm() {
        // Loads a consent form.
        UserMessagingPlatform.loadConsentForm(
                this,
                (ConsentForm.OnConsentFormLoadSuccessListener) consentForm -> {
                    if(consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
                        consentForm.show(
                                CurrencyTable.this,
                                formError -> {
                                    // Handle dismissal by reloading form.
                                    consentInformation.getConsentStatus();
                                    loadForm();
                                });
                    }
                },
                formError -> {}
        );
    }

    protected class ItemAdapter extends ArrayAdapter<RateElement> {

        public ItemAdapter(Context context, List<RateElement> listRateElement) {
            super(context, R.layout.main_row, listRateElement);
        }

        @NonNull
        @Override
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            // A null item is the add row appended by FillRateMap.
            RateElement rateElement = getItem(position);
            // A new row view is inflated on every call; convertView is not reused.
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View rowView = inflater.inflate(R.layout.main_row, parent, false);
            ViewHolder viewHolder = new ViewHolder();
            // Index into fromtoArray, not the list position: pairs without a rate have no row.
            viewHolder.position = rateElement == null ? fromtoArray.length : Arrays.asList(fromtoArray).indexOf(rateElement.currency);
            viewHolder.btFrom = rowView.findViewById(R.id.button_from);
            viewHolder.btFrom.setContentDescription("update");
            viewHolder.btFrom.setOnClickListener(CurrencyTable.this);
            viewHolder.btTo = rowView.findViewById(R.id.button_to);
            viewHolder.btTo.setContentDescription("update");
            viewHolder.btTo.setOnClickListener(CurrencyTable.this);
            viewHolder.textFromTo = rowView.findViewById(R.id.text_from_to);
            viewHolder.textRate1 = rowView.findViewById(R.id.text_rate1);
            viewHolder.textRate2 = rowView.findViewById(R.id.text_rate2);
            viewHolder.rateElement = rateElement;
            rowView.setTag(viewHolder);
            rowView.setOnClickListener(CurrencyTable.this);
            //
            Button btPlusminus = rowView.findViewById(R.id.button_plusminus);
            btPlusminus.setOnClickListener(CurrencyTable.this);
            btPlusminus.setTag(viewHolder);
            // Button undermenu
            Button buttonUnderMenu = rowView.findViewById(R.id.button_undermenu);
            buttonUnderMenu.setOnClickListener(CurrencyTable.this);
            buttonUnderMenu.setTag(viewHolder);

            // 
            viewHolder.btFrom.setTag(viewHolder);
            viewHolder.btTo.setTag(viewHolder);

            if (rateElement == null) {
                // Das isz das Plus fuer weitere Pairs. Item in der letzten Row
                btPlusminus.setContentDescription("add");
                btPlusminus.setBackgroundResource(R.drawable.plus);
                viewHolder.btFrom.setVisibility(View.INVISIBLE);
                viewHolder.btTo.setVisibility(View.INVISIBLE);
                viewHolder.textFromTo.setVisibility(View.INVISIBLE);
                viewHolder.textRate1.setVisibility(View.INVISIBLE);
                viewHolder.textRate2.setVisibility(View.INVISIBLE);
                buttonUnderMenu.setVisibility(View.INVISIBLE);
            } else {
                // Eine normale oder erste Row
                viewHolder.btFrom.setVisibility(View.VISIBLE);
                viewHolder.btTo.setVisibility(View.VISIBLE);
                viewHolder.textFromTo.setVisibility(View.VISIBLE);
                viewHolder.textRate1.setVisibility(View.VISIBLE);
                viewHolder.textRate2.setVisibility(View.VISIBLE);
                buttonUnderMenu.setVisibility(View.VISIBLE);
                
                // Pair strings are split at "/" into two codes, so BTC/USD gives cur[0] BTC and
                // cur[1] USD.
                String cur[] = rateElement.currency.split("/") ;
                // The from side passes the logo name first and the to side the flag name first to
                // getDoubleImageId.
                viewHolder.btFrom.setBackgroundResource(Helps.getDoubleImageId("logo_" + cur[0],  "flag_" + cur[0]));
                viewHolder.btTo.setBackgroundResource(Helps.getDoubleImageId("flag_" + cur[1],  "logo_" + cur[1]));
                
                viewHolder.textFromTo.setText(rateElement.currency);
                viewHolder.textRate1.setText(rateElement.rate1);
                viewHolder.textRate2.setText(rateElement.rate2);
                int colour;
                // Change values containing "%" are red when they contain "-" and green otherwise,
                // so "-1.5%" is red and "2.0%" green; values without "%" stay black.
                if (rateElement.rate2.contains("%")) {
                    colour = (rateElement.rate2.contains("-")) ? Color.RED : 0xFF00AA00;
                } else {
                    colour = Color.BLACK;
                }
                viewHolder.textRate2.setTextColor(colour);

                btPlusminus.setBackgroundResource(R.drawable.minus);
                btPlusminus.setContentDescription("delete");
                // Uses the list position, so the first data row never shows the delete button.
                btPlusminus.setVisibility(position <= 0 ? View.INVISIBLE : View.VISIBLE);
                buttonUnderMenu.setContentDescription("undermenu");
            } // end else: data row

            return rowView;
        }
    }

    /**
     * Shared by all views of one row through their tags; rateElement is null for the add row, and
     * position is the index into fromtoArray, or its length for the add row.
     */
    static class ViewHolder {

        public Button btFrom;
        public Button btTo;
        public TextView textFromTo;
        public TextView textRate1;
        public TextView textRate2;
        public RateElement rateElement;
        public int position;
    }

    /**
     * Builds one ImageView per source, tagged with its key, which onClick reads to switch source.
     */
    protected class SourceAdapter extends ArrayAdapter<Source> {

        public SourceAdapter(Context context, List<Source> listSource) {
            super(context, R.layout.source_cell, listSource);
        }

        @NonNull
        @Override
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            Source source = getItem(position);

            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            ImageView rowView = (ImageView) inflater.inflate(R.layout.source_cell, parent, false);
            rowView.setTag(source.getSourceKey());
            
            int id = source.getLogoId();
            // Sources without a positive logo id get an empty cell with no click listener.
            if (id > 0) {
                rowView.setImageResource(source.getLogoId());
                int color = Color.TRANSPARENT;
                // setSourceKey assigns sourceKey after setting the adapter; cells built later read
                // that new value here.
                if (sourceKey != null && sourceKey.equals(source.getSourceKey())) {
                    color = Color.WHITE;
                }
                rowView.setBackgroundColor(color);
                rowView.setOnClickListener(CurrencyTable.this);
            }
            return rowView;
        }
    }
}

/*
 * Shows every known source as a checkbox row and saves the ticked ones under "active_sources" in
 * private preferences, as comma-separated source keys. onCreate loads that string, defaulting to
 * all keys, and onResume rebuilds the list from it. Each tick updates both its element and the
 * string. The string survives recreation through onSaveInstanceState and onRestoreInstanceState.
 * finish, which the home button calls, writes the current ticks and always returns RESULT_OK.
 */
package com.lanrevo.android.currencytable.crypto;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lanrevo.android.currencytable.crypto.source.Source;
import com.lanrevo.android.currencytable.crypto.source.help.Helps;
import com.lanrevo.android.currencytable.crypto.source.model.SourceElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class SourceConfiguration extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener {

    private SharedPreferences prefs;
    /**
     * Comma-separated source keys; onResume tests membership with String.contains, a substring
     * match rather than a split on commas.
     */
    private String activeSources;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);
        setSupportActionBar((Toolbar) findViewById(R.id.my_toolbar));
        // Overwritten with RESULT_OK whenever finish runs.
        setResult(Activity.RESULT_CANCELED);

        prefs = getApplicationContext().getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        activeSources = prefs.getString("active_sources", getAllSources());

        Helps.buildAdContainerView(this);

        // Both the framework and the support action bar are checked; each one that exists shows
        // the up arrow.
        if (getActionBar() != null)
            getActionBar().setDisplayHomeAsUpEnabled(true);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Reads the ticks from the list adapter, which onResume has already set by the time state
        // is saved.
        savedInstanceState.putString("activeSources", getActiveSources());
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after onCreate and before onResume, so the saved ticks replace the preference value
        // before the list is built.
        activeSources = savedInstanceState.getString("activeSources");
    }

    @Override
    public void onResume() {
        super.onResume();
        List<SourceElement> list = new ArrayList<>();
        Map<String, Source> map = Config.getSourceMap();
        for (String key : map.keySet()) {
            // A source is ticked when its key occurs anywhere in the active string.
            list.add(new SourceElement(map.get(key), activeSources.contains(key)));
        }
        // Row order comes from SourceElement's natural ordering, not from the map.
        Collections.sort(list);
        ListView listview = findViewById(R.id.list);
        listview.setAdapter(new SourceElementAdapter(this, R.layout.settings_item, list));
    }

    private class SourceElementAdapter extends ArrayAdapter<SourceElement> {

        private final List<SourceElement> items;
        private final int textViewResourceId;

        public SourceElementAdapter(Context context, int textViewResourceId, List<SourceElement> items) {
            super(context, textViewResourceId, items);
            this.items = items;
            this.textViewResourceId = textViewResourceId;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View rowView = convertView;

            SourceElement item = items.get(position);
            if (item != null) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // A fresh row is inflated every time and convertView is ignored, so a row never
                // carries an old listener or tag.
                rowView = inflater.inflate(textViewResourceId, parent, false);

                ImageView logo = rowView.findViewById(R.id.logo);
                logo.setBackgroundResource(item.source.getLogoId());

                // The flag view is set only for a positive resource id; otherwise it keeps its
                // layout default.
                if (item.source.getFlagId() > 0) {
                    ImageView flag = rowView.findViewById(R.id.flag);
                    flag.setBackgroundResource(item.source.getFlagId());
                }

                CheckBox checkBox = rowView.findViewById(R.id.checkBox);
                checkBox.setChecked(item.enabled);
                checkBox.setEnabled(true);
                // The listener is attached after setChecked, so setting the initial state does not
                // trigger onCheckedChanged.
                checkBox.setOnCheckedChangeListener(SourceConfiguration.this);
                checkBox.setText(item.getSourceKey());
                // The tag lets onCheckedChanged find the element behind the box.
                checkBox.setTag(item);
            }
            return rowView;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SourceElement element = (SourceElement) buttonView.getTag();
        element.enabled = isChecked;
        // Kept in step with the ticks, so a pause and resume rebuilds the list as ticked.
        activeSources = getActiveSources();
    }

    @Override
    public void finish() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("active_sources", getActiveSources());
        editor.apply();
        setResult(Activity.RESULT_OK);
        super.finish();
    }

    /**
     * Joins the keys of the ticked rows in list order with commas and no spaces; ticking A and C
     * gives "A,C". With nothing ticked it falls back to a fixed default key, so the saved string
     * is never empty.
     */
    private String getActiveSources() {
        StringBuilder sb = new StringBuilder();
        ListView list = findViewById(R.id.list);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            SourceElement element = (SourceElement) adapter.getItem(i);
            if (element.enabled) {
                if (sb.length() > 0)
                    sb.append(",");
                sb.append(element.source.getSourceKey());
            }
        }
        if (sb.length() == 0)
            sb.append("Yahoo! Finance");
        return sb.toString();
    }

    /**
     * Joins every key in the source map's iteration order; used as the default when nothing is
     * stored yet.
     */
    private String getAllSources() {
        StringBuilder sb = new StringBuilder();
        for (String current : Config.getSourceMap().keySet()) {
            if (sb.length() > 0)
                sb.append(",");
            sb.append(current);
        }
        return sb.toString();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Calls this class's finish, so leaving by the home button saves the ticks.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

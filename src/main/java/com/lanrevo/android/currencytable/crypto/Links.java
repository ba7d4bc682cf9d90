/*
 * Lists a link for each source in the source map, followed by two fixed links, each row showing a
 * logo button, a name and display text. The button and the whole row are tagged with the target
 * URL, and onClick opens that URL with an ACTION_VIEW intent. The options menu hides the entry for
 * this screen, and the home button finishes without the confirmation the main screen asks for.
 */
package com.lanrevo.android.currencytable.crypto;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lanrevo.android.currencytable.crypto.source.Source;
import com.lanrevo.android.currencytable.crypto.source.help.Helps;
import com.lanrevo.android.currencytable.crypto.source.model.Link;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Links extends AppCompatActivity implements View.OnClickListener {

    /**
     * Found in onCreateOptionsMenu and used in onPrepareOptionsMenu, which depends on that call
     * order.
     */
    private MenuItem miSettings, miLinks, miAbout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.links);

        Toolbar topToolBar = findViewById(R.id.my_toolbar);
        setSupportActionBar(topToolBar);
        topToolBar.setTitle(R.string.menu_links);

        List<Link> listLinks = new ArrayList<>();
        
        Map<String, Source> mapSources = Config.getSourceMap();
        // Link order follows the map's value order; the two fixed links always come last.
        for (Source source : mapSources.values()) {
            // getLink gives the URL that is opened and getLinkShow the text shown under the name.
            Link link = new Link(source.getSourceKey(), source.getLink(), source.getLinkShow(), source.getLogoId());
            listLinks.add(link);
        }
        
        Link link = new Link("CoinDesk", "https://www.coindesk.com/", "https://www.coindesk.com/", R.drawable.link_coindesk);
        listLinks.add(link);

        link = new Link("CoinMarketCap", "https://coinmarketcap.com/", "https://coinmarketcap.com/", R.drawable.link_coinmarketcap);
        listLinks.add(link);
        
        
        ListView list = findViewById(R.id.list);
        list.setAdapter(new ItemAdapter(this, listLinks));

        Helps.buildAdContainerView(this);
        if (getActionBar()!=null) getActionBar().setDisplayHomeAsUpEnabled(true);
        if (getSupportActionBar()!=null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    
    @Override
    public void onClick(View v) {
        // Button and row carry the same URL, so a tap on either opens the page; a view without a
        // tag does nothing.
        String tag = (String)v.getTag();
        if (tag == null) {
            return;
        }
        Uri uri = Uri.parse(tag);
        Intent intentBrowser = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intentBrowser);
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
        // Hides the entry that leads to this screen.
        miLinks.setVisible(false);
        miAbout.setVisible(true);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId()==R.id.menu_about) { // About
            Intent intentAbout = new Intent(this, About.class);
            startActivity(intentAbout);
        }
        if (item.getItemId()==R.id.menu_settings) { // Settings
            Intent intentSettings = new Intent(this, SourceConfiguration.class);
            // Opened with request code 3 as on the main screen; this activity does not act on the
            // result.
            startActivityForResult(intentSettings, 3);
        }
        if (item.getItemId()==android.R.id.home) { // "Back-Button"
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    protected class ItemAdapter extends ArrayAdapter<Link> {

        public ItemAdapter(Context context, List<Link> listLinks) {
            super(context, R.layout.links_row, listLinks);
        }

        @NonNull
        @Override
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            Link link = getItem(position);
            // A new row view is inflated on every call; convertView is not reused.
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View rowView = inflater.inflate(R.layout.links_row, parent, false);
            //
            Button button = rowView.findViewById(R.id.button);
            // logoId comes from getLogoId for sources and from a fixed drawable for the two extra
            // links.
            button.setBackgroundResource(link.logoId);
            button.setOnClickListener(Links.this);
            button.setTag(link.url);
            //
            TextView textView = rowView.findViewById(R.id.text_name);
            textView.setText(link.name);
            textView = rowView.findViewById(R.id.text_url);
            textView.setText(link.urlShow);
            //
            rowView.setOnClickListener(Links.this);
            rowView.setTag(link.url);

            return rowView;
        }
    }
}

/*
 * Lists one link row for each registered rate source, followed by two fixed external sites. Each
 * row has a name, URL, description and icon, and is shown in a ListView through RowAdapter.
 * Tapping a row opens the URL held in its view tag in a viewer app. The options menu hides the
 * links entry, because this is the links screen, and offers settings and about.
 */
package com.lanrevo.android.currencytable.crypto.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import app.currency.CurrencyHelper;
import app.currencytable.ui.RowAdapter;
import app.network.ExchangeRegistry;
import app.rates.BaseRateSource;
import app.rates2.CurrencyInfo;

import base.BaseActivity;

import com.lanrevo.android.currencytable.crypto.R;

import java.util.ArrayList;

public class Links extends BaseActivity implements View.OnClickListener
{
    public MenuItem settingsItem;
    public MenuItem linksItem;
    public MenuItem aboutItem;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.links);
        
        Toolbar toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(R.string.menu_links);

        ArrayList<CurrencyInfo> infos = new ArrayList<CurrencyInfo>();
        // Registry iteration order sets the row order. A source without a description shows its
        // home URL in that place.
        for (BaseRateSource exchange : ExchangeRegistry.exchanges.values()) {
            String name = exchange.name;
            String url = exchange.homeUrl;
            String desc = exchange.description;
            if(desc == null)
                desc = url;
            int imagesID = exchange.iconRes;

            CurrencyInfo info = new CurrencyInfo(name, url, desc, imagesID);
            infos.add(info);
        }

        // The two fixed entries come after all the sources and use their URL as their description.
        int imagesID = R.drawable.link_coindesk;
        CurrencyInfo info = new CurrencyInfo("CoinDesk", "https://www.coindesk.com/", "https://www.coindesk.com/", imagesID);
        infos.add(info);

        imagesID = R.drawable.link_coinmarketcap;
        info = new CurrencyInfo("CoinMarketCap", "https://coinmarketcap.com/", "https://coinmarketcap.com/", imagesID);
        infos.add(info);

        RowAdapter adapter = new RowAdapter(this, this, infos);
        ListView listView = findViewById(R.id.list);
        listView.setAdapter(adapter);

        CurrencyHelper.showBanner(this);

        if(getActionBar() != null)
            getActionBar().setDisplayHomeAsUpEnabled(true);
        if(getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onClick(View v)
    {
        // A non-null tag is parsed as the link and opened with ACTION_VIEW; views without a tag do
        // nothing.
        String link = (String) v.getTag();
        if(link != null)
        {
            Uri uri = Uri.parse(link);
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu)
    {
        super.onPrepareOptionsMenu(menu);
        settingsItem.setVisible(true);
        // The links item is hidden because this screen already is the links list; settings and
        // about stay visible.
        linksItem.setVisible(false);
        aboutItem.setVisible(true);
        return true;
    }
    
    @Override
    public final boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu, menu);

        settingsItem = menu.findItem(R.id.menu_settings);
        linksItem = menu.findItem(R.id.menu_links);
        aboutItem = menu.findItem(R.id.menu_about);

        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        // These are separate ifs, not an else-if chain, and only home returns early. About and
        // settings fall through to the superclass after launching, and settings is started with
        // request code 3.
        if (item.getItemId() == R.id.menu_about) {
            Intent intent = new Intent(this, About.class);
            startActivity(intent);
        }
        if (item.getItemId() == R.id.menu_settings) {
            Intent intent = new Intent(this, SourceConfiguration.class);
            startActivityForResult(intent, 3);
        }
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

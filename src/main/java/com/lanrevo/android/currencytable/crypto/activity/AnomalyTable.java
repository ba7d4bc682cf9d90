/*
 * Shows a rate table for currency pairs built from the enabled sources, through one pair-source
 * entry in the shared registry that this screen creates if it is absent. onCreate works out the
 * active source list, either from preferences or from the enabled entries, derives the pair list
 * from it and starts a DataLoadTask. Results for request 1 and request 3 (the settings screen)
 * come back through onActivityResult, which rebuilds the pair list and reloads. Tapping a row's
 * under-menu view opens the Arbitrage screen for that row's pair and rate.
 */
package com.lanrevo.android.currencytable.crypto.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import app.currency.CurrencyHelper;
import app.currency.RemoteFetcher;
import app.currencytable.ui.DataLoadTask;
import app.currencytable.ui.RowHolder;
import app.network.ExchangeRegistry;
import app.rates.BaseRateSource;
import app.rates.PopularPairs;

import base.BaseActivity;

import com.lanrevo.android.currencytable.crypto.R;
import com.lanrevo.android.currencytable.crypto.arbitrage.under.Arbitrage;

import java.util.Map;

public class AnomalyTable extends BaseActivity implements View.OnClickListener
{
    /**
     * Private app preferences keyed by package name. They hold active_sources and the stored pair
     * list for the arbitrage source key.
     */
    public SharedPreferences prefs;
    public ProgressDialog progressDialog;
    public PopularPairs arbitrageSource;
    public String activeSources;
    /**
     * Pair strings handed to each DataLoadTask; starts empty so it is not null before onCreate
     * fills it.
     */
    public String[] fromTos = new String[0];

    public MenuItem settingsItem;
    public MenuItem linksItem;
    public MenuItem aboutItem;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_currencytable);
        
        Toolbar toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(R.string.menu_anomaly);

        prefs = getApplicationContext().getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        // The shared fetcher's context is replaced by this activity, whichever screen set it
        // before.
        RemoteFetcher.shared.context = this;

        // The manual update button is hidden, so this table reloads only on create or on an OK
        // activity result.
        findViewById(R.id.button_update).setVisibility(View.GONE);

        ExchangeRegistry.loadCurrencyNames(getResources());

        // The lookup returns null when the entry is not yet registered. In that case a disabled
        // entry with pairMode 3 is registered under the same key, so later lookups find it.
        arbitrageSource = (PopularPairs)ExchangeRegistry.getExchange("Yahoo! Finance Arbitrage");
        if(arbitrageSource == null)
        {
            arbitrageSource = new PopularPairs();
            arbitrageSource.name = "Yahoo! Finance Arbitrage";
            arbitrageSource.cryptoCurrencies = null;
            arbitrageSource.fiatCurrencies = null;
            arbitrageSource.pairMode = 3;
            arbitrageSource.enabled = false;
            ExchangeRegistry.exchanges.put("Yahoo! Finance Arbitrage", arbitrageSource);
        }

        // An empty stored value counts as missing. The list is computed from the enabled sources
        // and written back with apply(), which saves asynchronously.
        activeSources = prefs.getString("active_sources", "");
        if(activeSources == null || activeSources.isEmpty())
        {
            activeSources = getActiveSources();
            Editor editor = prefs.edit();
            editor.putString("active_sources", activeSources);
            editor.apply();
        }

        // With no stored pair list, pairs are built from the active sources and reformatted: every
        // '/' becomes ',', then every ';' becomes '/'. For example, "A;B/C;D" becomes "A/B,C/D"
        // and splits into {"A/B","C/D"}. Swapping the two replacements would give "A,B,C,D"
        // instead.
        String fromtos = prefs.getString("fromtos_Yahoo! Finance Arbitrage", null);
        if(fromtos == null)
        {
            fromtos = arbitrageSource.buildPopularPairs(activeSources);
            fromtos = fromtos.replace("/", ",");
            fromtos = fromtos.replace(";", "/");
        }
        fromTos = fromtos.split(",");
        
        new DataLoadTask(this, 0).execute(fromTos);
        
        CurrencyHelper.showBanner(this);

        if(getActionBar() != null)
            getActionBar().setDisplayHomeAsUpEnabled(true);
        if(getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Joins the registry keys of enabled sources with commas, in the map's iteration order, and
     * returns "" when none is enabled. It is static and reads only the shared registry.
     */
    public static String getActiveSources()
    {
        Map<String, BaseRateSource> exchanges = ExchangeRegistry.exchanges;
        StringBuilder activeBuilder = new StringBuilder();
        for(String key : exchanges.keySet())
        {
            BaseRateSource source = exchanges.get(key);
            boolean matches = source.enabled;
            if(matches)
            {
                if(activeBuilder.length() > 0)
                    activeBuilder.append(",");
                activeBuilder.append(key);
            }
        }
        return activeBuilder.toString();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 rereads the pair list stored under the arbitrage source key and reloads the
        // table with it.
        if(requestCode == 1)
        {
            if(resultCode == RESULT_OK)
            {
                fromTos = CurrencyHelper.loadFromTos(prefs, "Yahoo! Finance Arbitrage");
                new DataLoadTask(this, 0).execute(fromTos);
            }
        }
        // Request 3 is the settings screen started from the menu. In this branch pairs are always
        // rebuilt from the active sources and any stored pair list is ignored. The same
        // '/'-then-';' conversion as onCreate is used.
        if(requestCode == 3)
        {
            if(resultCode == RESULT_OK)
            {
                activeSources = prefs.getString("active_sources", "");
                if(activeSources == null || activeSources.isEmpty())
                {
                    activeSources = getActiveSources();
                    Editor editor = prefs.edit();
                    editor.putString("active_sources", activeSources);
                    editor.apply();
                }

                String fromtos = arbitrageSource.buildPopularPairs(activeSources);
                fromtos = fromtos.replace("/", ",");
                fromtos = fromtos.replace(";", "/");

                fromTos = fromtos.split(",");
                new DataLoadTask(this, 0).execute(fromTos);
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        // Rows carry a RowHolder as their tag and a content description naming the action. Views
        // lacking either do nothing.
        RowHolder holder = (RowHolder)v.getTag();
        String description = (String)v.getContentDescription();

        if(holder != null && description != null)
        {
            if(description.equals("undermenu"))
            {
                // The row's pair and rate go to Arbitrage as extras. onActivityResult has no
                // branch for request code 2.
                Intent intent = new Intent(this, Arbitrage.class);
                Bundle bundle = new Bundle();
                bundle.putString("fromto", holder.item.currency);
                bundle.putString("rate", holder.item.rate);
                intent.putExtras(bundle);
                startActivityForResult(intent, 2);
                return;
            }
        }
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu)
    {
        super.onPrepareOptionsMenu(menu);
        // The three item fields are filled in onCreateOptionsMenu, which the framework runs before
        // this method.
        settingsItem.setVisible(true);
        linksItem.setVisible(true);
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
        // Settings is started for result with code 3 so the table is rebuilt on return; links and
        // about are plain launches. Only home returns true directly. The other branches fall
        // through to the superclass after launching.
        if (item.getItemId() == R.id.menu_settings) {
            Intent intent = new Intent(this, SourceConfiguration.class);
            startActivityForResult(intent, 3);
        }
        else
        if (item.getItemId() == R.id.menu_links) {
            Intent intent = new Intent(this, Links.class);
            startActivity(intent);
        }
        else
        if (item.getItemId() == R.id.menu_about) {
            Intent intent = new Intent(this, About.class);
            startActivity(intent);
        }
        else
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}

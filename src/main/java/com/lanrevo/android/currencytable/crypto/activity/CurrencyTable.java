/*
 * Main rate table screen. On create it queues a consent-information update on the consent host's
 * worker, restores the last chosen rate source, requests an interstitial ad and shows the banner.
 * selectSource is the hub: it resolves the active source list, fills the source grid, remembers
 * the choice, loads that source's pair list and starts a RateLoadTask. The update button, source
 * tiles and row actions (delete, edit/add, popup menu) either reload or open another screen.
 * onActivityResult reloads after pair editing (request 1) or source settings (request 3).
 * prepareForm builds and loads a consent form and must run on the main thread.
 */
package com.lanrevo.android.currencytable.crypto.activity;

import ads_mobile_sdk.er2;
import ads_mobile_sdk.ga0;
import ads_mobile_sdk.hd1;
import ads_mobile_sdk.lc0;
import ads_mobile_sdk.md1;
import ads_mobile_sdk.rb1;
import ads_mobile_sdk.sl2;
import ads_mobile_sdk.ut0;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupMenu;

import androidx.appcompat.widget.Toolbar;

import app.currency.CurrencyHelper;
import app.currency.RemoteFetcher;
import app.currencytable.ui.ConsentFormLoader;
import app.currencytable.ui.DialogClickListener;
import app.currencytable.ui.OpenToolMenuListener;
import app.currencytable.ui.PopupDismissListener;
import app.currencytable.ui.RateLoadTask;
import app.currencytable.ui.RateRowAdapter;
import app.currencytable.ui.RowViewHolder;
import app.currencytable.ui.TypeDispatcher;
import app.network.ExchangeRegistry;
import app.rates.BaseRateSource;

import app.threading.CachedProvider;
import app.threading.ConsentForm;
import app.threading.ConsentFormFactory;
import app.threading.ConsentFormHost;
import app.threading.ConsentFormSpec;
import app.threading.ConsentStorage;
import app.threading.ConsentUpdateTask;
import app.threading.CopyableHolder;
import app.threading.FormError;
import app.threading.FormLogger;
import app.threading.Threads;

import base.BaseActivity;

import com.lanrevo.android.currencytable.crypto.R;

import common.TaggedHandler;

import factory.TaggedFactory;

import logging.ConsentLogger;

import params.ParcelHelper;

import request.AdUnitRequest;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executor;

public class CurrencyTable extends BaseActivity implements View.OnClickListener
{
    /**
     * Shown after the settings screen returns OK, and only when it is not null.
     */
    public md1 adDialog;
    /**
     * Consent storage taken from the host's cached storage provider in onCreate.
     */
    public ConsentStorage consentStorage;
    /**
     * Static, so one preferences handle is shared across instances. selectSource reads it, so
     * onCreate assigns it before the first selectSource call.
     */
    public static SharedPreferences prefs;
    /**
     * Pair list of the current source. It is replaced by selectSource, the delete action and
     * request 1 results, and passed to each RateLoadTask.
     */
    public String[] fromTos = new String[0];
    /**
     * Registry key of the source whose pairs are shown; assigned near the end of selectSource.
     */
    public String currentSource;

    public MenuItem settingsItem;
    public MenuItem linksItem;
    public MenuItem aboutItem;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_currencytable);

        Toolbar toolbar = findViewById(R.id.my_toolbar);
        if(toolbar != null)
        {
            setSupportActionBar(toolbar);
            toolbar.setLogo(R.drawable.icon);
        }

        ParcelHelper parcelHelper = new ParcelHelper();
        ConsentFormHost consentHost = ConsentFormHost.forContext(this);
        ConsentStorage privateConsentStorage = (ConsentStorage) ((CachedProvider) consentHost.storageProvider).get();
        consentStorage = privateConsentStorage;
        ConsentFormLoader consentFormLoader = new ConsentFormLoader(this);
        TypeDispatcher consentListener = new TypeDispatcher(0);
        // The request flag is set while holding the storage's lock, before the update task is
        // queued on the worker.
        synchronized (privateConsentStorage.lock) {
            privateConsentStorage.updateRequested = true;
        }
        ConsentFormHost host = privateConsentStorage.host;
        // The update task runs on the host's worker executor rather than inline in onCreate.
        ConsentUpdateTask newTask = new ConsentUpdateTask(host, this, parcelHelper, consentFormLoader, consentListener);
        ((Executor) host.worker).execute(newTask);

        // Preferences must be assigned before selectSource, which reads active_sources and source
        // from them.
        prefs = getApplicationContext().getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        RemoteFetcher.shared.context = this;

        findViewById(R.id.button_update).setOnClickListener(this);

        // An empty stored source falls back to the same default key as a missing one.
        String source = prefs.getString("source", "Yahoo! Finance");
        if(source.isEmpty())
        {
            source = "Yahoo! Finance";
        }
        selectSource(source);
        
        ExchangeRegistry.loadCurrencyNames(getResources());

        // load the interstitial ad for the configured ad unit
        String adUnitId = getString(R.string.admob);
        // Apart from the ad unit id read from resources, every set, map and the extras bundle
        // given to the request are empty.
        LinkedHashSet set = new LinkedHashSet<>();
        LinkedHashMap map = new LinkedHashMap<>();
        Bundle extras = new Bundle();
        HashSet firstHashSet = new HashSet<>();
        HashSet secondHashSet = new HashSet<>();
        LinkedHashMap otherMap = new LinkedHashMap<>();
        AdUnitRequest adRequest = new AdUnitRequest(adUnitId, set, map, extras, firstHashSet, secondHashSet, otherMap);
        // Callback handler with tag 1 that holds this activity.
        TaggedHandler adCallback = new TaggedHandler(1, this);
        rb1 adLoader = (rb1) ((ga0) ut0.c.getValue()).e2.get();
        ga0 adComponent = ((ga0) ut0.c.getValue()).c;
        er2 format = er2.INTERSTITIAL;
        Boolean disabled = Boolean.FALSE;
        sl2 adSession = (sl2) new lc0(adComponent, adRequest, adRequest, format, disabled, disabled).i.get();
        adLoader.a(new hd1(adSession, adCallback, null));

        CurrencyHelper.showBanner(this);

        if(getActionBar() != null)
            getActionBar().setDisplayHomeAsUpEnabled(true);
        if(getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 returns from a pair editor. The stored pairs of the current source are reread
        // and reloaded.
        if(requestCode == 1)
        {
            if(resultCode == RESULT_OK)
            {
                fromTos = CurrencyHelper.loadFromTos(prefs, currentSource);
                new RateLoadTask(this).execute(fromTos);
            }
        }
        if(requestCode == 3)
        {
            if(resultCode == RESULT_OK)
            {
                // Settings may have changed the active list, so the current source is selected
                // again. selectSource switches to the first active source if the current one is no
                // longer listed.
                selectSource(currentSource);
                if(adDialog != null) 
						adDialog.show(this);
            }
        }
    }

    @Override
    public void onClick(View v)
    {
       // The update button refreshes the banner, then reloads rates for the current pair list.
       if(v.getId() == R.id.button_update)
        {
            CurrencyHelper.showBanner(this);
            new RateLoadTask(this).execute(fromTos);
            return;
        }

        Object tag = v.getTag();

        // Source tiles carry their key as a String tag, while rows carry a RowViewHolder. The
        // instanceof check must therefore come before the cast below.
        if(tag instanceof String)
        {
            // The tapped tile is cleared here. selectSource then repaints the tiles, marking the
            // chosen one white.
            v.setBackgroundColor(Color.TRANSPARENT);
            selectSource((String) tag);
            return;
        }

        RowViewHolder holder = (RowViewHolder)v.getTag();
        String description = (String)v.getContentDescription();

        if(holder != null && description != null)
        {
            if(description.equals("delete"))
            {
                // Removes the tapped row by copying every entry except the one at holder.position
                // into an array one shorter. For {A,B,C} and index 1: c=0 copies A, and c=1 reads
                // position 2 (C), giving {A,C}. The result is saved for the current source before
                // reloading.
                String currency = null;
                String[] oldFromTos = fromTos;
                int index = holder.position;
                String[] newFromTos = new String[oldFromTos.length - 1];
                for(int c = 0; c < newFromTos.length; c++)
                {
                    int position = c;
                    if(position >= index)
                        position++;
                    currency = oldFromTos[position];
                    newFromTos[c] = currency;
                }
                fromTos = newFromTos;
                CurrencyHelper.saveFromTos(prefs, currentSource, fromTos);
                new RateLoadTask(this).execute(fromTos);
                return;
            }
            if(description.equals("update") || description.equals("add"))
            {
                // Sources with pairMode 3 use the combined pair editor, and others use
                // PairConfiguration. Both receive the source key and row index and report back as
                // request 1.
                Class<? extends Activity> target = ExchangeRegistry.getExchange(currentSource).pairMode == 3 ? PairConfigurationTogether.class : PairConfiguration.class;
                Intent intent = new Intent(this, target);
                Bundle bundle = new Bundle();
                bundle.putString("source", currentSource);
                bundle.putInt("row", holder.position);
                intent.putExtras(bundle);
                startActivityForResult(intent, 1);
                return;
            }
            else
            if(description.equals("undermenu"))
            {
                // Builds the row's popup menu. The arbitrage item is enabled only when at least
                // two enabled sources support the row's pair. For example, if three registered
                // sources support it but only two are enabled, exchangeCount is 2 and the item is
                // enabled; with one, it stays disabled.
                PopupMenu popupMenu = new PopupMenu(this, v);
                MenuInflater menuInflater = popupMenu.getMenuInflater();
                menuInflater.inflate(R.menu.popupmenu, popupMenu.getMenu());

                Map<String, BaseRateSource> exchangeMap = ExchangeRegistry.exchanges;
                Iterator iterator = exchangeMap.keySet().iterator();
                MenuItem menuItem = null;
                boolean menuItemEnabled = false;
                String fromTo = null;
                String rate = null;
                int exchangeCount = 0;

                // Same tag as holder above, read again for the row's pair and rate.
                RowViewHolder holder2 = (RowViewHolder)v.getTag();
                fromTo = holder2.item.currency;
                rate = holder2.item.rate;
                
                while(iterator.hasNext())
                {
                    String nextKey = (String) iterator.next();
                    BaseRateSource nextExchange = exchangeMap.get(nextKey);
                    if (nextExchange.enabled && nextExchange.isSupportedPair(fromTo)) {
                        exchangeCount++;
                    }
                }

                menuItemEnabled = true;
                if(exchangeCount <= 1)
                    menuItemEnabled = false;

                menuItem = popupMenu.getMenu().findItem(R.id.menu_arbitrage);
                menuItem.setEnabled(menuItemEnabled);

                // The menu-click listener receives this activity together with the row's pair and
                // rate.
                popupMenu.setOnMenuItemClickListener(new OpenToolMenuListener(this, fromTo, rate));
                popupMenu.setOnDismissListener(new PopupDismissListener());
                popupMenu.show();
                return;
            }
        }
    }

    /**
     * Builds a consent form from the loader's pending spec and loads it, with TypeDispatcher(1) as
     * the listener. Off the main thread it only calls ConsentLogger.fail. With no pending spec it
     * reports a FormError with code 3.
     */
    public final void prepareForm()
    {
        ConsentFormLoader consentFormLoader = new ConsentFormLoader(this);
        TypeDispatcher consentFormListener = new TypeDispatcher(1);
        ConsentFormFactory loader = (ConsentFormFactory) ((CachedProvider)ConsentFormHost.forContext(this).loaderProvider).get();
        Handler handler = Threads.MAIN_HANDLER;
        if (Looper.myLooper() == Looper.getMainLooper())
		{
			FormError onError;
			ConsentFormSpec requestFormBuilder = (ConsentFormSpec) loader.pendingSpec.get();
			if (requestFormBuilder == null)
			{
				onError = new FormError("No available form can be built.", 3);
				onError.report();
			}
			else
			{
				// The form is wired from the host's root, settings, logger, worker and wrapper
				// providers, through two TaggedFactory instances and a shared cached root.
				CopyableHolder copyable = (CopyableHolder) loader.holderProvider.get();
				ConsentFormHost host = copyable.holder;
				TaggedHandler hostRel = (TaggedHandler) host.root;
				for (;;)
				{
					CachedProvider cachedRoot = CachedProvider.of(new TaggedHandler(14, hostRel));
					TaggedHandler specHandler = new TaggedHandler(16, requestFormBuilder);
					TaggedHandler listener = new TaggedHandler(15);
					TaggedHandler rel = (TaggedHandler) host.root;
					CachedProvider settings = (CachedProvider) host.settings;
					FormLogger logger = (FormLogger) host.logger;
					CachedProvider device = (CachedProvider) host.worker;
					TaggedFactory formFactory = new TaggedFactory(rel, cachedRoot, settings, logger, listener, device, 2);
					androidx.activity.result.c_2 c = new androidx.activity.result.c_2(3, cachedRoot, formFactory);
					CachedProvider wrapper = (CachedProvider) host.wrapper;
					CachedProvider deviceStorage = (CachedProvider) host.worker;
					TaggedFactory builderBuilder = new TaggedFactory(rel, wrapper, cachedRoot, deviceStorage, specHandler, c, 1);
					
					CachedProvider formProvider = CachedProvider.of(builderBuilder);

					// If the new listener already holds a delegate, the loop breaks to the
					// illegal-state call after it. Otherwise the form provider becomes its
					// delegate, the form obtained through it is loaded, and the method returns.
					CachedProvider existingBuilder = (CachedProvider) listener.delegate;
					if (existingBuilder != null) {
						break;
					}

					listener.delegate = formProvider;
					ConsentForm form = (ConsentForm) listener.get();
					form.load(consentFormLoader, consentFormListener);
					return;
				}
				TypeDispatcher.throwIllegalStateEmpty();
			}
		}
		else
		{
			// Consent-form building is tied to the main looper; any other thread gets only a
			// failure log.
			ConsentLogger.fail("Method must be call on main thread.");
		}
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu)
    {
        super.onPrepareOptionsMenu(menu);
        // The menu fields are assigned in onCreateOptionsMenu before this runs, and all three
        // entries stay visible here.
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
        // Settings uses request 3 so the source list is reapplied on return. Home does not close
        // directly: it asks for confirmation, and DialogClickListener(0) handles the yes button.
        if (item.getItemId() == R.id.menu_settings) {
            Intent intent = new Intent(this, SourceConfiguration.class);
            startActivityForResult(intent, 3);
        }
        else
        if (item.getItemId() == R.id.menu_anomaly) {
            Intent intent = new Intent(this, AnomalyTable.class);
            startActivity(intent);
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
            new AlertDialog.Builder(this).setMessage(R.string.confirm).setNegativeButton(R.string.no, null).setPositiveButton(R.string.yes, new DialogClickListener(0, this)).show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the source grid and loads the pairs of the given source. If that key is not in the
     * active list, it falls back to the first active source.
     */
    public final void selectSource(String source)
    {
        Map<String, BaseRateSource> exchanges = ExchangeRegistry.exchanges;

        // With no stored active list, sources are chosen by locale and the result is not saved. A
        // source is skipped only when it has both a countries and a languages string and matches
        // neither the device country nor the device language. For locale en_GB ("gb", "en"), a
        // source with countries "us,ca" and languages "en" is kept because of the language.
        String active = prefs.getString("active_sources", null);
        if(active == null || active.isEmpty())
        {
            Locale loc = Locale.getDefault();
            String targetCountry = loc.getCountry().toLowerCase(loc);
            String targetLanguage = loc.getLanguage().toLowerCase(loc);
            StringBuilder activeBuilder = new StringBuilder();
            for(String key : exchanges.keySet())
            {
                BaseRateSource exchange = exchanges.get(key);
                String countries = exchange.countries;
                String languages = exchange.languages;

                if(countries != null && languages != null)
                {
                    if(!countries.contains(targetCountry) && !languages.contains(targetLanguage))
                        continue;
                }

                if(activeBuilder.length() > 0)
                    activeBuilder.append(",");
                activeBuilder.append(key);
            }
            active = activeBuilder.toString();
            // If no source was kept, the default key is used alone.
            if(active.isEmpty())
                active = "Yahoo! Finance";
        }

        // The check is a substring test on the comma-joined list; split(",")[0] takes its first
        // key.
        if(!active.contains(source))
            source = active.split(",")[0];

        // Grid order follows the registry's iteration order, not the order within the active
        // string.
        List<BaseRateSource> sources = new ArrayList<BaseRateSource>();
        for(String key : exchanges.keySet())
        {
            if(active.contains(key))
                sources.add(exchanges.get(key));
        }

        GridView gridView = findViewById(R.id.gridview);
        gridView.setAdapter(new RateRowAdapter(this, this, sources));

        // Paints white the tile whose String tag equals the chosen key and clears the rest. Only
        // children the grid currently holds are visited.
        for(int i = 0; i < gridView.getChildCount(); i++)
        {
            View view = gridView.getChildAt(i);
            int bgColor = Color.TRANSPARENT;
            String tag = (String) view.getTag();

            if (tag.equals(source)) {
                bgColor = Color.WHITE;
            }

            view.setBackgroundColor(bgColor);
        }

        currentSource = source;

        // The chosen key is saved so the next onCreate restores it.
        Editor editor = prefs.edit();
        editor.putString("source", source);
        editor.apply();

        // Each source keeps its own stored pair list, which is loaded here and handed to a new
        // RateLoadTask.
        fromTos = CurrencyHelper.loadFromTos(prefs, source);
        new RateLoadTask(this).execute(fromTos);
    }

}

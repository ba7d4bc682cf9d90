/*
 * Builds spinner rows for three configuration screens; mode picks the layout and the activity type
 * that the configuration field is cast to. Mode 0 shows single currencies as "code - name" with an
 * icon. Mode 1 and any higher mode show a currency pair with both names and two icons, and differ
 * only in the activity they cast to. getView and getDropDownView both delegate to createView, so
 * the closed spinner and its drop-down list draw items the same way. A recycled view is reused
 * when one is given; otherwise a new one is inflated.
 */
package app.currencytable.ui;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import base.BaseActivity;

import com.lanrevo.android.currencytable.crypto.R;
import com.lanrevo.android.currencytable.crypto.activity.PairConfiguration;
import com.lanrevo.android.currencytable.crypto.activity.PairConfigurationTogether;
import com.lanrevo.android.currencytable.crypto.activity.PairConfigurationTogetherArbitrage;

import app.currency.CurrencyHelper;
import app.network.ExchangeRegistry;

import java.util.Locale;

public final class PairSpinnerAdapter extends ArrayAdapter<String> {
    public final String[] items;
    public final int mode;
    public final BaseActivity configuration;

    /**
     * Sets mode 0. The configuration and the context are both PairConfiguration screens, and
     * spinner_item is also the layout createView inflates for this mode.
     */
    public PairSpinnerAdapter(PairConfiguration configuration, PairConfiguration context, String[] itemNames) {
        super(context, R.layout.spinner_item, itemNames);
        this.mode = 0;
        this.configuration = configuration;
        this.items = itemNames;
    }

    public final View createView(int index, View cachedConvertView, ViewGroup parent) {
        String currencyPair;
        String from;
        String to;
        // The cast in each case must match the mode: if the configuration is not the activity type
        // named there, the cast throws ClassCastException.
        switch (this.mode) {
            case 0:
                String currencyName = this.items[index];
                PairConfiguration config = (PairConfiguration) this.configuration;
                Resources res = config.getResources();
                // For example, "BTC" gives "BTC - " followed by the name ExchangeRegistry returns
                // for it.
                String displayText = currencyName + " - " + ExchangeRegistry.getCurrencyName(res ,currencyName);
                View view = cachedConvertView != null ? cachedConvertView :
                        config.getLayoutInflater().inflate(R.layout.spinner_item, parent, false);
                TextView textView = view.findViewById(R.id.item_text);
                textView.setText(displayText);
                // Locale.ENGLISH keeps lowercase resource names independent of the device
                // language; for example, "ID" stays "id" under a Turkish locale instead of taking
                // a dotless i.
                String currency = currencyName.toLowerCase(Locale.ENGLISH);
                // The icon id comes from CurrencyHelper.iconIdFor, given a logo name and a flag
                // name, and it is drawn only on the left of the text.
                textView.setCompoundDrawablesWithIntrinsicBounds(CurrencyHelper.iconIdFor("logo_" + currency, "flag_" + currency), 0, 0, 0);
                return view;
            case 1:
                PairConfigurationTogether acTogether = (PairConfigurationTogether) this.configuration;
                View viewTogether = cachedConvertView != null ? cachedConvertView :
                        acTogether.getLayoutInflater().inflate(R.layout.spinner_item_together, parent, false);
                // Items arrive as "FROM;TO" or "FROM/TO" and both become "FROM/TO". For example,
                // "BTC;USD" becomes "BTC/USD" with from "BTC" and to "USD", and the icons are
                // looked up as logo_btc and flag_btc. An item with no separator has no parts[1]
                // and throws ArrayIndexOutOfBoundsException.
                currencyPair = this.items[index].replace(";", "/");
                String[] parts = currencyPair.split("/");
                from = parts[0];
                to = parts[1];
                Resources resTogether = acTogether.getResources();
                TextView fromto1 = viewTogether.findViewById(R.id.text_fromto);
                fromto1.setText(currencyPair);
                TextView full = viewTogether.findViewById(R.id.text_full);
                full.setText(ExchangeRegistry.getCurrencyName(resTogether, from) + " / " + ExchangeRegistry.getCurrencyName(resTogether, to));
                ImageView imgFrom = viewTogether.findViewById(R.id.img_from);
                String fromLower = from.toLowerCase(Locale.ENGLISH);
                imgFrom.setBackgroundResource(CurrencyHelper.iconIdFor("logo_" + fromLower, "flag_" + fromLower));
                ImageView imgTo = viewTogether.findViewById(R.id.img_to);
                String toLower = to.toLowerCase(Locale.ENGLISH);
                imgTo.setBackgroundResource(CurrencyHelper.iconIdFor("logo_" + toLower, "flag_" + toLower));
                return viewTogether;
            default:
                // Same pair layout as mode 1, but the configuration is cast to the arbitrage
                // screen.
                PairConfigurationTogetherArbitrage acArbitrage = (PairConfigurationTogetherArbitrage) this.configuration;
                View viewArbitrage = cachedConvertView != null ? cachedConvertView :
                        acArbitrage.getLayoutInflater().inflate(R.layout.spinner_item_together, parent, false);
                currencyPair = this.items[index].replace(";", "/");
                String[] parts2 = currencyPair.split("/");
                from = parts2[0];
                to = parts2[1];
                Resources resArbitrage = acArbitrage.getResources();
                TextView fromto2 = viewArbitrage.findViewById(R.id.text_fromto);
                fromto2.setText(currencyPair);
                TextView fullArbitrage = viewArbitrage.findViewById(R.id.text_full);
                fullArbitrage.setText(ExchangeRegistry.getCurrencyName(resArbitrage, from) + " / " + ExchangeRegistry.getCurrencyName(resArbitrage, to));
                ImageView imgFromArbitrage = viewArbitrage.findViewById(R.id.img_from);
                String fromLowerArbitrage = from.toLowerCase(Locale.ENGLISH);
                imgFromArbitrage.setBackgroundResource(CurrencyHelper.iconIdFor("logo_" + fromLowerArbitrage, "flag_" + fromLowerArbitrage));
                ImageView imgToArbitrage = viewArbitrage.findViewById(R.id.img_to);
                String toLowerArbitrage = to.toLowerCase(Locale.ENGLISH);
                imgToArbitrage.setBackgroundResource(CurrencyHelper.iconIdFor("logo_" + toLowerArbitrage, "flag_" + toLowerArbitrage));
                return viewArbitrage;
        }
    }

    @Override
    public final View getDropDownView(int position, View convertView, ViewGroup parent) {
        switch (this.mode) {
            case 0:
                return createView(position, convertView, parent);
            case 1:
                return createView(position, convertView, parent);
            default:
                return createView(position, convertView, parent);
        }
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        switch (this.mode) {
            case 0:
                return createView(position, convertView, parent);
            case 1:
                return createView(position, convertView, parent);
            default:
                return createView(position, convertView, parent);
        }
    }

    /**
     * Modes 1 and up come from this constructor, and the caller's mode must match the runtime type
     * of configuration. spinner_item_together is passed to ArrayAdapter, while createView inflates
     * its own layout for each mode.
     */
    public PairSpinnerAdapter(BaseActivity configuration, Context context, String[] itemNames, int mode) {
        super(context, R.layout.spinner_item_together, itemNames);
        this.mode = mode;
        this.configuration = configuration;
        this.items = itemNames;
    }
}

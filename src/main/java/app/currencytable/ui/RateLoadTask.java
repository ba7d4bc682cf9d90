/*
 * Loads rates for the requested pairs from the activity's current source on a background thread,
 * then fills the activity's list on the UI thread. Rows follow the request order and end with a
 * null entry, which RateRowAdapter draws as the add row. A null or empty result shows a no-server
 * message and an empty list instead. The pairs field carries the request from doInBackground to
 * onPostExecute.
 */
package app.currencytable.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrevo.android.currencytable.crypto.R;
import com.lanrevo.android.currencytable.crypto.activity.CurrencyTable;

import app.network.ExchangeRegistry;
import app.rates.BaseRateSource;
import app.rates2.RateElement;

import java.util.ArrayList;
import java.util.Map;

public final class RateLoadTask extends AsyncTask<String, Void, Map<String, RateElement>> {
    public String[] pairs;
    public final CurrencyTable activity;

    public RateLoadTask(CurrencyTable activity) {
        this.activity = activity;
    }

    @Override
    public final Map<String, RateElement> doInBackground(String... requestedPairs) {
        if (requestedPairs == null) return null;
        pairs = requestedPairs;
        BaseRateSource exchange = ExchangeRegistry.getExchange(activity.currentSource);
        // An unknown source name yields null, which onPostExecute reports as no server.
        if (exchange == null) return null;
        return exchange.fetchRates(requestedPairs);
    }

    @Override
    public final void onPostExecute(Map<String, RateElement> data) {
        CurrencyTable table = this.activity;
        String sourceName = table.currentSource;
        ArrayList<RateElement> rows = new ArrayList<>();
        ListView listView = table.findViewById(R.id.list);
        TextView updateTime = table.findViewById(R.id.update_time);
        if (data == null || data.isEmpty()) {
            updateTime.setText(sourceName + ": " + table.getString(R.string.no_server));
            // The (Context) cast selects RateRowAdapter's rate-row constructor rather than the
            // source-icon one.
            listView.setAdapter(new RateRowAdapter(table, (Context) table, rows));
            return;
        }
        BaseRateSource source = ExchangeRegistry.getExchange(sourceName);
        updateTime.setText(sourceName + ", " + source.lastUpdate);
        String[] requested = pairs;
        // Pairs missing from the result are skipped: requesting A, B and C with only A and C
        // returned gives rows A and C, then the add row.
        for (String challengePair : requested) {
            RateElement rateElement = data.get(challengePair);
            if (rateElement != null) {
                rows.add(rateElement);
            }
        }
        String[] symbols = source.getFiatSymbols();
        for (String symbol : symbols) {
            // Symbols are stored with ";" but the result is keyed with "/", so each symbol is
            // converted before the lookup; a miss is only printed.
            if (!data.containsKey(symbol.replace(";", "/"))) {
                System.out.println("***" + sourceName + " " + symbol);
            }
        }
        rows.add(null);
        listView.setAdapter(new RateRowAdapter(table, (Context) table, rows));
    }
}

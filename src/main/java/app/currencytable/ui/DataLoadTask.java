/*
 * Background task serving two screens, chosen by mode. In mode 0 it shows a progress dialog on an
 * AnomalyTable host, gathers rates from every enabled exchange in ExchangeRegistry, groups them by
 * currency pair, and computes a percentage spread for each pair quoted by more than one exchange;
 * onPostExecute then filters and sorts these rows and lists them. In any other mode it fills a
 * PairConfigurationTogether host's spinner with the configured source's fiat pairs and preselects
 * the stored pair. The host passed to the constructor must match the mode, or the casts in the
 * callbacks throw ClassCastException.
 */
package app.currencytable.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import app.base.BaseActivity;
import app.currency.CurrencyHelper;
import app.network.ExchangeRegistry;
import app.rates.BaseRateSource;
import app.rates2.RateElement;

import com.lanrevo.android.currencytable.crypto.R;
import com.lanrevo.android.currencytable.crypto.activity.AnomalyTable;
import com.lanrevo.android.currencytable.crypto.activity.PairConfigurationTogether;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

// Ladeaufgabe fuer Arbitrage-Daten und Anomalietabellen
public final class DataLoadTask extends AsyncTask {
    /**
     * 0 selects the anomaly path; any other value selects the pair configuration path.
     */
    public final int mode;
    public final BaseActivity activity;
    
    /* berechnet in Modus 0 die Kursdifferenzen je Waehrungspaar, sonst liefert es die Daten der gewaehlten Quelle
     * 1. Param: uebergebene Parameter
     */
    @Override
    public final Object doInBackground(Object[] params) {
        int mode = this.mode;
        BigDecimal change;
        if(mode == 0) {
            String[] emptyArgs = new String[0];
            // The outer key is a currency pair and the inner key is the exchange name, so each
            // exchange adds at most one element per pair.
            HashMap ratesByCurrency = new HashMap(); //Map<Waehrungspaar,HashMap<Exchange,RateElement>>
            TreeMap sources = ExchangeRegistry.exchanges; //Map<Exchange,Exchangeklasse>
            // The registry is a TreeMap, so exchanges are read in key order.
            for(String source : (Set<String>)sources.keySet()) {
                BaseRateSource exchange = (BaseRateSource)sources.get(source);
                if(exchange.enabled) {
	                // A null result from an exchange is skipped, so that exchange simply adds
	                // nothing.
	                HashMap rates = exchange.fetchRates(emptyArgs); //Map<Waehrungspaar,RateElement>
	                if(rates != null) {
	                    for(String currency : (Set<String>)rates.keySet()) { //currency: Waehrungspaar, Beispiel: USD/EUR
	                        Map byPair = (Map)ratesByCurrency.get(currency); //Map<Exchange,RateElement>
	                        if(byPair == null) {
	                            byPair = new HashMap();
	                            ratesByCurrency.put(currency, byPair);
	                        }
	                        byPair.put(source, (RateElement)rates.get(currency));
	                    }
	                }
                }
            }
            HashMap result = new HashMap(); // Map<Waehrungspaar,RateElement>
            for(String currency : (Set<String>)ratesByCurrency.keySet()) { //currency: Waehrungspaar der Exchange
                Map byPair = (Map)ratesByCurrency.get(currency); //Map<Exchange,RateElement>, Werte aller Exchanges
                // A pair offered by only one exchange gets no entry in the result at all.
                if(byPair.size() > 1) {
                    // The spread below uses rate2 of the first element in this list as the low
                    // value and rate1 of the last element as the high value.
                    ArrayList list = RateElement.collectValid(byPair); //Map<Exchange,RateElement> geht rein, List<RateElement> kommt raus
                    BigDecimal zero = BigDecimal.ZERO;
                    // With fewer than two valid elements the pair is still stored, with a spread
                    // of 0.
                    if(list.size() < 2) {
                        change = zero;
                    }
                    else {
                        change = zero;
                        RateElement first = (RateElement)(list.get(0));
                        RateElement last = (RateElement)(list.get(list.size() - 1));
                        String firstStr2 = first.rate2; //low
                        String lastStr1 = last.rate1;//high
                        if(firstStr2 != null && lastStr1 != null) {
                            // new BigDecimal throws NumberFormatException on text that is not a
                            // number, which ends doInBackground with that exception.
                            BigDecimal low = new BigDecimal(firstStr2);
                            BigDecimal high = new BigDecimal(lastStr1);
                            // Rates that are zero or negative leave the spread at 0; this also
                            // keeps the division below from dividing by zero.
                            if(low.compareTo(zero) > 0 && high.compareTo(zero) > 0) { //beide ueber null
                                BigDecimal diff = high.subtract(low);
                                // When the high value does not exceed the low value, the spread
                                // stays 0 instead of going negative.
                                if(diff.compareTo(zero) > 0) { //Wenn ueber null
                                    BigDecimal hundred = RateElement.HUNDRED;
                                    BigDecimal product1 = diff.multiply(hundred);
                                    // For example, low 100 and high 103 give 3 × 100 / 100 = 3,
                                    // stored as "3.00". The division rounds to two places, whatever
                                    // the rates' scale.
                                    change = product1.divide(low, 2, RoundingMode.HALF_EVEN); //(high-low)*HUNDRED/low
                                }
                            }
                        }
                    }
                    // toPlainString avoids exponent notation, so a spread of three percent is
                    // stored as "3.00"; the two remaining fields are null.
                    result.put(currency, new RateElement(currency, change.toPlainString(), null, null));
                }
            }
            return result;
        }
        else {
            // In the configuration mode this result is not used by onPostExecute, which looks the
            // exchange up again.
            return ExchangeRegistry.getExchange(((PairConfigurationTogether)(activity)).source).fiatCurrencies;
        }
    }
    
    /* verarbeitet Ladeergebnisse je nach Modus
     * 1. Param: Ergebnis
     */
    @Override
    public final void onPostExecute(Object object) {
        int mode = this.mode;
        if(mode == 0) {
            Map rates = (Map)object;
            // Mode 0 requires an AnomalyTable host.
            AnomalyTable activity = (AnomalyTable)(this.activity);
            Dialog dialog = activity.progressDialog;
            if(dialog != null) {
                // The dialog is cancelable, so if the user already closed it, the field is left
                // unchanged.
                if(dialog.isShowing()) {
                    activity.progressDialog.dismiss();
                    activity.progressDialog = null;
                }
            }
            TextView text = (TextView)activity.findViewById(R.id.update_time);
            boolean fail;
            // A null map and an empty map both count as failure and show the no_server text.
            if(rates != null) {
                fail = rates.isEmpty();
            }
            else {
                fail = true;
            }
            if(!(fail)) {
                text.setText(activity.arbitrageSource.lastUpdate);
                ArrayList list = new ArrayList(); //ArrayList<RateElement>
                TreeMap currencyNames = ExchangeRegistry.currencyNames;
                for(String key : (Set<String>)rates.keySet()) {
                    // Keys must contain "/", because splitted[1] below throws
                    // ArrayIndexOutOfBoundsException when there is no second part.
                    String[] splitted = key.split("/"); //Waehrungspaar wird wieder getrennt
                    BigDecimal dec1 = new BigDecimal(((RateElement)rates.get(key)).rate1); //String in BigDecimal
                    // A row is kept only when both currencies have a known name and the spread is
                    // above 1: for example "3.00" is kept, while "1.00" and "0.50" are dropped.
                    boolean keep = currencyNames.containsKey(splitted[0]) && currencyNames.containsKey(splitted[1]) && dec1.compareTo(BigDecimal.ONE) > 0;
                    if(keep) {
                    	list.add((RateElement)rates.get(key));
                    }
                }
            	//sortiert wird hier
                Collections.sort(list, new ValueComparator(0)); //absteigend nach rate1
                // The null element is added after sorting, because the comparator parses rate1 and
                // would throw on null.
                list.add(null); //Platzhalter fuer die Zeile am Ende
                ((ListView)activity.findViewById(R.id.list)).setAdapter(new RowAdapter(activity, activity, list));
            }
            else {
                text.setText(R.string.no_server);
            }
        }
        else {
        	PairConfigurationTogether configActivity = (PairConfigurationTogether)activity;
            // The exchange is looked up by the host's source, the same way doInBackground did.
            BaseRateSource exchange = ExchangeRegistry.getExchange(configActivity.source);
            ((TextView)configActivity.findViewById(R.id.text_source)).setText(exchange.name);
            PairSpinnerAdapter adapter = new PairSpinnerAdapter(configActivity, configActivity, exchange.getFiatSymbols(), 1);
            configActivity.spinner = (Spinner)configActivity.findViewById(R.id.spinner_fromto);
            configActivity.spinner.setAdapter(adapter);
            int row = configActivity.row;
            String[] storedPairs = configActivity.pairs;
            // When the host's row has no stored pair, the exchange's default pairs are used.
            String pairs = row < storedPairs.length ? storedPairs[row] : exchange.getDefaultPairs();
            String[] pairSym = exchange.getFiatSymbols(); //Waehrungspaare als String-Array
            // The stored pair is searched with ";" as its separator, so "USD/EUR" is looked up as
            // "USD;EUR" in the symbol array.
            String pair = pairs.replace("/", ";"); //Trenner ersetzen
            int index = CurrencyHelper.indexOfString(pair, pairSym);
            setSpinnerSelection(configActivity, index);
            ((Button)configActivity.findViewById(R.id.okbutton)).setOnClickListener(configActivity);
            ((Button)configActivity.findViewById(R.id.cancelbutton)).setOnClickListener(configActivity);
        }
    }
    
    private static void setSpinnerSelection(PairConfigurationTogether configActivity, int index) {
        // Runs after the adapter is set, so the index refers to the symbols just loaded.
        configActivity.spinner.setSelection(index); // combo-Anzeige wird initialisiert
    }
    
    @Override
    public void onPreExecute() {
    	int mode = this.mode;
        if(mode == 0) {
            AnomalyTable activity = (AnomalyTable)this.activity;
            String title = activity.getString(R.string.menu_anomaly);
            String text = activity.getString(R.string.load_market_data);
            // The dialog is indeterminate and cancelable; it is stored on the activity so that
            // onPostExecute can dismiss it.
            activity.progressDialog = ProgressDialog.show(activity, title, (text + "..."), true, true);
        }
        else {
        	// Other modes show nothing before loading.
        	super.onPreExecute();
        }
    }
    
    /* erstellt Ladeaufgabe mit Modus und Basisaktivitaet
     * 1. Param: Aktivitaet
     * 2. Param: Modus
     */
    public DataLoadTask(BaseActivity activity, int mode) {
        super();
        this.mode = mode;
        // The activity reference is held for the task's whole lifetime, and both callbacks read
        // from it.
        this.activity = activity;
    }
    
}

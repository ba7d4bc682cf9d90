/*
 * Reads Blockchain's ticker object, where "BTC" maps each fiat code to prices, and builds a
 * "BTC/<fiat>" RateElement for every code in the configured currencies list that the reply
 * contains. The stamp is the time of the call, since no reply time is read. buildFullCurrencies
 * instead lists every fiat key under "BTC" as "CHF/USD/...". getElementsMap returns null when the
 * request is null or the reply is not a JSON object.
 */
package com.lanrevo.android.currencytable.crypto.source;

import com.lanrevo.android.currencytable.crypto.R;
import com.lanrevo.android.currencytable.crypto.source.help.UrlContent;
import com.lanrevo.android.currencytable.crypto.source.model.RateElement;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Blockchain extends Source {

    public Blockchain() {
        this.sourceKey = "Blockchain";
        this.logoId = R.drawable.source_blockchain;
        this.flagId = R.drawable.flag_lu;
        this.urlAll = "https://blockchain.info/tickers";
        this.link = "https://blockchain.info/";
        this.homeCountries = "lu";
        this.homeLanguages = null;

        this.defaultFromto = "BTC/USD";
        this.cryptos = "BTC";
        this.currenciesFull = "CHF/HRK/ARS/CLP/INR/CNY/THB/AUD/KRW/JPY/PLN/GBP/HUF/TRY/RUB/HKD/ISK/TWD/EUR/DKK/CAD/USD/RON/SGD/NGN/CZK/SEK/NZD/BRL/";
        this.currencies = "CHF/HRK/ARS/CLP/INR/CNY/THB/AUD/KRW/JPY/PLN/GBP/HUF/TRY/RUB/HKD/ISK/TWD/EUR/DKK/CAD/USD/RON/SGD/NGN/CZK/SEK/NZD/BRL";

        this.sdfIn = new SimpleDateFormat("M/d/yyyy h:m a", Locale.US);
    }

    @Override
    public Map<String, RateElement> getElementsMap(String[] fromtos) {
        if (fromtos == null) {
            return null;
        }
        Map<String, RateElement> rateElements = null;
        String json = UrlContent.getInstance().readContent(this.urlAll);

        if (json != null && json.startsWith("{")) {
            rateElements = new HashMap<>();

            // The loop is driven by this list, not by the reply, so a fiat the reply adds is
            // ignored until it is listed here; splitting the list as given yields 29 codes.
            String[] currencyCodes = this.currencies.split("/");

            Date date = new Date();
            try {
                JSONObject jo = new JSONObject(json).optJSONObject("BTC");

                // Set before the "BTC" check, so datetime moves to now even when no rates are
                // found.
                datetime = SDF.format(date);
                if (jo != null) {
                    for (String currency : currencyCodes) {
                        JSONObject jo1 = jo.optJSONObject(currency);
                        if (jo1 != null) {
                            String fromto = "BTC/" + currency;
                            // The reply's "sell" price becomes the first value and "buy" the
                            // second; a missing or non-numeric price throws NumberFormatException,
                            // caught below, which stops the loop with the pairs put so far.
                            BigDecimal bid = new BigDecimal(jo1.optString("sell"));
                            BigDecimal ask = new BigDecimal(jo1.optString("buy"));
                            // toPlainString keeps numbers like 1E+5 written out as "100000".
                            rateElements.put(fromto, new RateElement(fromto, bid.toPlainString(), ask.toPlainString(), date));
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return rateElements;
    }

    @Override
    public String buildFullCurrencies() {
        String json = UrlContent.getInstance().readContent(this.urlAll);
        if (json == null) {
            return null;
        }

        StringBuilder sb = new StringBuilder();
        try {
            JSONObject all = new JSONObject(json);
            // A missing "BTC" object (an error reply) throws JSONException, and the list is empty.
            JSONObject xbtJO = all.getJSONObject("BTC");
            Iterator<String> keys = xbtJO.keys();
            while (keys.hasNext()) {
                // Keys come out in the reply's order with no filtering, each followed by "/".
                String fiat = keys.next();
                sb.append(fiat);
                sb.append("/");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return sb.toString();
    }
}

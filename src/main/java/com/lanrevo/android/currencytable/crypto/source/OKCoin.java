/*
 * Adapts the OKCoin spot tickers endpoint to the Source contract. The constructor fills the
 * inherited configuration fields. getElementsMap turns one fetched ticker list into a map of
 * RateElement keyed by pair, and buildFullCurrencies turns the same list into the
 * semicolon-and-slash pair string. Both methods fetch urlAll through the UrlContent singleton and
 * read its "data" array, so each call makes its own request. getElementsMap also sets the
 * inherited datetime field.
 */
package com.lanrevo.android.currencytable.crypto.source;

import com.lanrevo.android.currencytable.crypto.R;
import com.lanrevo.android.currencytable.crypto.source.help.UrlContent;
import com.lanrevo.android.currencytable.crypto.source.model.RateElement;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OKCoin extends Source {

    public OKCoin() {
        super();
        sourceKey = "OKCoin";
        logoId = R.drawable.source_okcoin;
        flagId = R.drawable.flag_cny;
        urlAll = "https://www.okcoin.com/api/v5/market/tickers?instType=SPOT";
        link = "https://www.okcoin.com/";
        defaultFromto = "BTC/USD";
        // Pairs are separated by "/" and the two currencies of a pair by ";", the same shape
        // buildFullCurrencies produces, trailing slash included; currencies holds the same pairs
        // without it.
        currenciesFull = "BTC;USD/ETH;USD/USDC;USDT/USDT;USD/";
        currencies = "BTC;USD/ETH;USD/USDC;USDT/USDT;USD";
        homeCountries = "hk;cn;tw;sg";
        homeLanguages = "en;zh";
        sdfIn = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);

        pairsTyp = PairsTyp.MISC;
    }

    @Override
    public Map<String,RateElement> getElementsMap(String[] fromto){
        // The requested pairs matter only for this null check; every ticker from the single
        // endpoint goes into the map.
        if(fromto == null){ return null;}
        Map<String,RateElement> map = new HashMap<>();
        Date date = new Date();
        // get json
        String result = UrlContent.getInstance().readContent(urlAll);
        // A missing response or one that is not a JSON object yields null, whereas a parse failure
        // below still returns the map built so far.
        if(result == null || !result.startsWith("{")){ return null;}
        JSONObject jObject;
        try {
            jObject = new JSONObject(result);
            JSONArray ja = jObject.optJSONArray("data");
            if(ja != null) {
                for (int i = 0; i < ja.length(); i++) {
                    JSONObject j = ja.optJSONObject(i);
                    // Instrument ids such as "BTC-USD" become keys such as "BTC/USD", matching the
                    // defaultFromto format.
                    String id = j.optString("instId").replace("-", "/");
                    // The one Date is reset for each ticker, so after the loop it holds the last
                    // ticker's millisecond timestamp; with no tickers it keeps the time of the
                    // call, and that value is what datetime shows.
                    date.setTime(j.optLong("ts"));
                    map.put(id, new RateElement(id, j.optString("bidPx"), j.optString("askPx"), date));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // full datetime
        datetime = sdfIn.format(date);
        return map;
    }

    @Override
    public String buildFullCurrencies (){
        String result = UrlContent.getInstance().readContent(urlAll);
        StringBuilder builder = new StringBuilder();
        // Without a response the result is an empty string rather than null.
        if(result == null){ return builder.toString();}
        JSONObject jObject;
        try {
            jObject = new JSONObject(result);
            JSONArray ja = jObject.optJSONArray("data");
            if(ja != null) {
                for (int i = 0; i < ja.length(); i++) {
                    JSONObject j = ja.optJSONObject(i);
                    // "BTC-USD" becomes "BTC;USD" followed by "/", giving for example
                    // "BTC;USD/ETH;USD/".
                    String id = j.optString("instId").replace("-", ";");
                    builder.append(id).append("/");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return builder.toString();
    }
}

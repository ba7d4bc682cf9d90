/*
 * Adapts the QuadrigaCX ticker API to the Source contract. The constructor fills the inherited
 * configuration fields, and getElementsMap fetches the JSON for the requested pairs through the
 * UrlContent singleton. The response is read as an object whose keys name the pairs and whose
 * values hold bid, ask and a timestamp in seconds. Each value becomes a RateElement keyed in slash
 * form, and the same call sets the inherited datetime field.
 */
package com.lanrevo.android.currencytable.crypto.source;

import com.lanrevo.android.currencytable.crypto.R;
import com.lanrevo.android.currencytable.crypto.source.help.UrlContent;
import com.lanrevo.android.currencytable.crypto.source.model.RateElement;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class QuadrigaCX extends Source {

    public QuadrigaCX(){
        super();
        sourceKey = "QuadrigaCX";
        logoId = R.drawable.source_quadrigacx;
        flagId = R.drawable.flag_cad;
        urlAll = "https://api.quadrigacx.com/v2/ticker?book=all";
        link = "https://www.quadrigacx.com/?ref=REFERRAL_ID";
        linkShow = "https://www.quadrigacx.com/";
        defaultFromto = "BTC/CAD";
        homeCountries = "ca";
        homeLanguages = "en";
        // Lists the offered pairs, each written as "FROM;TO" and separated by "/".
        currencies = "BTC;CAD/BTC;USD/ETH;CAD/ETH;BTC/LTC;CAD/LTC;BTC/BCH;CAD/BCH;BTC/BTG;CAD/BTG;BTC";
        pairsTyp = PairsTyp.MISC;
        sdfIn = new SimpleDateFormat("M/d/yyyy h:m a", Locale.US);
    }

    @Override
    public  Map<String,RateElement> getElementsMap(String[] fromto){
        if(fromto == null){ return null;}
        // get json
        String result = UrlContent.getInstance().readContent(getUrl(fromto));
        // A missing response or one that is not a JSON object gives null; a parse error later
        // returns whatever pairs were already read.
        if(result == null || !result.startsWith("{")){ return null;}
        JSONObject jObject;
        Date date = null;
        Map<String, RateElement> map = new HashMap<>();
        try {
            jObject = new JSONObject(result);
            Iterator<String> it = jObject.keys();
            while (it.hasNext()) {
                String pair = it.next();
                JSONObject j = jObject.optJSONObject(pair);
                if(j != null){
                    long sec = j.optLong("timestamp");
                    // Seconds are scaled to milliseconds, e.g. 1500000000 becomes 1500000000000.
                    date = new Date(sec * 1000);
                    // Keys like "btc_cad" become "BTC/CAD"; the ENGLISH locale keeps upper-casing
                    // independent of the device language.
                    pair = pair.toUpperCase(Locale.ENGLISH).replace("_", "/");
                    map.put(pair, new RateElement(pair, j.optString("bid"), j.optString("ask"), date));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The last pair read sets the shown time. If no pair was read, the current time is used
        // instead, and it is formatted with SDF rather than sdfIn.
        datetime = SDF.format(date == null ? new Date() : date);
        return map;
    }


}

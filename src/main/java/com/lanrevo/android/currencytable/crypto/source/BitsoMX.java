/*
 * Reads Bitso's ticker reply, whose "payload" array holds one entry per book, and turns each into
 * a RateElement keyed like "BTC/MXN" with its "bid" and "ask" text. Each entry's "created_at" is
 * cut to minutes and parsed as UTC, and the last date read becomes datetime. buildFullCurrencies
 * reads the same payload from urlAll but writes pairs in the ";" form, such as "BTC;MXN/",
 * matching the currencies lists. getElementsMap returns null for a null request or a reply that is
 * not a JSON object.
 */
package com.lanrevo.android.currencytable.crypto.source;

import android.annotation.SuppressLint;

import com.lanrevo.android.currencytable.crypto.R;
import com.lanrevo.android.currencytable.crypto.source.help.UrlContent;
import com.lanrevo.android.currencytable.crypto.source.model.RateElement;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BitsoMX extends Source {

    public BitsoMX() {
        this.sourceKey = "Bitso";
        this.logoId = R.drawable.source_bitso_mx;
        this.flagId = R.drawable.flag_mxn;
        this.urlAll = "https://api.bitso.com/v3/ticker/";
        this.link = "https://bitso.com/";
        this.defaultFromto = "BTC/MXN";
        this.homeCountries = "mx;es;ar;br;sl;co;ve;cl";
        this.homeLanguages = "es;en;pt";
        this.currenciesFull = "ADA;USD/SOL;MXN/DYDX;USD/ETH;BTC/TUSD;BTC/LTC;BRL/LTC;MXN/USD;ARS/ETH;ARS/CRV;USD/YFI;USD/SOL;BRL/TRX;USD/XLM;USD/BTC;DAI/BTC;USD/SNX;USD/AVAX;MXN/LDO;USD/XRP;USDT/PAXG;USD/BTC;USDT/OMG;USD/POPCAT;USD/MATIC;BRL/PSG;USD/PEPE;USD/BAR;USD/MKR;USD/SOL;USDT/MATIC;MXN/AVAX;USD/ETH;USD/UNI;USD/SUSHI;USD/BONK;USD/AXS;USD/BAT;USD/WIF;USD/COMP;USD/RENDER;USD/FLOKI;USD/USD;COP/POL;MXN/BCH;USD/DOT;USD/FTM;USD/MANA;MXN/NEAR;USD/BTC;MXN/USDT;BRL/ETH;USDT/GRT;USD/SAND;USD/LTC;USD/BAL;USD/USDT;MXN/CHZ;USD/DAI;MXN/BTC;BRL/SHIB;USD/ADA;BRL/SOL;USD/ATOM;USD/ENJ;USD/USD;USDT/LRC;USD/AAVE;USD/GALA;USD/XRP;USD/DOGE;USD/TRX;MXN/BTC;ARS/BAT;MXN/TIGRES;USD/USD;BRL/EUR;MXN/APE;USD/DOGE;BRL/DOT;BRL/ARB;USD/USD;MXN/ETH;MXN/XRP;MXN/BCH;MXN/MATIC;USD/POL;USD/XRP;BRL/QNT;USD/TUSD;MXN/MANA;USD/ETH;BRL/USDT;ARS/BCH;BRL/ALGO;USD/SHIB;BRL/NEIRO;USD/RLUSD;MXN/LINK;USD/";
        this.currencies = "ADA;USD/SOL;MXN/ETH;BTC/TUSD;BTC/LTC;BRL/LTC;MXN/USD;ARS/ETH;ARS/SOL;BRL/TRX;USD/XLM;USD/BTC;DAI/BTC;USD/XRP;USDT/BTC;USDT/OMG;USD/MKR;USD/SOL;USDT/ETH;USD/BAT;USD/COMP;USD/BCH;USD/MANA;MXN/BTC;MXN/USDT;BRL/ETH;USDT/LTC;USD/USDT;MXN/DAI;MXN/BTC;BRL/ADA;BRL/SOL;USD/ATOM;USD/ENJ;USD/USD;USDT/LRC;USD/XRP;USD/DOGE;USD/TRX;MXN/BTC;ARS/BAT;MXN/USD;BRL/EUR;MXN/DOGE;BRL/USD;MXN/ETH;MXN/XRP;MXN/BCH;MXN/XRP;BRL/TUSD;MXN/MANA;USD/ETH;BRL/USDT;ARS/BCH;BRL/ALGO;USD/LINK;USD/USDT;COP/DOT;USD/DOT;BRL";

        // MISC marks this source's pair lists as the "FROM;TO/" form rather than a plain list of
        // codes.
        this.pairsTyp = PairsTyp.MISC;

        // The pattern stops at minutes and the zone is UTC, matching the 16-character text cut
        // from created_at in getElementsMap.
        this.sdfIn = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        this.sdfIn.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    @Override
    public Map<String, RateElement> getElementsMap(String[] fromtos) {
        if (fromtos == null) {
            return null;
        }
        String jsonString = UrlContent.getInstance().readContent(getUrl(fromtos));
        if ((jsonString == null) || (!jsonString.startsWith("{"))) {
            return null;
        }

        Map<String, RateElement> rateElementsM = new HashMap<>();
        // Carries over between entries: an entry whose created_at is too short keeps the date of
        // the previous entry, or null for the first.
        Date date = null;
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            JSONArray payload = jsonObject.optJSONArray("payload");
            if (payload != null) {
                for (int i = 0; i < payload.length(); i++) {
                    JSONObject jo = payload.optJSONObject(i);
                    // created_at is ISO text such as "2024-03-07T21:05:12+00:00"; the first 16
                    // characters after replacing "T" give "2024-03-07 21:05", which sdfIn reads
                    // as UTC, the zero offset cut off.
                    String strDate = jo.optString("created_at");
                    // Text of 16 characters or fewer, including the empty string optString gives
                    // for a missing field, is not parsed.
                    if (strDate.length() > 16) {
                        datetime = strDate.replace("T", " ").substring(0, 16);
                        date = sdfIn.parse(datetime);
                    }
                    // Books arrive as lower case with "_", so "btc_mxn" becomes the key "BTC/MXN".
                    String fromto = jo.optString("book").replace("_", "/").toUpperCase(Locale.US);
                    // All returned pairs are kept, not only the requested ones
                    fromto.replace("/", ";");
                    rateElementsM.put(fromto, new RateElement(fromto,
                                    jo.optString("bid"),
                                    jo.optString("ask"), date));
                }
            }
        } catch (JSONException | ParseException e) {
            e.printStackTrace();
        }
        // A parse failure stops the loop, but the pairs already put stay in the returned map.
        datetime = SDF.format((date == null) ? new Date() : date);
        return rateElementsM;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public String buildFullCurrencies() {
        // Reads urlAll directly rather than a URL built from the requested pairs.
        String json = UrlContent.getInstance().readContent(this.urlAll);
        if (json == null) {
            return null;
        }

        StringBuilder sb = new StringBuilder();
        try {
            JSONObject all = new JSONObject(json);
            JSONArray payload = all.getJSONArray("payload");
            for (int i = 0; i < payload.length(); i++) {
                JSONObject jo = payload.optJSONObject(i);
                // Books become "BTC;MXN", the ";" form used in the pair lists, each followed by
                // "/". A missing payload throws JSONException, and the list is empty.
                sb.append(jo.optString("book").replace("_", ";").toUpperCase(Locale.US));
                sb.append("/");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returns null only when nothing was read; a reply that fails to parse gives the text
        // built so far, possibly empty.
        return sb.toString();
    }
}

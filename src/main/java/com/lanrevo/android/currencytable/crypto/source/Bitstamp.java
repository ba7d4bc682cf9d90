/*
 * Downloads Bitstamp's full ticker array from urlAll on every call and maps each entry by its
 * "pair" text to a RateElement holding its "bid" and "ask". Each entry carries its own
 * seconds-based timestamp, and the last one read sets datetime. buildFullCurrencies walks the same
 * array and writes each pair in the ";" form, such as "BTC;USD/", used by the currencies lists.
 * Unlike the request check, a bad reply makes getElementsMap return an empty map, not null.
 */
package com.lanrevo.android.currencytable.crypto.source;

import com.lanrevo.android.currencytable.crypto.R;
import com.lanrevo.android.currencytable.crypto.source.help.UrlContent;
import com.lanrevo.android.currencytable.crypto.source.model.RateElement;

import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Bitstamp extends Source {

    public Bitstamp() {
        this.sourceKey = "Bitstamp";
        this.urlAll = "https://www.bitstamp.net/api/v2/ticker/";
        this.link = "https://www.bitstamp.net/";
        this.logoId = R.drawable.source_bitstamp;
        this.flagId = R.drawable.flag_gbp;
        this.homeCountries = "gb";
        this.homeLanguages = "en";

        this.defaultFromto = "BTC/USD";
        this.currenciesFull = "BTC;USD/BTC;EUR/BTC;GBP/GBP;USD/EUR;USD/XRP;USD/XRP;EUR/XRP;BTC/XRP;GBP/LTC;BTC/LTC;USD/LTC;EUR/ETH;BTC/ETH;USD/ETH;EUR/ETH;GBP/BCH;USD/BCH;EUR/BCH;BTC/XLM;BTC/XLM;USD/XLM;EUR/XLM;GBP/LINK;USD/LINK;EUR/LINK;GBP/LINK;BTC/USDC;USD/USDC;EUR/BTC;USDC/ETH;USDC/ETH2;ETH/AAVE;USD/AAVE;EUR/AAVE;BTC/BAT;USD/BAT;EUR/UMA;USD/UMA;EUR/DAI;USD/KNC;USD/KNC;EUR/MKR;USD/MKR;EUR/ZRX;USD/ZRX;EUR/ALGO;USD/ALGO;EUR/AUDIO;USD/AUDIO;EUR/CRV;USD/CRV;EUR/SNX;USD/SNX;EUR/UNI;USD/UNI;EUR/UNI;BTC/YFI;USD/YFI;EUR/COMP;USD/COMP;EUR/GRT;USD/GRT;EUR/LRC;USD/LRC;EUR/USDT;USD/USDT;EUR/USDC;USDT/BTC;USDT/ETH;USDT/XRP;USDT/FLR;USD/FLR;EUR/MANA;USD/MANA;EUR/MATIC;USD/MATIC;EUR/SUSHI;USD/SUSHI;EUR/CHZ;USD/CHZ;EUR/ENJ;USD/ENJ;EUR/HBAR;USD/HBAR;EUR/AXS;USD/AXS;EUR/SAND;USD/SAND;EUR/STORJ;USD/STORJ;EUR/ADA;USD/ADA;EUR/ADA;BTC/FET;USD/FET;EUR/SKL;USD/SKL;EUR/SLP;USD/SLP;EUR/SGB;USD/SGB;EUR/AVAX;USD/AVAX;EUR/DYDX;USD/DYDX;EUR/FTM;USD/FTM;EUR/SHIB;USD/SHIB;EUR/AMP;USD/AMP;EUR/ENS;USD/ENS;EUR/GALA;USD/GALA;EUR/PERP;USD/PERP;EUR/WBTC;BTC/CTSI;USD/CTSI;EUR/IMX;USD/IMX;EUR/NEXO;USD/NEXO;EUR/RAD;USD/RAD;EUR/BAND;USD/BAND;EUR/INJ;USD/INJ;EUR/RLY;USD/RLY;EUR/RNDR;USD/RNDR;EUR/1INCH;USD/1INCH;EUR/SOL;USD/SOL;EUR/APE;USD/APE;EUR/EUROC;USDC/EUROC;EUR/DOT;USD/DOT;EUR/NEAR;USD/NEAR;EUR/LDO;USD/LDO;EUR/DGLD;USD/DGLD;EUR/DOGE;USD/DOGE;EUR/SUI;USD/SUI;EUR/EURCV;USDT/EURCV;EUR/PYUSD;USD/PYUSD;EUR/TRAC;USD/TRAC;EUR/WECAN;USD/WECAN;EUR/BLUR;USD/BLUR;EUR/LMWR;USD/LMWR;EUR/PEPE;USD/PEPE;EUR/VEXT;USD/VEXT;EUR/CSPR;USD/CSPR;EUR/GYEN;USD/VCHF;USD/VCHF;EUR/VEUR;USD/VEUR;EUR/ZUSD;USD/BONK;USD/BONK;EUR/JUP;USD/JUP;EUR/PYTH;USD/PYTH;EUR/WIF;USD/WIF;EUR/ONDO;USD/ONDO;EUR/SMT;USD/SMT;EUR/TRUF;USD/TRUF;EUR/EGLD;USD/EGLD;EUR/ICP;USD/ICP;EUR/XDC;USD/XDC;EUR/COREUM;USD/COREUM;EUR/FLOKI;USD/FLOKI;EUR/STRK;USD/STRK;EUR/XCHNG;USD/XCHNG;EUR/CTX;USD/CTX;EUR/MOG;USD/MOG;EUR/WEN;USD/WEN;EUR/ARB;USD/ARB;EUR/XSGD;USD/XSGD;USDT/ZETA;USD/ZETA;EUR/MEW;USD/MEW;EUR/RLUSD;USD/RLUSD;EUR/RLUSD;USDT/BTC;RLUSD/XRP;RLUSD/ETH;RLUSD/WOO;USD/WOO;EUR/SEI;USD/SEI;EUR/OP;USD/OP;EUR/";
        this.currencies = "BTC;USD/BTC;EUR/BTC;GBP/GBP;USD/EUR;USD/XRP;USD/XRP;EUR/XRP;BTC/XRP;GBP/LTC;BTC/LTC;USD/LTC;EUR/ETH;BTC/ETH;USD/ETH;EUR/ETH;GBP/BCH;USD/BCH;EUR/BCH;BTC/XLM;BTC/XLM;USD/XLM;EUR/XLM;GBP/LINK;USD/LINK;EUR/LINK;GBP/LINK;BTC/USDC;USD/USDC;EUR/BTC;USDC/ETH;USDC/BAT;USD/BAT;EUR/DAI;USD/KNC;USD/KNC;EUR/MKR;USD/MKR;EUR/ZRX;USD/ZRX;EUR/ALGO;USD/ALGO;EUR/COMP;USD/COMP;EUR/LRC;USD/LRC;EUR/USDT;USD/USDT;EUR/USDC;USDT/BTC;USDT/ETH;USDT/XRP;USDT/MANA;USD/MANA;EUR/ENJ;USD/ENJ;EUR/ADA;USD/ADA;EUR/ADA;BTC/SOL;USD/SOL;EUR/DOGE;USD/DOGE;EUR/DOT;USD/DOT;EUR";
        this.pairsTyp = PairsTyp.MISC;

        // Stored for Source; nothing in this class reads it.
        this.chartPrefix = "bitstamp";
    }

    @Override
    public Map<String, RateElement> getElementsMap(String[] fromtos) {
        if (fromtos == null) {
            return null;
        }
        // Starts as the current time so datetime has a value even when the array is empty.
        Date date = new Date();
        Map<String, RateElement> rateElements = new HashMap<>();
        // The requested pairs only decide whether to fetch; urlAll returns every pair, and all of
        // them are mapped.
        String json = UrlContent.getInstance().readContent(this.urlAll);

        // The ticker reply is a JSON array, so text not starting with "[" is treated as a failed
        // read.
        if (json == null || !json.startsWith("[")) {
            return rateElements;
        }
        try {
            JSONArray tickers = new JSONArray(json);
            for (int i = 0; i < tickers.length(); i++) {
                JSONObject jo = tickers.optJSONObject(i);
                long timestamp = jo.optLong("timestamp"); // in seconds since January 1, 1970 00:00:00 UTC
                // Seconds become milliseconds: a timestamp of 1700000000 gives new
                // Date(1700000000000L). A missing timestamp gives 0, the epoch.
                date = new Date(timestamp * 1000);
                // The pair text is used as the key unchanged, for example "BTC/USD", so it must
                // already match the requested form.
                String fromto = jo.optString("pair");
                rateElements.put(fromto, new RateElement(fromto, jo.optString("bid"), jo.optString("ask"), date));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Uses the date of the last entry processed, or the start time if none was.
        datetime = SDF.format(date);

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
            JSONArray tickers = new JSONArray(json);
            for (int i = 0; i < tickers.length(); i++) {
                JSONObject jo1 = tickers.optJSONObject(i);
                // "BTC/USD" becomes "BTC;USD", then gets the "/" separator, so the list reads
                // "BTC;USD/ETH;EUR/".
                sb.append(jo1.optString("pair").replace("/", ";").toUpperCase(Locale.US));
                sb.append("/");
            }
        } catch (JSONException e) {
            // A reply that is not an array lands here and the method returns an empty string.
            e.printStackTrace();
        }

        return sb.toString();
    }
}

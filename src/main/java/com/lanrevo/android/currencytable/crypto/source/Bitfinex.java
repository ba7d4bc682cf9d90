/*
 * Sets up one exchange source by filling inherited fields, then reads that exchange's public
 * ticker data. The constructor supplies the endpoints, default pair, currency lists and date
 * formats that the base class works with. getElementsMap fetches the URL that the inherited getUrl
 * builds from the requested pairs and turns each ticker into a RateElement keyed "FROM/TO". It
 * also sets the shared datetime field from the last ticker's timestamp. buildFullCurrencies keeps
 * only pairs found in both the products list and the tickers response, and writes them in the same
 * "FROM;TO/" format as currenciesFull.
 */
package com.lanrevo.android.currencytable.crypto.source;

import com.lanrevo.android.currencytable.crypto.R;
import com.lanrevo.android.currencytable.crypto.source.help.UrlContent;
import com.lanrevo.android.currencytable.crypto.source.model.RateElement;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Bitfinex extends Source {
    public Bitfinex() {
        super();
        sourceKey = "Bitfinex";
        logoId = R.drawable.source_bitfinex;
        flagId = R.drawable.flag_hkd;
        urlProducts = "https://api-pub.bitfinex.com/v2/conf/pub:list:pair:exchange";
        urlAll = "https://api.bitfinex.com/v1/tickers";// all
        link = "https://www.bitfinex.com/";
        defaultFromto = "BTC/USD";
        homeCountries = "hk;cn;tw;sg";
        homeLanguages = "en;ru;zh";
        // Each entry is FROM and TO joined by ";" and ended by "/", so the string ends with a
        // trailing "/"; buildFullCurrencies produces text in this same layout.
        currenciesFull = "1INCH;USD/1INCH;UST/AAVE;USD/AAVE;UST/ADA;BTC/ADA;USD/ADA;UST/AIOZ;USD/ALG;USD/ALT11M2507;USD/ALT11M2507;UST/ALT11M250830;USD/ALT11M250830;UST/ALT11M251029;USD/ALT11M251029;UST/ALT2612;USD/ALT2612;UST/AMP;USD/AMP;UST/APENFT;USD/APE;USD/APE;UST/APT;USD/APT;UST/ARB;USD/ARB;UST/ATH;USD/ATH;UST/ATO;USD/ATO;UST/AUSDT;USD/AUSDT;UST/AVAX;BTC/AVAX;USD/AVAX;UST/AZERO;USD/AZERO;UST/B2M;USD/B2M;UST/BCHN;USD/BEST;USD/BGB;USD/BGB;UST/BLAST;USD/BLAST;UST/BONK;USD/BONK;UST/BTC;XAUT/BTC;EUR/BTC;GBP/BTC;JPY/BTC;TRY/BTC;USD/BTC;UST/BTT;USD/BXN;USD/BXN;UST/CCD;USD/CCD;UST/CELO;USD/CELO;UST/CHEX;USD/CHZ;USD/CHZ;UST/CNHT;USD/COMP;USD/COMP;UST/CRV;USD/CRV;UST/DAI;USD/DOGE;BTC/DOGE;USD/DOGE;UST/DOP;USD/DOP;UST/DOT;USD/DOT;UST/DSH;BTC/DSH;USD/DYM;USD/DYM;UST/EGLD;USD/EGLD;UST/EIGEN;USD/EIGEN;UST/ENA;USD/ENA;UST/EOS;BTC/EOS;USD/EOS;UST/ETC;BTC/ETC;USD/ETC;UST/ETH2X;ETH/ETH2X;USD/ETH2X;UST/ETH;XAUT/ETH;BTC/ETH;EUR/ETH;GBP/ETH;JPY/ETH;USD/ETH;UST/ETHW;USD/ETHW;UST/EURQ;USD/EURQ;UST/EUR;UST/EUT;USD/EUT;UST/FET;USD/FET;UST/FIL;USD/FIL;UST/FLOKI;USD/FLOKI;UST/FTM;USD/FTM;UST/GALA;USD/GALA;UST/GBP;UST/GMMT;USD/GMMT;UST/GOMINING;USD/GOMINING;UST/GRT;USD/GRT;UST/GTX;USD/GTX;UST/HILSV;USD/HIX;USD/HIX;UST/HMSTR;USD/HMSTR;UST/HTX;USD/HTX;UST/ICP;USD/ICP;UST/IOT;BTC/IOT;USD/JASMY;USD/JASMY;UST/JPY;UST/JST;USD/JST;UST/JUP;USD/JUP;UST/JUSTICE;USD/JUSTICE;UST/KAN;USD/KAN;UST/KARATE;USD/KARATE;UST/KAVA;USD/KAVA;UST/KMNO;USD/KMNO;UST/LDO;USD/LDO;UST/LEO;BTC/LEO;ETH/LEO;USD/LEO;UST/LIFIII;USD/LIFIII;UST/LINK;USD/LINK;UST/LTC;BTC/LTC;USD/LTC;UST/MANEKI;USD/MANEKI;UST/MATIC;BTC/MATIC;USD/MATIC;UST/MEW;USD/MEW;UST/MIM;USD/MIM;UST/MKR;USD/MKR;UST/MLN;USD/MNA;USD/MPC;USD/MPC;UST/MXNT;USD/NEAR;USD/NEAR;UST/NEO;USD/NEO;UST/NEXO;BTC/NEXO;USD/NEXO;UST/NOT;USD/NOT;UST/NYM;USD/NYM;UST/OMG;BTC/OMG;USD/OMN;USD/OPX;USD/OPX;UST/PEPE;USD/PEPE;UST/PNK;USD/POL;USD/POL;UST/RRT;USD/SAND;USD/SAND;UST/SCROLL;USD/SCROLL;UST/SEI;USD/SEI;UST/SHIB;USD/SHIB;UST/SOL;BTC/SOL;USD/SOL;UST/SPEC;USD/SPEC;UST/SPELL;USD/SPELL;UST/STG;USD/STG;UST/STRK;USD/STRK;UST/SUI;USD/SUI;UST/SUN;USD/SUN;UST/SUSHI;USD/SUSHI;UST/SWEAT;USD/SWEAT;UST/TESTADA;TESTUSD/TESTALGO;TESTUSD/TESTAPT;TESTUSD/TESTAVAX;TESTUSD/TESTBTC;TESTUSD/TESTBTC;TESTUSDT/TESTDOGE;TESTUSD/TESTDOT;TESTUSD/TESTEOS;TESTUSD/TESTETH;TESTUSD/TESTFIL;TESTUSD/TESTLTC;TESTUSD/TESTMATIC;TESTUSD/TESTMATIC;TESTUSDT/TESTNEAR;TESTUSD/TESTSOL;TESTUSD/TESTXAUT;TESTUSD/TESTXTZ;TESTUSD/TIA;USD/TIA;UST/TOKEN;USD/TOKEN;UST/TOMI;USD/TOMI;UST/TON;USD/TON;UST/TRX;BTC/TRX;EUR/TRX;USD/TRX;UST/TRY;UST/TSD;USD/TSD;UST/TURBO;USD/TURBO;UST/UDC;USD/UDC;UST/UNI;USD/UNI;UST/UOS;BTC/UOS;USD/USDQ;USD/USDQ;UST/UST;CNHT/UST;MXNT/USTBL;USD/USTBL;UST/UST;USD/UXLINK;USD/UXLINK;UST/VELAR;USD/VELAR;UST/WBT;BTC/WBT;USD/WHBT;USD/WHBT;UST/WIF;USD/WIF;UST/WILD;USD/WOO;USD/WOO;UST/XAUT;BTC/XAUT;USD/XAUT;UST/XDC;USD/XDC;UST/XLM;BTC/XLM;USD/XLM;UST/XMR;BTC/XMR;USD/XMR;UST/XRD;BTC/XRD;USD/XRP;BTC/XRP;USD/XRP;UST/XTP;USD/XTP;UST/XTZ;USD/YFI;USD/YFI;UST/ZEC;BTC/ZEC;USD/ZKX;USD/ZKX;UST/ZRO;USD/ZRO;UST/ZRX;USD/";
        currencies = "ADA;BTC/ADA;USD/BTC;EUR/BTC;GBP/BTC;JPY/BTC;TRY/BTC;USD/BTT;USD/COMP;USD/DAI;USD/DOGE;BTC/DOGE;USD/DOP;USD/EOS;BTC/EOS;USD/ETC;BTC/ETC;USD/ETH;BTC/ETH;EUR/ETH;GBP/ETH;JPY/ETH;USD/IOT;BTC/IOT;USD/LINK;USD/LTC;BTC/LTC;USD/MKR;USD/MLN;USD/NEO;USD/OMG;BTC/OMG;USD/TRX;BTC/TRX;EUR/TRX;USD/XLM;BTC/XLM;USD/XMR;BTC/XMR;USD/XRP;BTC/XRP;USD/XTZ;USD/ZEC;BTC/ZEC;USD/ZRX;USD";
        // This later assignment is the value currencies holds once the constructor finishes; it
        // uses the same FROM;TO/ layout as currenciesFull but has no trailing "/".
        currencies = "ADA;BTC/ADA;USD/BTC;EUR/BTC;GBP/BTC;JPY/BTC;TRY/BTC;USD/BTT;USD/COMP;USD/DAI;USD/DOGE;BTC/DOGE;USD/DOP;USD/EOS;BTC/EOS;USD/ETC;BTC/ETC;USD/ETH;BTC/ETH;EUR/ETH;GBP/ETH;JPY/ETH;USD/IOT;BTC/IOT;USD/LINK;USD/LTC;BTC/LTC;USD/MKR;USD/MLN;USD/NEO;USD/OMG;BTC/OMG;USD/SOL;BTC/SOL;USD/TRX;BTC/TRX;EUR/TRX;USD/XLM;BTC/XLM;USD/XMR;BTC/XMR;USD/XRP;BTC/XRP;USD/XTZ;USD/ZEC;BTC/ZEC;USD/ZRX;USD";
        pairsTyp = PairsTyp.MISC;

        // The pattern reads month/day/year with a 12-hour clock and an AM/PM marker; the US locale
        // makes the marker match the English "AM" and "PM".
        sdfIn = new SimpleDateFormat("M/d/yyyy h:m a", Locale.US);
        chartPrefix = "bitfinex";
    }

    @Override
    public Map<String, RateElement> getElementsMap(String[] fromtos) {
        // A null request gives null rather than an empty map, so callers must handle both.
        if (fromtos == null) return null;

        String json = UrlContent.getInstance().readContent(getUrl(fromtos));
        // Any body that is not a JSON array, such as an error object or an empty reply, is treated
        // as a failed fetch.
        if (json == null || !json.startsWith("[")) return null;

        Map<String, RateElement> map = new HashMap<>();
        Date date = null;
        try {
            final JSONArray tickers = new JSONArray(json);
            // date is overwritten on every pass, so datetime ends up reflecting the last ticker in
            // the array, not the newest one.
            for (int i = 0; i < tickers.length(); i++) {
                JSONObject jsonCurrencyTicker = tickers.optJSONObject(i);
                String pair = jsonCurrencyTicker.optString("pair");
                int index = pair.indexOf(":");
                String fromCur;
                String toCur;
                // A pair with no colon is split after its first three characters, so "BTCUSD"
                // gives BTC and USD; a colon-separated pair such as "TESTBTC:TESTUSD" is split at
                // the colon.
                if (index < 0) {
                    fromCur = pair.substring(0, 3);
                    toCur = pair.substring(3);
                } else {
                    fromCur = pair.substring(0, index);
                    toCur = pair.substring(index + 1);
                }
                // The key takes the "FROM/TO" form, e.g. "BTC/USD", the same form as
                // defaultFromto.
                String key = fromCur + "/" + toCur;
                key.replace("/", ";");

                // The timestamp is treated as seconds and scaled to milliseconds; a missing value
                // reads as 0, which gives the epoch rather than a null date.
                long timestamp = jsonCurrencyTicker.optLong("timestamp");
                date = new Date(timestamp * 1000);
                // The bid is stored as the buy price and the ask as the sell price, both kept as
                // text; a missing field becomes an empty string.
                String buy = jsonCurrencyTicker.optString("bid");
                String sell = jsonCurrencyTicker.optString("ask");
                map.put(key, new RateElement(key, buy, sell, date));
            }
        } catch (JSONException e) {
            // On a parse error the map keeps every ticker added before the failure and is still
            // returned.
            e.printStackTrace();
        }
        // Use current date if date from JSON response not parsed:
        if (date == null) {
            date = new Date();
        }
        // Without any tickers, date stays null and the current time is used instead.
        datetime = SDF.format(date);

        return map;
    }

    /**
     * Leave only available pairs from 'full currencies'
     */
    @Override
    public String buildFullCurrencies() {
        // Both responses are needed to build the intersection, so if either fetch fails the method
        // returns null.
        String jsonProducts = UrlContent.getInstance().readContent(urlProducts);
        String jsonAll = UrlContent.getInstance().readContent(urlAll);
        if (jsonProducts == null || jsonAll == null) return null;

        StringBuilder sb = new StringBuilder();
        try {
            // A malformed tickers response throws JSONException here, and an empty string is
            // returned.
            final JSONArray tickers = new JSONArray(jsonAll);
            // The set holds every pair that currently has a ticker, so it can be checked quickly
            // against the products list.
            Set<String> pairsFromAllResponse = new HashSet<>();
            for (int i = 0; i < tickers.length(); i++) {
                JSONObject jsonCurrencyTicker = tickers.optJSONObject(i);
                String pair = jsonCurrencyTicker.optString("pair");
                pairsFromAllResponse.add(pair);
            }

            final JSONArray roots = new JSONArray(jsonProducts);
            // The products response is an array whose first element is the list of pair strings.
            JSONArray productPairs = roots.getJSONArray(0);
            for (int i = 0; i < productPairs.length(); i++) {
                String pair = productPairs.optString(i);
                // The output follows the order of the products list, and only pairs that also have
                // a live ticker are kept.
                if (pairsFromAllResponse.contains(pair)) {
                    int index = pair.indexOf(":");
                    String fromCur;
                    String toCur;
                    if (index < 0) {
                        fromCur = pair.substring(0, 3);
                        toCur = pair.substring(3);
                    } else {
                        fromCur = pair.substring(0, index);
                        toCur = pair.substring(index + 1);
                    }
                    // For example, "BTCUSD" is appended as "BTC;USD/", so the result has a
                    // trailing "/" and is empty when nothing matches.
                    sb.append(fromCur).append(";").append(toCur).append("/");
                }
            }
        } catch (JSONException e) {
            // Pairs appended before a parse error stay in the builder and are returned.
            e.printStackTrace();
        }
        return sb.toString();
    }
}

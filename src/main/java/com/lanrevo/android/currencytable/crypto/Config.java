/*
 * Keeps a fixed registry of price sources and a table of currency display names for the current
 * language. A static initializer fills the source map once, keyed by display name. The name table
 * starts empty and is filled lazily: getCurName and getDefaultSources first call checkLanguage,
 * which reparses the string resources through readCurnames only when the default locale's language
 * differs from the one last loaded. Both maps are shared static state, and their getters return
 * the live maps.
 */
package com.lanrevo.android.currencytable.crypto;

import android.content.res.Resources;

import com.lanrevo.android.currencytable.crypto.source.Bibox;
import com.lanrevo.android.currencytable.crypto.source.Binance;
import com.lanrevo.android.currencytable.crypto.source.BingX;
import com.lanrevo.android.currencytable.crypto.source.BisonDE;
import com.lanrevo.android.currencytable.crypto.source.Bit2CIl;
import com.lanrevo.android.currencytable.crypto.source.BitFlyer;
import com.lanrevo.android.currencytable.crypto.source.BitMart;
import com.lanrevo.android.currencytable.crypto.source.Bitfinex;
import com.lanrevo.android.currencytable.crypto.source.Bitget;
import com.lanrevo.android.currencytable.crypto.source.BithumbKR;
import com.lanrevo.android.currencytable.crypto.source.BitsoMX;
import com.lanrevo.android.currencytable.crypto.source.Bitstamp;
import com.lanrevo.android.currencytable.crypto.source.Blockchain;
import com.lanrevo.android.currencytable.crypto.source.BtcBoxJP;
import com.lanrevo.android.currencytable.crypto.source.BtcTradeUA;
import com.lanrevo.android.currencytable.crypto.source.BybitUSDT;
import com.lanrevo.android.currencytable.crypto.source.CexIo;
import com.lanrevo.android.currencytable.crypto.source.CoinEx;
import com.lanrevo.android.currencytable.crypto.source.CoinW;
import com.lanrevo.android.currencytable.crypto.source.Coinbase;
import com.lanrevo.android.currencytable.crypto.source.CoinjarAU;
import com.lanrevo.android.currencytable.crypto.source.CoinoneKR;
import com.lanrevo.android.currencytable.crypto.source.CryptoCom;
import com.lanrevo.android.currencytable.crypto.source.Exmo;
import com.lanrevo.android.currencytable.crypto.source.GateIo;
import com.lanrevo.android.currencytable.crypto.source.Gemini;
import com.lanrevo.android.currencytable.crypto.source.HashkeyUSDT;
import com.lanrevo.android.currencytable.crypto.source.HitBTC;
import com.lanrevo.android.currencytable.crypto.source.Htx;
import com.lanrevo.android.currencytable.crypto.source.KorbitKR;
import com.lanrevo.android.currencytable.crypto.source.Kraken;
import com.lanrevo.android.currencytable.crypto.source.KuCoin;
import com.lanrevo.android.currencytable.crypto.source.Lbank;
import com.lanrevo.android.currencytable.crypto.source.Mexc;
import com.lanrevo.android.currencytable.crypto.source.OKCoin;
import com.lanrevo.android.currencytable.crypto.source.Okx;
import com.lanrevo.android.currencytable.crypto.source.Poloniex;
import com.lanrevo.android.currencytable.crypto.source.Source;
import com.lanrevo.android.currencytable.crypto.source.ToobitUSDT;
import com.lanrevo.android.currencytable.crypto.source.WhiteBIT;
import com.lanrevo.android.currencytable.crypto.source.YahooFinance;
import com.lanrevo.android.currencytable.crypto.source.YoBit;
import com.lanrevo.android.currencytable.crypto.source.Zondacrypto;

import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Holds only static members and is never instantiated here; the abstract modifier keeps callers
 * from creating instances.
 */
public abstract class Config {
	// Alle verfügbaren Quellen, sortiert nach Namen
	private static final Map<String, Source> MAP_SOURCES;
    /**
     * Filled only by readCurnames, so it stays empty until checkLanguage has run at least once.
     */
    private static final Map<String, String> MAP_CURNAMES; //language-dependent
    /**
     * Language code last loaded into MAP_CURNAMES; null means nothing has been loaded yet.
     */
    private static String      language = null;

    private static final String defaultSources = null;

    static {
            // TreeMap sorts keys by case-sensitive String order, so uppercase sorts before
            // lowercase: "BitFlyer" comes before "Bitfinex" because 'F' precedes 'f'.
            MAP_SOURCES = new TreeMap<>();
			MAP_CURNAMES= new TreeMap<>();
			// The insertion order below does not affect iteration order. Reusing a key would
			// replace the earlier source.
			MAP_SOURCES.put("Yahoo! Finance",   new YahooFinance());
        MAP_SOURCES.put("Bibox",     new Bibox());
        MAP_SOURCES.put("Binance",   new Binance());
        MAP_SOURCES.put("Bison",     new BisonDE());
        MAP_SOURCES.put("Bit2C",     new Bit2CIl());
        MAP_SOURCES.put("BitFlyer",  new BitFlyer());
        MAP_SOURCES.put("Bitfinex",  new Bitfinex());
        MAP_SOURCES.put("Bithumb",   new BithumbKR());
        MAP_SOURCES.put("Bitso",     new BitsoMX());
        MAP_SOURCES.put("Bitstamp",  new Bitstamp());
        MAP_SOURCES.put("Blockchain",new Blockchain());
        MAP_SOURCES.put("Btc Trade UA",  new BtcTradeUA());
        MAP_SOURCES.put("CEX.IO",    new CexIo());
        MAP_SOURCES.put("Coinbase",  new Coinbase());
        MAP_SOURCES.put("Coinjar AU", new CoinjarAU());
        MAP_SOURCES.put("Coinone",   new CoinoneKR());
    	MAP_SOURCES.put("Crypto.com", new CryptoCom());
        MAP_SOURCES.put("EXMO",      new Exmo());
        MAP_SOURCES.put("Gate.io",   new GateIo());
        MAP_SOURCES.put("Gemini",    new Gemini());
        MAP_SOURCES.put("HitBTC",    new HitBTC());
        MAP_SOURCES.put("HTX",       new Htx());
        MAP_SOURCES.put("Korbit",    new KorbitKR());
        MAP_SOURCES.put("Kraken",    new Kraken());
        MAP_SOURCES.put("KuCoin",    new KuCoin());
        MAP_SOURCES.put("OKCoin",    new OKCoin());
        MAP_SOURCES.put("OKX",       new Okx());
        MAP_SOURCES.put("Poloniex",  new Poloniex());
        MAP_SOURCES.put("YoBit", new YoBit());
        MAP_SOURCES.put("Zondacrypto", new Zondacrypto());

        MAP_SOURCES.put("Bitget",   new Bitget());
        MAP_SOURCES.put("Bybit",    new BybitUSDT());
        MAP_SOURCES.put("CoinW",    new CoinW());
        MAP_SOURCES.put("HashKey Global",    new HashkeyUSDT());
        MAP_SOURCES.put("Toobit",   new ToobitUSDT());

        MAP_SOURCES.put("BingX",     new BingX());
        MAP_SOURCES.put("CoinEx",    new CoinEx());
        MAP_SOURCES.put("BitMart", new BitMart());

        MAP_SOURCES.put("BtcBox JP",     new BtcBoxJP());
        MAP_SOURCES.put("LBank", new Lbank());
        MAP_SOURCES.put("MEXC", new Mexc());


        MAP_SOURCES.put("WhiteBIT", new WhiteBIT());
    }



    /**
     * Returns the live map rather than a copy, so a change made by a caller is seen by every other
     * user of Config.
     */
    public static Map<String, Source> getSourceMap() {
        return MAP_SOURCES;
    }

    public static Source getSourceObj(String sourceKey) {
        // Returns null for an unknown key. A null key throws NullPointerException, because TreeMap
        // compares keys by their natural ordering.
        return MAP_SOURCES.get(sourceKey);
    }


    /**
     * readCurnames() - liest die Währungsnamen aus den Strings "currencies" und "cryptos"
     * (Einträge "SYMBOL-Name", getrennt durch "/").
     */
    private static void readCurnames(Resources res) {
		// Clearing first drops names from the previous language, including symbols the new
		// resources no longer list.
		MAP_CURNAMES.clear();
		String sep = "/";
        String currencies =  res.getString(R.string.currencies);
		String curCurrencies[] = currencies.split(sep);
		for (String cur: curCurrencies) {
            // A result of n > 0 skips entries with no dash (-1) and entries that begin with a dash
            // (0). Example: " USD-US Dollar" gives symbol "USD" and name "US Dollar". Only the
            // symbol is trimmed, so spaces after the dash stay in the name.
            int n = cur.indexOf("-");
			if (n > 0) {
                String symbol  = cur.substring(0, n).trim();
				String curname = cur.substring(n + 1);
				MAP_CURNAMES.put(symbol, curname);
			}
		}
    	
        // Cryptos are read after currencies, so a symbol listed in both resources keeps its crypto
        // name.
        String cryptos =  res.getString(R.string.cryptos);
		String curCryptos[] = cryptos.split(sep);
		for (String crypto: curCryptos) {
            int n = crypto.indexOf("-");
			if (n > 0) {
                String symbol  = crypto.substring(0, n).trim();
				String curname = crypto.substring(n + 1);
            	MAP_CURNAMES.put(symbol, curname);
			}
		}
		
	}
    
    /**
     * Example: after loading with "de", a locale switch to "en" fails the equals test, so the
     * names are reloaded and language becomes "en". If the language is null, the stored value
     * stays null and every call reloads.
     */
    public static void checkLanguage(Resources res) {
        Locale locale = Locale.getDefault();
        String currentlang = (locale == null) ? null : locale.getLanguage();
        // The empty statement does nothing when the language is unchanged; only the else branch
        // does work.
        if (language != null && language.equals(currentlang))         
			;
		else {
			Config.readCurnames(res);
			language = currentlang;
		}
    }

    public static Map<String, String> getMapCurnames() {
        return MAP_CURNAMES;
    }



    /**
     * The language check runs only for its side effect of loading names. The value returned is the
     * constant field, which is null.
     */
    public static String getDefaultSources(Resources res) {
    	checkLanguage(res);
        return defaultSources;
    }

    /**
     * Returns null when the symbol is missing from both resource lists or its entry was skipped by
     * the dash rule.
     */
    public static String getCurName(Resources res, String symbol) {
		checkLanguage(res);
		return MAP_CURNAMES.get(symbol);
	}


}

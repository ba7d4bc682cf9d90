/*
 * Turns one Binance bookTicker reply into rate elements keyed "BASE/QUOTE", and rebuilds the full
 * pair list from the exchangeInfo endpoint. The constructor fills the fields inherited from
 * Source. On its first call, getSymbols reads the configured pairs through getCurList() and caches
 * a lookup from joined exchange symbols to slash pairs, and getElementsMap uses that lookup to
 * name each ticker. Every element of one refresh shares a single Date taken at read time, which
 * also sets datetime. buildFullCurrencies writes its result in the same "base;quote/" layout as
 * the currenciesFull string.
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

/**
 * Rate source for Binance; one bookTicker request returns best bid and ask of every market.
 */
public class Binance extends Source {

	/**
	 * Exchange symbol to pair, e.g. "ETHBTC" to "ETH/BTC", built from currencies because the
	 * symbols carry no separator.
	 */
	private Map<String, String> symbols = null;

	public Binance() {
		sourceKey = "Binance";
		logoId = R.drawable.source_binance;
		flagId = R.drawable.flag_hkd;
		urlAll = "https://api.binance.com/api/v3/ticker/bookTicker";
		link = "https://www.binance.com/";
		defaultFromto = "ETH/BTC";
		homeCountries = "hk;cn;tw;sg";
		homeLanguages = "en;zh;kr;ru;es;fr;de;vn";
		// Pairs are separated by "/", and each pair puts its base before ";" and its quote after
		// it. For example, "ETH;BTC/LTC;BTC" lists ETH/BTC and LTC/BTC. The same pair may appear
		// more than once.
		currenciesFull = "ETH;BTC/LTC;BTC/BNB;BTC/NEO;BTC/GAS;BTC/BNB;ETH/BTC;USDT/ETH;USDT/KNC;BTC/LINK;BTC/LINK;ETH/ETC;BTC/" +
				"ZEC;BTC/ZEC;ETH/DASH;BTC/TRX;BTC/TRX;ETH/XRP;BTC/XRP;ETH/BNB;USDT/BAT;BTC/NEO;USDT/LSK;BTC/ADA;BTC/" +
				"ADA;ETH/XLM;BTC/XLM;ETH/LTC;ETH/LTC;USDT/LTC;BNB/STEEM;BTC/STEEM;ETH/ONT;BTC/QTUM;USDT/ADA;USDT/" +
				"ADA;BNB/XRP;USDT/BTC;TUSD/ETH;TUSD/THETA;BTC/XRP;BNB/TUSD;USDT/XLM;USDT/ONT;USDT/TRX;BNB/TRX;USDT/" +
				"ETC;USDT/BNB;TUSD/XRP;TUSD/BNB;USDC/BTC;USDC/ETH;USDC/XRP;USDC/XLM;USDC/USDC;USDT/TRX;XRP/LINK;USDT/" +
				"LINK;USDC/LTC;USDC/TRX;USDC/ONG;BTC/ONG;USDT/ZIL;USDT/ZRX;USDT/BAT;USDT/ZEC;USDT/ZEC;USDC/ADA;USDC/" +
				"NEO;USDC/DASH;USDT/THETA;USDT/ENJ;USDT/ATOM;BTC/ATOM;USDT/ATOM;USDC/ETC;USDC/TFUEL;BTC/TFUEL;USDT/" +
				"ALGO;BTC/ALGO;USDT/ALGO;USDC/DOGE;BTC/DOGE;USDT/DOGE;USDC/ONT;USDC/XTZ;BTC/XTZ;USDT/HBAR;BNB/" +
				"HBAR;BTC/HBAR;USDT/IOTX;USDT/BCH;BNB/BCH;BTC/BCH;USDT/BCH;USDC/BTC;TRY/BNB;TRY/ETH;TRY/XRP;TRY/" +
				"USDT;TRY/BTC;EUR/ETH;EUR/BNB;EUR/XRP;EUR/EUR;USDT/LSK;USDT/BNT;USDT/USDT;ZAR/SOL;BNB/SOL;BTC/" +
				"SOL;USDT/KNC;USDT/LRC;USDT/USDT;UAH/COMP;USDT/DGB;USDT/DCR;USDT/MANA;USDT/BTC;DAI/ETH;DAI/USDT;DAI/" +
				"CRV;BTC/CRV;USDT/DOT;BNB/DOT;BTC/DOT;USDT/LINK;TRY/AVAX;BTC/AVAX;USDT/BTC;BRL/USDT;BRL/LINK;EUR/" +
				"ETH;BRL/DOT;EUR/BNB;BRL/LTC;EUR/ADA;EUR/AVAX;TRY/XRP;BRL/BCH;EUR/LINK;BRL/TRX;TRY/XLM;EUR/XLM;TRY/" +
				"LTC;BRL/DOGE;EUR/DOGE;TRY/DOGE;BRL/DOT;TRY/ADA;TRY/ADA;BRL/AVAX;EUR/NEO;TRY/SUPER;BTC/SUPER;USDT/" +
				"ONT;TRY/TRX;EUR/SHIB;USDT/SHIB;EUR/SOL;EUR/SHIB;BRL/SHIB;TRY/XVG;USDT/SOL;TRY/SOL;BRL/MLN;USDT/" +
				"GNO;USDT/SOL;USDC/AVAX;BRL/SOL;ETH/MANA;TRY/DOT;ETH/AVAX;ETH/LRC;TRY/ENJ;TRY/XTZ;TRY/ATOM;TRY/" +
				"ATOM;EUR/APE;USDT/APE;TRY/ZIL;TRY/STEEM;USDT/ALGO;TRY/ETC;TRY/BTC;PLN/ETH;PLN/GAS;USDT/SOL;TUSD/" +
				"USDT;PLN/USDT;ARS/LTC;TRY/BTC;ARS/BCH;TRY/XVG;TRY/COMP;TRY/BNB;FDUSD/FDUSD;USDT/BTC;FDUSD/ETH;FDUSD/" +
				"SOL;FDUSD/XRP;FDUSD/DOGE;FDUSD/FDUSD;TRY/LTC;FDUSD/ADA;FDUSD/ATOM;FDUSD/AVAX;FDUSD/BCH;FDUSD/" +
				"DOT;FDUSD/LINK;FDUSD/GAS;TRY/SUPER;TRY/SHIB;FDUSD/BONK;USDT/BONK;FDUSD/BONK;TRY/AVAX;USDC/DOT;USDC/" +
				"ETC;FDUSD/HBAR;TRY/THETA;TRY/SHIB;USDC/BNB;JPY/BTC;JPY/ETH;JPY/EUR;USDC/CRV;TRY/BONK;USDC/TNSR;USDT/" +
				"TNSR;TRY/USDT;MXN/ADA;JPY/SHIB;JPY/SOL;JPY/XRP;JPY/CRV;USDC/USDC;TRY/BTC;MXN/XRP;MXN/TNSR;USDC/" +
				"USDT;COP/LISTA;USDT/LISTA;TRY/ETH;ARS/BONK;BRL/DOGE;JPY/SCR;USDT/SCR;TRY/ACT;USDT/ACT;TRY/ACT;USDC/" +
				"FDUSD;USDC/HBAR;USDC/APE;USDC/HBAR;FDUSD/XLM;FDUSD/XTZ;USDC/XLM;JPY/USDC;PLN/STEEM;USDC/IOTX;JPY/" +
				"QTUM;TRY/LTC;JPY/BCH;JPY/LINK;JPY/ETH;MXN/SOL;MXN/BNB;ARS/BANANAS31;USDT/BANANAS31;USDC/THETA;USDC/" +
				"BABY;USDT/BABY;USDC/BABY;TRY/ENJ;USDC/TRX;JPY/DAI;JPY/COMP;USDC/LISTA;USDC/A2Z;USDT/USDC;BRL/" +
				"A2Z;USDC/QTUM;USDC/DASH;USDC/XVG;USDC/LSK;USDC/USDT;USD/USDC;USD/SCR;IDR/HBAR;IDR/AVAX;IDR/ZIL;IDR/" +
				"ADA;IDR/BNB;IDR/BTC;IDR/DOGE;IDR/ETH;IDR/XRP;IDR/USDT;IDR/USDC;IDR/SOL;IDR/BTC;USD/DASH;TRY/" +
				"USDC;MXN";
		// Uses the same "base;quote/" layout as currenciesFull.
		currencies = "ETH;BTC/LTC;BTC/BNB;BTC/NEO;BTC/GAS;BTC/BNB;ETH/BTC;USDT/ETH;USDT/KNC;BTC/LINK;BTC/LINK;ETH/ETC;BTC/" +
				"ZEC;BTC/ZEC;ETH/DASH;BTC/TRX;BTC/TRX;ETH/XRP;BTC/XRP;ETH/BNB;USDT/BAT;BTC/NEO;USDT/LSK;BTC/ADA;BTC/" +
				"ADA;ETH/XLM;BTC/XLM;ETH/LTC;ETH/LTC;USDT/LTC;BNB/STEEM;BTC/STEEM;ETH/ONT;BTC/QTUM;USDT/ADA;USDT/" +
				"ADA;BNB/XRP;USDT/BTC;TUSD/ETH;TUSD/THETA;BTC/XRP;BNB/TUSD;USDT/XLM;USDT/ONT;USDT/TRX;BNB/TRX;USDT/" +
				"ETC;USDT/BNB;TUSD/XRP;TUSD/BNB;USDC/BTC;USDC/ETH;USDC/XRP;USDC/XLM;USDC/USDC;USDT/TRX;XRP/LINK;USDT/" +
				"LINK;USDC/LTC;USDC/TRX;USDC/ONG;BTC/ONG;USDT/ZIL;USDT/ZRX;USDT/BAT;USDT/ZEC;USDT/ZEC;USDC/ADA;USDC/" +
				"NEO;USDC/DASH;USDT/THETA;USDT/ENJ;USDT/ATOM;BTC/ATOM;USDT/ATOM;USDC/ETC;USDC/TFUEL;BTC/TFUEL;USDT/" +
				"ALGO;BTC/ALGO;USDT/ALGO;USDC/DOGE;BTC/DOGE;USDT/DOGE;USDC/ONT;USDC/XTZ;BTC/XTZ;USDT/BCH;BNB/BCH;BTC/" +
				"BCH;USDT/BCH;USDC/BTC;TRY/BNB;TRY/ETH;TRY/XRP;TRY/USDT;TRY/BTC;EUR/ETH;EUR/BNB;EUR/XRP;EUR/EUR;USDT/" +
				"LSK;USDT/BNT;USDT/USDT;ZAR/SOL;BNB/SOL;BTC/SOL;USDT/KNC;USDT/LRC;USDT/USDT;UAH/COMP;USDT/DGB;USDT/" +
				"DCR;USDT/MANA;USDT/BTC;DAI/ETH;DAI/USDT;DAI/DOT;BNB/DOT;BTC/DOT;USDT/LINK;TRY/BTC;BRL/USDT;BRL/" +
				"LINK;EUR/ETH;BRL/DOT;EUR/BNB;BRL/LTC;EUR/ADA;EUR/XRP;BRL/BCH;EUR/LINK;BRL/TRX;TRY/XLM;EUR/XLM;TRY/" +
				"LTC;BRL/DOGE;EUR/DOGE;TRY/DOGE;BRL/DOT;TRY/ADA;TRY/ADA;BRL/NEO;TRY/ONT;TRY/TRX;EUR/SOL;EUR/XVG;USDT/" +
				"SOL;TRY/SOL;BRL/MLN;USDT/GNO;USDT/SOL;USDC/SOL;ETH/MANA;TRY/DOT;ETH/LRC;TRY/ENJ;TRY/XTZ;TRY/" +
				"ATOM;TRY/ATOM;EUR/ZIL;TRY/STEEM;USDT/ALGO;TRY/ETC;TRY/BTC;PLN/ETH;PLN/GAS;USDT/SOL;TUSD/USDT;PLN/" +
				"USDT;ARS/LTC;TRY/BTC;ARS/BCH;TRY/XVG;TRY/COMP;TRY/GAS;TRY/DOT;USDC/THETA;TRY/BNB;JPY/BTC;JPY/" +
				"ETH;JPY/EUR;USDC/USDT;MXN/ADA;JPY/SOL;JPY/XRP;JPY/USDC;TRY/BTC;MXN/XRP;MXN/USDT;COP/ETH;ARS/" +
				"DOGE;JPY/SCR;USDT/SCR;TRY/ACT;USDT/ACT;TRY/ACT;USDC/XTZ;USDC/XLM;JPY/USDC;PLN/STEEM;USDC/QTUM;TRY/" +
				"LTC;JPY/BCH;JPY/LINK;JPY/ETH;MXN/SOL;MXN/BNB;ARS/THETA;USDC/ENJ;USDC/TRX;JPY/DAI;JPY/COMP;USDC/" +
				"USDC;BRL/QTUM;USDC/DASH;USDC/XVG;USDC/LSK;USDC/USDT;USD/USDC;USD/SCR;IDR/ZIL;IDR/ADA;IDR/BNB;IDR/" +
				"BTC;IDR/DOGE;IDR/ETH;IDR/XRP;IDR/USDT;IDR/USDC;IDR/SOL;IDR/BTC;USD/DASH;TRY/USDC;MXN";
		pairsTyp = PairsTyp.MISC;
		sdfIn = new SimpleDateFormat("M/d/yyyy h:m a", Locale.US);
	}

	/**
	 * Builds the lookup on the first call and keeps it for the life of the instance, so later
	 * changes to the pair list are not picked up. An entry "ETH;BTC" gives key "ETHBTC" and value
	 * "ETH/BTC". Entries with fewer than two parts are skipped. When two entries join to the same
	 * key, the later one wins, and a repeated entry just rewrites the same value.
	 */
	private Map<String, String> getSymbols() {
		if (symbols == null) {
			Map<String, String> map = new HashMap<String, String>();
			for (String fromto : getCurList()) {
				String[] split = fromto.split(";");
				if (split.length > 1) {
					map.put(split[0] + split[1], split[0] + "/" + split[1]);
				}
			}
			symbols = map;
		}
		return symbols;
	}

	/**
	 * Returns null when fromtos is null or the reply is unusable. Otherwise fromtos is not
	 * consulted: the map holds every listed market found in the reply, including ones that were
	 * not asked for.
	 */
	@Override
	public Map<String, RateElement> getElementsMap(String[] fromtos) {
		if (fromtos == null) {
			return null;
		}
		// One request covers all markets, so the cost does not grow with the number of pairs
		// requested.
		String json = UrlContent.getInstance().readContent(urlAll);
		// An error reply is an object ({"code":-1003,"msg":"..."}), not the ticker array.
		if (json == null || !json.startsWith("[")) {
			return null;
		}
		Map<String, RateElement> map = new HashMap<String, RateElement>();
		// bookTicker has no time field
		Date date = new Date();
		// The cached lookup is fetched once before the loop, so building it costs only on the
		// first refresh.
		Map<String, String> lookup = getSymbols();
		try {
			JSONArray arr = new JSONArray(json);
			for (int i = 0; i < arr.length(); i++) {
				JSONObject ticker = arr.optJSONObject(i);
				if (ticker == null) {
					continue;
				}
				// Markets not in currencies are skipped.
				String fromto = lookup.get(ticker.optString("symbol"));
				if (fromto != null) {
					// bidPrice and askPrice go in as the reply's text, unchanged. A missing field
					// becomes an empty string through optString.
					map.put(fromto, new RateElement(fromto, ticker.optString("bidPrice"), ticker.optString("askPrice"), date));
				}
			}
		} catch (JSONException e) {
			// A parse error is only logged. The elements added before it stay in the map, and the
			// partial map is still returned.
			e.printStackTrace();
		}
		// The time of the request, formatted by SDF, is used even when no market matched.
		datetime = SDF.format(date);
		return map;
	}

	@Override
	public String buildFullCurrencies() {
		// The market list comes from a different endpoint than urlAll and is read only here.
		String json = UrlContent.getInstance().readContent("https://api.binance.com/api/v3/exchangeInfo");
		if (json == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		try {
			JSONArray arr = new JSONObject(json).optJSONArray("symbols");
			if (arr == null) {
				return null;
			}
			for (int i = 0; i < arr.length(); i++) {
				JSONObject one = arr.optJSONObject(i);
				// Delisted and halted markets are left out.
				if (one != null && "TRADING".equals(one.optString("status"))) {
					// Each trading market appends "base;quote/". For example, base ETH and quote
					// BTC give "ETH;BTC/". The result therefore ends with "/", and it is empty
					// when no market is trading.
					sb.append(one.optString("baseAsset")).append(";").append(one.optString("quoteAsset")).append("/");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// After a parse error, returns whatever was appended before it.
		return sb.toString();
	}
}

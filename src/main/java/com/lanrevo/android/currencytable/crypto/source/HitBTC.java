/*
 * Fetches rates from an exchange whose ticker array names pairs as joined symbols, and builds the
 * pair list from a separate symbol endpoint. getElementsMap first builds a lookup from joined
 * symbol to "BASE/QUOTE" out of getCurList. It then keeps only ticker entries whose symbol is in
 * that lookup, so pairs outside the list are dropped. Each element is stamped with the last
 * timestamp parsed so far, read as UTC through sdfIn. buildFullCurrencies reads urlProducts and
 * lists only entries of type "spot", as "BASE;QUOTE/".
 */
package com.lanrevo.android.currencytable.crypto.source;

import com.lanrevo.android.currencytable.crypto.R;
import com.lanrevo.android.currencytable.crypto.source.help.UrlContent;
import com.lanrevo.android.currencytable.crypto.source.model.RateElement;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rate source for HitBTC; the ticker (API 2) is an array of joined symbols like "ETHBTC", the
 * pair list comes from the symbol list of API 3.
 */
public class HitBTC extends Source {

	/**
	 * Two URLs are set: urlAll gives the prices, and urlProducts gives the pair list used by
	 * buildFullCurrencies.
	 */
	public HitBTC() {
		sourceKey = "HitBTC";
		logoId = R.drawable.source_hitbtc;
		flagId = R.drawable.flag_hkd;
		urlAll = "https://api.hitbtc.com/api/2/public/ticker";
		urlProducts = "https://api.hitbtc.com/api/3/public/symbol";
		link = "https://hitbtc.com/";
		defaultFromto = "ETH/BTC";
		homeCountries = "hk;cn;tw;sg";
		homeLanguages = "en;zh;ja;ko";
		currenciesFull = "MNT;USDT/ALGO;USDC/ENJ;BTC/FDUSD;USDT/REP;BTC/MANA;BTC/LRC;USDC/COMP;BTC/ETHW;USDC/BNB;ETH/BNT;USDC/BSV;USDC/QTUM;USDC/SHIB;BTC/LTC;USDC/LINK;BTC/MLN;BTC/BCN;BTC/XVG;USDC/DOT;USDC/TRX;USDC/BNB;BTC/KCS;BTC/WAVES;BTC/ONT;USDC/CRV;USDC/ADA;USDC/XEM;BTC/COMP;USDC/RON;USDT/ETH;BTC/DATA;USDT/ONT;BTC/ENJ;USDT/SNT;USDC/SHIB;USDC/THETA;USDC/APE;USDC/BSV;BTC/GOAT;USDT/XLM;BTC/LINK;USDC/KCS;USDC/DGB;USDC/OMG;BTC/BAT;BTC/WAVES;USDC/TRX;BTC/LISTA;USDT/XVG;BTC/ETC;BTC/HBAR;USDC/BTG;USDC/REP;ETH/SNT;BTC/ZRX;BTC/IOTX;BTC/GAS;BTC/AE;BTC/TFUEL;BTC/AVAX;USDC/DGB;BTC/QTUM;BTC/KNC;USDC/ALGO;BTC/ADA;BTC/ETH;USDC/ATOM;USDC/LRC;USDT/KCS;USDT/LRC;BTC/BONK;USDT/IOTX;USDT/ZRX;USDC/TNSR;USDT/SOL;ETH/BNT;BTC/SOL;BTC/XTZ;USDC/ADA;ETH/TFUEL;USDC/MANA;USDC/XRP;USDC/APE;USDT/FARTCOIN;USDT/REP;USDT/ZEC;BTC/SNT;ETH/XEM;USDC/HBAR;BTC/DATA;BTC/CRV;BTC/NEO;USDC/BANANAS31;USDT/A2Z;USDT/THETA;BTC/APE;BTC/TRX;ETH/ATOM;BTC/NEO;BTC/XLM;USDC/ETHW;USDT/XRP;BTC/AVAX;USDT/BTT;USDC/OMG;USDC/DCR;BTC/XTZ;BTC/XRP;USDT/XMR;BTC/LTC;BTC/DASH;BTC/BCH;BTC/BTC;USDC/BCN;ETH/BTT;USDT/BTG;ETH/DOT;BTC/BNB;USDC/SOL;USDC/KNC;BTC/BAT;USDC/BTG;BTC/BCH;USDC/AVAX;BTC/ONG;BTC/LSK;USDT/GNO;BTC";
		currencies = "MNT;USDT/ALGO;USDC/ENJ;BTC/REP;BTC/MANA;BTC/LRC;USDC/COMP;BTC/BNB;ETH/BNT;USDC/BSV;USDC/QTUM;USDC/LTC;USDC/LINK;BTC/MLN;BTC/BCN;BTC/XVG;USDC/DOT;USDC/TRX;USDC/BNB;BTC/KCS;BTC/WAVES;BTC/ONT;USDC/ADA;USDC/XEM;BTC/COMP;USDC/RON;USDT/ETH;BTC/DATA;USDT/ONT;BTC/ENJ;USDT/SNT;USDC/THETA;USDC/BSV;BTC/XLM;BTC/LINK;USDC/KCS;USDC/DGB;USDC/OMG;BTC/BAT;BTC/WAVES;USDC/TRX;BTC/XVG;BTC/ETC;BTC/BTG;USDC/REP;ETH/SNT;BTC/ZRX;BTC/GAS;BTC/AE;BTC/TFUEL;BTC/DGB;BTC/QTUM;BTC/KNC;USDC/ALGO;BTC/ADA;BTC/ETH;USDC/ATOM;USDC/LRC;USDT/KCS;USDT/LRC;BTC/ZRX;USDC/SOL;ETH/BNT;BTC/SOL;BTC/XTZ;USDC/ADA;ETH/TFUEL;USDC/MANA;USDC/XRP;USDC/REP;USDT/ZEC;BTC/SNT;ETH/XEM;USDC/DATA;BTC/NEO;USDC/THETA;BTC/TRX;ETH/ATOM;BTC/NEO;BTC/XLM;USDC/XRP;BTC/BTT;USDC/OMG;USDC/DCR;BTC/XTZ;BTC/XRP;USDT/XMR;BTC/LTC;BTC/DASH;BTC/BCH;BTC/BTC;USDC/BCN;ETH/BTT;USDT/BTG;ETH/DOT;BTC/BNB;USDC/SOL;USDC/KNC;BTC/BAT;USDC/BTG;BTC/BCH;USDC/ONG;BTC/LSK;USDT/GNO;BTC";
		pairsTyp = PairsTyp.MISC;
		// timestamp "2024-05-01T12:00:00.123Z" is read to the second, as UTC.
		sdfIn = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
		// Without UTC, the parse would use the device's zone and shift every time by its offset.
		sdfIn.setTimeZone(TimeZone.getTimeZone("UTC"));
	}

	@Override
	public Map<String, RateElement> getElementsMap(String[] fromtos) {
		if (fromtos == null) {
			return null;
		}
		String json = UrlContent.getInstance().readContent(urlAll);
		// An error reply is an object, not the ticker array.
		if (json == null || !json.startsWith("[")) {
			return null;
		}
		// Symbols come joined, e.g. "ETHBTC"; the known pairs tell where to split them.
		Map<String, String> symbols = new HashMap<>();
		// The pair "ETH;BTC" gives key "ETHBTC" and value "ETH/BTC". Two pairs that join to the
		// same text leave only the later one in the lookup.
		for (String pair : getCurList()) {
			symbols.put(pair.replace(";", ""), pair.replace(";", "/"));
		}
		Map<String, RateElement> map = new HashMap<>();
		// date is shared across loop turns. An entry whose timestamp is short or unparsable keeps
		// the previous entry's time, or null before the first successful parse.
		Date date = null;
		try {
			JSONArray ticker = new JSONArray(json);
			for (int i = 0; i < ticker.length(); i++) {
				JSONObject tick = ticker.optJSONObject(i);
				// A non-object array element and an unknown symbol both give a null fromto, so
				// both are skipped by the check below.
				String fromto = tick == null ? null : symbols.get(tick.optString("symbol"));
				// Symbols outside currencies are skipped.
				if (fromto == null) {
					continue;
				}
				String timestamp = tick.optString("timestamp").replace("T", " ");
				// A missing timestamp gives an empty string, which fails this length check and
				// leaves date as it was. A longer string is cut to "yyyy-MM-dd HH:mm:ss", dropping
				// the fraction and the "Z".
				if (timestamp.length() >= 19) {
					try {
						date = sdfIn.parse(timestamp.substring(0, 19));
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
				// bid and ask are stored as the text sent, or as empty strings if absent.
				map.put(fromto, new RateElement(fromto, tick.optString("bid"), tick.optString("ask"), date));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// When no timestamp parsed, the time of the request is shown instead.
		datetime = SDF.format(date == null ? new Date() : date);
		return map;
	}

	@Override
	public String buildFullCurrencies() {
		// This reads urlProducts rather than urlAll. A non-JSON reply fails in the JSONObject
		// constructor, and the method returns an empty string.
		String json = UrlContent.getInstance().readContent(urlProducts);
		if (json == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		try {
			// An object keyed by symbol, each with its base and quote currency.
			JSONObject jo = new JSONObject(json);
			for (Iterator<String> iter = jo.keys(); iter.hasNext(); ) {
				JSONObject symbol = jo.optJSONObject(iter.next());
				// Only "spot" entries are kept. Base "ETH" with quote "BTC" appends "ETH;BTC/". A
				// missing field becomes an empty string, giving an entry such as ";BTC/".
				if (symbol != null && "spot".equals(symbol.optString("type"))) {
					sb.append(symbol.optString("base_currency")).append(";")
							.append(symbol.optString("quote_currency")).append("/");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}
}

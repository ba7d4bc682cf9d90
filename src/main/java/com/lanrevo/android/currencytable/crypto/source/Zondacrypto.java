/*
 * Fetches every Zondacrypto market in one ticker request, whose "items" object is keyed like
 * "BTC-PLN". Each market becomes a RateElement keyed "FROM/TO", with the highest bid and the
 * lowest ask as the two rates. buildFullCurrencies reads the same request and lists the market
 * keys as "FROM;TO/" entries. Both methods fetch through the UrlContent singleton. getElementsMap
 * also sets the inherited datetime from the market times in the reply.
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

/**
 * Rate source for Zondacrypto (formerly BitBay); one ticker request returns every market, keyed
 * like "BTC-PLN".
 */
public class Zondacrypto extends Source {

	public Zondacrypto() {
		sourceKey = "Zondacrypto";
		logoId = R.drawable.source_zondacrypto;
		flagId = R.drawable.flag_pln;
		urlAll = "https://api.zondacrypto.exchange/rest/trading/ticker";
		link = "https://zondacrypto.com";
		defaultFromto = "BTC/USD";
		homeCountries = "pl;de;en;ee;fr;es;it";
		homeLanguages = "pl;de;en;ee;fr;es;it";
		currenciesFull = "BAT;PLN/XTZ;USDC/LINK;BTC/USDC;USD/BAT;USDC/ETH;PLN/DASH;EUR/DOT;USDC/MANA;USDC/TRX;BTC/XLM;BTC/" +
				"LSK;PLN/KNC;USDC/ETHW;USDC/XRP;USD/DOT;BTC/ADA;PLN/SOL;USD/LTC;USDC/BTC;USDC/XRP;USDC/LSK;USDC/" +
				"ETH;EUR/BTC;GBP/OMG;PLN/OMG;USDC/DOGE;PLN/USDC;EUR/ADA;BTC/AVAX;BTC/SOL;PLN/BTC;PLN/COMP;USDC/" +
				"DOT;EUR/ETH;USD/XRP;EUR/LTC;BTC/ATOM;BTC/ADA;USDC/ZRX;PLN/REP;PLN/TRX;PLN/ETHW;PLN/SOL;EUR/BTC;EUR/" +
				"DOT;PLN/DASH;USDC/SHIB;EUR/ZEC;PLN/TRX;EUR/XLM;EUR/ATOM;PLN/XRP;PLN/KNC;PLN/ENJ;PLN/ENJ;USDC/" +
				"DOGE;EUR/USDC;PLN/USDC;GBP/TRX;USDC/LINK;EUR/DOGE;USDC/ETH;BTC/LINK;PLN/SHIB;USDC/BTC;USD/LTC;PLN/" +
				"SHIB;PLN/ZEC;EUR/LSK;BTC/SOL;USDC/MANA;PLN/COMP;PLN/ETH;USDC/LSK;EUR/ATOM;USDC/AVAX;USDC/XLM;USDC/" +
				"LINK;USDC/AVAX;EUR/DASH;PLN/XTZ;PLN/LTC;EUR/DOGE;BTC/AVAX;PLN/SOL;BTC/ETH;GBP/XRP;BTC/XLM;PLN/" +
				"ADA;EUR/ZEC;USDC/ATOM;EUR";
		currencies = "BAT;PLN/XTZ;USDC/LINK;BTC/USDC;USD/BAT;USDC/ETH;PLN/DASH;EUR/DOT;USDC/MANA;USDC/TRX;BTC/XLM;BTC/" +
				"LSK;PLN/KNC;USDC/XRP;USD/DOT;BTC/ADA;PLN/SOL;USD/LTC;USDC/BTC;USDC/XRP;USDC/LSK;USDC/ETH;EUR/" +
				"BTC;GBP/OMG;PLN/OMG;USDC/DOGE;PLN/USDC;EUR/ADA;BTC/SOL;PLN/BTC;PLN/COMP;USDC/DOT;EUR/ETH;USD/" +
				"XRP;EUR/LTC;BTC/ATOM;BTC/ADA;USDC/ZRX;PLN/REP;PLN/TRX;PLN/SOL;EUR/BTC;EUR/DOT;PLN/DASH;USDC/ZEC;PLN/" +
				"TRX;EUR/XLM;EUR/ATOM;PLN/XRP;PLN/KNC;PLN/ENJ;PLN/ENJ;USDC/DOGE;EUR/USDC;PLN/USDC;GBP/TRX;USDC/" +
				"LINK;EUR/DOGE;USDC/ETH;BTC/LINK;PLN/BTC;USD/LTC;PLN/ZEC;EUR/LSK;BTC/SOL;USDC/MANA;PLN/COMP;PLN/" +
				"ETH;USDC/LSK;EUR/ATOM;USDC/XLM;USDC/LINK;USDC/DASH;PLN/XTZ;PLN/LTC;EUR/DOGE;BTC/SOL;BTC/ETH;GBP/" +
				"XRP;BTC/XLM;PLN/ADA;EUR/ZEC;USDC/ATOM;EUR";
		pairsTyp = PairsTyp.MISC;
		// The pattern uses 24-hour time (HH) with Locale.US, so parsing does not depend on the
		// device locale.
		sdfIn = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
	}

	@Override
	public Map<String, RateElement> getElementsMap(String[] fromtos) {
		// fromtos is only checked for null. Every market in the reply is returned.
		if (fromtos == null) {
			return null;
		}
		String json = UrlContent.getInstance().readContent(urlAll);
		// Only a reply that starts as a JSON object is parsed. A null or any other reply returns
		// null before datetime is touched.
		if (json == null || !json.startsWith("{")) {
			return null;
		}
		Map<String, RateElement> map = new HashMap<String, RateElement>();
		Date date = null;
		try {
			JSONObject items = new JSONObject(json).optJSONObject("items");
			// An error reply ({"status":"Fail","errors":[...]}) has no "items".
			if (items == null) {
				// This return also skips the datetime update, so datetime keeps its previous value
				// on an error reply.
				return null;
			}
			for (Iterator<String> iter = items.keys(); iter.hasNext(); ) {
				String key = iter.next();
				JSONObject item = items.optJSONObject(key);
				// Members that are not objects are skipped and leave date as it was.
				if (item != null) {
					// "time" is in milliseconds; the last market read sets datetime.
					date = new Date(item.optLong("time"));
					// "BTC-PLN" becomes "BTC/PLN".
					String fromto = key.replace("-", "/");
					// highestBid and lowestAsk go in as strings, so a missing field gives "". A
					// key without "-" is stored unchanged.
					map.put(fromto, new RateElement(fromto, item.optString("highestBid"), item.optString("lowestAsk"), date));
				}
			}
		} catch (JSONException e) {
			// A parse error ends the loop. Markets already read stay in the map.
			e.printStackTrace();
		}
		// datetime takes the time of the last market read, or now when none was read.
		datetime = SDF.format(date == null ? new Date() : date);
		return map;
	}

	@Override
	public String buildFullCurrencies() {
		String json = UrlContent.getInstance().readContent(urlAll);
		if (json == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		try {
			JSONObject items = new JSONObject(json).optJSONObject("items");
			if (items == null) {
				// An error reply returns null here. A body that is not JSON throws instead and
				// gives an empty string.
				return null;
			}
			for (Iterator<String> iter = items.keys(); iter.hasNext(); ) {
				// "BTC-PLN" becomes "BTC;PLN/", matching the FROM;TO entries of currenciesFull. A
				// non-empty result ends with "/".
				sb.append(iter.next().replace("-", ";")).append("/");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}
}

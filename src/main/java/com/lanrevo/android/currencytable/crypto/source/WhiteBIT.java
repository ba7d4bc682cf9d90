/*
 * Reads WhiteBIT's public ticker, an object keyed by pair name, and builds one RateElement per
 * pair. The first rate is the last price and the second is the 24h change with a "%" appended. No
 * time comes with the reply, so every element and datetime carry the moment of parsing.
 * buildFullCurrencies reads the same request and lists the pair keys as "FROM;TO/" entries. Both
 * methods fetch through the UrlContent singleton and rely on the fields set in the constructor.
 */
package com.lanrevo.android.currencytable.crypto.source;

import com.lanrevo.android.currencytable.crypto.R;
import com.lanrevo.android.currencytable.crypto.source.help.UrlContent;
import com.lanrevo.android.currencytable.crypto.source.model.RateElement;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rate source for WhiteBIT; the public ticker gives the last price and the 24h change per pair,
 * so the second rate is the change in percent and the source is not offered for arbitrage.
 */
public class WhiteBIT extends Source {

	public WhiteBIT() {
		sourceKey = "WhiteBIT";
		logoId = R.drawable.source_whitebit;
		flagId = R.drawable.flag_uah;
		urlAll = "https://whitebit.com/api/v4/public/ticker";
		link = "https://whitebit.com/";
		defaultFromto = "BTC/USD";
		homeLanguages = "en";
		currenciesFull = "BTC;TRY/ADA;USD/BTC;EUR/BTC;PLN/BCH;TRY/BCH;EUR/ETH;EUR/ETH;TRY/DOGE;BTC/USDT;USD/ALGO;BTC/LTC;EUR/DAI;USDT/LTC;TRY/XRP;USDC/XRP;USDT/ADA;BTC/TNSR;USDT/HBAR;BTC/BNB;USDT/TNSR;EUR/XLM;UAH/TNSR;TRY/BNB;USDC/TRX;EUR/XLM;EUR/DASH;USDT/TRX;TRY/XLM;TRY/TRX;ETH/SOL;USDC/DOGE;USD/SOL;USDT/DOT;TRY/XMR;USDT/DOT;EUR/ETH;KZT/IOTX;USDC/LINK;BTC/MANA;USDT/MANA;EUR/ETC;BTC/MANA;TRY/QTUM;USDT/IOTX;USDT/ETH;USDT/XRP;TRY/XRP;EUR/ETH;USDC/VNT;USDC/ENJ;USDT/THETA;BTC/SHIB;USDC/MANA;BTC/LINK;TRY/SHIB;USDT/LINK;EUR/ALGO;USDC/SCR;USDT/ALGO;USDT/ACT;USDT/NEO;BTC/DOT;USDT/STEEM;USDT/CRV;BTC/CRV;USDC/ATOM;USDT/XLM;USDC/XLM;USDT/ATOM;USDC/BNT;USDT/BCH;UAH/CRV;USDT/ETH;UAH/SOL;BTC/BTC;KZT/LRC;USDC/ATOM;EUR/ATOM;TRY/DOT;USDC/APE;USDT/TUSD;USDT/APE;USDC/LRC;USDT/ETH;PLN/BONK;USDT/BNB;BTC/BTC;USDT/LTC;USDT/BTC;USDC/LTC;USDC/SOL;USD/BTT;USDT/AVAX;BTC/USDT;GBP/ZEC;USDT/TRX;USDC/TRX;USDT/LTC;BTC/DOGE;USDT/ETH;USD/BCH;USDC/HBAR;EUR/BCH;USDT/BONK;USDC/ADA;EUR/ADA;TRY/GNO;USDT/ATOM;BTC/XRP;BTC/USDT;EUR/ETC;UAH/USDT;TRY/XTZ;BTC/BTC;USD/DOGE;USDC/ETH;TUSD/DOGE;EUR/SHIB;USD/DOGE;TRY/GNO;USDC/USDT;PLN/ETC;TRY/TNSR;BTC/ETC;EUR/APE;TRY/APE;EUR/BTC;GBP/COMP;USDT/ZEC;BTC/ETC;USDT/LTC;USD/ETC;USDC/XTZ;USDT/USDT;KZT/KNC;USDT/XRP;USD/USDC;TRY/XTZ;USDC/ADA;UAH/AVAX;USDC/AVAX;USDT/XLM;BTC/ONT;USDT/USDT;UAH/ZRX;USDT/SOL;UAH/BONK;TRY/THETA;USDT/NEO;EUR/CRV;TRY/SUPER;USDC/USDC;EUR/ZIL;USDT/SUPER;USDT/THETA;USDC/TRX;BTC/COMP;EUR/BAT;USDT/ETH;GBP/SHIB;UAH/USDC;USDT/APE;BTC/BTC;UAH/BTC;TUSD/NEO;USDT/RON;USDT/DOT;BTC/NEO;USDC/GOAT;USDT/BABY;USDC/BNB;TRY/BABY;USDT/BNB;EUR/ADA;USDC/SHIB;TRY/SHIB;EUR/LTC;UAH/ADA;USDT/AVAX;TRY/AVAX;EUR/SOL;TRY/ALGO;EUR/SOL;EUR/USDT;CZK/NEO;UAH/HBAR;USDC/ETHW;USDT/LINK;USDC/BCH;BTC/HBAR;USDT/LINK;USDT/ETH;BTC";
		currencies = "BTC;TRY/ADA;USD/BTC;EUR/BTC;PLN/BCH;TRY/BCH;EUR/ETH;EUR/ETH;TRY/DOGE;BTC/USDT;USD/ALGO;BTC/LTC;EUR/DAI;USDT/LTC;TRY/XRP;USDC/XRP;USDT/ADA;BTC/BNB;USDT/XLM;UAH/BNB;USDC/TRX;EUR/XLM;EUR/DASH;USDT/TRX;TRY/XLM;TRY/TRX;ETH/SOL;USDC/DOGE;USD/SOL;USDT/DOT;TRY/XMR;USDT/DOT;EUR/ETH;KZT/LINK;BTC/MANA;USDT/MANA;EUR/ETC;BTC/MANA;TRY/QTUM;USDT/ETH;USDT/XRP;TRY/XRP;EUR/ETH;USDC/VNT;USDC/ENJ;USDT/THETA;BTC/MANA;BTC/LINK;TRY/LINK;EUR/ALGO;USDC/SCR;USDT/ALGO;USDT/ACT;USDT/NEO;BTC/DOT;USDT/STEEM;USDT/ATOM;USDT/XLM;USDC/XLM;USDT/ATOM;USDC/BNT;USDT/BCH;UAH/ETH;UAH/SOL;BTC/BTC;KZT/LRC;USDC/ATOM;EUR/ATOM;TRY/DOT;USDC/TUSD;USDT/LRC;USDT/ETH;PLN/BNB;BTC/BTC;USDT/LTC;USDT/BTC;USDC/LTC;USDC/SOL;USD/BTT;USDT/USDT;GBP/ZEC;USDT/TRX;USDC/TRX;USDT/LTC;BTC/DOGE;USDT/ETH;USD/BCH;USDC/BCH;USDT/ADA;EUR/ADA;TRY/GNO;USDT/ATOM;BTC/XRP;BTC/USDT;EUR/ETC;UAH/USDT;TRY/XTZ;BTC/BTC;USD/DOGE;USDC/ETH;TUSD/DOGE;EUR/DOGE;TRY/GNO;USDC/USDT;PLN/ETC;TRY/ETC;EUR/BTC;GBP/COMP;USDT/ZEC;BTC/ETC;USDT/LTC;USD/ETC;USDC/XTZ;USDT/USDT;KZT/KNC;USDT/XRP;USD/USDC;TRY/XTZ;USDC/ADA;UAH/XLM;BTC/ONT;USDT/USDT;UAH/ZRX;USDT/SOL;UAH/THETA;USDT/NEO;EUR/USDC;EUR/ZIL;USDT/THETA;USDC/TRX;BTC/COMP;EUR/BAT;USDT/ETH;GBP/USDC;USDT/BTC;UAH/BTC;TUSD/NEO;USDT/RON;USDT/DOT;BTC/NEO;USDC/BNB;TRY/BNB;EUR/ADA;USDC/LTC;UAH/ADA;USDT/SOL;TRY/ALGO;EUR/SOL;EUR/USDT;CZK/NEO;UAH/LINK;USDC/BCH;BTC/LINK;USDT/ETH;BTC";
		pairsTyp = PairsTyp.MISC;
		// The second rate is a change, not an ask price, and this flag records that for the rest
		// of the app.
		isArbitrable = false;
	}

	@Override
	public Map<String, RateElement> getElementsMap(String[] fromtos) {
		// fromtos is only checked for null. Every pair in the reply is returned.
		if (fromtos == null) {
			return null;
		}
		String json = UrlContent.getInstance().readContent(urlAll);
		// Only a reply that starts as a JSON object is parsed. A null or any other reply returns
		// null, and datetime keeps its earlier value.
		if (json == null || !json.startsWith("{")) {
			return null;
		}
		// The reply has no time, so every pair is stamped with now.
		Date now = new Date();
		Map<String, RateElement> map = new HashMap<String, RateElement>();
		try {
			JSONObject obj = new JSONObject(json);
			// Each top-level key is a pair name such as "BTC_USDT", and its value is that pair's
			// ticker object.
			for (Iterator<String> iter = obj.keys(); iter.hasNext(); ) {
				String key = iter.next();
				JSONObject item = obj.optJSONObject(key);
				// Members that are not pair objects, as in an error reply, are skipped.
				if (item == null) {
					continue;
				}
				// "BTC_USDT" becomes "BTC/USDT".
				String fromto = key.replace("_", "/");
				// The "%" on the change keeps RateElement from padding it like a price.
				map.put(fromto, new RateElement(fromto, item.optString("last_price"), item.optString("change") + "%", now));
			}
		} catch (JSONException e) {
			// A parse error ends the loop. Pairs already read stay in the map, and datetime is
			// still set below.
			e.printStackTrace();
		}
		// datetime is set even when the map is empty, so it shows when the request was parsed, not
		// when prices changed.
		datetime = SDF.format(now);
		return map;
	}

	@Override
	public String buildFullCurrencies() {
		String json = UrlContent.getInstance().readContent(urlAll);
		// Unlike getElementsMap, this has no prefix check. A reply that is not a JSON object
		// throws in the next block and gives an empty string.
		if (json == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		try {
			Iterator<String> iter = new JSONObject(json).keys();
			while (iter.hasNext()) {
				// "BTC_USDT" becomes "BTC;USDT/".
				sb.append(iter.next().replace("_", ";")).append("/");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// There is one "FROM;TO/" entry per top-level key, so a non-empty result ends with "/".
		return sb.toString();
	}
}

/*
 * Reads every CEX.IO spot pair from one get_ticker reply and turns each "BASE-QUOTE" key into a
 * rate element keyed "BASE/QUOTE". The constructor prepares a UTC parser in sdfIn, which
 * getElementsMap applies to each pair's last-trade time. The latest parsed time is reused for
 * following pairs and ends up in datetime. buildFullCurrencies reads the same endpoint and lists
 * every key as "BASE;QUOTE/", with no filtering by configured pairs.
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rate source for CEX.IO; one get_ticker request returns every pair, keyed like "BTC-USD".
 */
public class CexIo extends Source {

	public CexIo() {
		sourceKey = "CEX.IO";
		logoId = R.drawable.source_cexio;
		flagId = R.drawable.flag_gbp;
		urlAll = "https://trade.cex.io/api/spot/rest-public/get_ticker?c=4&a=AFFILIATE_ID&o=2&s=sc";
		link = "https://cex.io/?c=4&a=AFFILIATE_ID&o=2&s=sc";
		linkShow = "https://cex.io/";
		defaultFromto = "BTC/USD";
		homeCountries = "gb";
		homeLanguages = "en;ru;zh;it;pt;es";
		// Pairs are separated by "/", with the base before ";" and the quote after it, e.g.
		// "XRP;USD/BONK;USDC".
		currenciesFull = "XRP;USD/BONK;USDC/ATOM;USD/BONK;USDT/ONG;USD/BCH;USDC/ETC;USDT/XLM;USD/BCH;USDT/ETC;USDC/GAS;USDT/TRX;USDT/XTZ;USD/ONG;USDT/MNT;USDC/USDC;GBP/LINK;EUR/BNB;USD/DOGE;USDC/MNT;USDT/DOGE;USDT/NEO;USDC/MANA;EUR/NEO;USDT/USDC;USDT/DOT;USDT/ENJ;USD/USDT;GBP/DOT;USDC/GNO;USDT/BAT;EUR/ALGO;EUR/ONT;USD/BTC;USDC/SOL;GBP/BTC;USDT/NEO;GBP/APE;USDT/CRV;USD/ADA;USDC/ADA;USDT/GOAT;USD/BABY;USDC/BTC;USD/BABY;USDT/ADA;EUR/BAT;GBP/USDT;EUR/BCH;BTC/ACT;USDT/ETH;USD/DOT;USD/SOL;EUR/BTC;EUR/DASH;BTC/SHIB;EUR/ZRX;USDT/ZRX;USDC/ETH;BTC/FARTCOIN;USDC/GOAT;USDT/ATOM;USDC/TRX;USD/FARTCOIN;USDT/AVAX;EUR/DOGE;BTC/ATOM;USDT/MANA;USDT/GNO;USD/LRC;USD/ADA;GBP/COMP;EUR/ETH;USDT/GAS;USD/USDC;EUR/SUPER;USDC/ZIL;USD/DASH;USD/SUPER;USDT/BCH;USD/NEO;EUR/DOGE;USD/XTZ;EUR/XLM;GBP/ETH;USDC/APE;USD/AVAX;USDC/LTC;EUR/AVAX;USDT/DAI;EUR/ETHW;USD/BABY;USD/ZRX;USD/DAI;USDT/DAI;USDC/QTUM;USDC/XRP;USDC/QTUM;USDT/TRX;GBP/MNT;USD/XRP;EUR/XLM;EUR/SOL;USDT/DOT;GBP/ETC;USD/THETA;BTC/ONG;EUR/SOL;USDC/LINK;USD/XRP;USDT/BNB;USDT/BNB;USDC/CRV;USDT/BNB;EUR/ALGO;USD/CRV;USDC/ACT;USD/MANA;USD/HBAR;USDC/LTC;USDC/HBAR;USD/BAT;USD/SHIB;USDT/BCH;GBP/CRV;EUR/THETA;USDC/SHIB;USDC/THETA;USDT/SHIB;GBP/ADA;USD/HBAR;USDT/ENJ;EUR/SUPER;USD/LINK;USDC/LTC;USDT/LINK;USDT/FARTCOIN;USD/ETH;GBP/ATOM;EUR/XTZ;USDC/XTZ;USDT/AVAX;USD/SOL;USD/ETHW;USDT/ETH;EUR/SHIB;USD/DOT;EUR/LRC;USDC/LTC;BTC/LRC;USDT/ATOM;GBP/TRX;EUR/XRP;GBP/LTC;GBP/ONT;USDT/BANANAS31;USDC/XTZ;GBP/XLM;USDT/BANANAS31;USDT/ONT;EUR/BAT;USDT/USDC;USD/DASH;EUR/ZIL;EUR/LTC;USD/BANANAS31;USD/BCH;EUR/THETA;USD/BTC;GBP/ZIL;USDC/COMP;USDC/LINK;GBP/ZIL;USDT/LRC;EUR/COMP;USDT/ALGO;USDT/COMP;USD/DASH;USDT/ENJ;USDT/BONK;USD/APE;EUR/ENJ;USDC/DOGE;EUR/TRX;USDC/DAI;USD/QTUM;USD/ZRX;EUR/NEO;USD/GAS;EUR/USDT;USD/XRP;BTC/GNO;EUR";
		currencies = "XRP;USD/ATOM;USD/ONG;USD/BCH;USDC/ETC;USDT/XLM;USD/BCH;USDT/ETC;USDC/GAS;USDT/TRX;USDT/XTZ;USD/ONG;USDT/MNT;USDC/USDC;GBP/LINK;EUR/BNB;USD/DOGE;USDC/MNT;USDT/DOGE;USDT/NEO;USDC/MANA;EUR/NEO;USDT/USDC;USDT/DOT;USDT/ENJ;USD/USDT;GBP/DOT;USDC/GNO;USDT/BAT;EUR/ALGO;EUR/ONT;USD/BTC;USDC/SOL;GBP/BTC;USDT/NEO;GBP/ADA;USDC/ADA;USDT/BTC;USD/ADA;EUR/BAT;GBP/USDT;EUR/BCH;BTC/ACT;USDT/ETH;USD/DOT;USD/SOL;EUR/BTC;EUR/DASH;BTC/ZRX;USDT/ZRX;USDC/ETH;BTC/ATOM;USDC/TRX;USD/DOGE;BTC/ATOM;USDT/MANA;USDT/GNO;USD/LRC;USD/ADA;GBP/COMP;EUR/ETH;USDT/GAS;USD/USDC;EUR/ZIL;USD/DASH;USD/BCH;USD/NEO;EUR/DOGE;USD/XTZ;EUR/XLM;GBP/ETH;USDC/LTC;EUR/DAI;EUR/ZRX;USD/DAI;USDT/DAI;USDC/QTUM;USDC/XRP;USDC/QTUM;USDT/TRX;GBP/MNT;USD/XRP;EUR/XLM;EUR/SOL;USDT/DOT;GBP/ETC;USD/THETA;BTC/ONG;EUR/SOL;USDC/LINK;USD/XRP;USDT/BNB;USDT/BNB;USDC/BNB;EUR/ALGO;USD/ACT;USD/MANA;USD/LTC;USDC/BAT;USD/BCH;GBP/THETA;USDC/THETA;USDT/ADA;USD/ENJ;EUR/LINK;USDC/LTC;USDT/LINK;USDT/ETH;GBP/ATOM;EUR/XTZ;USDC/XTZ;USDT/SOL;USD/ETH;EUR/DOT;EUR/LRC;USDC/LTC;BTC/LRC;USDT/ATOM;GBP/TRX;EUR/XRP;GBP/LTC;GBP/ONT;USDT/XTZ;GBP/XLM;USDT/ONT;EUR/BAT;USDT/USDC;USD/DASH;EUR/ZIL;EUR/LTC;USD/BCH;EUR/THETA;USD/BTC;GBP/ZIL;USDC/COMP;USDC/LINK;GBP/ZIL;USDT/LRC;EUR/COMP;USDT/ALGO;USDT/COMP;USD/DASH;USDT/ENJ;USDT/ENJ;USDC/DOGE;EUR/TRX;USDC/DAI;USD/QTUM;USD/ZRX;EUR/NEO;USD/GAS;EUR/USDT;USD/XRP;BTC/GNO;EUR";
		pairsTyp = PairsTyp.MISC;
		// lastTradeDateISO "2024-05-01T12:00:00.123Z" is read without "T" and "Z", as UTC.
		sdfIn = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
		// Without this setting the parser would use the device's time zone, and every trade time
		// would shift by that zone's offset.
		sdfIn.setTimeZone(TimeZone.getTimeZone("UTC"));
	}

	/**
	 * No pair list is consulted here. Every pair object under data becomes an element, and fromtos
	 * only has to be non-null.
	 */
	@Override
	public Map<String, RateElement> getElementsMap(String[] fromtos) {
		if (fromtos == null) {
			return null;
		}
		String json = UrlContent.getInstance().readContent(urlAll);
		// An error page or a missing reply gives null rather than an empty map.
		if (json == null || !json.startsWith("{")) {
			return null;
		}
		Map<String, RateElement> map = new HashMap<>();
		// Carries over between pairs. A pair whose time is empty or cannot be parsed gets the date
		// of an earlier pair, or null if no time has been parsed yet.
		Date date = null;
		try {
			JSONObject data = new JSONObject(json).optJSONObject("data");
			// An error reply such as {"error":"..."} has no "data" object.
			if (data == null) {
				return null;
			}
			for (Iterator<String> iter = data.keys(); iter.hasNext(); ) {
				String pair = iter.next();
				JSONObject tick = data.optJSONObject(pair);
				if (tick == null) {
					continue;
				}
				// A missing field gives an empty string, which skips parsing.
				String lastTrade = tick.optString("lastTradeDateISO").replace("T", " ").replace("Z", "");
				if (!lastTrade.isEmpty()) {
					try {
						date = sdfIn.parse(lastTrade);
					} catch (ParseException e) {
						// A failed parse is logged and leaves date unchanged.
						e.printStackTrace();
					}
				}
				// "BTC-USD" becomes "BTC/USD".
				String fromto = pair.replace("-", "/");
				// bestBid and bestAsk go in as text. A missing one becomes an empty string.
				map.put(fromto, new RateElement(fromto, tick.optString("bestBid"), tick.optString("bestAsk"), date));
			}
		} catch (JSONException e) {
			// A parse error keeps the pairs already added and still returns them.
			e.printStackTrace();
		}
		// The time of the last trade read, or now when there was none.
		datetime = SDF.format(date == null ? new Date() : date);
		return map;
	}

	@Override
	public String buildFullCurrencies() {
		// The full pair list is just the set of keys in the ticker reply's data object.
		String json = UrlContent.getInstance().readContent(urlAll);
		if (json == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		try {
			JSONObject data = new JSONObject(json).optJSONObject("data");
			if (data == null) {
				return null;
			}
			for (Iterator<String> iter = data.keys(); iter.hasNext(); ) {
				// "BTC-USD" becomes "BTC;USD/", so the result ends with "/".
				sb.append(iter.next().replace("-", ";")).append("/");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}
}

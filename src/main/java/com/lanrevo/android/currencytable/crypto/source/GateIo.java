/*
 * Turns one ticker object from the exchange into rate elements, or into a list of pairs.
 * getElementsMap maps every key whose value is an object to a RateElement keyed "BASE/QUOTE". The
 * highest bid and lowest ask are its two prices, and datetime is then set from the current clock.
 * buildFullCurrencies reads the same reply and writes each pair as "BASE;QUOTE/", the shape of the
 * currencies strings set in the constructor. Both methods fetch the whole list on every call, and
 * fromtos is only checked for null, never used to filter.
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
 * Rate source for Gate.io (API 2); the tickers reply is one object keyed by pairs like
 * "btc_usdt".
 */
public class GateIo extends Source {

	/**
	 * Fills the inherited settings. currenciesFull and currencies are "/"-separated lists of
	 * "BASE;QUOTE" entries, e.g. "WAVES;BTC" followed by "DASH;USDT".
	 */
	public GateIo() {
		sourceKey = "Gate.io";
		logoId = R.drawable.source_gateio;
		flagId = R.drawable.flag_hkd;
		urlAll = "https://data.gate.io/api2/1/tickers";
		link = "https://gate.io/";
		defaultFromto = "ETH/BTC";
		homeCountries = "hk;cn;tw;sg";
		homeLanguages = "en;zh;ko";
		currenciesFull = "WAVES;BTC/DASH;USDT/TRX;GUSD/IOTX;USDT/BYN;USDT/ZEC;USDT/FARTCOIN;USDT/BTG;USDT/REP;USDT/XRP;GUSD/BNT;USDT/DATA;USDT/NEO;BTC/XEM;USDT/BDT;USDT/ZIL;USDT/DGB;USDT/MAD;USDT/XRP;BTC/ONT;USDT/ONT;USDC/BABY;USDT/HBAR;USDT/ETH;BTC/LTC;USDT/LTC;USDC/AVAX;ETH/LSK;USDT/BANANAS31;USDT/XLM;USDT/ALGO;USDC/ALGO;USDT/SCR;USDT/DOGE;BTC/BNB;GUSD/TTD;USDT/ACT;USDT/DOT;BTC/DOT;USDT/DOT;USDC/DOGE;USDT/BCH;USDT/THETA;USDT/BCH;USDC/DOGE;USDC/FUEL;USDT/COMP;USDT/AVAX;USDT/ONG;USDT/AVAX;USDC/WXT;USDT/WAVES;USDT/ATOM;BTC/ISK;USDT/BOB;USDT/DAI;USDT/ADA;USDT/ADA;USDC/SMART;USDT/SUPER;USDT/TNSR;USDC/TNSR;USDT/XRP;USDC/XRP;USDT/BNB;BTC/ENJ;USDT/CRV;ETH/MANA;USDT/ETC;ETH/CRV;USDT/INK;QTUM/TUSD;USDT/XLM;BTC/CRV;USDC/AE;USDT/BONK;USDC/STEEM;USDT/BTT;USDT/LRC;USDT/KNC;USDT/A2Z;USDT/ETH;GUSD/TRX;USDC/GAS;USDT/TRX;USDT/ETC;USDT/BTC;GUSD/RON;USDT/ZRX;USDT/ETHW;USDT/GRIN;USDT/LISTA;USDT/GOAT;USDT/USDC;USDT/SOL;USDT/BAT;USDT/SOL;USDC/LTC;BTC/CAD;USDT/QTUM;BTC/GUSD;USDT/ETH;USDT/ETH;USDC/QTUM;USDT/BCCOIN;USDT/BTC;USDC/BTC;USDT/SHIB;USDT/SHIB;USDC/SOL;GUSD/SNT;USDT/APE;USDT/ATOM;USDT/ATOM;USDC/BONK;USDT/ADA;GUSD/ABT;USDT/GNO;USDT/MNT;USDT/ADA;BTC/DCR;USDT/LINK;ETH/FDUSD;USDT/NEO;USDT/NEO;USDC/TFUEL;USDT/CRV;BTC/XTZ;USDT/MLN;USDT/BSV;USDT/BNB;USDC/BNB;USDT/LINK;USDC/LINK;USDT";
		currencies = "WAVES;BTC/DASH;USDT/TRX;GUSD/BYN;USDT/ZEC;USDT/BTG;USDT/REP;USDT/XRP;GUSD/BNT;USDT/DATA;USDT/NEO;BTC/XEM;USDT/BDT;USDT/ZIL;USDT/DGB;USDT/MAD;USDT/XRP;BTC/ONT;USDT/ONT;USDC/ETH;BTC/LTC;USDT/LTC;USDC/LSK;USDT/XLM;USDT/ALGO;USDC/ALGO;USDT/SCR;USDT/DOGE;BTC/BNB;GUSD/TTD;USDT/ACT;USDT/DOT;BTC/DOT;USDT/DOT;USDC/DOGE;USDT/BCH;USDT/THETA;USDT/BCH;USDC/DOGE;USDC/FUEL;USDT/COMP;USDT/ONG;USDT/WXT;USDT/WAVES;USDT/ATOM;BTC/ISK;USDT/BOB;USDT/DAI;USDT/ADA;USDT/ADA;USDC/SMART;USDT/XRP;USDC/XRP;USDT/BNB;BTC/ENJ;USDT/MANA;USDT/ETC;ETH/INK;QTUM/TUSD;USDT/XLM;BTC/AE;USDT/STEEM;USDT/BTT;USDT/LRC;USDT/KNC;USDT/ETH;GUSD/TRX;USDC/GAS;USDT/TRX;USDT/ETC;USDT/BTC;GUSD/RON;USDT/ZRX;USDT/GRIN;USDT/USDC;USDT/SOL;USDT/BAT;USDT/SOL;USDC/LTC;BTC/CAD;USDT/QTUM;BTC/GUSD;USDT/ETH;USDT/ETH;USDC/QTUM;USDT/BCCOIN;USDT/BTC;USDC/BTC;USDT/SOL;GUSD/SNT;USDT/ATOM;USDT/ATOM;USDC/ADA;GUSD/ABT;USDT/GNO;USDT/MNT;USDT/ADA;BTC/DCR;USDT/LINK;ETH/NEO;USDT/NEO;USDC/TFUEL;USDT/XTZ;USDT/MLN;USDT/BSV;USDT/BNB;USDC/BNB;USDT/LINK;USDC/LINK;USDT";
		pairsTyp = PairsTyp.MISC;
		sdfIn = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
	}

	@Override
	public Map<String, RateElement> getElementsMap(String[] fromtos) {
		// A null argument returns null before any network read. Past this check the argument plays
		// no part, since every pair in the reply is mapped.
		if (fromtos == null) {
			return null;
		}
		String json = UrlContent.getInstance().readContent(urlAll);
		// A failed read or a reply not starting with "{" returns null. This differs from the empty
		// map returned when the object holds no ticker objects.
		if (json == null || !json.startsWith("{")) {
			return null;
		}
		Map<String, RateElement> map = new HashMap<>();
		try {
			JSONObject jo = new JSONObject(json);
			for (Iterator<String> iter = jo.keys(); iter.hasNext(); ) {
				String key = iter.next();
				JSONObject tick = jo.optJSONObject(key);
				// Plain values such as "result" and "message" of an error reply are skipped.
				if (tick == null) {
					continue;
				}
				// "btc_usdt" becomes "BTC/USDT".
				String fromto = key.replace("_", "/").toUpperCase(Locale.US);
				// optString gives an empty string for a missing highestBid or lowestAsk, so such a
				// tick is still stored. The element carries no date (null).
				map.put(fromto, new RateElement(fromto, tick.optString("highestBid"), tick.optString("lowestAsk"), null));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The reply has no time, so the time of the request is shown.
		datetime = SDF.format(new Date());
		return map;
	}

	@Override
	public String buildFullCurrencies() {
		String json = UrlContent.getInstance().readContent(urlAll);
		// Unlike getElementsMap, there is no "{" check here. A non-JSON reply fails in the
		// JSONObject constructor, and the method returns an empty string.
		if (json == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		try {
			JSONObject jo = new JSONObject(json);
			for (Iterator<String> iter = jo.keys(); iter.hasNext(); ) {
				String key = iter.next();
				if (jo.optJSONObject(key) != null) {
					// The key "eth_btc" appends "ETH;BTC/". The built string ends with a "/" after
					// its last pair.
					sb.append(key.replace("_", ";").toUpperCase(Locale.US)).append("/");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}
}

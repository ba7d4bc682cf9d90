/*
 * Turns one Bitget spot tickers reply into rate elements keyed "BASE/QUOTE", and rebuilds the full
 * pair list from the public symbols endpoint. getSymbols caches a lookup from joined symbols to
 * slash pairs, built from the "base;quote" entries of getCurList() on first use. getElementsMap
 * keeps only tickers whose symbol is in that lookup. Each element carries its ticker's own
 * timestamp, and the last matched ticker's time becomes datetime.
 */
package com.lanrevo.android.currencytable.crypto.source;

import com.lanrevo.android.currencytable.crypto.R;
import com.lanrevo.android.currencytable.crypto.source.help.UrlContent;
import com.lanrevo.android.currencytable.crypto.source.model.RateElement;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rate source for the Bitget spot market (API v2); one tickers request returns every market.
 */
public class Bitget extends Source {

	/**
	 * Exchange symbol to pair, e.g. "BTCUSDT" to "BTC/USDT", built from currencies because the
	 * symbols carry no separator.
	 */
	private Map<String, String> symbols = null;

	public Bitget() {
		sourceKey = "Bitget";
		logoId = R.drawable.source_bitget;
		flagId = R.drawable.flag_usd;
		urlAll = "https://api.bitget.com/api/v2/spot/market/tickers";
		link = "https://www.bitget.com";
		defaultFromto = "BTC/USDT";
		homeCountries = "us;gb;au;ca;es;fr;fi;cn;jp;pt;br;id;vn;th;uk;uz";
		homeLanguages = "en;es;fi;fr;id;th;uk;vi;pt;ua;ar;zh;jp;ru;uz";
		// Pairs are separated by "/", with the base before ";" and the quote after it, e.g.
		// "LINK;USDT/COMP;USDT".
		currenciesFull = "LINK;USDT/COMP;USDT/DOGE;USDT/ENJ;USDT/MANA;USDT/TRX;USDT/XRP;USDT/BTC;USDT/ETH;USDT/ETH;BTC/" +
				"LTC;USDT/BCH;USDT/ETC;USDT/SHIB;USDT/ZRX;USDT/LRC;USDT/BNT;USDT/CRV;USDT/BAT;USDT/QTUM;USDT/XRP;BTC/" +
				"KNC;USDT/BNB;USDT/TRX;BTC/ETC;BTC/LINK;BTC/DOGE;BTC/SOL;USDT/CRV;BTC/DOT;USDT/ATOM;USDT/AVAX;USDT/" +
				"XRP;ETH/TRX;ETH/LTC;ETH/USDC;USDT/APE;USDT/ADA;USDT/ZIL;USDT/TUSD;USDT/BTT;USDT/DAI;USDT/BTC;USDC/" +
				"ETH;USDC/XRP;USDC/ADA;USDC/SOL;USDC/LTC;USDC/LINK;USDC/DOGE;USDC/BCH;USDC/DAI;USDC/BNB;USDC/" +
				"TRX;USDC/AVAX;USDC/ETHW;USDT/GNO;USDT/IOTX;USDT/SNT;USDT/SUPER;USDT/WAVES;USDT/BTC;BRL/ETH;BRL/" +
				"USDT;BRL/ONT;USDT/BONK;USDT/USDT;EUR/BTC;EUR/ETH;EUR/NEO;USDT/RON;USDT/XLM;USDT/BSV;USDT/GAS;USDT/" +
				"XTZ;USDT/LSK;USDT/USDC;EUR/AVAX;BTC/SOL;BTC/LTC;BTC/TNSR;USDT/ONG;USDT/LISTA;USDT/GOAT;USDT/" +
				"ACT;USDT/FARTCOIN;USDT/HBAR;USDT/ALGO;USDT/FUEL;USDT/XLM;USDC/BANANAS31;USDT/BABY;USDT/USDT;USD/" +
				"USDC;USD/ZEC;USDT";
		currencies = "LINK;USDT/COMP;USDT/DOGE;USDT/ENJ;USDT/MANA;USDT/TRX;USDT/XRP;USDT/BTC;USDT/ETH;USDT/ETH;BTC/" +
				"LTC;USDT/BCH;USDT/ETC;USDT/ZRX;USDT/LRC;USDT/BNT;USDT/BAT;USDT/QTUM;USDT/XRP;BTC/KNC;USDT/BNB;USDT/" +
				"TRX;BTC/ETC;BTC/LINK;BTC/DOGE;BTC/SOL;USDT/DOT;USDT/ATOM;USDT/XRP;ETH/TRX;ETH/LTC;ETH/USDC;USDT/" +
				"ADA;USDT/ZIL;USDT/TUSD;USDT/BTT;USDT/DAI;USDT/BTC;USDC/ETH;USDC/XRP;USDC/ADA;USDC/SOL;USDC/LTC;USDC/" +
				"LINK;USDC/DOGE;USDC/BCH;USDC/DAI;USDC/BNB;USDC/TRX;USDC/GNO;USDT/SNT;USDT/WAVES;USDT/BTC;BRL/" +
				"ETH;BRL/USDT;BRL/ONT;USDT/USDT;EUR/BTC;EUR/ETH;EUR/NEO;USDT/RON;USDT/XLM;USDT/BSV;USDT/GAS;USDT/" +
				"XTZ;USDT/LSK;USDT/USDC;EUR/SOL;BTC/LTC;BTC/ONG;USDT/ACT;USDT/ALGO;USDT/FUEL;USDT/XLM;USDC/USDT;USD/" +
				"USDC;USD/ZEC;USDT";
		pairsTyp = PairsTyp.MISC;
	}

	/**
	 * Built once per instance: "BTC;USDT" gives key "BTCUSDT" and value "BTC/USDT". Entries with
	 * fewer than two parts are skipped, and on a duplicate joined key the later entry wins.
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
	 * Apart from the null check, fromtos is ignored. Every listed market in the reply is returned.
	 */
	@Override
	public Map<String, RateElement> getElementsMap(String[] fromtos) {
		if (fromtos == null) {
			return null;
		}
		String json = UrlContent.getInstance().readContent(urlAll);
		// A reply that does not start as a JSON object, such as an error page, gives null.
		if (json == null || !json.startsWith("{")) {
			return null;
		}
		Map<String, RateElement> map = new HashMap<String, RateElement>();
		// Stays null until a listed market is read. If none is read, datetime falls back to the
		// current time.
		Date date = null;
		Map<String, String> lookup = getSymbols();
		try {
			JSONArray data = new JSONObject(json).optJSONArray("data");
			// An error reply ({"code":"40034","msg":"...","data":null}) has no ticker array.
			if (data == null) {
				return null;
			}
			for (int i = 0; i < data.length(); i++) {
				JSONObject ticker = data.optJSONObject(i);
				if (ticker == null) {
					continue;
				}
				// Markets not in currencies are skipped.
				String fromto = lookup.get(ticker.optString("symbol"));
				if (fromto != null) {
					// "ts" is in milliseconds; the last market read sets datetime.
					date = new Date(ticker.optLong("ts"));
					// bidPr and askPr are kept as the reply's text; missing ones become empty
					// strings.
					map.put(fromto, new RateElement(fromto, ticker.optString("bidPr"), ticker.optString("askPr"), date));
				}
			}
		} catch (JSONException e) {
			// A parse error keeps the elements already added and still returns the partial map.
			e.printStackTrace();
		}
		datetime = SDF.format(date == null ? new Date() : date);
		return map;
	}

	@Override
	public String buildFullCurrencies() {
		// Uses a separate endpoint that lists markets with their status.
		String json = UrlContent.getInstance().readContent("https://api.bitget.com/api/v2/spot/public/symbols");
		if (json == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		try {
			JSONArray data = new JSONObject(json).optJSONArray("data");
			if (data == null) {
				return null;
			}
			for (int i = 0; i < data.length(); i++) {
				JSONObject one = data.optJSONObject(i);
				// Markets that are offline or halted are left out.
				if (one != null && "online".equals(one.optString("status"))) {
					// Base BTC and quote USDT append "BTC;USDT/", so the result ends with "/".
					sb.append(one.optString("baseCoin")).append(";").append(one.optString("quoteCoin")).append("/");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}
}

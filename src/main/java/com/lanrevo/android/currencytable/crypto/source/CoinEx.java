/*
 * Reads all CoinEx spot tickers in one request and maps each configured market to a rate element
 * whose bid and ask both hold the last price. Market names arrive joined, so getElementsMap
 * rebuilds a lookup from joined name to slash pair out of getCurList() on every call.
 * buildFullCurrencies splits names by matching the quote codes already present in currenciesFull.
 * All elements and datetime share one time taken at the request.
 */
package com.lanrevo.android.currencytable.crypto.source;

import com.lanrevo.android.currencytable.crypto.R;
import com.lanrevo.android.currencytable.crypto.source.help.UrlContent;
import com.lanrevo.android.currencytable.crypto.source.model.RateElement;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rate source for the CoinEx spot market (API v2). The ticker has no bid or ask, so the last price
 * fills both rates.
 */
public class CoinEx extends Source {

	public CoinEx() {
		sourceKey = "CoinEx";
		logoId = R.drawable.source_coinex;
		flagId = R.drawable.flag_ky;
		urlAll = "https://api.coinex.com/v2/spot/ticker";
		link = "https://www.coinex.com/";
		defaultFromto = "BTC/USDT";
		homeCountries = "cn;tw;us;ru;jp;fr;es;ua;vn;gb;au;ca";
		homeLanguages = "ar;de;en;es;fr;ja;zh;ru;uk;vi";
		// Pairs are separated by "/", with the base before ";" and the quote after it, e.g.
		// "ATOM;USDT/LINK;USDT".
		currenciesFull = "ATOM;USDT/LINK;USDT/LISTA;USDT/ETHW;USDT/LRC;USDT/HBAR;USDT/LSK;USDT/ALGO;USDT/ETH;USDC/XTZ;USDC/SOL;USDC/BOB;USDT/NEO;USDC/DATA;USDT/ZIL;USDT/BSV;USDT/ETC;USDT/XLM;USDC/DOT;USDC/MANA;USDT/BNB;USDC/DAI;USDT/GOAT;USDT/ONG;USDT/DASH;USDC/STEEM;USDT/RON;USDT/XRP;USDC/SHIB;USDT/ONT;USDT/BNT;USDT/GEL;USDT/THETA;USDC/DOT;USDT/SCR;USDT/XEM;USDC/MNT;USDT/DOGE;USDT/BABY;USDT/ZEC;USDC/XEM;USDT/HBAR;USDC/GAS;USDT/DOGE;USDC/ZRX;USDT/DCR;USDT/USDC;USDT/BCH;USDT/TRX;USDC/COMP;USDT/ENJ;USDT/BONK;USDT/AVAX;USDC/SUPER;USDT/KNC;USDT/BTC;USDC/OMG;USDT/ADA;USDC/FUEL;USDT/DASH;USDT/XTZ;USDT/LTC;USDT/A2Z;USDT/XRP;USDT/SOL;USDT/NEO;USDT/LINK;USDC/BTT;USDC/BTC;USDT/ETH;USDT/THETA;USDT/BSV;USDC/APE;USDC/BNB;USDT/CRV;USDT/XLM;USDT/MLN;USDT/XMR;USDT/DGB;USDT/BAT;USDT/NMC;USDT/IOTX;USDT/XMR;USDC/ZEC;USDT/BANANAS31;USDT/ADA;USDT/FARTCOIN;USDT/ETC;USDC/GNO;USDT/TNSR;USDT/LTC;USDC/SNT;USDT/TRX;USDT/QTUM;USDT/WAVES;USDT/ACT;USDT/BCH;USDC/BTT;USDT/ATOM;USDC/AVAX;USDT/SHIB;USDC/ALGO;USDC/XVG;USDT/APE;USDT/BONK;USDC/BCCOIN;USDT/TFUEL;USDT";
		currencies = "ATOM;USDT/LINK;USDT/LRC;USDT/LSK;USDT/ALGO;USDT/ETH;USDC/XTZ;USDC/SOL;USDC/BOB;USDT/NEO;USDC/DATA;USDT/ZIL;USDT/BSV;USDT/ETC;USDT/XLM;USDC/DOT;USDC/MANA;USDT/BNB;USDC/DAI;USDT/ONG;USDT/DASH;USDC/STEEM;USDT/RON;USDT/XRP;USDC/ONT;USDT/BNT;USDT/GEL;USDT/THETA;USDC/DOT;USDT/SCR;USDT/XEM;USDC/MNT;USDT/DOGE;USDT/ZEC;USDC/XEM;USDT/GAS;USDT/DOGE;USDC/ZRX;USDT/DCR;USDT/USDC;USDT/BCH;USDT/TRX;USDC/COMP;USDT/ENJ;USDT/KNC;USDT/BTC;USDC/OMG;USDT/ADA;USDC/FUEL;USDT/DASH;USDT/XTZ;USDT/LTC;USDT/XRP;USDT/SOL;USDT/NEO;USDT/LINK;USDC/BTT;USDC/BTC;USDT/ETH;USDT/THETA;USDT/BSV;USDC/BNB;USDT/XLM;USDT/MLN;USDT/XMR;USDT/DGB;USDT/BAT;USDT/NMC;USDT/XMR;USDC/ZEC;USDT/ADA;USDT/ETC;USDC/GNO;USDT/LTC;USDC/SNT;USDT/TRX;USDT/QTUM;USDT/WAVES;USDT/ACT;USDT/BCH;USDC/BTT;USDT/ATOM;USDC/ALGO;USDC/XVG;USDT/BCCOIN;USDT/TFUEL;USDT";
		pairsTyp = PairsTyp.MISC;
	}

	/**
	 * Beyond the null check, fromtos is ignored; every configured market present in the reply is
	 * returned.
	 */
	@Override
	public Map<String, RateElement> getElementsMap(String[] fromtos) {
		if (fromtos == null) {
			return null;
		}
		String json = UrlContent.getInstance().readContent(urlAll);
		if (json == null || !json.startsWith("{")) {
			return null;
		}
		// Markets come joined, e.g. "BTCUSDT"; the known pairs tell where to split them.
		Map<String, String> markets = new HashMap<>();
		// Rebuilt on each call rather than cached. An entry "BTC;USDT" gives key "BTCUSDT" and
		// value "BTC/USDT", and if two entries join to the same name, the later one stays.
		for (String pair : getCurList()) {
			markets.put(pair.replace(";", ""), pair.replace(";", "/"));
		}
		Map<String, RateElement> map = new HashMap<>();
		Date now = new Date();
		try {
			JSONArray data = new JSONObject(json).optJSONArray("data");
			// An error reply carries an empty "data" object instead of the array.
			if (data == null) {
				return null;
			}
			for (int i = 0; i < data.length(); i++) {
				JSONObject tick = data.optJSONObject(i);
				// A non-object entry yields null and is skipped the same way as an unlisted
				// market.
				String fromto = tick == null ? null : markets.get(tick.optString("market"));
				// Markets outside currencies are skipped.
				if (fromto == null) {
					continue;
				}
				String last = tick.optString("last");
				// last fills both bid and ask. A missing value becomes an empty string in both.
				map.put(fromto, new RateElement(fromto, last, last, now));
			}
		} catch (JSONException e) {
			// A parse error keeps the markets already added.
			e.printStackTrace();
		}
		// The reply has no time, so the time of the request is shown.
		datetime = SDF.format(now);
		return map;
	}

	@Override
	public String buildFullCurrencies() {
		// Reuses the ticker endpoint, so the rebuilt list holds the markets present in that reply.
		String json = UrlContent.getInstance().readContent(urlAll);
		if (json == null) {
			return null;
		}
		// The quote codes of currenciesFull split the joined market names; the longest match wins,
		// so "BTCUSDT" ends in USDT.
		Set<String> quotes = new HashSet<>();
		// Each "base;quote" entry adds the text after ";" to the set. An entry with no ";", or
		// with ";" first, adds nothing.
		for (String pair : currenciesFull.split("/")) {
			int pos = pair.indexOf(";");
			if (pos > 0) {
				quotes.add(pair.substring(pos + 1));
			}
		}
		StringBuilder sb = new StringBuilder();
		try {
			JSONArray data = new JSONObject(json).optJSONArray("data");
			if (data == null) {
				return null;
			}
			for (int i = 0; i < data.length(); i++) {
				// getJSONObject throws on a non-object entry. That ends the loop in the catch,
				// which returns what was built so far.
				String market = data.getJSONObject(i).optString("market");
				String to = null;
				for (String quote : quotes) {
					if (market.endsWith(quote) && market.length() > quote.length()
							&& (to == null || quote.length() > to.length())) {
						to = quote;
					}
				}
				// Markets with a quote not seen before are left out.
				if (to != null) {
					// With quotes USDT and USDC, "ETHUSDC" matches only USDC, so the base is its
					// first three characters and "ETH;USDC/" is appended.
					sb.append(market, 0, market.length() - to.length()).append(";").append(to).append("/");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// After a parse error, the pairs appended so far are returned.
		return sb.toString();
	}
}

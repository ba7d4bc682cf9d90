/*
 * Turns the exchange's all-symbol ticker reply into rate elements and into a pair list. The reply
 * joins base and quote in lower case with no separator. getElementsMap splits symbols by looking
 * them up in a map built from getCurList, skips pairs whose bid or ask is not numeric, and stamps
 * each element with the reply-level ts. buildFullCurrencies splits each symbol by the longest
 * quote code found in currenciesFull. As a result, the pair list only holds quotes already present
 * there. Prices are turned into plain decimal strings through BigDecimal.
 */
package com.lanrevo.android.currencytable.crypto.source;

import com.lanrevo.android.currencytable.crypto.R;
import com.lanrevo.android.currencytable.crypto.source.help.UrlContent;
import com.lanrevo.android.currencytable.crypto.source.model.RateElement;

import java.math.BigDecimal;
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

/**
 * Rate source for HTX (Huobi); market/tickers returns every symbol, lower case and joined like
 * "btcusdt", with the reply time in ts.
 */
public class Htx extends Source {

	/**
	 * sdfIn here has minute precision. It is what formats datetime in getElementsMap.
	 */
	public Htx() {
		sourceKey = "HTX";
		logoId = R.drawable.source_htx;
		flagId = R.drawable.flag_hkd;
		urlAll = "https://api.huobi.pro/market/tickers";
		link = "https://www.htx.com/";
		defaultFromto = "BTC/USDT";
		homeCountries = "hk;cn;tw;sg;kr;jp";
		homeLanguages = "en;zh;ko;ja";
		currenciesFull = "LISTA;USDT/BTC;USDT/XTZ;USDT/BABY;USDT/BONK;USDT/EGP;USDT/ETC;USDT/ALGO;USDT/SUPER;USDT/DOGE;BTC/BNT;USDT/LRC;USDT/SBD;USDT/ETH;USDT/DGB;USDT/XVG;USDT/DOGE;USDT/ETH;BTC/MANA;USDT/XMR;USDT/MNT;USDT/SCR;USDT/AVAX;USDT/KNC;USDT/ZIL;USDT/IOTX;USDT/ADA;USDT/STEEM;USDT/ADA;BTC/XLM;USDT/BTT;USDT/BTC;USDC/NEO;USDT/COMP;USDT/SHIB;USDT/THETA;USDT/ZRX;USDT/TNSR;USDT/USDC;USDT/HBAR;USDT/LINK;USDT/ONT;USDT/LTC;USDT/GAS;USDT/GNO;USDT/XRP;USDT/APE;USDT/XRP;BTC/DASH;USDT/LSK;USDT/ATOM;USDT/ZEC;USDT/BANANAS31;USDT/TRX;ETH/QTUM;USDT/WAVES;USDT/BCH;USDT/DAI;USDT/BNB;USDT/GOAT;USDT/ETHW;USDT/SNT;USDT/ENJ;USDT/TUSD;USDT/A2Z;USDT/DOT;USDT/ETH;USDC/TRX;USDT/LTC;BTC/SOL;BTC/TRX;BTC/DCR;USDT/BAT;USDT/SOL;USDT/MLN;USDT/FARTCOIN;USDT/BSV;USDT/CRV;USDT";
		currencies = "BTC;USDT/XTZ;USDT/EGP;USDT/ETC;USDT/ALGO;USDT/DOGE;BTC/BNT;USDT/LRC;USDT/SBD;USDT/ETH;USDT/DGB;USDT/XVG;USDT/DOGE;USDT/ETH;BTC/MANA;USDT/XMR;USDT/MNT;USDT/SCR;USDT/KNC;USDT/ZIL;USDT/ADA;USDT/STEEM;USDT/ADA;BTC/XLM;USDT/BTT;USDT/BTC;USDC/NEO;USDT/COMP;USDT/THETA;USDT/ZRX;USDT/USDC;USDT/LINK;USDT/ONT;USDT/LTC;USDT/GAS;USDT/GNO;USDT/XRP;USDT/XRP;BTC/DASH;USDT/LSK;USDT/ATOM;USDT/ZEC;USDT/TRX;ETH/QTUM;USDT/WAVES;USDT/BCH;USDT/DAI;USDT/BNB;USDT/SNT;USDT/ENJ;USDT/TUSD;USDT/DOT;USDT/ETH;USDC/TRX;USDT/LTC;BTC/SOL;BTC/TRX;BTC/DCR;USDT/BAT;USDT/SOL;USDT/MLN;USDT/BSV;USDT";
		pairsTyp = PairsTyp.MISC;
		sdfIn = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
	}

	@Override
	public Map<String, RateElement> getElementsMap(String[] fromtos) {
		if (fromtos == null) {
			return null;
		}
		String json = UrlContent.getInstance().readContent(urlAll);
		if (json == null || !json.startsWith("{")) {
			return null;
		}
		// "btcusdt" is split by the known pairs into "BTC/USDT".
		Map<String, String> symbols = new HashMap<>();
		for (String pair : getCurList()) {
			// The pair "BTC;USDT" gives key "btcusdt" and value "BTC/USDT". Symbols of pairs
			// outside getCurList find no entry and are skipped.
			symbols.put(pair.replace(";", "").toLowerCase(Locale.US), pair.replace(";", "/"));
		}
		Map<String, RateElement> map = new HashMap<>();
		Date date = null;
		try {
			JSONObject jo = new JSONObject(json);
			JSONArray data = jo.optJSONArray("data");
			// An error reply has status "error" and no "data" array.
			if (data == null) {
				// Returning from inside the try skips the datetime update below, so the previous
				// datetime is kept.
				return null;
			}
			// ts is read as epoch milliseconds. A missing ts gives 0, which is the epoch start,
			// not null.
			date = new Date(jo.optLong("ts"));
			for (int i = 0; i < data.length(); i++) {
				JSONObject tick = data.optJSONObject(i);
				String fromto = tick == null ? null : symbols.get(tick.optString("symbol"));
				// A market without a book has no numeric bid or ask (NaN): it is skipped.
				if (fromto == null || Double.isNaN(tick.optDouble("bid")) || Double.isNaN(tick.optDouble("ask"))) {
					continue;
				}
				// Prices come as JSON numbers; the plain form avoids "1.0E-5".
				String bid = BigDecimal.valueOf(tick.optDouble("bid")).toPlainString();
				String ask = BigDecimal.valueOf(tick.optDouble("ask")).toPlainString();
				map.put(fromto, new RateElement(fromto, bid, ask, date));
			}
		} catch (JSONException | NumberFormatException e) {
			e.printStackTrace();
		}
		// date is null here only if parsing failed before ts was read. In that case the current
		// time is shown.
		datetime = sdfIn.format(date == null ? new Date() : date);
		return map;
	}

	@Override
	public String buildFullCurrencies() {
		String json = UrlContent.getInstance().readContent(urlAll);
		if (json == null) {
			return null;
		}
		// The quote codes of currenciesFull split the joined symbols; the longest match wins, so
		// "btcusdt" ends in USDT.
		Set<String> quotes = new HashSet<>();
		// The entry "BTC;USDT" adds "USDT". An entry with no ";", or with ";" at index 0, adds
		// nothing.
		for (String pair : currenciesFull.split("/")) {
			int pos = pair.indexOf(";");
			if (pos > 0) {
				quotes.add(pair.substring(pos + 1));
			}
		}
		StringBuilder sb = new StringBuilder();
		try {
			// A reply without "data" returns null, the same as a failed read.
			JSONArray data = new JSONObject(json).optJSONArray("data");
			if (data == null) {
				return null;
			}
			for (int i = 0; i < data.length(); i++) {
				// getJSONObject throws on a non-object element, which ends the loop with the pairs
				// found so far.
				String symbol = data.getJSONObject(i).optString("symbol").toUpperCase(Locale.US);
				String to = null;
				for (String quote : quotes) {
					// The length test rules out a symbol that is only a quote code, which would
					// leave an empty base.
					if (symbol.endsWith(quote) && symbol.length() > quote.length()
							&& (to == null || quote.length() > to.length())) {
						to = quote;
					}
				}
				// Symbols with a quote not seen before are left out.
				if (to != null) {
					// "ETHUSDT" with to "USDT" appends "ETH;USDT/".
					sb.append(symbol, 0, symbol.length() - to.length()).append(";").append(to).append("/");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}
}

/*
 * Fetches every Poloniex market in one ticker24h request and turns each one into a RateElement
 * keyed "FROM/TO", with bid and ask as its two rates. buildFullCurrencies reads the same request
 * and lists every market as a "FROM;TO/" entry. Both methods go through the UrlContent singleton.
 * They use fields inherited from Source: the constructor fills them, and getElementsMap also sets
 * datetime.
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
 * Rate source for Poloniex; the ticker24h array carries bid and ask for every market.
 */
public class Poloniex extends Source {

	public Poloniex() {
		sourceKey = "Poloniex";
		logoId = R.drawable.source_poloniex;
		flagId = R.drawable.flag_usd;
		urlAll = "https://api.poloniex.com/markets/ticker24h";
		link = "https://www.poloniex.com/";
		defaultFromto = "ETH/BTC";
		homeCountries = "us";
		homeLanguages = "en";
		// Pairs are written FROM;TO and separated by "/", so "DASH;BTC/DOGE;BTC" holds DASH/BTC
		// and DOGE/BTC. buildFullCurrencies builds the same form, with a "/" after every entry.
		currenciesFull = "DASH;BTC/DOGE;BTC/LTC;BTC/XLM;BTC/XMR;BTC/XRP;BTC/BTC;USDT/DASH;USDT/LTC;USDT/XLM;USDT/XMR;USDT/XRP;USDT/ETH;BTC/ETH;USDT/ETC;BTC/ETC;ETH/ETC;USDT/ZEC;BTC/ZEC;ETH/ZEC;USDT/BAT;USDT/DOGE;USDT/LSK;USDT/ZRX;USDT/QTUM;USDT/BTC;USDC/ETH;USDC/USDT;USDC/MANA;USDT/XRP;USDC/LTC;USDC/ATOM;BTC/ATOM;USDT/TRX;BTC/TRX;USDC/TRX;USDT/ETH;TRX/XRP;TRX/BTT;USDT/LINK;BTC/XTZ;USDT/DAI;USDT/NEO;USDT/STEEM;USDT/LINK;USDT/BTC;BNB/BNB;USDT/COMP;USDT/LRC;USDT/CRV;USDT/DOT;USDT/BCH;BTC/BCH;USDT/DOT;BTC/TUSD;USDT/KCS;USDT/SHIB;USDT/BNB;USDC/BTT;USDC/XEM;USDT/MLN;USDT/ENJ;USDT/SUPER;USDT/AVAX;USDT/AVAX;BTC/SOL;USDT/SOL;BTC/ADA;USDT/ADA;BTC/A2Z;USDT/APE;USDT/BNT;USDT/KNC;USDT/SNT;USDT/ETHW;USDT/OMG;USDT/DCR;USDT/GAS;USDT/BONK;USDT/BOB;USDT/AMO;USDT/IOT;USDT/TNSR;USDT/CAD;USDT/GOAT;USDT/ACT;USDT/FARTCOIN;USDT/BANANAS31;USDT/LISTA;USDT";
		currencies = "DASH;BTC/DOGE;BTC/LTC;BTC/XLM;BTC/XMR;BTC/XRP;BTC/BTC;USDT/DASH;USDT/LTC;USDT/XLM;USDT/XMR;USDT/XRP;USDT/ETH;BTC/ETH;USDT/ETC;BTC/ETC;ETH/ETC;USDT/ZEC;BTC/ZEC;ETH/ZEC;USDT/BAT;USDT/DOGE;USDT/LSK;USDT/ZRX;USDT/QTUM;USDT/BTC;USDC/ETH;USDC/USDT;USDC/MANA;USDT/XRP;USDC/LTC;USDC/ATOM;BTC/ATOM;USDT/TRX;BTC/TRX;USDC/TRX;USDT/ETH;TRX/XRP;TRX/BTT;USDT/LINK;BTC/XTZ;USDT/DAI;USDT/NEO;USDT/STEEM;USDT/LINK;USDT/BTC;BNB/BNB;USDT/COMP;USDT/LRC;USDT/DOT;USDT/BCH;BTC/BCH;USDT/DOT;BTC/TUSD;USDT/KCS;USDT/BNB;USDC/BTT;USDC/XEM;USDT/MLN;USDT/ENJ;USDT/SOL;USDT/SOL;BTC/ADA;USDT/ADA;BTC/BNT;USDT/KNC;USDT/SNT;USDT/OMG;USDT/DCR;USDT/GAS;USDT/BOB;USDT/AMO;USDT/IOT;USDT/CAD;USDT/ACT;USDT";
		pairsTyp = PairsTyp.MISC;
		// Locale.US keeps the pattern's AM/PM marker independent of the device locale.
		sdfIn = new SimpleDateFormat("M/d/yyyy h:m a", Locale.US);
	}

	@Override
	public Map<String, RateElement> getElementsMap(String[] fromtos) {
		// fromtos is only checked for null. The whole ticker list is returned whatever pairs were
		// asked for.
		if (fromtos == null) {
			return null;
		}
		String json = UrlContent.getInstance().readContent(urlAll);
		// The ticker list is a JSON array; an error object or a null read gives null.
		if (json == null || !json.startsWith("[")) {
			// Returning here leaves datetime untouched.
			return null;
		}
		Map<String, RateElement> map = new HashMap<String, RateElement>();
		Date date = null;
		try {
			JSONArray tickers = new JSONArray(json);
			for (int i = 0; i < tickers.length(); i++) {
				JSONObject ticker = tickers.optJSONObject(i);
				// "BTC_USDT" becomes "BTC/USDT".
				String fromto = ticker.optString("symbol").replace("_", "/");
				// ts is in milliseconds; datetime shows the last ticker's.
				date = new Date(ticker.optLong("ts"));
				// bid and ask go in as the strings the API sent, so a missing field gives "". A
				// symbol that appears twice overwrites the earlier entry.
				map.put(fromto, new RateElement(fromto, ticker.optString("bid"), ticker.optString("ask"), date));
			}
		} catch (JSONException e) {
			// A parse error stops the loop but keeps the entries already added, and the map is
			// still returned.
			e.printStackTrace();
		}
		// datetime keeps its previous value when no ticker was read.
		if (date != null) {
			datetime = SDF.format(date);
		}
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
			// This call has no prefix check, so a reply that is not a JSON array throws here and,
			// after the catch, gives an empty string rather than null.
			JSONArray tickers = new JSONArray(json);
			for (int i = 0; i < tickers.length(); i++) {
				// "BTC_USDT" becomes "BTC;USDT/".
				sb.append(tickers.optJSONObject(i).optString("symbol").replace("_", ";")).append("/");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Each market adds one "FROM;TO/" entry, so a non-empty result ends with "/".
		return sb.toString();
	}
}

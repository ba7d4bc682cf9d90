/*
 * Maps the exchange's 24-hour ticker array to rate elements, and builds the pair list from the
 * separate exchangeInfo endpoint. Ticker symbols are joined, so getElementsMap splits each one at
 * its first "USD" and drops symbols without it. Only USD-family quotes therefore reach the map,
 * whatever the currencies lists hold. buildFullCurrencies takes baseAsset and quoteAsset directly,
 * so it lists other quotes as well.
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
 * Rate source for MEXC; the 24hr ticker array carries bid and ask for every spot symbol.
 */
public class Mexc extends Source {

	/**
	 * sdfIn has minute precision and formats datetime at the end of getElementsMap.
	 */
	public Mexc() {
		sourceKey = "MEXC";
		logoId = R.drawable.source_mexc;
		flagId = R.drawable.flag_lt;
		urlAll = "https://api.mexc.com/api/v3/ticker/24hr";
		link = "https://www.mexc.com/";
		defaultFromto = "BTC/USDT";
		homeCountries = "hk;cn;tw;sg;lt;us;ru;de;pt;fr;it;ua;pl;es;ro;vn;ja";
		homeLanguages = "en;zh;ja;vi;ru;tr;uk;es;pt;it;de:fr;ar;bg;dk;cs;fi;iv;ms;no;pl;nl;ro;sv";
		currenciesFull = "BNT;USDT/HBAR;USDT/SNT;USDT/PPC;USDT/XMR;USDT/SOL;USDT/BOB;USDC/USDC;BRL/GEL;USDT/EUR;USDT/GOAT;USDT/TRX;USDC/CRV;USDT/LTC;USDC/BANANAS31;USDC/APE;USDT/PKR;USDT/AVAX;USDT/ADA;USDT/OMG;USDT/EUR;USDC/LINK;USDT/MANA;USDT/SCR;USDT/ALGO;USDT/ONT;USDT/SHIB;USDC/IOTX;USDT/TRX;USDT/DCR;USDT/ATOM;USDC/MLN;USDT/WAVES;USDC/HBAR;USDC/ETH;USDC/ETHW;USDT/DOGE;USDT/ZIL;USDT/AVAX;USDC/SMART;USDT/TTD;USDT/MNT;USDC/BCH;USDT/XRP;USDT/XTZ;USDC/XMR;USDC/DOT;USDT/DOT;USDC/BCH;USDC/TFUEL;USDT/MNT;USDT/NEO;USDC/BABY;USDT/A2Z;USDT/XTZ;USDT/BABY;USDC/LISTA;USDT/MXN;USDT/ZRX;USDT/BNB;USDT/BANANAS31;USDT/LINK;USDC/BAT;USDT/ENJ;USDC/ACT;USDT/ATOM;USDT/COP;USDT/ETC;USDC/ETC;USDT/DASH;USDC/ETH;USDT/XVG;USDC/XLM;USDT/XLM;USDC/TNSR;USDC/FARTCOIN;USDT/SOL;USDC/WXT;USDT/AE;USDT/RON;USDT/BONK;USDT/QTUM;USDT/BSV;USDT/CRV;USDC/WAVES;USDT/ADA;USDC/ALGO;USDC/DOGE;USDC/STEEM;USDT/XVG;USDT/ARS;USDT/BONK;USDC/QTUM;USDC/USDC;USDT/TNSR;USDT/GNO;USDT/SHIB;USDT/XRP;USDC/PLN;USDT/ZEC;USDC/COMP;USDT/ONG;USDT/USDC;EUR/FARTCOIN;USDC/BRL;USDT/BTG;USDT/BCCOIN;USDT/BTC;USDC/DAI;USDT/FUEL;USDT/KCS;USDT/COMP;USDC/VES;USDT/MAD;USDT/BTC;USDT/GAS;USDT/ZEC;USDT/APE;USDC/BOB;USDT/KNC;USDT/NEO;USDT/ACT;USDC/BTT;USDT/LTC;USDT/LRC;USDT/BNB;USDC/DASH;USDT/ENJ;USDT";
		currencies = "BNT;USDT/SNT;USDT/PPC;USDT/XMR;USDT/SOL;USDT/BOB;USDC/USDC;BRL/GEL;USDT/EUR;USDT/TRX;USDC/LTC;USDC/PKR;USDT/ADA;USDT/OMG;USDT/EUR;USDC/LINK;USDT/MANA;USDT/SCR;USDT/ALGO;USDT/ONT;USDT/TRX;USDT/DCR;USDT/ATOM;USDC/MLN;USDT/WAVES;USDC/ETH;USDC/DOGE;USDT/ZIL;USDT/SMART;USDT/TTD;USDT/MNT;USDC/BCH;USDT/XRP;USDT/XTZ;USDC/XMR;USDC/DOT;USDT/DOT;USDC/BCH;USDC/TFUEL;USDT/MNT;USDT/NEO;USDC/XTZ;USDT/MXN;USDT/ZRX;USDT/BNB;USDT/LINK;USDC/BAT;USDT/ENJ;USDC/ACT;USDT/ATOM;USDT/COP;USDT/ETC;USDC/ETC;USDT/DASH;USDC/ETH;USDT/XVG;USDC/XLM;USDT/XLM;USDC/SOL;USDC/WXT;USDT/AE;USDT/RON;USDT/QTUM;USDT/BSV;USDT/WAVES;USDT/ADA;USDC/ALGO;USDC/DOGE;USDC/STEEM;USDT/XVG;USDT/ARS;USDT/QTUM;USDC/USDC;USDT/GNO;USDT/XRP;USDC/PLN;USDT/ZEC;USDC/COMP;USDT/ONG;USDT/USDC;EUR/BRL;USDT/BTG;USDT/BCCOIN;USDT/BTC;USDC/DAI;USDT/FUEL;USDT/KCS;USDT/COMP;USDC/VES;USDT/MAD;USDT/BTC;USDT/GAS;USDT/ZEC;USDT/BOB;USDT/KNC;USDT/NEO;USDT/ACT;USDC/BTT;USDT/LTC;USDT/LRC;USDT/BNB;USDC/DASH;USDT/ENJ;USDT";
		pairsTyp = PairsTyp.MISC;
		sdfIn = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
	}

	@Override
	public Map<String, RateElement> getElementsMap(String[] fromtos) {
		if (fromtos == null) {
			return null;
		}
		String json = UrlContent.getInstance().readContent(urlAll);
		// The ticker list is a JSON array; an error object or a null read gives null.
		if (json == null || !json.startsWith("[")) {
			return null;
		}
		Map<String, RateElement> map = new HashMap<String, RateElement>();
		// date starts at the current time. An empty array or a parse failure therefore leaves
		// datetime at the request time.
		Date date = new Date();
		try {
			JSONArray tickers = new JSONArray(json);
			for (int i = 0; i < tickers.length(); i++) {
				JSONObject ticker = tickers.optJSONObject(i);
				String symbol = ticker.optString("symbol");
				// Symbols carry no separator, so the quote is found at the first "USD": only
				// USD, USDT and USDC quotes are kept, e.g. "BTCUSDT" gives "BTC/USDT".
				int ind = symbol.indexOf("USD");
				if (ind < 0) {
					continue;
				}
				// A symbol starting with USD has a four-letter base: "USDCUSDT" gives "USDC/USDT".
				if (ind == 0) {
					ind = 4;
				}
				String fromto = symbol.substring(0, ind) + "/" + symbol.substring(ind);
				// closeTime is in milliseconds; datetime shows the last ticker's.
				date = new Date(ticker.optLong("closeTime"));
				// bidPrice and askPrice are stored as sent. A later symbol that splits to the same
				// fromto replaces the earlier one.
				map.put(fromto, new RateElement(fromto, ticker.optString("bidPrice"), ticker.optString("askPrice"), date));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		datetime = sdfIn.format(date);
		return map;
	}

	@Override
	public String buildFullCurrencies() {
		// exchangeInfo gives base and quote as separate fields, so no splitting is needed. A reply
		// without "symbols" throws and yields an empty string.
		String json = UrlContent.getInstance().readContent("https://api.mexc.com/api/v3/exchangeInfo");
		if (json == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		try {
			JSONArray symbols = new JSONObject(json).getJSONArray("symbols");
			for (int i = 0; i < symbols.length(); i++) {
				JSONObject symbol = symbols.optJSONObject(i);
				// baseAsset "BTC" with quoteAsset "USDT" appends "BTC;USDT/". Every listed symbol
				// is included, whatever its quote.
				sb.append(symbol.optString("baseAsset")).append(";").append(symbol.optString("quoteAsset")).append("/");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}
}

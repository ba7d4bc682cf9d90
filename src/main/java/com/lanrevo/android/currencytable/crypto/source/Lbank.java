/*
 * Fetches one last-trade price per pair and stores it as both the bid and the ask of each rate
 * element. getElementsMap applies no filter: every symbol in "data" is mapped from "btc_usdt" form
 * to "BTC/USDT". All elements are stamped with the reply's ts. buildFullCurrencies walks the same
 * array and writes "BASE;QUOTE/" for each symbol.
 */
package com.lanrevo.android.currencytable.crypto.source;

import com.lanrevo.android.currencytable.crypto.R;
import com.lanrevo.android.currencytable.crypto.source.help.UrlContent;
import com.lanrevo.android.currencytable.crypto.source.model.RateElement;

import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rate source for LBank; the price endpoint gives one last price per pair, used as both rates,
 * so the source is not offered for arbitrage.
 */
public class Lbank extends Source {

	public Lbank() {
		sourceKey = "LBank";
		logoId = R.drawable.source_lbank;
		flagId = R.drawable.flag_usd;
		urlAll = "https://api.lbank.info/v2/supplement/ticker/price.do";
		link = "https://www.lbank.info/";
		defaultFromto = "BTC/USDT";
		homeCountries = "us;ca;au;gb;es;pt;br;pl;id;fi;vn;in;ro;ua;nl;jp;cn";
		homeLanguages = "en;es;pt;de;fr;it;pl;id;fi;vi;hi;ro;ar;uk;nl;ja;zh";
		currenciesFull = "FARTCOIN;USDT/ZIL;USDT/BABY;USDT/HBAR;USDT/LTC;USDT/LTC;USDC/SCR;USDT/DOT;USDT/DOT;USDC/TRX;ETH/BCH;USDT/AVAX;USDT/WXT;USDT/TNSR;USDT/XRP;USDC/XRP;USDT/MANA;USDT/TRX;USDC/GAS;USDT/TRX;USDT/ETC;USDT/LISTA;USDT/ETH;USDT/ETH;USDC/BTC;USDC/BTC;USDT/SHIB;USDT/SHIB;USDC/ATOM;USDT/BONK;USDT/MNT;USDT/MLN;USDT/BNB;USDT/IOTX;USDT/BNT;USDT/DGB;USDT/BANANAS31;USDT/XLM;USDT/ALGO;USDT/BTC;DAI/ACT;USDT/DOGE;USDT/THETA;USDT/ALL;USDT/ETH;DAI/COMP;USDT/DAI;USDT/ADA;USDT/CRV;USDT/LRC;USDT/A2Z;USDT/USDC;USDT/SOL;USDT/SOL;USDC/QTUM;USDT/APE;USDT/NEO;USDT/XTZ;USDT/LINK;USDT";
		currencies = "ZIL;USDT/LTC;USDT/LTC;USDC/SCR;USDT/DOT;USDT/DOT;USDC/TRX;ETH/BCH;USDT/WXT;USDT/XRP;USDC/XRP;USDT/MANA;USDT/TRX;USDC/GAS;USDT/TRX;USDT/ETC;USDT/ETH;USDT/ETH;USDC/BTC;USDC/BTC;USDT/ATOM;USDT/MNT;USDT/MLN;USDT/BNB;USDT/BNT;USDT/DGB;USDT/XLM;USDT/ALGO;USDT/BTC;DAI/ACT;USDT/DOGE;USDT/THETA;USDT/ALL;USDT/ETH;DAI/COMP;USDT/DAI;USDT/ADA;USDT/LRC;USDT/USDC;USDT/SOL;USDT/SOL;USDC/QTUM;USDT/NEO;USDT/XTZ;USDT/LINK;USDT";
		pairsTyp = PairsTyp.MISC;
		// This flag matches the equal bid and ask that getElementsMap stores.
		isArbitrable = false;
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
		Map<String, RateElement> map = new HashMap<String, RateElement>();
		Date date = null;
		try {
			JSONObject obj = new JSONObject(json);
			// One reply-level time in milliseconds stamps every pair.
			date = new Date(obj.optLong("ts"));
			JSONArray data = obj.optJSONArray("data");
			// An error reply carries no "data" array: null, and datetime is left unchanged.
			if (data == null) {
				return null;
			}
			for (int i = 0; i < data.length(); i++) {
				JSONObject item = data.optJSONObject(i);
				// "btc_usdt" becomes "BTC/USDT".
				String fromto = item.optString("symbol").replace("_", "/").toUpperCase(Locale.US);
				// The price stays the string as sent, and a missing field gives "".
				String price = item.optString("price");
				map.put(fromto, new RateElement(fromto, price, price, date));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// When parsing failed, the request time is shown instead of ts.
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
			// getJSONArray throws when "data" is missing, so an error reply gives an empty string
			// rather than null.
			JSONArray data = new JSONObject(json).getJSONArray("data");
			for (int i = 0; i < data.length(); i++) {
				// "btc_usdt" becomes "BTC;USDT/".
				sb.append(data.optJSONObject(i).optString("symbol").replace("_", ";").toUpperCase(Locale.US)).append("/");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}
}

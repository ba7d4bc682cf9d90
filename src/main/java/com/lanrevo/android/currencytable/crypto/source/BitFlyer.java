/*
 * Queries the bitFlyer ticker once per requested pair by filling the [from] and [to] slots of
 * urlAll, and maps best bid and ask by pair, such as "BTC/JPY". Each reply's timestamp is cut to
 * minutes, stored in the inherited datetime field and parsed into the entry's date.
 * buildFullCurrencies reads a separate markets endpoint and keeps spot products only.
 */
package com.lanrevo.android.currencytable.crypto.source;

import com.lanrevo.android.currencytable.crypto.R;
import com.lanrevo.android.currencytable.crypto.source.help.UrlContent;
import com.lanrevo.android.currencytable.crypto.source.model.RateElement;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BitFlyer extends Source {

	public BitFlyer() {
		this.sourceKey = "BitFlyer";
		this.logoId = R.drawable.source_bitflyer;
		this.flagId = R.drawable.flag_jpy;
		this.urlAll = "https://api.bitflyer.jp/v1/ticker?product_code=[from]_[to]";
		this.link = "https://www.bitflyer.com/";
		this.defaultFromto = "BTC/JPY";
		this.homeCountries = "jp";
		this.homeLanguages = "jp;en;zh;fr;kr";
		this.currenciesFull = "BTC;JPY/XRP;JPY/ETH;JPY/XLM;JPY/MONA;JPY/ELF;JPY/ETH;BTC/BCH;BTC/";
		this.currencies = "BTC;JPY/XRP;JPY/ETH;JPY/XLM;JPY/ETH;BTC/BCH;BTC";
    	pairsTyp = PairsTyp.MISC;
		// No time zone is set, so timestamps are parsed in the device's default zone.
		sdfIn = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
	}

	@Override
	public Map<String, RateElement> getElementsMap(String[] fromtos) {
		if (fromtos==null) return null;
		Map<String, RateElement> map = new HashMap<String, RateElement>();
		Date date = null;
		String json;
		JSONObject obj;
		for (String fromto : fromtos) {
			date = null;
			// Splits at the "/": "ETH/BTC" gives ETH and BTC, "MONA/JPY" gives MONA and JPY.
			int pos = fromto.indexOf("/");
			String from = fromto.substring(0, pos);
			String to = fromto.substring(pos + 1);
			// "BTC/JPY" gives product_code=BTC_JPY in the request URL.
			String url = urlAll.replace("[from]", from).replace("[to]", to);
			json = UrlContent.getInstance().readContent(url);
			// A null or non-object reply skips the pair and adds no entry.
			if (json!=null && json.startsWith("{")) {
				try {
					obj = new JSONObject(json);
					String lastUpdate = obj.optString("timestamp");// 2023-12-08T15:40:01.693
					if (lastUpdate.length()>16) {
						// The T becomes a space and the first 16 characters, "yyyy-MM-dd HH:mm",
						// match sdfIn; datetime ends up holding the last pair's time.
						datetime = lastUpdate.replace("T", " ").substring(0, 16);
	        			date = sdfIn.parse(datetime);
					}
					// A pair without a timestamp gets a null date. Bid goes to the first slot and ask
					// to the second.
					map.put(fromto, new RateElement(fromto, obj.optString("best_bid"), obj.optString("best_ask"), date));
				} catch (JSONException | ParseException e) {
					// The try sits inside the loop, so a bad reply drops only that pair and the
					// rest are still fetched.
					e.printStackTrace();
				}
			}
		}
		
		return map;
	}	
	
	@Override
	public String buildFullCurrencies() {
		String json = UrlContent.getInstance().readContent("https://api.bitflyer.com/v1/markets");
		if (json == null) return null;
		JSONArray arr;
		StringBuilder sb = new StringBuilder();
		try {
			arr = new JSONArray(json);
	        JSONObject one;
	        for (int i=0; i< arr.length(); i++) {
	        	one = arr.optJSONObject(i);
	        	String type = one.optString("market_type");
	        	if ("Spot".equalsIgnoreCase(type)) {
	        		// "ETH_BTC" becomes "ETH;BTC/", the currenciesFull format; entries of any
	        		// other market_type are skipped.
	        		sb.append(one.optString("product_code").replace("_", ";"));
	        		sb.append("/");
	        	}
	        }
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}
	
}

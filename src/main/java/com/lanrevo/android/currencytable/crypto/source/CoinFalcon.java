/*
 * Reads the exchange's market list, a JSON object whose "data" array holds markets named like
 * "BTC-EUR". getElementsMap builds RateElements from each market's highest bid and lowest ask.
 * buildFullCurrencies lists the markets in the "FROM;TO/" form of the currency strings. The
 * constructor sets the fields that both methods and the base class use.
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

public class CoinFalcon extends Source {

	public CoinFalcon() {
		this.sourceKey = "CoinFalcon";
		this.logoId = R.drawable.source_coinfalcon;
		this.flagId = R.drawable.flag_gbp;
		this.urlAll = "https://coinfalcon.com/api/v1/markets";
		this.link = "https://" + "coinfalcon.com";
		this.defaultFromto = "BTC/EUR";
		this.currenciesFull = "ETH;BTC/LTC;BTC/BTC;EUR/BCH;BTC/TRX;BTC/ECA;BTC/ECA;ETH/XRP;BTC/ADA;BTC/ADA;ETH/DOGE;BTC/BTC;USDT/ETH;USDT/GRN;USDT/GRN;BTC";
		this.currencies = "ETH;BTC/LTC;BTC/BTC;EUR/BCH;BTC/TRX;BTC/XRP;BTC/ADA;BTC/ADA;ETH/DOGE;BTC/BTC;USDT/ETH;USDT/GRN;USDT/GRN;BTC";
		this.homeCountries = "gb;de;at;ch;pl";
		this.homeLanguages = "de;en;pl";
		this.sdfIn = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
		this.pairsTyp = PairsTyp.MISC;
	}
	
	@Override
	public Map<String, RateElement> getElementsMap(String[] fromto) {
		if(fromto==null) return null;
		String data = UrlContent.getInstance().readContent(getUrl(fromto));
		if (data!=null && data.startsWith("{")) {
			// The current time is taken once, before parsing. It serves as the source datetime and
			// as the date of every element, since no time is read from the reply.
			Date d = new Date();
			this.datetime = SDF.format(d);
			Map<String, RateElement> map = new HashMap<>();
			try {
				JSONObject jsonHead = new JSONObject(data);
				JSONArray jsonBody = jsonHead.getJSONArray("data");
				for(int i=0; i<jsonBody.length(); i++) {
					JSONObject item = jsonBody.optJSONObject(i);
					String name = item.optString("name");
					// A name of "ETH-BTC" splits into "ETH" and "BTC" and becomes the key
					// "ETH/BTC".
					String[] s = name.split("-");
					String from_to = s[0] + "/" + s[1];
					String rate1 = item.optString("highest_bid");
					String rate2 = item.optString("lowest_ask");
					// Markets with no bid or no ask are left out rather than stored with an empty
					// rate.
					if(rate1.isEmpty() || rate2.isEmpty()) continue;
					RateElement element = new RateElement(from_to, rate1, rate2, d);
					map.put(from_to, element);
				}
			} catch (JSONException e) {
				// A JSON error keeps the markets already added to the map.
				e.printStackTrace();
			}
			return map;
		}
		return null;
	}

	@Override
	public String buildFullCurrencies() {
		String data = UrlContent.getInstance().readContent(urlAll);
		if(data==null) return null;
		StringBuilder sbCurrencies = new StringBuilder();
		try{
			JSONObject jsonHead = new JSONObject(data);
			JSONArray jsonBody = jsonHead.getJSONArray("data");
			for(int i=0; i<jsonBody.length(); i++) {
				JSONObject item = jsonBody.optJSONObject(i);
				String name = item.optString("name");
				// For example, "BTC-EUR" is appended as "BTC;EUR/", so every name, the last one
				// included, is followed by "/".
				sbCurrencies.append(name.replace("-", ";")).append("/");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return sbCurrencies.toString();
	}
	
}

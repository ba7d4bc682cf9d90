/*
 * Fetches every Tidex ticker from one public endpoint and turns each into a RateElement keyed by
 * an upper-case "BASE/QUOTE" pair. The constructor fixes the static configuration, and with MISC
 * pairsTyp, containsFromto looks pairs up in the hard-coded currencies string. getElementsMap also
 * sets datetime from the ticker timestamps, and buildFullCurrencies rebuilds a pair list in the
 * same ";" and "/" layout from the same response.
 */
package com.lanrevo.android.currencytable.crypto.source;

import com.lanrevo.android.currencytable.crypto.R;
import com.lanrevo.android.currencytable.crypto.source.help.UrlContent;
import com.lanrevo.android.currencytable.crypto.source.model.RateElement;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Tidex extends Source {
    
	public Tidex() {
		sourceKey = SOURCE_TIDEX;
		logoId = R.drawable.source_tidex;
		flagId = R.drawable.flag_hkd;
		urlAll = "https://tidex.com/api/v1/public/tickers";
		link = "https://tidex.com/";
		defaultFromto = "BTC/USDT";
		homeCountries = "gb;us;ru;ua";
		homeLanguages = "en;ru;uk";
		currenciesFull = "TRX;EUR/YFI;USDT/BTC;TRY/DASH;USDT/ADA;ETH/TRX;TRY/TRX;USDC/DASH;BTC/TONCOIN;USDT/USDT;UAH/BTC;EUR/TRX;USDT/ADA;USDC/LTC;BTC/WBTC;ETH/DOGE;USDT/TRX;ETH/SOL;USDC/SOL;BTC/TDX;USDT/SOL;USDT/EOS;BTC/DASH;ETH/BCH;USDT/FTM;USDT/BUSD;USDT/COMP;USDT/LINK;ETH/REN;USDT/EUR;USDT/ETH;EUR/ETH;TRY/WAVES;USDT/BTC;BRL/UNI;USDT/DOGE;BTC/JSM;USDT/ETC;USDT/TONCOIN;ETH/ADA;USDT/ETC;ETH/TRX;BTC/BNB;ETH/GMT;USDT/WAVES;ETH/MATIC;BTC/LTC;ETH/FTM;BTC/EOS;USDT/USDC;USDT/LINK;BTC/SNX;BTC/BNB;TUSD/DOT;USDT/LTC;EUR/AVAX;ETH/ELG;USDT/KNC;USDT/REN;BTC/BTC;UAH/DOT;ETH/ETHW;USDT/QMALL;USDT/BONK;USDT/ETC;BTC/XRP;USDC/BNB;BTC/GMT;BTC/BTC;USDT/XRP;BTC/LTC;USDT/WAVES;BTC/MATIC;ETH/BTC;TUSD/ETH;BRL/USDT;TRY/EOS;ETH/XRP;USDT/BTC;USDC/USDN;USDT/LTC;USDC/SUSHI;BTC/LINK;USDC/ETH;USDT/BCH;BTC/MATIC;USDT/FTM;ETH/ADA;BTC/USDT;BRL/CNNT;USDT/DOT;BTC/LINK;USDT/KNC;BTC/XLM;USDT/ETH;USDC/YFI;BTC/VLX;USDT/BNB;USDT/GMT;ETH/ETH;TUSD/SUSHI;USDT/SNX;USDT/SOL;ETH/AVAX;USDT/ETH;BTC/AVAX;BTC/BNB;USDC/EOS;USDC/COMP;BTC/LTC;BRL/XRP;ETH/XLM;BTC/AUD;USDT/WBTC;BTC/CAKE;USDT/CAKE;BTC/UNI;BTC/ETH;UAH/";
		currencies = "TRX;EUR/BTC;TRY/DASH;USDT/ADA;ETH/TRX;TRY/TRX;USDC/DASH;BTC/USDT;UAH/BTC;EUR/TRX;USDT/ADA;USDC/LTC;BTC/DOGE;USDT/TRX;ETH/EOS;BTC/DASH;ETH/BCH;USDT/COMP;USDT/LINK;ETH/EUR;USDT/ETH;EUR/ETH;TRY/WAVES;USDT/BTC;BRL/DOGE;BTC/ETC;USDT/ADA;USDT/ETC;ETH/TRX;BTC/BNB;ETH/WAVES;ETH/LTC;ETH/EOS;USDT/USDC;USDT/LINK;BTC/BNB;TUSD/LTC;EUR/KNC;USDT/BTC;UAH/ETC;BTC/XRP;USDC/BNB;BTC/BTC;USDT/XRP;BTC/LTC;USDT/WAVES;BTC/BTC;TUSD/ETH;BRL/USDT;TRY/EOS;ETH/XRP;USDT/BTC;USDC/LTC;USDC/LINK;USDC/ETH;USDT/BCH;BTC/ADA;BTC/USDT;BRL/LINK;USDT/KNC;BTC/XLM;USDT/ETH;USDC/BNB;USDT/ETH;TUSD/ETH;BTC/BNB;USDC/EOS;USDC/COMP;BTC/LTC;BRL/XRP;ETH/XLM;BTC/AUD;USDT/ETH;UAH/DOT;USDT/DOT;ETH/DOT;BTC";
		pairsTyp = PairsTyp.MISC;
	}
	
	@Override
	public Map<String, RateElement> getElementsMap(String[] cc) {
		if(cc == null) {
			return null;
		}

		String response = UrlContent.getInstance().readContent(urlAll);
		// Anything that is not a JSON object, such as an error page, yields null rather than an
		// empty map.
		if (response == null || !response.startsWith("{")) {
			return null;
		}
		Map<String, RateElement> elementsMap = new HashMap<>();
		Date date = null;
		try {
			JSONObject result = (new JSONObject(response)).optJSONObject("result");
		    if (result == null) return elementsMap;
		    for(Iterator<String> iter = result.keys(); iter.hasNext();) {
		        String key = iter.next();
		        JSONObject json0 = result.optJSONObject(key);
		        if(json0 == null) continue;
		        // "at" holds epoch seconds; when it is missing, optLong gives 0 and the date
		        // becomes the epoch.
		        long at = json0.optLong("at");
		        JSONObject json = json0.optJSONObject("ticker");
		        if(json == null) continue;
		        // A ticker without a numeric bid or ask (NaN) is skipped.
		        if(Double.isNaN(json.optDouble("bid")) || Double.isNaN(json.optDouble("ask"))) continue;
                // date keeps the last ticker visited, and the JSON key order decides which one
                // that is; it later feeds datetime.
                date = new Date(1000L * at);
                // toPlainString avoids exponent notation, e.g. a bid of 1.0E-5 is stored as
                // "0.000010".
                BigDecimal bid = BigDecimal.valueOf(json.optDouble("bid"));
                BigDecimal ask = BigDecimal.valueOf(json.optDouble("ask"));
                // For example, the key "btc_usdt" becomes "BTC/USDT", which is also the map key.
                String fromto = key.toUpperCase(Locale.ENGLISH).replace("_", "/");
				elementsMap.put(fromto,
						new RateElement(fromto, bid.toPlainString(), ask.toPlainString(), date));
		    }
		}
		catch (JSONException e) {
			// Entries read before the exception stay in the returned map.
			e.printStackTrace();
		}
		// With no valid ticker the current time is used instead.
		datetime = SDF.format(date == null ? new Date() : date);
		return elementsMap;
	}

	@Override
	public String buildFullCurrencies() {
		// A null response gives null; a missing "result" throws JSONException, caught below.
		String response = UrlContent.getInstance().readContent(urlAll);
		if (response == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		try {
			JSONObject result = (new JSONObject(response)).getJSONObject("result");
			for(Iterator<String> iter = result.keys(); iter.hasNext();) {
				String key = iter.next();
				// Keys keep their lowercase form, e.g. "btc_usdt" appends "btc;usdt/", so the
				// result ends with a trailing "/".
				sb.append(key.replace("_", ";"));
				sb.append("/");
			}
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}
}

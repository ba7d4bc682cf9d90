/*
 * Reads HashKey's single ticker-price feed and turns it into rates quoted in USDT. getElementsMap
 * and buildFullCurrencies both fetch the same urlAll list and pull the coin name out of each
 * symbol "s" that contains USDT. The first builds a map of COIN/USDT rate elements and stamps
 * datetime; the second joins the coin names into a slash-separated list.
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

public class HashkeyUSDT extends Source {

	public HashkeyUSDT() {
		sourceKey = "HashKey Global";
		logoId = R.drawable.source_hashkey;
		flagId = R.drawable.flag_hkd;
		urlAll = "https://api-glb.hashkey.com/quote/v1/ticker/price";
		link = "https://global.hashkey.com/en-US/";
		defaultFromto = "BTC/USDT";
		currenciesFull = "RAY/UXLINK/USDC/RNDR/MOVE/BONK/ENA/ALEO/SUI/EIGEN/BLUR/ORDER/MERL/ZRC/ATOM/SCR/MAK/KRO/ENS/PNUT/MEW/ETHFI/PENDLE/BOME/ETH/SOON/KAIA/ZKL/AAVE/TON/DOGE/GRASS/TRX/WIF/ACT/SNX/TURBO/AVAX/PYTH/CHILLGUY/PEPE/HMSTR/JUP/PUFFER/OVER/MATIC/IOTX/ZKJ/POL/MSN/MKR/PEOPLE/IO/UNI/ATH/LINK/ARKM//KLAY/OP/COMP/SOL/BTC/DOGS/MAX/NOT/RENDER/LDO/LTC/CARV/HSK/CATI/PEAQ/CRV/SNIFT/WLD/DOT/MAVIA/BLUE//DYDX/BOX/ARB/ONDO/MOCA/GOAT/NEIRO/XR/MEME/CATS";
		cryptos = "USDC/ATOM/ETH/DOGE/TRX/ACT/MKR/LINK/COMP/SOL/BTC/LTC";
		currencies = "USDT";
		homeCountries = "cn;hk";
		homeLanguages = "en;zh";
		isArbitrable = false;
	}

	/**
	 * Only the null check uses fromtos, so every USDT pair in the feed is returned, not just the
	 * requested ones. Returns null when the body is missing or is not a JSON array; otherwise
	 * returns the map, which stays partial if a JSONException stops the loop.
	 */
	@Override
	public Map<String, RateElement> getElementsMap(String fromtos[]) {
		if (fromtos == null) {
			return null;
		}
		Map<String, RateElement> map = new HashMap<>();
		String response = UrlContent.getInstance().readContent(urlAll);
		if (response != null && response.startsWith("[")) {
			try {
				JSONArray data = new JSONArray(response);
				JSONObject jsonInstrument;
				for (int i = 0; i < data.length(); i++) {
					jsonInstrument = data.getJSONObject(i);
					String symbol = jsonInstrument.optString("s");
					if (symbol.contains("USDT")) {
						int index = symbol.indexOf("USDT");
						// Takes the text before the first USDT: "BTCUSDT" gives index 3, crypto
						// "BTC" and pair "BTC/USDT".
						String crypto = symbol.substring(0, index);
						String pair = crypto + "/USDT";
						// A symbol that starts with USDT leaves an empty coin and the pair
						// "/USDT", which is dropped here.
						if (!pair.startsWith("/")) {
							// The price "p" fills the first value, the second value is empty, and
							// no change date is given.
							RateElement element = new RateElement(pair, jsonInstrument.optString("p"), "", null);
							map.put(pair, element);
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Set to the fetch time because the feed carries no timestamp; this also happens after
			// a parse error.
			datetime = SDF.format(new Date());
			return map;
		}
		return null;

	}

	/**
	 * There is no "[" check here, so a non-array body raises JSONException and yields an empty
	 * string. Names are joined with no trailing slash.
	 */
	@Override
	public String buildFullCurrencies() {
		String response = UrlContent.getInstance().readContent(urlAll);
		if (response == null) {
			return null;
		}
		JSONArray data;
		StringBuilder allTickers = new StringBuilder();
		try {
			data = new JSONArray(response);
			JSONObject jsonInstrument;
			for (int i = 0; i < data.length(); i++) {
				jsonInstrument = data.getJSONObject(i);
				String symbol = jsonInstrument.optString("s");
				// A symbol without "USDT", or starting with it (no coin before it), is skipped.
				if (symbol.indexOf("USDT") <= 0) {
					continue;
				}
				int index = symbol.indexOf("USDT");
				String crypto = symbol.substring(0, index);
				if (allTickers.length() > 0) {
					allTickers.append("/");
				}
				allTickers.append(crypto);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return allTickers.toString();
	}

}

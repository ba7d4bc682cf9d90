/*
 * Fetches Independent Reserve market summaries one pair at a time and exposes them as rate
 * elements with bid, ask and the exchange's timestamp. The constructor sets the URL template, the
 * XBT-to-BTC rename in mapChange and a UTC minute-precision parser. It also fills the static
 * reverse map that getElementsMap uses to turn app codes back into exchange codes before building
 * each request. buildFullCurrencies reads the exchange's list of primary codes from a separate
 * endpoint.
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
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IndependentReserve extends Source {

	/**
	 * Reverse of mapChange, so BTC maps to XBT. It is static and shared by all instances, and each
	 * constructor call puts the same entries again.
	 */
	private static final Map<String, String> mapChangeInvert;
	static {
		mapChangeInvert = new HashMap<>();
	}

	public IndependentReserve() {
		sourceKey = "Independent Reserve";
		logoId = R.drawable.source_independentreserve;
		flagId = R.drawable.flag_aud;
		urlAll = "https://api.independentreserve.com/Public/GetMarketSummary?primaryCurrencyCode=[from]&secondaryCurrencyCode=[to]";
		link = "https://independentreserve.com/";
		defaultFromto = "BTC/AUD";
		currencies = "AUD/USD/NZD";
		currenciesFull = "XBT/ETH/SOL/XRP/USDC/USDT/AAVE/ADA/BAT/BCH/COMP/DAI/DOGE/DOT/EOS/ETC/GRT/LINK/LTC/MANA/MATIC/MKR/RLUSD/SAND/SHIB/SNX/TRX/UNI/XLM/YFI/ZRX/";
		cryptos = "BTC/ETH/SOL/XRP/USDC/USDT/ADA/BAT/BCH/COMP/DAI/DOGE/EOS/ETC/LINK/LTC/MANA/MKR/TRX/XLM/ZRX/DOT";
		mapChange = new HashMap<>();
		mapChange.put("XBT", "BTC");
		homeCountries = "au";
		homeLanguages = "en";
		// CreatedTimestampUtc is UTC.
		sdfIn = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
		sdfIn.setTimeZone(TimeZone.getTimeZone("UTC"));

		for (String strKey : mapChange.keySet()) {
			mapChangeInvert.put(mapChange.get(strKey), strKey);
		}
	}

	/**
	 * Each entry must have the form FROM/TO. Sends one request per pair. The first missing or
	 * non-object response ends the loop and returns the pairs gathered so far without updating
	 * datetime.
	 */
	@Override
	public Map<String, RateElement> getElementsMap(String fromtos[]) {
		if (fromtos == null) {
			return null;
		}
		Map<String, RateElement> map = new HashMap<>();
		Date changeDate = null;
		for (String pair : fromtos) {
			String split[] = pair.split("/");
			String from = split[0];
			String to = split[1];
			if (mapChangeInvert.containsKey(from)) {
				from = mapChangeInvert.get(from);
			}
			if (mapChangeInvert.containsKey(to)) {
				to = mapChangeInvert.get(to);
			}
			// Example: BTC/AUD becomes xbt and aud in the URL, while the map key stays BTC/AUD.
			from = from.toLowerCase(Locale.US);
			to = to.toLowerCase(Locale.US);
			String url = urlAll.replace("[from]", from).replace("[to]", to);

			String response = UrlContent.getInstance().readContent(url);

			if (response == null || !response.startsWith("{")) {
				return map;
			} else {
				try {
					JSONObject data = new JSONObject(response);

					// Turns "2024-01-01T10:00:00..." into a space-separated form for sdfIn; a parse
					// failure drops only this pair.
					changeDate = sdfIn.parse(data.optString("CreatedTimestampUtc").replace("T", " "));
					// Bid is taken from CurrentHighestBidPrice and ask from
					// CurrentLowestOfferPrice.
					RateElement element = new RateElement(pair, data.optString("CurrentHighestBidPrice"), data.optString("CurrentLowestOfferPrice"),
							changeDate);
					map.put(pair, element);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// sdfIn reads only up to the minutes, so seconds are ignored. This uses the time of the
		// last pair that parsed, so a later failure leaves an earlier pair's time. It falls back
		// to now only if no pair parsed.
		datetime = SDF.format(changeDate == null ? new Date() : changeDate);
		return map;
	}

	/**
	 * Returns the exchange's own primary codes upper-cased, each followed by "/", so XBT is listed
	 * as XBT rather than BTC. A JSON error returns whatever was appended before it.
	 */
	@Override
	public String buildFullCurrencies() {
		String response = UrlContent.getInstance()
				.readContent(" https://api.independentreserve.com/Public/GetValidPrimaryCurrencyCodes ");
		if (response == null) {
			return null;
		}
		JSONArray data;
		StringBuilder allTickers = new StringBuilder();
		try {
			data = new JSONArray(response);
			for (int i = 0; i < data.length(); i++) {
				allTickers.append(data.optString(i).toUpperCase(Locale.US));
				allTickers.append("/");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return allTickers.toString();
	}

}

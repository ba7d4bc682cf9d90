/*
 * Configures GDAX as a rate source that is queried once per pair by filling a URL template with
 * the two currency codes. getElementsMap collects each pair's bid and ask as plain decimal
 * strings. It rewrites datetime from each ticker's ISO time, so after the loop datetime reflects
 * the last pair that parsed. sdfIn holds the UTC pattern used to read that time.
 */
package com.lanrevo.android.currencytable.crypto.source;

import com.lanrevo.android.currencytable.crypto.R;
import com.lanrevo.android.currencytable.crypto.source.help.UrlContent;
import com.lanrevo.android.currencytable.crypto.source.model.RateElement;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class Gdax extends Source {

	{
		sourceKey = "GDAX";
        logoId = R.drawable.source_gdax;
        flagId = R.drawable.flag_usd;
		urlAll = "https://api.gdax.com/products/[from]-[to]/ticker";
		link = "https://www.gdax.com/";
        homeCountries = "us";
        homeLanguages = "en";
        defaultFromto = "BTC/USD";

        currencies = "BCH;BTC/BCH;USD/BTC;EUR/BTC;GBP/BTC;USD/ETH;BTC/ETH;EUR/ETH;USD/LTC;BTC/LTC;EUR/LTC;USD";
		pairsTyp = Source.PairsTyp.MISC;
		// Matches the first 16 characters of the ISO time after the "T" is replaced by a space,
		// e.g. "2017-05-01T12:30:45Z" becomes "2017-05-01 12:30", read as UTC.
		sdfIn = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
		sdfIn.setTimeZone(TimeZone.getTimeZone("UTC"));
	}

	@Override
	public Map<String, RateElement> getElementsMap(String[] keys) {
		if (keys == null)
			return null;

        Map<String, RateElement> ret = new HashMap<String, RateElement>();
		for(String key : keys) {
			// Assumes a three-letter base with a slash at index 3: "BTC/USD" gives "BTC" and
			// "USD", so the URL becomes ".../products/BTC-USD/ticker".
			String from = key.substring(0, 3);
			String to = key.substring(4);

			String furl = urlAll.replace("[from]", from).replace("[to]", to);
			String json = UrlContent.getInstance().readContent(furl);
			// The first missing or non-object response stops the loop, and the pairs read so far
			// are returned.
			if (json == null || !json.startsWith("{"))
				break;
			try {
				JSONObject jo = new JSONObject(json);
				// A pair without a numeric bid or ask (NaN) is skipped.
				if (Double.isNaN(jo.optDouble("bid")) || Double.isNaN(jo.optDouble("ask")))
					continue;
				String sdate = jo.optString("time");
				// A time of 16 characters or fewer leaves that pair out of the map.
				if(sdate.length() > 16) {
					// datetime first holds the cut string and is reformatted only after parsing
					// succeeds, so a ParseException leaves the raw string in it.
					datetime = sdate.substring(0, 16).replace("T", " ");
					Date d = sdfIn.parse(datetime);
					datetime = SDF.format(d);

					BigDecimal rate1 = BigDecimal.valueOf(jo.optDouble("bid"));
					BigDecimal rate2 = BigDecimal.valueOf(jo.optDouble("ask"));

					ret.put(key, new RateElement(key, rate1.toPlainString(), rate2.toPlainString(), d));
				}
			} catch(JSONException | ParseException e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

}

package com.lanrevo.android.currencytable.crypto.source;

import com.lanrevo.android.currencytable.crypto.R;
import com.lanrevo.android.currencytable.crypto.source.help.UrlContent;
import com.lanrevo.android.currencytable.crypto.source.model.RateElement;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rate source for Bit2C (Israel); each requested pair costs one request, e.g. BTC/ILS reads
 * ".../exchanges/BtcNis/ticker.json". The exchange calls the shekel NIS.
 */
public class Bit2CIl extends Source {

	public Bit2CIl() {
		sourceKey = "Bit2C";
		logoId = R.drawable.source_bit2c_il;
		flagId = R.drawable.flag_ils;
		urlAll = "https://bit2c.co.il/exchanges/[fromto]/ticker.json";
		link = "https://bit2c.co.il";
		defaultFromto = "BTC/ILS";
		cryptos = "BTC/ETH/LTC/USDC";
		currencies = "ILS";
		homeCountries = "il";
		homeLanguages = "iw";
		sdfIn = new SimpleDateFormat("M/d/yyyy h:m a", Locale.US);
		mapChange = new HashMap<String, String>();
		mapChange.put("NIS", "ILS");
		// Built by inverting mapChange, so it must follow the puts above; "ILS" maps back to
		// "NIS".
		mapReverseChange = new HashMap<String, String>();
		for (String key : mapChange.keySet()) {
			mapReverseChange.put(mapChange.get(key), key);
		}
	}

	/**
	 * "BTC" becomes "Btc", the spelling of the exchange's pair names.
	 */
	private static String capitalize(String code) {
		// code must be non-empty or substring fails; callers skip empty parts first. Locale.US
		// keeps the case change the same on every device.
		return code.substring(0, 1).toUpperCase(Locale.US) + code.substring(1).toLowerCase(Locale.US);
	}

	@Override
	public Map<String, RateElement> getElementsMap(String[] fromtos) {
		if (fromtos == null) {
			return null;
		}
		Map<String, RateElement> map = new HashMap<String, RateElement>();
		for (String fromto : fromtos) {
			String[] split = fromto.split("/");
			if (split.length < 2 || split[0].isEmpty() || split[1].isEmpty()) {
				continue;
			}
			String from = split[0];
			String to = split[1];
			if (mapReverseChange.containsKey(to)) {
				to = mapReverseChange.get(to);
			}
			// BTC/ILS becomes "BtcNis", so the URL reads .../exchanges/BtcNis/ticker.json.
			String url = urlAll.replace("[fromto]", capitalize(from) + capitalize(to));
			String json = UrlContent.getInstance().readContent(url);
			if (json != null && json.startsWith("{")) {
				try {
					JSONObject obj = new JSONObject(json);
					// h = highest bid, l = lowest ask; an error reply lacks both.
					double bid = obj.optDouble("h");
					double ask = obj.optDouble("l");
					if (Double.isNaN(bid) || Double.isNaN(ask)) {
						continue;
					}
					// Prices come as JSON numbers; toPlainString avoids an exponent.
					map.put(fromto, new RateElement(fromto, BigDecimal.valueOf(bid).toPlainString(),
							BigDecimal.valueOf(ask).toPlainString(), new Date()));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		// The ticker carries no time.
		datetime = SDF.format(new Date());
		return map;
	}
}

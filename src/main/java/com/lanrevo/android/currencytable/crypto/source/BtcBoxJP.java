package com.lanrevo.android.currencytable.crypto.source;

import com.lanrevo.android.currencytable.crypto.R;
import com.lanrevo.android.currencytable.crypto.source.help.UrlContent;
import com.lanrevo.android.currencytable.crypto.source.model.RateElement;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rate source for BtcBox (Japan); each requested coin costs one request, always quoted in JPY.
 */
public class BtcBoxJP extends Source {

	/**
	 * Makes one request per JPY pair, one after another.
	 */
	public BtcBoxJP() {
		sourceKey = "BtcBox JP";
		logoId = R.drawable.source_btcbox_jp;
		flagId = R.drawable.flag_jpy;
		urlAll = "https://www.btcbox.co.jp/api/v1/ticker/?coin=[from]";
		link = "https://www.btcbox.co.jp/";
		defaultFromto = "BTC/JPY";
		cryptos = "BTC/ETH/LTC/BCH";
		currencies = "JPY";
		homeCountries = "jp";
		homeLanguages = "ja;en";
	}

	@Override
	public Map<String, RateElement> getElementsMap(String[] fromtos) {
		if (fromtos == null) {
			return null;
		}
		Map<String, RateElement> map = new HashMap<String, RateElement>();
		for (String fromto : fromtos) {
			// pos < 1 drops pairs with no "/" (-1) or an empty coin (0).
			int pos = fromto.indexOf("/");
			// Only JPY pairs exist; the reply names no currency, so others are not asked.
			if (pos < 1 || !"JPY".equals(fromto.substring(pos + 1))) {
				continue;
			}
			// The coin goes in lower case, e.g. BTC/JPY asks ...?coin=btc.
			String from = fromto.substring(0, pos).toLowerCase(Locale.US);
			String json = UrlContent.getInstance().readContent(urlAll.replace("[from]", from));
			if (json != null && json.startsWith("{")) {
				try {
					JSONObject obj = new JSONObject(json);
					// buy = best bid, sell = best ask; an error reply ({"result":false,...}) has
					// neither.
					double buy = obj.optDouble("buy");
					double sell = obj.optDouble("sell");
					if (Double.isNaN(buy) || Double.isNaN(sell)) {
						continue;
					}
					// Prices come as JSON numbers; toPlainString avoids an exponent.
					map.put(fromto, new RateElement(fromto, BigDecimal.valueOf(buy).toPlainString(),
							BigDecimal.valueOf(sell).toPlainString(), new Date()));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		// The ticker carries no time.
		datetime = SDF.format(new Date());
		// datetime is set even when no pair was read.
		return map;
	}
}

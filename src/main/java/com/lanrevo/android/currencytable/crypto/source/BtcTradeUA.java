/*
 * Reads one ticker JSON object whose keys are pair names joined by "_", and skips the "status"
 * key. buildFullCurrencies lists those pairs in the "FROM;TO/" form of the currency strings.
 * getElementsMap turns each entry into a RateElement with buy and sell rates and that entry's own
 * update time. Both methods download urlAll directly, so the pairs passed in do not limit the
 * download.
 */
package com.lanrevo.android.currencytable.crypto.source;

import com.lanrevo.android.currencytable.crypto.R;
import com.lanrevo.android.currencytable.crypto.source.help.UrlContent;
import com.lanrevo.android.currencytable.crypto.source.model.RateElement;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

// Ukraine
public class BtcTradeUA extends Source {

	public BtcTradeUA() {
		this.sourceKey = "Btc Trade UA";
		this.logoId = R.drawable.source_btctrade_ua;
		this.flagId = R.drawable.flag_uah;
		this.urlAll = "https://btc-trade.com.ua/api/ticker";
		this.link = "https://btc-trade.com.ua/";
		this.defaultFromto = "BTC/UAH";
		this.homeCountries = "ua";
		this.homeLanguages = "uk;ru";
		this.currenciesFull = "DAI;UAH/USDT;UAH/SIB;UAH/TUSD;UAH/NVC;BTC/ZEC;UAH/TLR;UAH/SOL;USDT/LTC;UAH/PPC;BTC/DOGE;UAH/XEM;UAH/NVC;UAH/TRX;USDT/ETC;UAH/XRP;UAH/SOL;UAH/ETH;UAH/BTC;UAH/BNB;UAH/BCH;UAH/LTC;BTC/USDC;UAH/SHIB;UAH/XMR;UAH/EOS;UAH/KRB;UAH/SHIB;BTC/ITI;UAH/TRX;BTC/DASH;BTC/DOGE;BTC/TRX;UAH/DASH;UAH/BTC;USDT/EOS;USDT/";
		this.currencies = "DAI;UAH/USDT;UAH/SIB;UAH/TUSD;UAH/NVC;BTC/ZEC;UAH/TLR;UAH/SOL;USDT/LTC;UAH/PPC;BTC/DOGE;UAH/XEM;UAH/NVC;UAH/TRX;USDT/ETC;UAH/XRP;UAH/SOL;UAH/ETH;UAH/BTC;UAH/BNB;UAH/BCH;UAH/LTC;BTC/USDC;UAH/XMR;UAH/EOS;UAH/KRB;UAH/ITI;UAH/TRX;BTC/DASH;BTC/DOGE;BTC/TRX;UAH/DASH;UAH/BTC;USDT/EOS;USDT";
		this.pairsTyp = PairsTyp.MISC;
	}

	@Override
	public String buildFullCurrencies() {
		// A null download gives null, no list.
		String data = UrlContent.getInstance().readContent(urlAll);
		if(data==null) return null;
		StringBuilder sbCurrencies = new StringBuilder();
		try {
			JSONObject jsonObject = new JSONObject(data);
			Iterator<String> iterator = jsonObject.keys();
			while(iterator.hasNext()) {
				String key = iterator.next();
				if("status".equals(key)) continue;
				// For example, the key "btc_uah" is appended as "BTC;UAH/", so a non-empty result
				// ends with "/".
				String symbol = key.replace("_", ";").toUpperCase(Locale.US);
				sbCurrencies.append(symbol).append("/");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// A JSON error returns the pairs appended so far, which may be an empty string.
		return sbCurrencies.toString();
	}
	
	@Override
	public Map<String, RateElement> getElementsMap(String[] fromto) {
		// Only a null array stops the call; its contents are not used to pick pairs.
		if(fromto==null) return null;
		String data = UrlContent.getInstance().readContent(this.urlAll);
		if (data!=null && data.startsWith("{")) {
			Map<String, RateElement> map = new HashMap<>();
			Date d = null;
			try {
				JSONObject jsonObject = new JSONObject(data);
				Iterator<String> iterator = jsonObject.keys();
				while(iterator.hasNext()) {
					String key = iterator.next();
					if("status".equals(key)) continue;
					JSONObject jsonItem = jsonObject.optJSONObject(key);
					// The value is read as seconds and multiplied by 1000 for Date, so 1,700
					// seconds become 1,700,000 milliseconds.
					long updated = jsonItem.optLong("updated");
					// d is overwritten for every entry, so the source datetime below ends up as
					// the time of the last entry read.
					d = new Date(updated * 1000);
					String fromTo = key.toUpperCase(Locale.US).replace("_", "/");
					String rate1 = jsonItem.optString("buy");
					String rate2 = jsonItem.optString("sell");
					String ft = fromTo.replace("/", ";");
					RateElement element = new RateElement(fromTo, rate1, rate2, d);
					map.put(fromTo, element);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// If no entry was read, or parsing failed before the first one, the current time is
			// used instead.
			if(d==null) d = new Date();
			this.datetime = SDF.format(d);
			return map;
		}
		return null;
	}

}

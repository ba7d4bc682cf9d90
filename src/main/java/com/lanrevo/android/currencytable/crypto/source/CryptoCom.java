/*
 * Reads every Crypto.com ticker from one get-ticker reply and turns each spot instrument into a
 * rate element keyed "BASE/QUOTE". The numeric bid and ask are converted to plain decimal text.
 * buildFullCurrencies reads the same reply and lists the spot instruments as "BASE;QUOTE/".
 * datetime is formatted with sdfIn rather than SDF, from the last kept ticker's millisecond time.
 */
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rate source for Crypto.com; get-ticker without an instrument returns every pair in
 * result.data, with i "BTC_USDT", b bid, k ask and t in milliseconds.
 */
public class CryptoCom extends Source {

	public CryptoCom() {
		sourceKey = "Crypto.com";
		logoId = R.drawable.source_cryptocom;
		flagId = R.drawable.flag_usd;
		urlAll = "https://api.crypto.com/v2/public/get-ticker";
		link = "https://crypto.com/";
		defaultFromto = "BTC/USDT";
		homeCountries = "us;kr;zh";
		homeLanguages = "en;ko;zh";
		// Pairs are separated by "/", with the base before ";" and the quote after it, e.g.
		// "LINK;BTC/NEO;USDT".
		currenciesFull = "LINK;BTC/NEO;USDT/ETH;USDT/LTC;USDT/BAT;USD/DATA;USD/DOT;USD/SHIB;USD/GAS;USD/ONT;USD/USDT;USD/XRP;EUR/LINK;USDT/DAI;USD/ALGO;USD/ETC;USDT/DGB;USD/BONK;USDT/ETH;USD/ACT;USD/BTC;USD/ADA;BTC/CRV;USD/A2Z;USD/ETH;BTC/DOT;USDT/BCH;BTC/LINK;USD/TFUEL;USDT/BONK;USD/DOGE;EUR/KNC;USD/TFUEL;USD/CRV;USDT/FARTCOIN;USD/LSK;USD/XLM;USDT/MLN;USD/DOGE;USDT/SUPER;USD/AVAX;USD/ATOM;USD/LRC;USDT/SHIB;USDT/XRP;USDT/ETH;EUR/MANA;USD/GOAT;USDT/ETC;USD/XRP;BTC/SOL;USD/IOTX;USD/NEO;USD/XTZ;USDT/BTC;USDT/XRP;USD/XLM;USD/BTC;EUR/COMP;USD/AVAX;USDT/ENJ;USDT/LTC;USD/XTZ;USD/GNO;USD/QTUM;USD/ADA;USDT/ENJ;USD/DOGE;USD/BCH;USDT/SOL;ETH/SOL;BTC/DOGE;BTC/ETHW;USD/COMP;USDT/LRC;USD/ADA;EUR/ATOM;USDT/ALGO;USDT/GOAT;USD/APE;USD/ADA;USD/BCH;USD/ONG;USD/ALGO;BTC/ATOM;BTC/THETA;USDT/SOL;EUR/TNSR;USD/SOL;USDT/ZRX;USD/AVAX;BTC/ZIL;USD/HBAR;USDT/HBAR;USD/BAT;USDT/BNT;USD/EUR;USDT/SUPER;USDT/THETA;USD/LTC;BTC/APE;USDT";
		currencies = "LINK;BTC/NEO;USDT/ETH;USDT/LTC;USDT/BAT;USD/DATA;USD/DOT;USD/GAS;USD/ONT;USD/USDT;USD/XRP;EUR/LINK;USDT/DAI;USD/ALGO;USD/ETC;USDT/DGB;USD/ETH;USD/ACT;USD/BTC;USD/ADA;BTC/ETH;BTC/DOT;USDT/BCH;BTC/LINK;USD/TFUEL;USDT/DOGE;EUR/KNC;USD/TFUEL;USD/LSK;USD/XLM;USDT/MLN;USD/DOGE;USDT/ATOM;USD/LRC;USDT/XRP;USDT/ETH;EUR/MANA;USD/ETC;USD/XRP;BTC/SOL;USD/NEO;USD/XTZ;USDT/BTC;USDT/XRP;USD/XLM;USD/BTC;EUR/COMP;USD/ENJ;USDT/LTC;USD/XTZ;USD/GNO;USD/QTUM;USD/ADA;USDT/ENJ;USD/DOGE;USD/BCH;USDT/SOL;ETH/SOL;BTC/DOGE;BTC/COMP;USDT/LRC;USD/ADA;EUR/ATOM;USDT/ALGO;USDT/ADA;USD/BCH;USD/ONG;USD/ALGO;BTC/ATOM;BTC/THETA;USDT/SOL;EUR/SOL;USDT/ZRX;USD/ZIL;USD/BAT;USDT/BNT;USD/EUR;USDT/THETA;USD/LTC;BTC";
		pairsTyp = PairsTyp.MISC;
		// Here sdfIn formats datetime rather than parsing input, so the shown time has minutes but
		// no seconds.
		sdfIn = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
	}

	/**
	 * Apart from the null check, fromtos is ignored. Every spot instrument in the reply is
	 * returned.
	 */
	@Override
	public Map<String, RateElement> getElementsMap(String[] fromtos) {
		if (fromtos == null) {
			return null;
		}
		String json = UrlContent.getInstance().readContent(urlAll);
		if (json == null || !json.startsWith("{")) {
			return null;
		}
		Map<String, RateElement> map = new HashMap<>();
		Date date = null;
		try {
			JSONObject result = new JSONObject(json).optJSONObject("result");
			// An error reply has a code and a message but no "result".
			if (result == null) {
				return null;
			}
			JSONArray data = result.optJSONArray("data");
			for (int i = 0; data != null && i < data.length(); i++) {
				JSONObject tick = data.optJSONObject(i);
				// A non-object entry becomes "", which fails the "_" test, so has() is never
				// called on a null tick.
				String instrument = tick == null ? "" : tick.optString("i");
				// Only spot instruments carry "_"; bid and ask must both be there.
				if (!instrument.contains("_") || !tick.has("b") || !tick.has("k")) {
					continue;
				}
				String fromto = instrument.replace("_", "/");
				// Each kept ticker overwrites date, so the last one sets datetime. A missing t
				// gives 0 from optLong.
				date = new Date(tick.optLong("t"));
				// Prices come as JSON numbers; the plain form avoids "1.0E-5".
				String bid = BigDecimal.valueOf(tick.optDouble("b")).toPlainString();
				String ask = BigDecimal.valueOf(tick.optDouble("k")).toPlainString();
				map.put(fromto, new RateElement(fromto, bid, ask, date));
			}
		} catch (JSONException | NumberFormatException e) {
			// Both parse and number errors are only logged, and the partial map is still returned.
			e.printStackTrace();
		}
		datetime = sdfIn.format(date == null ? new Date() : date);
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
			JSONObject result = new JSONObject(json).optJSONObject("result");
			JSONArray data = result == null ? null : result.optJSONArray("data");
			if (data == null) {
				return null;
			}
			for (int i = 0; i < data.length(); i++) {
				// getJSONObject throws on a non-object entry, ending the loop with the pairs
				// appended so far.
				String instrument = data.getJSONObject(i).optString("i");
				if (instrument.contains("_")) {
					// "BTC_USDT" becomes "BTC;USDT/"; instruments without "_" are left out.
					sb.append(instrument.replace("_", ";")).append("/");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}
}

/*
 * Configures Gemini as a rate source that is queried once per pair, and uses a separate symbol
 * listing to build the full pair list. getElementsMap builds each URL by appending the lowercase,
 * slash-free pair to the ticker endpoint. It takes bid and ask verbatim as strings and sets
 * datetime from the last timestamp read. buildFullCurrencies splits each listed symbol into a base
 * and a three-letter quote.
 */
package com.lanrevo.android.currencytable.crypto.source;

import com.lanrevo.android.currencytable.crypto.R;
import com.lanrevo.android.currencytable.crypto.source.help.UrlContent;
import com.lanrevo.android.currencytable.crypto.source.model.RateElement;

import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Gemini extends Source {

	{
		sourceKey = "Gemini";
        logoId = R.drawable.source_gemini;
        flagId = R.drawable.flag_usd;
		urlAll = "https://api.gemini.com/v1/pubticker/";
		delimit = "-";
		link = "https://gemini.com/";
        homeCountries = "us";
        homeLanguages = "en";
        defaultFromto = "BTC/USD";
		currenciesFull = "AAVE;USD/ALI;USD/AMP;USD/ANKR;USD/APE;USD/API3;USD/ATOM;USD/AVAXGUSDP;ERP/AVAX;USD/AXS;USD/BAT;USD/BCH;BTC/BCH;ETH/BCHGUSDP;ERP/BCH;USD/BNBGUSDP;ERP/BOMEGUSDP;ERP/BOME;USD/BONKGUSDP;ERP/BONK;USD/BTC;EUR/BTC;GBP/BTCG;USD/BTCGUSDP;ERP/BTC;SGD/BTC;USD/BTCU;SDT/CHILLGUY;USD/CHZ;USD/COMP;USD/CRV;USD/CTX;USD/CUBE;USD/DAI;USD/DOGE;BTC/DOGE;ETH/DOGEGUSDP;ERP/DOGE;USD/DOTGUSDP;ERP/DOT;USD/EFIL;FIL/ELON;USD/ENS;USD/ERN;USD/ETH;BTC/ETH;EUR/ETH;GBP/ETHG;USD/ETHGUSDP;ERP/ETH;SGD/ETH;USD/ETHU;SDT/FET;USD/FIL;USD/FLOKIGUSDP;ERP/FLOKI;USD/FTM;USD/GALA;USD/GAL;USD/GMT;USD/GOATGUSDP;ERP/GOAT;USD/GRT;USD/GUSD;GBP/GUSD;SGD/GUSD;USD/HNT;USD/HYPEGUSDP;ERP/IMX;USD/INJGUSDP;ERP/INJ;USD/IOTX;USD/JAM;USD/LDO;USD/LINK;BTC/LINK;ETH/LINKGUSDP;ERP/LINK;USD/LPT;USD/LRC;USD/LTC;BCH/LTC;BTC/LTC;ETH/LTCGUSDP;ERP/LTC;USD/MANA;USD/MASK;USD/MATICGUSDP;ERP/MATIC;USD/MEWGUSDP;ERP/MEW;USD/MKR;USD/MOODENGGUSDP;ERP/MOODENG;USD/OPGUSDP;ERP/OP;USD/OXT;USD/PAXG;USD/PEPEGUSDP;ERP/PEPE;USD/PNUTGUSDP;ERP/PNUT;USD/POLGUSDP;ERP/POPCATGUSDP;ERP/POPCAT;USD/PYTHGUSDP;ERP/PYTH;USD/QNT;USD/RARE;USD/REN;USD/RNDR;USD/SAMO;USD/SAND;USD/SHIBGUSDP;ERP/SHIB;USD/SKL;USD/SOL;BTC/SOL;ETH/SOLGUSDP;ERP/SOL;USD/STORJ;USD/SUSHI;USD/UMA;USD/UNIGUSDP;ERP/UNI;USD/USDC;USD/USDTG;USD/USDT;USD/WIFGUSDP;ERP/WIF;USD/XRPGUSDP;ERP/XRP;USD/XTZ;USD/YFI;USD/ZEC;USD/ZRX;USD/";
		currencies = "ATOM;USD/BAT;USD/BCH;BTC/BCH;ETH/BCH;USD/BTC;EUR/BTC;GBP/BTC;SGD/BTC;USD/COMP;USD/DAI;USD/DOGE;BTC/DOGE;ETH/DOGE;USD/ETH;BTC/ETH;EUR/ETH;GBP/ETH;SGD/ETH;USD/GUSD;GBP/GUSD;SGD/GUSD;USD/LINK;BTC/LINK;ETH/LINK;USD/LRC;USD/LTC;BCH/LTC;BTC/LTC;ETH/LTC;USD/MANA;USD/MKR;USD/SOL;BTC/SOL;ETH/SOL;USD/USDC;USD/USDT;USD/XRP;USD/XTZ;USD/ZEC;USD/ZRX;USD/DOT;USD";
		pairsTyp = Source.PairsTyp.MISC;
        chartPrefix = "gemini";
	}

	@Override
	public Map<String, RateElement> getElementsMap(String[] keys) {
		if (keys == null) 
			return null;
		
		Map<String, RateElement> ret = new HashMap<String, RateElement>();
		Date d = null;
		for(String key : keys) {
			// "BTC/USD" becomes ".../pubticker/btcusd"; Locale.US keeps the lowercasing
			// independent of the device language.
			String furl = urlAll + key.replace("/", "").toLowerCase(Locale.US);
			String json = UrlContent.getInstance().readContent(furl);
			if (json == null || !json.startsWith("{")) 
				return ret;
			try {
				JSONObject jo = new JSONObject(json);
				JSONObject jo1 = jo.optJSONObject("volume");
				// This timestamp sits inside the "volume" object and is used as milliseconds with
				// no scaling; if "volume" is absent, the resulting exception is caught below and
				// that pair is skipped.
				long lDate = jo1.optLong("timestamp");
				d = new Date(lDate);
				// bid and ask are stored exactly as the JSON gives them, with no decimal
				// normalization.
				ret.put(key, new RateElement(key, jo.optString("bid"), jo.optString("ask"), d));
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
		// Falls back to the current time when no pair was parsed.
		datetime = SDF.format(d == null ? new Date() : d);
		return ret;
	}

	@Override
	public String buildFullCurrencies() {
		// The symbol listing is a JSON array of lowercase pair names, read from its own endpoint
		// rather than from urlAll.
		String json = UrlContent.getInstance().readContent("https://api.gemini.com/v1/symbols");
		if (json == null)
			return null;
		StringBuilder sb = new StringBuilder();
		try {
			JSONArray ja = new JSONArray(json);
			for(int i=0; i<ja.length(); i++) {
				String pair = ja.optString(i).toUpperCase(Locale.US);
				// The last three characters are taken as the quote, so "btcusd" becomes
				// "BTC;USD/", and every symbol is split as if it ends in a three-letter code.
				sb.append(pair.substring(0, pair.length()-3)).append(";").append(pair.substring(pair.length()-3)).append("/");
			}
		} catch (JSONException e) {
			// A parse failure returns the symbols appended before it, while a missing response
			// returns null.
			e.printStackTrace();
		}
		return sb.toString();
	}

}

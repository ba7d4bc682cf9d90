/*
 * Configures Gatecoin as a rate source and converts its live ticker list into rate elements keyed
 * by pair. The initializer sets the Source fields. getElementsMap fetches one response for the
 * requested pairs and walks its "tickers" array. For each ticker it derives the pair key from the
 * currency code and formats bid and ask as plain decimal strings. As a side effect, it sets
 * datetime from the creation time of the last ticker it read.
 */
package com.lanrevo.android.currencytable.crypto.source;

import com.lanrevo.android.currencytable.crypto.R;
import com.lanrevo.android.currencytable.crypto.source.help.UrlContent;
import com.lanrevo.android.currencytable.crypto.source.model.RateElement;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Gatecoin extends Source {

	{
		sourceKey = "Gatecoin";
        logoId = R.drawable.source_gatecoin;
        flagId = R.drawable.flag_hkd;
		urlAll = "https://api.gatecoin.com/Public/LiveTickers";
		link = "https://gatecoin.com/";
		defaultFromto = "BTC/USD";
        homeCountries = "hk;cn;tw;sg";
        homeLanguages = "en;fr;zh;ja;ko";
        currenciesFull = "BTC;EUR/BTC;HKD/BTC;USD/ETH;BTC/ETH;EUR/REP;BTC/1ST;BTC/GUP;BTC/RLC;BTC/ETH;HKD/ETH;USD/SNT;BTC/WGS;BTC/WGS;ETH/SNT;ETH/BCH;BTC/ADX;BTC/ADX;ETH/SLT;BTC/SLT;ETH/MAN;BTC/MAN;ETH/MGO;BTC/MGO;ETH/ZRX;BTC/ZRX;ETH/IFT;BTC/IFT;ETH/AVT;BTC/AVT;ETH/IND;BTC/IND;ETH/BTC;XJP/PIX;ETH/PIX;BTC/CDT;BTC/TRX;BTC/CDT;ETH/TRX;ETH/AST;ETH/LTC;BTC/LTC;ETH/AST;BTC/LTC;USD/LTC;EUR/LTC;HKD/FLI;BTC/FLI;ETH/LEV;BTC/LEV;ETH/BCP;BTC/BCP;ETH/DAI;USD/ETH;DAI/LOC;BTC/LOC;ETH/KEY;BTC/KEY;ETH/TRA;BTC/GTO;BTC/TRA;ETH/HGT;BTC/GTO;ETH/HGT;ETH/GAT;BTC/GAT;ETH/MKR;BTC/MKR;ETH/AMB;BTC/AMB;ETH/CAN;BTC/CAN;ETH/ZLA;BTC/ZLA;ETH/HVN;BTC/HVN;ETH/GIM;BTC/GIM;ETH/CLN;BTC/CLN;ETH/CBT;BTC/CBT;ETH/GEN;BTC/GEN;ETH";
		currencies = "BTC;EUR/BTC;HKD/BTC;USD/ETH;BTC/ETH;EUR/REP;BTC/ETH;HKD/ETH;USD/BCH;BTC/ZRX;BTC/ZRX;ETH/TRX;BTC/TRX;ETH/LTC;BTC/LTC;ETH/LTC;USD/LTC;EUR/LTC;HKD/SNT;BTC/SNT;ETH";
		pairsTyp = Source.PairsTyp.MISC;
	}
	
	@Override
	public Map<String, RateElement> getElementsMap(String[] keys) {
		if (keys == null) 
			return null;
		
		String json = UrlContent.getInstance().readContent(getUrl(keys));
		if(json == null || !json.startsWith("{")) 
			return null;
		Map<String, RateElement> ret = new HashMap<String, RateElement>();
		Date d = null;
		try {
			JSONObject jo = new JSONObject(json);
			JSONArray ja = jo.getJSONArray("tickers");
			for(int i=0; i<ja.length(); i++) {
				JSONObject jot = ja.optJSONObject(i);
				// A ticker without a numeric bid or ask (NaN) is skipped.
				if (Double.isNaN(jot.optDouble("bid")) || Double.isNaN(jot.optDouble("ask")))
					continue;
				// createDateTime is taken as seconds, and d keeps the value from the last ticker
				// read.
				long lDate = jot.optLong("createDateTime");
				d = new Date(lDate*1000);
				
				String code = jot.optString("currencyPair");
				// The last three characters are the quote currency, so "BTCUSD" becomes "BTC/USD"
				// and "1STBTC" becomes "1ST/BTC".
				String key = code.substring(0, code.length()-3) + "/" + code.substring(code.length()-3);
				
				// BigDecimal.valueOf goes through Double.toString, and toPlainString drops
				// exponent notation, so a bid of 1.0E-5 is stored as "0.000010".
				BigDecimal rate1 = BigDecimal.valueOf(jot.optDouble("bid"));
				BigDecimal rate2 = BigDecimal.valueOf(jot.optDouble("ask"));
				
				ret.put(key, new RateElement(key, rate1.toPlainString(), rate2.toPlainString(), d));
				
			}
		}
		catch(JSONException e) {
			// A missing "tickers" array lands here and leaves the map empty, so the timestamp
			// below falls back to the current time.
			e.printStackTrace();
		}
		datetime = SDF.format(d == null ? new Date() : d);
		return ret;
	}

}

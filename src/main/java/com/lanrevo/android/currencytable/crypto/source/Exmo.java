/*
 * Configures the EXMO exchange as a rate source and turns its ticker JSON into rate elements keyed
 * by pair. The instance initializer fills the Source fields that the methods below read, including
 * the JSON field names for the two rates and the timestamp. getElementsMap fetches one response
 * covering all requested pairs and stores each parsed pair under a slash-separated key. As a side
 * effect, it sets datetime from the update time of the last pair it parsed. buildFullCurrencies
 * reads the full ticker to list every pair the exchange reports.
 */
package com.lanrevo.android.currencytable.crypto.source;

import com.lanrevo.android.currencytable.crypto.R;
import com.lanrevo.android.currencytable.crypto.source.help.UrlContent;
import com.lanrevo.android.currencytable.crypto.source.model.RateElement;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Exmo extends Source {

	{
		sourceKey = "EXMO";
        logoId = R.drawable.source_exmo;
        flagId = R.drawable.flag_gbp;
		urlAll = "https://api.exmo.com/v1/ticker/";
		link = "https://exmo.com/?ref=REFERRAL_ID";
		linkShow = "https://exmo.com/";
        homeCountries = "gb";
        homeLanguages = "en;es;fr;de;it;pt;ro;zh;ru;uk;pl;tr";
        defaultFromto = "BTC/EUR";
		currenciesFull = "PRQ;BTC/PEPE;USDT/XRP;GBP/QTUM;ETH/MKR;BTC/POL;USDC/USDT;UAH/ADA;USD/BTC;EUR/GME;USDT/TRX;USDT/LTC;BTC/DOGE;USDT/MANEKI;USDT/ETH;USD/GAS;BTC/SHIB;USDT/PEPE;USDC/BCH;USDC/EOS;BTC/TON;USDC/EUROE;USDT/BCH;USDT/BTC;PLN/DAI;USD/TON;USDT/BCH;EUR/ETH;EUR/ALGO;USDT/QTUM;USD/UNI;USDT/DAI;ETH/DOGE;BTC/USDT;USD/ZRX;BTC/TRX;BTC/ETH;LTC/EURT;USDT/NEO;USD/ALGO;BTC/KAS;USDT/NEO;BTC/EOS;USDT/ETH;GBP/GRT;USDT/SHIB;UAH/USDC;USDT/EOS;USD/BTT100K;USDC/NEAR;USD/DOT;USDT/LTC;EUR/DAI;USDT/XAUT;USDT/BTT100K;USDT/USDT;NGN/BCH;USD/DAI;BTC/BTC;UAH/SUI;USDT/ONE;BTC/XRP;USDC/ATOM;BTC/XRP;BTC/USDT;EUR/BCH;ETH/PEPE;USD/XRP;USDT/CHZ;USDT/GRT;USDC/ATOM;USDT/MKR;DAI/XTZ;BTC/EXM;BTC/ADA;BTC/NEO;USDT/QTUM;BTC/KMNO;USDT/USDT;BRL/BTC;USD/EOS;EUR/VLX;BTC/DOT;BTC/XLM;USDT/PRQ;USDT/HTX100K;USDC/DEGEN;BTC/DOGE;EUR/ENA;USDT/EOS;USDC/BCH;UAH/SHIB;USD/HMSTR;BTC/POL;USDT/ETH;UAH/USDT;PLN/EXM;USD/TRX;EUR/YFI;USDT/ARB;USDC/HMSTR;USDC/SUN;USDT/ARB;USDT/EXM;ETH/XTZ;USD/AAVE;USDT/HTX100K;USDT/ADA;USDC/LDO;USDT/ZRX;USD/NEAR;USDT/SOL;USDC/DOGE;USD/SOL;BTC/DEGEN;USDT/LTC;UAH/JST;USDT/LDO;USDC/ZRX;ETH/HMSTR;USDT/TRX;USD/SOL;USDT/XLM;USD/FLOKI;USDC/SUN;USDC/AXS;USDT/JST;USDC/BTC;GBP/IMX;USDC/WIF;USDC/EXM;USDT/AXS;USDC/ETC;USD/ATOM;EUR/IMX;USDT/WIF;USDT/GAS;USD/NFT1M;USDT/SAND;USDT/ETC;USDT/TRX;UAH/ADA;USDT/LTC;USD/NFT1M;USDC/ETC;USDC/BLAST;USDT/ONG;BTC/ETH;PLN/ALGO;EUR/ATOM;USD/WIN10K;USDC/LINK;BTC/USDC;USD/DOT;USD/MANA;USDT/SAND;USDC/XRP;USD/GAS;USDT/WIN10K;USDT/OMG;BTC/MANA;USDC/RENDER;USDT/ETC;BTC/BTC;USDT/LTC;USDT/QTUM;USDT/RENDER;USDC/ZK;USDT/ONT;BTC/XRP;UAH/CHZ;BTC/BTC;USDC/LTC;USDC/OP;USDT/ONE;USDT/ETH;USDT/NOT;USDC/OP;USDC/BCH;BTC/FLOKI;USDT/ZRO;USDT/LINK;USDT/ENJ;USDC/NOT;USDT/XRP;EUR/NEAR;BTC/ETH;USDC/YFI;BTC/MKR;USDT/ENJ;USDT/ETH;BTC/PEPE;BTC/TON;BTC/XRP;ETH/XLM;BTC/USDT;GBP/SUI;BTC/UNI;BTC/";
		currencies = "XRP;GBP/QTUM;ETH/MKR;BTC/USDT;UAH/ADA;USD/BTC;EUR/TRX;USDT/LTC;BTC/DOGE;USDT/ETH;USD/GAS;BTC/BCH;USDC/EOS;BTC/BCH;USDT/BTC;PLN/DAI;USD/BCH;EUR/ETH;EUR/ALGO;USDT/QTUM;USD/DAI;ETH/DOGE;BTC/USDT;USD/ZRX;BTC/TRX;BTC/ETH;LTC/NEO;USD/ALGO;BTC/NEO;BTC/EOS;USDT/ETH;GBP/USDC;USDT/EOS;USD/LTC;EUR/DAI;USDT/USDT;NGN/BCH;USD/DAI;BTC/BTC;UAH/XRP;USDC/ATOM;BTC/XRP;BTC/USDT;EUR/BCH;ETH/XRP;USDT/ATOM;USDT/MKR;DAI/XTZ;BTC/EXM;BTC/ADA;BTC/NEO;USDT/QTUM;BTC/USDT;BRL/BTC;USD/EOS;EUR/XLM;USDT/DOGE;EUR/EOS;USDC/BCH;UAH/ETH;UAH/USDT;PLN/EXM;USD/TRX;EUR/EXM;ETH/XTZ;USD/ADA;USDC/ZRX;USD/SOL;USDC/DOGE;USD/SOL;BTC/LTC;UAH/ZRX;ETH/TRX;USD/SOL;USDT/XLM;USD/BTC;GBP/EXM;USDT/ETC;USD/ATOM;EUR/GAS;USD/ETC;USDT/TRX;UAH/ADA;USDT/LTC;USD/ETC;USDC/ONG;BTC/ETH;PLN/ALGO;EUR/ATOM;USD/LINK;BTC/USDC;USD/MANA;USDT/XRP;USD/GAS;USDT/OMG;BTC/MANA;USDC/ETC;BTC/BTC;USDT/LTC;USDT/QTUM;USDT/ONT;BTC/XRP;UAH/BTC;USDC/LTC;USDC/ETH;USDT/BCH;BTC/LINK;USDT/ENJ;USDC/XRP;EUR/ETH;USDC/MKR;USDT/ENJ;USDT/ETH;BTC/XRP;ETH/XLM;BTC/USDT;GBP/DOT;USDT/DOT;BTC/DOT;USD";
		pairsTyp = Source.PairsTyp.MISC;
		sdfIn = new SimpleDateFormat("M/d/yyyy h:m a", Locale.US);
        // getElementsMap looks up these three names in each pair's ticker object, so rate one is
        // the buy price, rate two is the sell price, and the time comes from "updated".
        nameRate1 = "buy_price";
        nameRate2 = "sell_price";
        nameTimestamp = "updated";
        chartPrefix = "exmo";
	}
	
	@Override
	public Map<String, RateElement> getElementsMap(String[] keys) {
		// A null key array yields null rather than an empty map, and so does a response that is
		// missing or does not begin with "{", so callers must treat null apart from an empty
		// result.
		if (keys == null) 
			return null;
		
		String json = UrlContent.getInstance().readContent(getUrl(keys));
		if(json == null || !json.startsWith("{")) 
			return null;
		Map<String, RateElement> ret = new HashMap<String, RateElement>();
		// Each parsed entry overwrites d, so after the loop it holds the time of the last pair
		// parsed.
		Date d = null;
		StringBuilder sb = new StringBuilder();
		try {
			JSONObject jo = new JSONObject(json);
			Iterator<String> it = jo.keys();
			while(it.hasNext()) {
				String key = it.next();
				// These ticker names are dropped before parsing: the exact key USD_RUB and any key
				// containing one of the listed substrings.
				if(key.equals("USD_RUB") || key.contains("MNC") || key.contains("HB_") || key.contains("ATMCASH") || key.contains("BTCZ"))
					continue;
				JSONObject joc = jo.optJSONObject(key);
				if(joc != null) {
					// The timestamp is read as seconds and scaled to milliseconds; a missing value
					// reads as 0 and gives the epoch date.
					long lDate = joc.optLong(nameTimestamp);
					d = new Date(lDate*1000);
					if(sb.length() > 0)
						sb.append("/");
					sb.append(key.replace("_", ";"));
					
					// Exchange keys use an underscore, so "BTC_EUR" is stored under "BTC/EUR", the
					// same slash form as defaultFromto.
					key = key.replace("_", "/");
					ret.put(key, new RateElement(key, joc.optString(nameRate1), 
							joc.optString(nameRate2), d));
				}
			}
		}
		catch(Exception ex) {
			// A failure partway through keeps the entries already put into the map, and the method
			// still returns that map.
			ex.printStackTrace();
		}
		// The source timestamp comes from the last parsed entry, or from the current time when no
		// entry was parsed.
		datetime = SDF.format(d == null ? new Date() : d);
		return ret;
	}

    @Override
    public String buildFullCurrencies() {
        // This reads urlAll directly and uses only the object's keys, not their values.
        String json = UrlContent.getInstance().readContent(urlAll);
        if (json == null)
            return null;
        StringBuilder sb = new StringBuilder();
        try {
            JSONObject jo = new JSONObject(json);
            Iterator<String> it = jo.keys();
            // A key such as "BTC_EUR" is appended as "BTC;EUR/", so the result is a list of
            // semicolon-joined pairs, each followed by a slash, including the last.
            while(it.hasNext())
                sb.append(it.next().replace("_", ";")).append("/");
        } catch (JSONException e) {
            // A parse failure returns whatever was appended before it, while a missing response
            // returns null.
            e.printStackTrace();
        }
        return sb.toString();
    }

}

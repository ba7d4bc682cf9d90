/*
 * Downloads one ticker JSON object from the exchange and turns each entry that has a "market" name
 * into a RateElement keyed by its pair. The constructor fills the inherited Source fields.
 * getElementsMap reads nameRate1 and nameRate2 back to pick the bid and ask fields, so changing
 * those two names changes which JSON fields are read.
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

import org.json.JSONObject;

// Brazil
// The rates carry no date/time of their own
public class Braziliex extends Source {

	public Braziliex() {
		this.sourceKey = "Braziliex";
		this.logoId = R.drawable.source_braziliex_br;
		this.flagId = R.drawable.flag_brl;
		this.urlAll = "https://braziliex.com/api/v1/public/ticker";
		this.link = "https://braziliex.com";
		this.linkShow = "https://braziliex.com";
		this.homeCountries = "br";
		this.homeLanguages = "pt";
		this.defaultFromto = "BTC/BRL";
		// Pairs are written as "FROM;TO" and separated by "/", the same form the other sources
		// build in buildFullCurrencies.
		this.currenciesFull = "USDT;BRL/XRP;BTC/ETH;BTC/LTC;BRL/OMG;BRL/BRZX;BTC/GNT;BTC/BTC;BRL/ZEC;BTC/BCH;BTC/DCR;BTC/EPC;BTC/DASH;BRL/TUSD;BRL/ZEC;BRL/GMR;BTC/XRP;BRL/ETH;BRL/BCH;BRL/LTC;BTC/DCR;BRL/ABC;BTC/SNGLS;BTC/DASH;BTC/OMG;BTC/";
		this.currencies = "USDT;BRL/XRP;BTC/ETH;BTC/LTC;BRL/OMG;BRL/GNT;BTC/BTC;BRL/ZEC;BTC/BCH;BTC/DASH;BRL/ZEC;BRL/XRP;BRL/ETH;BRL/BCH;BRL/LTC;BTC/DASH;BTC/OMG;BTC/TUSD;BRL/DCR;BTC/DCR;BRL";
		this.pairsTyp = PairsTyp.MISC;
		this.sdfIn = new SimpleDateFormat("M/d/yyyy h:m a", Locale.US);
		this.nameRate1 = "highestBid";
		this.nameRate2 = "lowestAsk";
	}
	
	@Override
	public Map<String, RateElement> getElementsMap(String[] fromtos) {
		// A null pair array yields null without any download.
		if(fromtos==null) return null;
		String data = UrlContent.getInstance().readContent(getUrl(fromtos));
		// A failed download, or a reply that is not a JSON object, yields null. A parse failure
		// further on still returns the map with the entries added before it.
		if (data!=null && data.startsWith("{")) {
			Map<String, RateElement> map = new HashMap<>();
			try {
				String rate1, rate2;
				JSONObject jsonObject = new JSONObject(data);
				Iterator<String> iterator = jsonObject.keys();
				while(iterator.hasNext()) {
					String item = iterator.next();
					JSONObject jsonItem = jsonObject.optJSONObject(item);
					if(jsonItem!=null) {
						String market = jsonItem.optString("market");
						if(!market.isEmpty()) {
							// For example, a market of "btc_brl" becomes the key "BTC/BRL".
							String fromto = market.toUpperCase(Locale.ENGLISH).replaceAll("_","/");
							rate1 = jsonItem.optString(this.nameRate1);
							rate2 = jsonItem.optString(this.nameRate2);
							// The element date is null here, so only the source-wide datetime
							// below records when the rates were fetched.
							RateElement element = new RateElement(fromto, rate1, rate2, null);
							map.put(fromto, element);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			this.datetime = SDF.format(new Date());
			return map;
		}
		return null;
	}
		  
}

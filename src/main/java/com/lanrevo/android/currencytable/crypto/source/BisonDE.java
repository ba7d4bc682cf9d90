/*
 * Fetches Bison buy and sell prices for crypto against EUR and maps them by pair, such as
 * "BTC/EUR". getElementsMap builds its request through the inherited getUrl and keeps only
 * six-letter pairs. It turns each quote time into the inherited datetime field and trims trailing
 * zeros from prices with getPrice. buildFullCurrencies lists the base assets from urlAll as bare
 * codes, since currencies holds EUR as the single quote.
 */
package com.lanrevo.android.currencytable.crypto.source;

import com.lanrevo.android.currencytable.crypto.R;
import com.lanrevo.android.currencytable.crypto.source.help.UrlContent;
import com.lanrevo.android.currencytable.crypto.source.model.RateElement;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BisonDE extends Source {

	public BisonDE() {
		this.sourceKey = "Bison";
		this.logoId = R.drawable.source_bison_de;
		this.flagId = R.drawable.flag_eur;
		this.urlAll = "https://bisonapp.com/ajax/read.php";
		this.link = "https://bisonapp.com/";
		this.defaultFromto = "BTC/EUR";
		this.currenciesFull = "AAVE/ADA/ALGO/AXS/BAT/BCH/BTC/CHZ/CRV/DOGE/DOT/ENJ/ETC/ETH/GRT/LINK/LTC/MANA/POL/QNT/SAND/SHIB/SOL/UNI/XLM/XRP/XTZ/";
		this.cryptos = "ADA/ALGO/BAT/BCH/BTC/DOGE/ENJ/ETC/ETH/LINK/LTC/MANA/SOL/XLM/XRP/XTZ/DOT";
		this.currencies = "EUR";
		this.homeCountries = "de";
		this.homeLanguages = "de;en";
		sdfIn = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
		sdfIn.setTimeZone(TimeZone.getTimeZone("UTC"));
	}
	
	@Override
	public Map<String, RateElement> getElementsMap(String[] fromtos) {
		if (fromtos == null) return null;
		String json = UrlContent.getInstance().readContent(getUrl(fromtos));
		// Only a reply that starts as a JSON array is parsed; anything else gives null.
		if (json==null || !json.startsWith("[")) return null;
		Map<String, RateElement> map = new HashMap<String, RateElement>();
		try {
	        JSONArray arr = new JSONArray(json);
	        JSONObject one;
	        Date date;
	        for (int i=0; i< arr.length(); i++) {
	        	one = arr.optJSONObject(i);
	        	date = null;
	        	String fromto = one.optString("pair").toUpperCase(Locale.US);
	        	// A pair such as "btceur" becomes "BTCEUR" and then "BTC/EUR"; a pair of any other
	        	// length is left out of the map.
	        	if (fromto.length()==6) {
	        		fromto = fromto.substring(0, 3) + "/" + fromto.substring(3);
	        		String lastUpdate = one.optString("quoteTime");
	        		// A timestamp such as "2021-10-02T11:30:14+0000" is cut to its first 19
	        		// characters, dropping the zero offset, so sdfIn reads it as UTC; it is shown in
	        		// local time.
	        		if (lastUpdate.length()>19) {
	        			datetime = lastUpdate.substring(0, 19).replace("T", " "); //2021-10-02T11:30:14+0000
	        			date = sdfIn.parse(datetime);
	        			// SDF, an inherited formatter, turns the parsed instant into the display
	        			// text kept in datetime.
	        			datetime = SDF.format(date);
	        		}
					// Sell price takes the first slot and buy price the second; date stays null
					// when quoteTime is 19 characters or shorter.
					map.put(fromto, new RateElement(fromto, getPrice(one.optString("sellPrice")), 
						getPrice(one.optString("buyPrice")), date));
	        	}
	        }
		} catch (ParseException | JSONException e) {
			e.printStackTrace();
		}
		return map;
	}
	
	// strips zeros after a decimal point, then a bare point: "59000.50" gives "59000.5", "59000" stays
	private static String getPrice(String price){
		while (price.contains(".") && price.endsWith("0")) {
			price = price.substring(0, price.length() - 1);
		}
		// "59000.00" loses both zeros in the loop and its point here, giving "59000".
		if (price.endsWith(".")) {
			price = price.substring(0, price.length() - 1);
		}
		return price;
	}
	
	
	@Override
	public String buildFullCurrencies() {
		// urlAll is read with no pair parameters; each entry adds only its base code, giving text
		// such as "BTC/ETH/".
		String json = UrlContent.getInstance().readContent(urlAll);
		if (json == null) return null;
		StringBuilder sb = new StringBuilder();
		try {
	        JSONArray arr = new JSONArray(json);
	        for (int i=0; i< arr.length(); i++) {
	        	JSONObject one = arr.optJSONObject(i);
	        	sb.append(one.optString("baseEntity").toUpperCase(Locale.US));
	        	sb.append("/");
	        }
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}

}

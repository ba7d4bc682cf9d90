/*
 * Fetches bid and ask quotes for an exchange's trading pairs with one ticker request per pair, and
 * lists the pairs the exchange offers. The constructor fills the inherited Source settings: the
 * per-pair URL template, the product URL, the pair lists and a UTC input date format.
 * getElementsMap turns each "BASE/QUOTE" pair into a ticker URL and parses bid, ask and a
 * timestamp into a RateElement keyed by that pair. It then records the last parsed time in
 * datetime. buildFullCurrencies reads the product list and encodes it in the same base;quote
 * layout as currenciesFull.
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

public class CoinjarAU extends Source {

	/**
	 * Placeholder in URL_ONE that getElementsMap replaces with the pair code minus its slash, so
	 * "BTC/AUD" gives the URL ending in /products/BTCAUD/ticker.
	 */
	private static final String FROMTO = "[fromto]";
	private static final String URL_PRODUCTS = "https://api.exchange.coinjar.com/products";
	private static final String URL_ONE = "https://data.exchange.coinjar.com/products/[fromto]/ticker";

	public CoinjarAU() {
		super();
		sourceKey = "Coinjar AU";
		logoId = R.drawable.source_coinjar_au;
		flagId = R.drawable.flag_aud;

		urlProducts = URL_PRODUCTS;
		// No all-pairs URL is set, so quotes come only from the per-pair URL_ONE requests in
		// getElementsMap.
		urlAll = null;
		urlOne = URL_ONE;

		link = "https://www.coinjar.com/";

		defaultFromto = "BTC/GBP";
		homeCountries = "au;gb;nz";
		homeLanguages = "en";

		// Entries are base;quote pairs joined by "/", the layout buildFullCurrencies produces from
		// the product list; currencies below uses the same layout for a smaller set.
		currenciesFull = "BTC;AUD/BTC;GBP/BTC;EUR/BTC;USD/BTC;USDC/BTC;DAI/BTC;USDT/ETH;AUD/ETH;GBP/ETH;EUR/ETH;USD/ETH;USDC/ETH;BTC/ETH;DAI/ETH;USDT/XRP;AUD/XRP;GBP/XRP;EUR/XRP;USD/XRP;USDC/XRP;BTC/XRP;USDT/LTC;AUD/LTC;GBP/LTC;EUR/LTC;USD/LTC;USDC/LTC;BTC/LTC;USDT/XLM;AUD/XLM;GBP/XLM;EUR/XLM;USD/XLM;USDC/ALGO;AUD/ALGO;GBP/ALGO;EUR/ALGO;USD/ALGO;USDC/EOS;AUD/EOS;GBP/EOS;EUR/EOS;USD/EOS;USDC/EOS;USDT/ADA;AUD/ADA;GBP/ADA;EUR/ADA;USD/ADA;USDC/ADA;USDT/DOGE;AUD/DOGE;GBP/DOGE;EUR/DOGE;USD/DOGE;USDC/DOGE;BTC/DOGE;USDT/DOT;AUD/DOT;GBP/DOT;EUR/DOT;USD/DOT;USDC/DOT;USDT/SOL;AUD/SOL;GBP/SOL;EUR/SOL;USD/SOL;USDC/SOL;BTC/SOL;USDT/XTZ;AUD/XTZ;GBP/XTZ;EUR/XTZ;USD/XTZ;USDC/XTZ;USDT/AVAX;AUD/AVAX;GBP/AVAX;EUR/AVAX;USD/AVAX;USDC/AVAX;USDT/TRX;AUD/TRX;GBP/TRX;EUR/TRX;USD/TRX;USDC/TRX;USDT/ETC;AUD/ETC;GBP/ETC;EUR/ETC;USD/ETC;USDC/ETC;USDT/SUI;AUD/SUI;GBP/SUI;EUR/SUI;USD/SUI;USDC/USDC;AUD/USDC;GBP/USDC;EUR/USDC;USD/BAT;AUD/BAT;GBP/BAT;EUR/BAT;USD/BAT;USDC/ZRX;AUD/ZRX;GBP/ZRX;EUR/ZRX;USD/ZRX;USDC/DAI;AUD/DAI;GBP/DAI;EUR/DAI;USD/DAI;USDC/LINK;AUD/LINK;GBP/LINK;EUR/LINK;USD/LINK;USDC/LINK;USDT/MKR;AUD/MKR;GBP/MKR;EUR/MKR;USD/MKR;USDC/COMP;AUD/COMP;GBP/COMP;EUR/COMP;USD/COMP;USDC/UNI;AUD/UNI;GBP/UNI;EUR/UNI;USD/UNI;USDC/UNI;USDT/YFI;AUD/YFI;GBP/YFI;EUR/YFI;USD/YFI;USDC/AAVE;AUD/AAVE;GBP/AAVE;EUR/AAVE;USD/AAVE;USDC/SNX;AUD/SNX;GBP/SNX;EUR/SNX;USD/SNX;USDC/KNC;AUD/KNC;GBP/KNC;EUR/KNC;USD/KNC;USDC/PAX;AUD/PAX;GBP/PAX;EUR/PAX;USD/PAX;USDC/BNT;AUD/BNT;GBP/BNT;EUR/BNT;USD/BNT;USDC/SUSHI;AUD/SUSHI;GBP/SUSHI;EUR/SUSHI;USD/SUSHI;USDC/CRV;AUD/CRV;GBP/CRV;EUR/CRV;USD/CRV;USDC/MATIC;AUD/MATIC;GBP/MATIC;EUR/MATIC;USD/MATIC;USDC/MATIC;BTC/MATIC;USDT/GRT;AUD/GRT;GBP/GRT;EUR/GRT;USD/GRT;USDC/BAL;AUD/BAL;GBP/BAL;EUR/BAL;USD/BAL;USDC/USDT;AUD/USDT;GBP/USDT;EUR/USDT;USD/USDT;USDC/AXS;AUD/AXS;GBP/AXS;EUR/AXS;USD/AXS;USDC/FTM;AUD/FTM;GBP/FTM;EUR/FTM;USD/FTM;USDC/AMP;AUD/AMP;GBP/AMP;EUR/AMP;USD/AMP;USDC/CHZ;AUD/CHZ;GBP/CHZ;EUR/CHZ;USD/CHZ;USDC/UMA;AUD/UMA;GBP/UMA;EUR/UMA;USD/UMA;USDC/SAND;AUD/SAND;GBP/SAND;EUR/SAND;USD/SAND;USDC/LRC;AUD/LRC;GBP/LRC;EUR/LRC;USD/LRC;USDC/INJ;AUD/INJ;GBP/INJ;EUR/INJ;USD/INJ;USDC/BAND;AUD/BAND;GBP/BAND;EUR/BAND;USD/BAND;USDC/BADGER;AUD/BADGER;GBP/BADGER;EUR/BADGER;USD/BADGER;USDC/OGN;AUD/OGN;GBP/OGN;EUR/OGN;USD/OGN;USDC/CTSI;AUD/CTSI;GBP/CTSI;EUR/CTSI;USD/CTSI;USDC/FET;AUD/FET;GBP/FET;EUR/FET;USD/FET;USDC/OXT;AUD/OXT;GBP/OXT;EUR/OXT;USD/OXT;USDC/SHIB;AUD/SHIB;GBP/SHIB;EUR/SHIB;USD/SHIB;USDC/SHIB;USDT/QNT;AUD/QNT;GBP/QNT;EUR/QNT;USD/QNT;USDC/AUDIO;AUD/AUDIO;GBP/AUDIO;EUR/AUDIO;USD/AUDIO;USDC/IMX;AUD/IMX;GBP/IMX;EUR/IMX;USD/IMX;USDC/BICO;AUD/BICO;GBP/BICO;EUR/BICO;USD/BICO;USDC/OP;AUD/OP;GBP/OP;EUR/OP;USD/OP;USDC/LDO;AUD/LDO;GBP/LDO;EUR/LDO;USD/LDO;USDC/ENS;AUD/ENS;GBP/ENS;EUR/ENS;USD/ENS;USDC/ARB;AUD/ARB;GBP/ARB;EUR/ARB;USD/ARB;USDC/ARB;USDT/APE;AUD/APE;GBP/APE;EUR/APE;USD/APE;USDC/1INCH;AUD/1INCH;GBP/1INCH;EUR/1INCH;USD/1INCH;USDC/GMX;AUD/GMX;GBP/GMX;EUR/GMX;USD/GMX;USDC/PEPE;AUD/PEPE;GBP/PEPE;EUR/PEPE;USD/PEPE;USDC/PEPE;USDT/MANA;AUD/MANA;GBP/MANA;EUR/MANA;USD/MANA;USDC/GALA;AUD/GALA;GBP/GALA;EUR/GALA;USD/GALA;USDC/RPL;AUD/RPL;GBP/RPL;EUR/RPL;USD/RPL;USDC/WIF;AUD/WIF;GBP/WIF;EUR/WIF;USD/WIF;USDC/BONK;AUD/BONK;GBP/BONK;EUR/BONK;USD/BONK;USDC/RENDER;AUD/RENDER;GBP/RENDER;EUR/RENDER;USD/RENDER;USDC/POL;AUD/POL;GBP/POL;EUR/POL;USD/POL;USDC/POL;BTC/POL;USDT/GBP;AUD/GBP;EUR/GBP;USD/EUR;AUD/EUR;USD/AUD;USD";
		currencies = "BTC;AUD/BTC;GBP/BTC;EUR/BTC;USD/BTC;USDC/BTC;DAI/BTC;USDT/ETH;AUD/ETH;GBP/ETH;EUR/ETH;USD/ETH;USDC/ETH;BTC/ETH;DAI/ETH;USDT/XRP;AUD/XRP;GBP/XRP;EUR/XRP;USD/XRP;USDC/XRP;BTC/XRP;USDT/LTC;AUD/LTC;GBP/LTC;EUR/LTC;USD/LTC;USDC/LTC;BTC/LTC;USDT/XLM;AUD/XLM;GBP/XLM;EUR/XLM;USD/XLM;USDC/ALGO;AUD/ALGO;GBP/ALGO;EUR/ALGO;USD/ALGO;USDC/EOS;AUD/EOS;GBP/EOS;EUR/EOS;USD/EOS;USDC/EOS;USDT/ADA;AUD/ADA;GBP/ADA;EUR/ADA;USD/ADA;USDC/ADA;USDT/DOGE;AUD/DOGE;GBP/DOGE;EUR/DOGE;USD/DOGE;USDC/DOGE;BTC/DOGE;USDT/SOL;AUD/SOL;GBP/SOL;EUR/SOL;USD/SOL;USDC/SOL;BTC/SOL;USDT/XTZ;AUD/XTZ;GBP/XTZ;EUR/XTZ;USD/XTZ;USDC/XTZ;USDT/TRX;AUD/TRX;GBP/TRX;EUR/TRX;USD/TRX;USDC/TRX;USDT/ETC;AUD/ETC;GBP/ETC;EUR/ETC;USD/ETC;USDC/ETC;USDT/USDC;AUD/USDC;GBP/USDC;EUR/USDC;USD/BAT;AUD/BAT;GBP/BAT;EUR/BAT;USD/BAT;USDC/ZRX;AUD/ZRX;GBP/ZRX;EUR/ZRX;USD/ZRX;USDC/DAI;AUD/DAI;GBP/DAI;EUR/DAI;USD/DAI;USDC/LINK;AUD/LINK;GBP/LINK;EUR/LINK;USD/LINK;USDC/LINK;USDT/MKR;AUD/MKR;GBP/MKR;EUR/MKR;USD/MKR;USDC/COMP;AUD/COMP;GBP/COMP;EUR/COMP;USD/COMP;USDC/KNC;AUD/KNC;GBP/KNC;EUR/KNC;USD/KNC;USDC/BNT;AUD/BNT;GBP/BNT;EUR/BNT;USD/BNT;USDC/USDT;AUD/USDT;GBP/USDT;EUR/USDT;USD/USDT;USDC/LRC;AUD/LRC;GBP/LRC;EUR/LRC;USD/LRC;USDC/MANA;AUD/MANA;GBP/MANA;EUR/MANA;USD/MANA;USDC/GBP;AUD/GBP;EUR/GBP;USD/EUR;AUD/EUR;USD/AUD;USD/DOT;AUD/DOT;GBP/DOT;EUR/DOT;USD/DOT;USDC/DOT;USDT";
		pairsTyp = PairsTyp.MISC;
		isArbitrable = true;
		// Matches the ISO time after "T" and "Z" are stripped in getElementsMap; the time is UTC.
		sdfIn = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
		sdfIn.setTimeZone(TimeZone.getTimeZone("UTC"));
	}

	@Override
	public Map<String, RateElement> getElementsMap(String[] fromtos) {
		if (fromtos == null)
			return null;
		Map<String, RateElement> map = new HashMap<>();
		// Shared across iterations, so after the loop it holds the time of the last pair whose
		// date parsed, even if that pair was then skipped for an empty bid or ask.
		Date date = null;

		// get rate elements in foreach
		for (String fromto : fromtos) {
			String urlOne2 = urlOne.replace(FROMTO, fromto.replace("/", ""));
			String dataJson = UrlContent.getInstance().readContent(urlOne2);

			// A failed request, or a reply that is not a JSON object, skips only this pair; the
			// remaining pairs are still fetched.
			if (dataJson == null || !dataJson.startsWith("{"))
				continue;
			
			try {
				JSONObject obj = new JSONObject(dataJson);
				// fall back to current_time when transition_time is missing
				String dateStr = obj.optString("transition_time").replace("T", " ").replace("Z", "");
				// optString returns empty text for an absent field, and a JSON null can come back
				// as the text "null", so both count as missing before falling back.
				if ("null".equals(dateStr) || dateStr.isEmpty()) {
					dateStr = obj.optString("current_time").replace("T", " ").replace("Z", "");					
				}
				if (dateStr.isEmpty() || "null".equals(dateStr))
					continue;

				// A ParseException here is caught below and drops only this pair.
				date = sdfIn.parse(dateStr);
				
				String bid = obj.optString("bid");
				String ask = obj.optString("ask");
				// A missing bid or ask drops the pair, so the map holds only complete quotes.
				if (bid.isEmpty() || ask.isEmpty())
					continue;

				RateElement elem = new RateElement(fromto, obj.optString("bid"), obj.optString("ask"), date);
				map.put(fromto, elem);
				
			} catch (JSONException | ParseException e) {
				e.printStackTrace();
			}
		}
		// Falls back to the current time when no pair produced a date, for example when every
		// request failed.
		datetime = SDF.format(date == null ? new Date() : date);		
		return map;
	}

	@Override
	public String buildFullCurrencies() {
		StringBuilder req = new StringBuilder();

		// A null reply returns null, which differs from the empty string returned for an empty
		// product array.
		String dataJson = UrlContent.getInstance().readContent(urlProducts);
		if (dataJson == null)
			return null;
		try {
			JSONArray list = new JSONArray(dataJson);
			for (int i = 0; i < list.length(); i++) {
				if (i > 0)
					req.append("/");
				JSONObject obj = list.getJSONObject(i);
				// Each product name such as "BTC/AUD" becomes "BTC;AUD", and entries are joined by
				// "/", giving for example "BTC;AUD/ETH;AUD".
				req.append(obj.optString("name").replace("/", ";"));
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return req.toString();
	}

}

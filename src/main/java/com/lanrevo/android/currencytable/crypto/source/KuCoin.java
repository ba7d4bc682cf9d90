/*
 * Maps the exchange's single all-tickers reply to rate elements keyed "BASE/QUOTE", and builds the
 * full pair list from the same reply. getElementsMap reads data.time once and sets datetime from
 * it before walking the tickers. Every element is stamped with that same Date. buy and sell are
 * rewritten as plain decimals through BigDecimal. buildFullCurrencies rewrites each dashed symbol
 * as "BASE;QUOTE/". fromtos only guards against null, and every priced pair in the reply is
 * returned.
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

/**
 * Rate source for KuCoin; one request to allTickers returns every spot pair with buy and sell.
 */
public class KuCoin extends Source {

	/**
	 * No sdfIn is set here, and getElementsMap formats datetime with the inherited SDF.
	 */
	public KuCoin() {
		sourceKey = "KuCoin";
		logoId = R.drawable.source_kucoin;
		flagId = R.drawable.flag_hkd;
		urlAll = "https://api.kucoin.com/api/v1/market/allTickers";
		link = "https://www.kucoin.com/";
		defaultFromto = "BTC/USDT";
		homeCountries = "hk;cn;tw;sg";
		homeLanguages = "en;kr;pt;nl;de;es;tr;ru;ja;zh;vr;vi";
		currenciesFull = "NEO;BTC/KNC;USDT/BONK;USDT/BCH;USDC/ETC;USDT/BCH;USDT/ETC;USDC/ETH;DAI/GAS;USDT/TRX;USDT/DATA;USDT/ETC;ETH/XMR;ETH/DOGE;USDC/MNT;USDT/DOGE;USDT/KCS;ETH/ALGO;ETH/NEO;USDT/MANA;ETH/USDC;USDT/DOT;USDT/BNB;KCS/DOT;USDC/BTC;USDC/BTC;USDT/AVAX;BTC/APE;USDT/APE;USDC/ATOM;BTC/ADA;USDC/BNB;BTC/ADA;USDT/TUSD;USDT/USDT;USDC/SOL;KCS/BTT;USDT/ZEC;USDT/IOTX;ETH/BABY;USDT/ADA;KCS/TTD;USDT/USDT;EUR/BCH;BTC/HBAR;BTC/XMR;USDT/ADA;BTC/SCR;USDT/XMR;USDC/ONT;BTC/KNC;BTC/BTC;EUR/DASH;BTC/IOTX;BTC/ZRX;USDT/ETH;BTC/FARTCOIN;USDC/GOAT;USDT/ATOM;USDC/ETH;BRL/FARTCOIN;USDT/DOGE;BTC/ATOM;USDT/MANA;USDT/LTC;ETH/TRX;BTC/XLM;BTC/BTG;USDT/DOT;BTC/DCR;USDT/DOGE;KCS/ETH;USDT/XMR;BTC/USDC;EUR/SUPER;USDT/WAX;USDT/BTC;DAI/FUEL;USDT/ETH;USDC/AVAX;USDC/AVAX;USDT/DOT;KCS/LINK;BTC/ATOM;ETH/LSK;USDT/XRP;USDC/QTUM;USDT/XRP;ETH/SOL;USDT/SHIB;DOGE/XLM;ETH/SOL;USDC/XRP;USDT/BNB;USDT/BNB;USDC/CRV;USDT/TNSR;USDT/HBAR;USDC/KCS;BTC/LTC;USDC/ENJ;ETH/KNC;ETH/TFUEL;USDT/WAVES;BTC/SHIB;USDT/ALGO;BTC/SHIB;USDC/THETA;USDT/HBAR;USDT/A2Z;USDT/LINK;USDC/LTC;USDT/USDT;DAI/LINK;USDT/XTZ;USDT/BTC;BRL/ETHW;USDT/ETH;EUR/LTC;BTC/DGB;USDT/LRC;USDT/USDT;BRL/TRX;ETH/ONT;USDT/BOB;USDT/XLM;USDC/ONT;ETH/XLM;USDT/BAT;USDT/XEM;USDT/ZEC;BTC/IOTX;USDT/KCS;USDT/XTZ;BTC/DASH;ETH/ZIL;USDC/KCS;USDC/ALGO;USDC/ZIL;USDT/COMP;USDT/ALGO;USDT/WAVES;USDT/ZIL;ETH/ETC;BTC/DASH;USDT/ENJ;USDT/TRX;USDC/LTC;KCS/LISTA;USDT/XRP;KCS/XRP;BTC";
		currencies = "NEO;BTC/KNC;USDT/BCH;USDC/ETC;USDT/BCH;USDT/ETC;USDC/ETH;DAI/GAS;USDT/TRX;USDT/DATA;USDT/ETC;ETH/XMR;ETH/DOGE;USDC/MNT;USDT/DOGE;USDT/KCS;ETH/ALGO;ETH/NEO;USDT/MANA;ETH/USDC;USDT/DOT;USDT/BNB;KCS/DOT;USDC/BTC;USDC/BTC;USDT/ATOM;BTC/ADA;USDC/BNB;BTC/ADA;USDT/TUSD;USDT/USDT;USDC/SOL;KCS/BTT;USDT/ZEC;USDT/ADA;KCS/TTD;USDT/USDT;EUR/BCH;BTC/XMR;USDT/ADA;BTC/SCR;USDT/XMR;USDC/ONT;BTC/KNC;BTC/BTC;EUR/DASH;BTC/ZRX;USDT/ETH;BTC/ATOM;USDC/ETH;BRL/DOGE;BTC/ATOM;USDT/MANA;USDT/LTC;ETH/TRX;BTC/XLM;BTC/BTG;USDT/DOT;BTC/DCR;USDT/DOGE;KCS/ETH;USDT/XMR;BTC/USDC;EUR/WAX;USDT/BTC;DAI/FUEL;USDT/ETH;USDC/DOT;KCS/LINK;BTC/ATOM;ETH/LSK;USDT/XRP;USDC/QTUM;USDT/XRP;ETH/SOL;USDT/XLM;ETH/SOL;USDC/XRP;USDT/BNB;USDT/BNB;USDC/KCS;BTC/LTC;USDC/ENJ;ETH/KNC;ETH/TFUEL;USDT/WAVES;BTC/ALGO;BTC/THETA;USDT/LINK;USDC/LTC;USDT/USDT;DAI/LINK;USDT/XTZ;USDT/BTC;BRL/ETH;EUR/LTC;BTC/DGB;USDT/LRC;USDT/USDT;BRL/TRX;ETH/ONT;USDT/BOB;USDT/XLM;USDC/ONT;ETH/XLM;USDT/BAT;USDT/XEM;USDT/ZEC;BTC/KCS;USDT/XTZ;BTC/DASH;ETH/ZIL;USDC/KCS;USDC/ALGO;USDC/ZIL;USDT/COMP;USDT/ALGO;USDT/WAVES;USDT/ZIL;ETH/ETC;BTC/DASH;USDT/ENJ;USDT/TRX;USDC/LTC;KCS/XRP;KCS/XRP;BTC";
		pairsTyp = PairsTyp.MISC;
	}

	@Override
	public Map<String, RateElement> getElementsMap(String[] fromtos) {
		if (fromtos == null) {
			return null;
		}
		String json = UrlContent.getInstance().readContent(urlAll);
		// Anything that is not a JSON object, including a null read, counts as a failed fetch.
		if (json == null || !json.startsWith("{")) {
			return null;
		}
		Map<String, RateElement> map = new HashMap<String, RateElement>();
		try {
			// optJSONObject is used rather than getJSONObject, so a missing "data" does not throw.
			JSONObject data = new JSONObject(json).optJSONObject("data");
			// An error reply has no "data" object; the map then stays empty and datetime unchanged.
			if (data != null) {
				// "time" is in milliseconds and stamps every ticker.
				Date date = new Date(data.optLong("time"));
				// datetime is set before the tickers are read, so it changes even if the loop
				// later fails.
				datetime = SDF.format(date);
				JSONArray tickers = data.optJSONArray("ticker");
				// The null check sits in the loop condition. A missing "ticker" array yields an
				// empty map, with datetime already set.
				for (int i = 0; tickers != null && i < tickers.length(); i++) {
					JSONObject ticker = tickers.optJSONObject(i);
					// optString gives "" for a missing symbol, and the check below skips it.
					String fromto = ticker.optString("symbol");
					if (fromto.isEmpty()) {
						continue;
					}
					// "BTC-USDT" becomes "BTC/USDT".
					fromto = fromto.replace("-", "/");
					String buy = ticker.optString("buy");
					String sell = ticker.optString("sell");
					// A pair without a book sends null prices; it is left out.
					if (buy.isEmpty() || sell.isEmpty() || "null".equals(buy) || "null".equals(sell)) {
						continue;
					}
					// toPlainString turns exponent forms such as "1E-7" into plain decimals.
					map.put(fromto, new RateElement(fromto, new BigDecimal(buy).toPlainString(),
							new BigDecimal(sell).toPlainString(), date));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	@Override
	public String buildFullCurrencies() {
		// A non-JSON reply, or a missing "data" or "ticker", throws in the chained get calls, and
		// the method returns an empty string.
		String json = UrlContent.getInstance().readContent(urlAll);
		if (json == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		try {
			JSONArray tickers = new JSONObject(json).getJSONObject("data").getJSONArray("ticker");
			for (int i = 0; i < tickers.length(); i++) {
				// "BTC-USDT" becomes "BTC;USDT/".
				sb.append(tickers.optJSONObject(i).optString("symbol").replace("-", ";")).append("/");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}
}

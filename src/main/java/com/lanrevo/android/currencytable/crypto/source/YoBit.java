/*
 * Asks YoBit's ticker for only the pairs the caller names, in one URL, and parses the reply into
 * RateElements keyed "FROM/TO" with buy and sell as the two rates. Codes are translated both ways:
 * mapReverseChange turns app codes into exchange codes for the request, and mapChange turns
 * exchange codes in the reply back, for example RUR into RUB. getElementsMap calls getUrl, so both
 * maps must be filled, as the constructor does, before either method runs. buildFullCurrencies
 * lists markets from the separate info endpoint and keeps the exchange's own codes.
 */
package com.lanrevo.android.currencytable.crypto.source;

import com.lanrevo.android.currencytable.crypto.R;
import com.lanrevo.android.currencytable.crypto.source.help.UrlContent;
import com.lanrevo.android.currencytable.crypto.source.model.RateElement;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rate source for YoBit, whose API 3 is the Liqui one: all requested pairs go into one ticker URL
 * such as ".../ticker/eth_btc-ltc_btc". YoBit writes the rouble as RUR.
 */
public class YoBit extends Source {

	public YoBit() {
		sourceKey = "YoBit";
		logoId = R.drawable.source_yobit;
		flagId = R.drawable.flag_rub;
		urlAll = "https://yobit.net/api/3/ticker/";
		// elem is the pattern for one pair in the URL and delimit joins the pairs. getUrl fills in
		// [from] and [to] and lowercases the result.
		elem = "[from]_[to]";
		delimit = "-";
		link = "https://yobit.net";
		homeCountries = "ru";
		homeLanguages = "en;ru;zh";
		defaultFromto = "ETH/BTC";
		// These lists use the app's code RUB. getUrl turns it into rur for the request.
		currenciesFull = "LTC;BTC/NMC;BTC/PPC;BTC/DASH;BTC/DOGE;BTC/ICN;BTC/DGB;BTC/NVC;BTC/XVG;BTC/PEN;BTC/XAU;BTC/GOAT;BTC/" +
				"BAM;BTC/MAD;BTC/SIB;BTC/REP;BTC/SUPER;BTC/DCR;BTC/GHS;BTC/XPD;BTC/ZEC;BTC/ALL;BTC/ITI;BTC/ECA;BTC/" +
				"MVR;BTC/OMG;BTC/KNC;BTC/BAT;BTC/EOS;BTC/GNT;BTC/GNO;BTC/BNT;BTC/LTC;ETH/NMC;ETH/PPC;ETH/DASH;ETH/" +
				"DOGE;ETH/ICN;ETH/DGB;ETH/NVC;ETH/XVG;ETH/PEN;ETH/XAU;ETH/GOAT;ETH/BAM;ETH/MAD;ETH/SIB;ETH/REP;ETH/" +
				"SUPER;ETH/DCR;ETH/GHS;ETH/XPD;ETH/ZEC;ETH/ALL;ETH/ITI;ETH/MVR;ETH/OMG;ETH/KNC;ETH/BAT;ETH/EOS;ETH/" +
				"GNT;ETH/GNO;ETH/BNT;ETH/LSK;ETH/WAVES;ETH/ETC;ETH/XEM;ETH/LTC;DOGE/NMC;DOGE/PPC;DOGE/DASH;DOGE/" +
				"ICN;DOGE/DGB;DOGE/NVC;DOGE/XVG;DOGE/PEN;DOGE/XAU;DOGE/GOAT;DOGE/BAM;DOGE/MAD;DOGE/SIB;DOGE/REP;DOGE/" +
				"SUPER;DOGE/DCR;DOGE/GHS;DOGE/XPD;DOGE/ZEC;DOGE/ALL;DOGE/ITI;DOGE/MVR;DOGE/OMG;DOGE/KNC;DOGE/" +
				"BAT;DOGE/EOS;DOGE/GNT;DOGE/GNO;DOGE/BNT;DOGE/ETH;DOGE/LSK;DOGE/WAVES;DOGE/ETC;DOGE/XEM;DOGE/" +
				"LTC;WAVES/NMC;WAVES/PPC;WAVES/DASH;WAVES/DOGE;WAVES/ICN;WAVES/DGB;WAVES/NVC;WAVES/XVG;WAVES/" +
				"PEN;WAVES/XAU;WAVES/GOAT;WAVES/BAM;WAVES/MAD;WAVES/SIB;WAVES/REP;WAVES/SUPER;WAVES/DCR;WAVES/" +
				"GHS;WAVES/XPD;WAVES/ZEC;WAVES/ALL;WAVES/ITI;WAVES/MVR;WAVES/OMG;WAVES/KNC;WAVES/BAT;WAVES/EOS;WAVES/" +
				"GNT;WAVES/GNO;WAVES/BNT;WAVES/ETH;WAVES/LSK;WAVES/ETC;WAVES/XEM;WAVES/NMC;USD/PPC;USD/ICN;USD/" +
				"DGB;USD/NVC;USD/XVG;USD/PEN;USD/XAU;USD/GOAT;USD/BAM;USD/MAD;USD/SIB;USD/REP;USD/SUPER;USD/DCR;USD/" +
				"GHS;USD/XPD;USD/ZEC;USD/ALL;USD/ITI;USD/MVR;USD/OMG;USD/KNC;USD/BAT;USD/EOS;USD/GNT;USD/GNO;USD/" +
				"BNT;USD/LSK;USD/WAVES;USD/ETC;USD/XEM;USD/NMC;RUB/PPC;RUB/ICN;RUB/DGB;RUB/NVC;RUB/XVG;RUB/PEN;RUB/" +
				"XAU;RUB/GOAT;RUB/BAM;RUB/MAD;RUB/REP;RUB/SUPER;RUB/DCR;RUB/GHS;RUB/XPD;RUB/ZEC;RUB/ALL;RUB/ITI;RUB/" +
				"MVR;RUB/OMG;RUB/KNC;RUB/BAT;RUB/EOS;RUB/GNT;RUB/GNO;RUB/BNT;RUB/LSK;RUB/WAVES;RUB/ETC;RUB/XEM;RUB/" +
				"COMP;BTC/COMP;ETH/COMP;DOGE/COMP;WAVES/COMP;USD/COMP;RUB/LRC;BTC/LRC;ETH/LRC;DOGE/LRC;WAVES/LRC;USD/" +
				"LRC;RUB/BTG;BTC/BTG;ETH/BTG;DOGE/BTG;WAVES/BTG;USD/BTG;RUB/KICK;BTC/KICK;ETH/KICK;DOGE/KICK;WAVES/" +
				"KICK;USD/KICK;RUB/UBTC;BTC/UBTC;ETH/UBTC;DOGE/UBTC;WAVES/UBTC;USD/UBTC;RUB/TRX;BTC/TRX;ETH/TRX;DOGE/" +
				"TRX;WAVES/TRX;USD/TRX;RUB/SMART;BTC/SMART;ETH/SMART;DOGE/SMART;WAVES/SMART;USD/SMART;RUB/ETZ;BTC/" +
				"ETZ;ETH/ETZ;DOGE/ETZ;WAVES/ETZ;USD/ETZ;RUB/CRC;BTC/CRC;ETH/CRC;DOGE/CRC;WAVES/CRC;USD/CRC;RUB/" +
				"AE;BTC/AE;ETH/AE;DOGE/AE;WAVES/AE;USD/AE;RUB/PPT;BTC/PPT;ETH/PPT;DOGE/PPT;WAVES/PPT;USD/PPT;RUB/" +
				"SNT;BTC/SNT;ETH/SNT;DOGE/SNT;WAVES/SNT;USD/SNT;RUB/BTM;BTC/BTM;ETH/BTM;DOGE/BTM;WAVES/BTM;USD/" +
				"BTM;RUB/ZRX;BTC/ZRX;ETH/ZRX;DOGE/ZRX;WAVES/ZRX;USD/ZRX;RUB/DAI;BTC/DAI;ETH/DAI;DOGE/DAI;WAVES/" +
				"DAI;USD/DAI;RUB/USDT;BTC/USDT;ETH/USDT;DOGE/USDT;WAVES/USDT;USD/USDT;RUB/INK;BTC/INK;ETH/INK;DOGE/" +
				"INK;WAVES/INK;USD/INK;RUB/TUSD;BTC/TUSD;ETH/TUSD;DOGE/TUSD;WAVES/TUSD;USD/TUSD;RUB/ZIL;BTC/ZIL;ETH/" +
				"ZIL;DOGE/ZIL;WAVES/ZIL;USD/ZIL;RUB/THETA;BTC/THETA;ETH/THETA;DOGE/THETA;WAVES/THETA;USD/THETA;RUB/" +
				"AOA;BTC/AOA;ETH/AOA;DOGE/AOA;WAVES/AOA;USD/AOA;RUB/LINK;BTC/LINK;ETH/LINK;DOGE/LINK;WAVES/LINK;USD/" +
				"LINK;RUB/STQ;BTC/STQ;ETH/STQ;DOGE/STQ;WAVES/STQ;USD/STQ;RUB/ENJ;BTC/ENJ;ETH/ENJ;DOGE/ENJ;WAVES/" +
				"ENJ;USD/ENJ;RUB/DXT;BTC/DXT;ETH/DXT;DOGE/DXT;WAVES/DXT;USD/DXT;RUB/XRP;BTC/XRP;ETH/XRP;DOGE/" +
				"XRP;WAVES/XRP;USD/XRP;RUB/USDC;BTC/USDC;ETH/USDC;DOGE/USDC;WAVES/USDC;USD/USDC;RUB/GUSD;BTC/" +
				"GUSD;ETH/GUSD;DOGE/GUSD;WAVES/GUSD;USD/GUSD;RUB/MKR;BTC/MKR;ETH/MKR;DOGE/MKR;WAVES/MKR;USD/MKR;RUB/" +
				"BTT;DOGE/BTT;WAVES/ABT;BTC/ABT;ETH/ABT;DOGE/ABT;WAVES/ABT;USD/ABT;RUB/MANA;BTC/MANA;ETH/MANA;DOGE/" +
				"MANA;WAVES/MANA;USD/MANA;RUB/SALT;BTC/SALT;ETH/SALT;DOGE/SALT;WAVES/SALT;USD/SALT;RUB/BTC;USDT/" +
				"LTC;USDT/DOGE;USDT/ZEC;USDT/TRX;USDT/XRP;USDT/USDC;USDT/ETH;USDT/WAVES;USDT/ETC;USDT/USD;USDT/" +
				"RUB;USDT/CRV;BTC/CRV;ETH/CRV;DOGE/CRV;WAVES/CRV;USD/CRV;RUB/FDUSD;BTC/FDUSD;ETH/FDUSD;DOGE/" +
				"FDUSD;WAVES/FDUSD;USD/FDUSD;RUB/FDUSD;USDT/SHIB;BTC/SHIB;ETH/SHIB;DOGE/SHIB;WAVES/SHIB;USD/SHIB;RUB/" +
				"SHIB;USDT/ETHW;BTC/ETHW;ETH/ETHW;DOGE/ETHW;WAVES/ETHW;USD/ETHW;RUB/ETHW;USDT/ETH;BTC/LSK;BTC/" +
				"WAVES;BTC/ETC;BTC/XEM;BTC/LTC;USD/USD;RUB/DOGE;USD/SIB;RUB/ETH;USD/ETH;RUB/DASH;USD/DASH;RUB/" +
				"DOGE;RUB/LTC;RUB/BTC;RUB/BTC;USD";
		currencies = "LTC;BTC/NMC;BTC/PPC;BTC/DASH;BTC/DOGE;BTC/ICN;BTC/DGB;BTC/NVC;BTC/XVG;BTC/PEN;BTC/XAU;BTC/BAM;BTC/" +
				"MAD;BTC/SIB;BTC/REP;BTC/DCR;BTC/GHS;BTC/XPD;BTC/ZEC;BTC/ALL;BTC/ITI;BTC/ECA;BTC/MVR;BTC/OMG;BTC/" +
				"KNC;BTC/BAT;BTC/EOS;BTC/GNT;BTC/GNO;BTC/BNT;BTC/LTC;ETH/NMC;ETH/PPC;ETH/DASH;ETH/DOGE;ETH/ICN;ETH/" +
				"DGB;ETH/NVC;ETH/XVG;ETH/PEN;ETH/XAU;ETH/BAM;ETH/MAD;ETH/SIB;ETH/REP;ETH/DCR;ETH/GHS;ETH/XPD;ETH/" +
				"ZEC;ETH/ALL;ETH/ITI;ETH/MVR;ETH/OMG;ETH/KNC;ETH/BAT;ETH/EOS;ETH/GNT;ETH/GNO;ETH/BNT;ETH/LSK;ETH/" +
				"WAVES;ETH/ETC;ETH/XEM;ETH/LTC;DOGE/NMC;DOGE/PPC;DOGE/DASH;DOGE/ICN;DOGE/DGB;DOGE/NVC;DOGE/XVG;DOGE/" +
				"PEN;DOGE/XAU;DOGE/BAM;DOGE/MAD;DOGE/SIB;DOGE/REP;DOGE/DCR;DOGE/GHS;DOGE/XPD;DOGE/ZEC;DOGE/ALL;DOGE/" +
				"ITI;DOGE/MVR;DOGE/OMG;DOGE/KNC;DOGE/BAT;DOGE/EOS;DOGE/GNT;DOGE/GNO;DOGE/BNT;DOGE/ETH;DOGE/LSK;DOGE/" +
				"WAVES;DOGE/ETC;DOGE/XEM;DOGE/LTC;WAVES/NMC;WAVES/PPC;WAVES/DASH;WAVES/DOGE;WAVES/ICN;WAVES/" +
				"DGB;WAVES/NVC;WAVES/XVG;WAVES/PEN;WAVES/XAU;WAVES/BAM;WAVES/MAD;WAVES/SIB;WAVES/REP;WAVES/DCR;WAVES/" +
				"GHS;WAVES/XPD;WAVES/ZEC;WAVES/ALL;WAVES/ITI;WAVES/MVR;WAVES/OMG;WAVES/KNC;WAVES/BAT;WAVES/EOS;WAVES/" +
				"GNT;WAVES/GNO;WAVES/BNT;WAVES/ETH;WAVES/LSK;WAVES/ETC;WAVES/XEM;WAVES/NMC;USD/PPC;USD/ICN;USD/" +
				"DGB;USD/NVC;USD/XVG;USD/PEN;USD/XAU;USD/BAM;USD/MAD;USD/SIB;USD/REP;USD/DCR;USD/GHS;USD/XPD;USD/" +
				"ZEC;USD/ALL;USD/ITI;USD/MVR;USD/OMG;USD/KNC;USD/BAT;USD/EOS;USD/GNT;USD/GNO;USD/BNT;USD/LSK;USD/" +
				"WAVES;USD/ETC;USD/XEM;USD/NMC;RUB/PPC;RUB/ICN;RUB/DGB;RUB/NVC;RUB/XVG;RUB/PEN;RUB/XAU;RUB/BAM;RUB/" +
				"MAD;RUB/REP;RUB/DCR;RUB/GHS;RUB/XPD;RUB/ZEC;RUB/ALL;RUB/ITI;RUB/MVR;RUB/OMG;RUB/KNC;RUB/BAT;RUB/" +
				"EOS;RUB/GNT;RUB/GNO;RUB/BNT;RUB/LSK;RUB/WAVES;RUB/ETC;RUB/XEM;RUB/COMP;BTC/COMP;ETH/COMP;DOGE/" +
				"COMP;WAVES/COMP;USD/COMP;RUB/LRC;BTC/LRC;ETH/LRC;DOGE/LRC;WAVES/LRC;USD/LRC;RUB/BTG;BTC/BTG;ETH/" +
				"BTG;DOGE/BTG;WAVES/BTG;USD/BTG;RUB/KICK;BTC/KICK;ETH/KICK;DOGE/KICK;WAVES/KICK;USD/KICK;RUB/" +
				"UBTC;BTC/UBTC;ETH/UBTC;DOGE/UBTC;WAVES/UBTC;USD/UBTC;RUB/TRX;BTC/TRX;ETH/TRX;DOGE/TRX;WAVES/TRX;USD/" +
				"TRX;RUB/SMART;BTC/SMART;ETH/SMART;DOGE/SMART;WAVES/SMART;USD/SMART;RUB/ETZ;BTC/ETZ;ETH/ETZ;DOGE/" +
				"ETZ;WAVES/ETZ;USD/ETZ;RUB/CRC;BTC/CRC;ETH/CRC;DOGE/CRC;WAVES/CRC;USD/CRC;RUB/AE;BTC/AE;ETH/AE;DOGE/" +
				"AE;WAVES/AE;USD/AE;RUB/PPT;BTC/PPT;ETH/PPT;DOGE/PPT;WAVES/PPT;USD/PPT;RUB/SNT;BTC/SNT;ETH/SNT;DOGE/" +
				"SNT;WAVES/SNT;USD/SNT;RUB/BTM;BTC/BTM;ETH/BTM;DOGE/BTM;WAVES/BTM;USD/BTM;RUB/ZRX;BTC/ZRX;ETH/" +
				"ZRX;DOGE/ZRX;WAVES/ZRX;USD/ZRX;RUB/DAI;BTC/DAI;ETH/DAI;DOGE/DAI;WAVES/DAI;USD/DAI;RUB/USDT;BTC/" +
				"USDT;ETH/USDT;DOGE/USDT;WAVES/USDT;USD/USDT;RUB/INK;BTC/INK;ETH/INK;DOGE/INK;WAVES/INK;USD/INK;RUB/" +
				"TUSD;BTC/TUSD;ETH/TUSD;DOGE/TUSD;WAVES/TUSD;USD/TUSD;RUB/ZIL;BTC/ZIL;ETH/ZIL;DOGE/ZIL;WAVES/ZIL;USD/" +
				"ZIL;RUB/THETA;BTC/THETA;ETH/THETA;DOGE/THETA;WAVES/THETA;USD/THETA;RUB/AOA;BTC/AOA;ETH/AOA;DOGE/" +
				"AOA;WAVES/AOA;USD/AOA;RUB/LINK;BTC/LINK;ETH/LINK;DOGE/LINK;WAVES/LINK;USD/LINK;RUB/STQ;BTC/STQ;ETH/" +
				"STQ;DOGE/STQ;WAVES/STQ;USD/STQ;RUB/ENJ;BTC/ENJ;ETH/ENJ;DOGE/ENJ;WAVES/ENJ;USD/ENJ;RUB/DXT;BTC/" +
				"DXT;ETH/DXT;DOGE/DXT;WAVES/DXT;USD/DXT;RUB/XRP;BTC/XRP;ETH/XRP;DOGE/XRP;WAVES/XRP;USD/XRP;RUB/" +
				"USDC;BTC/USDC;ETH/USDC;DOGE/USDC;WAVES/USDC;USD/USDC;RUB/GUSD;BTC/GUSD;ETH/GUSD;DOGE/GUSD;WAVES/" +
				"GUSD;USD/GUSD;RUB/MKR;BTC/MKR;ETH/MKR;DOGE/MKR;WAVES/MKR;USD/MKR;RUB/BTT;DOGE/BTT;WAVES/ABT;BTC/" +
				"ABT;ETH/ABT;DOGE/ABT;WAVES/ABT;USD/ABT;RUB/MANA;BTC/MANA;ETH/MANA;DOGE/MANA;WAVES/MANA;USD/MANA;RUB/" +
				"SALT;BTC/SALT;ETH/SALT;DOGE/SALT;WAVES/SALT;USD/SALT;RUB/BTC;USDT/LTC;USDT/DOGE;USDT/ZEC;USDT/" +
				"TRX;USDT/XRP;USDT/USDC;USDT/ETH;USDT/WAVES;USDT/ETC;USDT/USD;USDT/RUB;USDT/ETH;BTC/LSK;BTC/" +
				"WAVES;BTC/ETC;BTC/XEM;BTC/LTC;USD/USD;RUB/DOGE;USD/SIB;RUB/ETH;USD/ETH;RUB/DASH;USD/DASH;RUB/" +
				"DOGE;RUB/LTC;RUB/BTC;RUB/BTC;USD";
		pairsTyp = PairsTyp.MISC;
		// mapChange goes from exchange code to app code and is applied to the keys of the reply.
		mapChange = new HashMap<String, String>();
		mapChange.put("RUR", "RUB");
		mapReverseChange = new HashMap<String, String>();
		// mapReverseChange is the inverse, built from mapChange so the two stay consistent. If two
		// exchange codes mapped to one app code, only one of them would survive in the inverse.
		for (String key : mapChange.keySet()) {
			mapReverseChange.put(mapChange.get(key), key);
		}
	}

	/**
	 * One URL for all pairs, in the exchange's codes: "ETH/RUB" becomes "eth_rur".
	 */
	@Override
	public String getUrl(String[] fromtoArray) {
		// Trace for {"ETH/RUB", "LTC/BTC"}: ETH/RUB gives eth_rur and LTC/BTC gives ltc_btc,
		// joined as ".../ticker/eth_rur-ltc_btc?ignore_invalid=1".
		StringBuilder sb = new StringBuilder(urlAll);
		boolean first = true;
		for (String fromto : fromtoArray) {
			String[] split = fromto.split("/");
			// Entries without "/" are skipped and do not flip first, so no extra delimiter is
			// written. An empty array gives urlAll followed only by the query.
			if (split.length > 1) {
				String from = split[0];
				String to = split[1];
				if (mapReverseChange.containsKey(from)) {
					from = mapReverseChange.get(from);
				}
				if (mapReverseChange.containsKey(to)) {
					to = mapReverseChange.get(to);
				}
				if (!first) {
					sb.append(delimit);
				}
				// Lowercasing with Locale.US stops locale case rules, such as Turkish dotless i,
				// from changing codes like LINK.
				sb.append(elem.replace("[from]", from).replace("[to]", to).toLowerCase(Locale.US));
				first = false;
			}
		}
		// without it one unknown pair makes the whole request fail
		sb.append("?ignore_invalid=1");
		return sb.toString();
	}

	@Override
	public Map<String, RateElement> getElementsMap(String[] fromtos) {
		// Here fromtos decides what is fetched: only the listed pairs are requested, so only they
		// can come back.
		if (fromtos == null) {
			return null;
		}
		String json = UrlContent.getInstance().readContent(getUrl(fromtos));
		if (json == null || !json.startsWith("{")) {
			return null;
		}
		Map<String, RateElement> map = new HashMap<String, RateElement>();
		Date date = null;
		try {
			JSONObject data = new JSONObject(json);
			for (Iterator<String> iter = data.keys(); iter.hasNext(); ) {
				String key = iter.next();
				// An error reply ({"success":0,"error":"..."}) has no pair objects.
				JSONObject tick = data.optJSONObject(key);
				// Keys with no "_" (pos -1) or starting with it (pos 0) are left out, as are
				// members that are not objects.
				int pos = key.indexOf("_");
				if (tick != null && pos > 0) {
					// Trace: "eth_rur" gives from ETH and to RUR, which mapChange turns into RUB.
					// The key is then "ETH/RUB", the same form getUrl was given.
					String from = key.substring(0, pos).toUpperCase(Locale.US);
					String to = key.substring(pos + 1).toUpperCase(Locale.US);
					if (mapChange.containsKey(from)) {
						from = mapChange.get(from);
					}
					if (mapChange.containsKey(to)) {
						to = mapChange.get(to);
					}
					// buy and sell are both read with optDouble, which gives NaN when a field is
					// missing or not a number.
					String fromto = from + "/" + to;
					// A pair without a numeric price (NaN) is skipped.
					if (Double.isNaN(tick.optDouble("buy")) || Double.isNaN(tick.optDouble("sell"))) {
						continue;
					}
					// "updated" is in seconds.
					date = new Date(tick.optLong("updated") * 1000);
					// Prices come as JSON numbers; toPlainString avoids "1.0E-8" for tiny ones.
					String buy = BigDecimal.valueOf(tick.optDouble("buy")).toPlainString();
					// Example: a price of 1.0E-8 becomes "0.000000010", because BigDecimal.valueOf
					// takes its scale from Double.toString.
					String sell = BigDecimal.valueOf(tick.optDouble("sell")).toPlainString();
					// A pair that appears twice in the reply replaces the earlier entry.
					map.put(fromto, new RateElement(fromto, buy, sell, date));
				}
			}
		} catch (JSONException | NumberFormatException e) {
			// The catch is outside the loop. BigDecimal.valueOf throws a NumberFormatException for
			// an infinite double, which gets past the NaN check. That exception ends the loop and
			// keeps only the pairs read so far.
			e.printStackTrace();
		}
		// datetime takes the update time of the last pair read, or the current time when no pair
		// was read.
		datetime = SDF.format(date == null ? new Date() : date);
		return map;
	}

	@Override
	public String buildFullCurrencies() {
		// The ticker only answers for pairs named in its URL, so the full list comes from the
		// "pairs" object of the info endpoint.
		String json = UrlContent.getInstance().readContent("https://yobit.net/api/3/info");
		if (json == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		try {
			JSONObject pairs = new JSONObject(json).optJSONObject("pairs");
			// A reply without "pairs" returns null. A reply that is not JSON throws and gives an
			// empty string instead.
			if (pairs == null) {
				return null;
			}
			// "eth_btc" becomes "ETH;BTC"; RUR is kept as the exchange writes it.
			for (Iterator<String> iter = pairs.keys(); iter.hasNext(); ) {
				sb.append(iter.next().toUpperCase(Locale.US).replace("_", ";")).append("/");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}
}

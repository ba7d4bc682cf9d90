/*
 * Loads every Korbit ticker in one request and maps each to a rate element with bid, ask and the
 * ticker's own timestamp. getElementsMap and buildFullCurrencies both read urlAll, a JSON object
 * keyed by lower-case pair names joined by an underscore. The first turns each key into a pair
 * such as BTC/KRW. The second keeps only the part before the underscore to list coin codes.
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

public class KorbitKR extends Source {

	public KorbitKR() {
		sourceKey = "Korbit";
		logoId = R.drawable.source_korbit_kr;
		flagId = R.drawable.flag_krw;
		urlAll = "https://api.korbit.co.kr/v1/ticker/detailed/all";
		link = "https://korbit.co.kr/";
		defaultFromto = "BTC/KRW";
		currenciesFull = "BCH/ILV/CHZ/GNO/LRC/THETA/XPLA/ENS/KSM/DOT/DOGE/ROSE/KAIA/RARE/PIXEL/LINK/AR/WLD/ENJ/IO/GRT/GALA/NMR/AAVE/QTUM/RARI/T/TDROP/XRP/ALPHA/AERGO/SHIB/IMX/STORJ/SOL/BAND/BTT/BONK/ATOM/CVX/KDA/AUDIO/APT/MNDE/MBX/AUCTION/ASTR/TRX/OAS/ALT/GMT/APE/OP/ARB/USDT/GLMR/WEMIX/VET/STG/ZRO/JUP/AMP/FDUSD/CELO/LPT/ICP/SAND/GTC/BLUR/WAXP/BAL/EOS/CFG/ALGO/BORA/SGB/BFC/HVH/MINA/LOOKS/PAXG/PENDLE/ISK/W/HNT/ZETA/TAIKO/1INCH/MOCA/RLY/STRK/PCI/OMNI/JTO/REZ/RUNE/PERP/OHM/MPL/ETC/XEC/FLOW/WAXL/POKT/CRV/ONDO/LDO/YGG/DYDX/RON/ADA/MANA/BNB/SEI/INJ/BTC/NPT/EGLD/POL/FIL/BNT/TIA/G/PYTH/UNI/SUSHI/UMA/SNX/XLM/NEAR/HBAR/FTM/WBTC/EIGEN/ZIL/AXS/STX/ONE/DAI/MKR/USDC/SYN/CTC/AKT/RPL/ZK/CYBER/ETHFI/INDEX/FET/AVAX/FLR/ETH/PEPE/GMX/XTZ/MNT/OSMO/SUI/EDU/VANRY/MED/TON/RENDER/KSP/HPO/YFI/BSV/BAT/COMP/";
		cryptos = "BCH/GNO/LRC/THETA/DOGE/LINK/ENJ/QTUM/XRP/SOL/BTT/ATOM/TRX/USDT/EOS/ALGO/ISK/ETC/RON/ADA/MANA/BNB/BTC/BNT/XLM/ZIL/DAI/MKR/USDC/ETH/XTZ/MNT/BSV/BAT/COMP/DOT";
		currencies = "KRW";
		homeCountries = "kr";
		homeLanguages = "ko;en";
	}

	/**
	 * fromtos is checked only for null, and every ticker in the response is returned. A missing or
	 * non-object body gives null, and a parse error gives a partial map.
	 */
	@Override
	public Map<String, RateElement> getElementsMap(String fromtos[]) {
		if (fromtos == null) {
			return null;
		}
		Map<String, RateElement> map = new HashMap<>();
		String response = UrlContent.getInstance().readContent(urlAll);
		Date changeDate = null;
		if (response != null && response.startsWith("{")) {
			try {
				JSONObject data = new JSONObject(response);
				JSONObject jsonInstrument;
				Iterator<String> it = data.keys();
				while (it.hasNext()) {
					String key = it.next();
					// Example: the key btc_krw becomes the pair BTC/KRW.
					String pair = key.toUpperCase(Locale.US).replace("_", "/");
					jsonInstrument = data.optJSONObject(key);
					// Read as epoch milliseconds; a missing timestamp gives 0 and so the epoch
					// itself.
					long timestamp = jsonInstrument.optLong("timestamp");
					changeDate = new Date(timestamp);
					RateElement element = new RateElement(pair, jsonInstrument.optString("bid"), jsonInstrument.optString("ask"), changeDate);
					map.put(pair, element);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// JSONObject does not define its key order, so datetime takes whichever ticker was
			// read last. Now is used only if no ticker was read.
			datetime = SDF.format(changeDate == null ? new Date() : changeDate);
			return map;
		}
		return null;

	}

	/**
	 * Each key is cut at the first underscore, upper-cased and followed by "/", and a key without
	 * an underscore is kept whole. Returns null only when nothing was read; a JSON error returns
	 * the codes appended so far.
	 */
	@Override
	public String buildFullCurrencies() {
		String response = UrlContent.getInstance().readContent(urlAll);
		if (response == null) {
			return null;
		}
		StringBuilder allTickers = new StringBuilder();
		try {
			JSONObject data = new JSONObject(response);
			Iterator<String> it = data.keys();
			while (it.hasNext()) {
				String key = it.next();
				String pair = key.split("_")[0];
				allTickers.append(pair.toUpperCase(Locale.US));
				allTickers.append("/");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return allTickers.toString();
	}

}

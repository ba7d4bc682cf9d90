/*
 * Reads every KRW ticker from one all-coins request and turns each into a rate element keyed
 * "COIN/KRW". getElementsMap walks the coin keys of the reply and renames codes through mapChange.
 * It stores the last price as bid and puts the percentage change against the previous day's last
 * price in the ask slot. buildFullCurrencies lists the raw coin keys from the same URL in the
 * slash-joined layout of currenciesFull.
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

public class CoinoneKR extends Source {

	private static final String URL_ALL = "https://api.coinone.co.kr/ticker/?currency=all&format=json";

	public CoinoneKR() {
		super();
		sourceKey = "Coinone";
		logoId = R.drawable.source_coinone_kr;
		flagId = R.drawable.flag_krw;

		urlAll = URL_ALL;

		link = "https://coinone.co.kr/";

		defaultFromto = "BTC/KRW";

		currenciesFull = "EGG/KSM/FIL/PYTH/KSP/BAL/SCA/QTCON/FIS/VIC/STPT/BAT/CAKE/DVI/APE/SHIB/IOTX/NEAR/BAND/ASTR/APP/WAVES/PRIME/IOTA/SCR/APT/STG/AI/GLM/ZRC/WLD/ALEX/IOST/ZRO/VOLT/STX/LWA/ZRX/BSV/SUI/BCH/BLUR/JST/HOT/POL/SUN/WBTC/CEP/GMT/TWT/BTC/ARB/BTG/SEI/GRASS/CLBK/BTT/JTO/CVX/CFG/SEILOR/HPO/G/ONG/NEST/STRK/STORJ/TNSR/BLAST/WEMIX/T/ONT/MANA/CFX/W/ANKR/DODO/ASM/MINA/DIA/ALGO/ZTX/ISK/JUP/DOGE/ACH/BEL/BOME/TIA/TAIKO/ATH/PAXG/WOO/LIT/ICP/HBAR/ONDO/LZM/PEPE/BAAS/ADA/ICX/MAPO/REZ/CTSI/SXP/MLK/NTRN/SAND/KAVA/CHZ/XRP/NEXT/DEEP/UMA/SKLAY/AUCTION/BRETT/MASA/ALPHA/PCI/GAS/ENA/MYRO/KAIA/EVERY/PIXEL/MASK/OAS/ZETA/AAVE/SIX/BONK/GRT/ENS/UNI/MNT/NPT/LQTY/CKB/WIKEN/BIGTIME/XTZ/AVAX/MEME/EOS/WAXL/MON/FNCY/RUNE/BORA/DAPP/SKL/XEC/1INCH/UOS/HVH/ZIL/AXS/FLOW/ORDER/SKY/COMP/IO/IQ/PNUT/CLV/FORTH/ZK/ZEUS/EVER/SLN/HFT/ORBS/DOT/CELO/WNCG/AERO/PUFFER/TON/PROM/ZKL/FTM/ERN/WEN/KNC/MAV/TOKAMAK/PHA/MANTA/SPURS/NEIRO/MBL/SNT/SNX/ATOM/CATI/ARKM/BEAM/MBX/DATA/NAVX/COS/DAD/PIB/CLOUD/SUNDOG/SOL/HIGH/DAO/FET/ETC/BNB/OGN/ETH/ME/USDT/SUSHI/NEO/PENGU/LISTA/HUNT/MTL/VET/SPA/ALT/BNT/USDC/DMAIL/CORE/ILV/MOCA/HIFI/ORCA/DBR/LBL/EDU/NFP/TRX/NFT/LBR/AMO/AMP/PENDLE/DYDX/LINK/QTUM/ARPA/RON/GRND/KAI/CETUS/IMX/MAVIA/FLUX/ETHFI/MVC/KAS/RENDER/MEW/OM/MEV/PRCL/FXS/CRO/OP/MOVE/INJ/NEON/CRV/CRU/EIGEN/CBK/RPL/AEVO/CYBER/AGIX/XLM/FRONT/GALA/";
		
		cryptos = "BAT/WAVES/IOT/SCR/ZRX/BSV/BCH/BTC/BTG/BTT/ONG/ONT/MANA/ALGO/ISK/DOGE/ADA/XRP/GAS/MNT/XTZ/EOS/ZIL/COMP/KNC/SNT/ATOM/DATA/SOL/ETC/BNB/ETH/USDT/NEO/BNT/USDC/TRX/AMO/LINK/QTUM/RON/XLM";

		// The only quote currency; getElementsMap appends "/KRW" to every coin code.
		currencies = "KRW";
		homeCountries = "kr";
		homeLanguages = "ko;en";

		// Maps upper-cased codes from the reply to the codes used here: the reply's IOTA is stored
		// as IOT, matching cryptos.
		mapChange =  new HashMap<>();
		mapChange.put("IOTA", "IOT");		
		
		
		sdfIn = new SimpleDateFormat("M/d/yyyy h:m a", Locale.US);

		isArbitrable = false;
	}

	@Override
	public Map<String, RateElement> getElementsMap(String[] fromToList) {
		if (fromToList == null)
			return null;
		String dataJson = UrlContent.getInstance().readContent(getUrl(fromToList));
		// A failed request or a non-object reply returns null rather than an empty map.
		if (dataJson == null || !dataJson.startsWith("{"))
			return null;
		
		// get rate elements in foreach
		Map<String, RateElement> map = new HashMap<>();
		Date date = null;
		StringBuilder coinList = new StringBuilder();
		try {
			JSONObject obj = new JSONObject(dataJson);
			// The reply's timestamp is in seconds, and multiplying by 1000 gives the milliseconds
			// Date expects; a missing timestamp yields 0, so the date becomes the epoch rather
			// than the current time.
			long timestamp = obj.optLong("timestamp") * 1000L;
			date = new Date(timestamp);
			Iterator<String> iter = obj.keys();
			while (iter.hasNext()) {
				String key = iter.next();
				//from json to map
				if ("errorCode".equals(key) || "result".equals(key) || "timestamp".equals(key))
					continue;
				JSONObject rate = obj.optJSONObject(key);
				
				if (rate == null)
					continue;
				key = key.toUpperCase(Locale.US);
				String newKey = mapChange.get(key);
				if (newKey != null)
					key = newKey;
				if (coinList.length() > 0)
					coinList.append("/");
				coinList.append(key);
				
				key = key + "/KRW";
				// optDouble gives NaN for a missing or non-numeric field; the !(x > 0D) test
				// rejects NaN, zero and negatives, which also keeps yesterday from being a zero
				// divisor.
				double lastPrice = rate.optDouble("last");
				double yesterday = rate.optDouble("yesterday_last");
				if (!(lastPrice > 0D) || !(yesterday > 0D))
					continue;
				String bid = lastPrice+"";
				// Example: last 110 and yesterday 100 give (110-100)*100/100 = 10, so ask becomes
				// getStringValue(10.0) followed by " %".
				double perc = (lastPrice-yesterday)*100/yesterday;
				String ask = getStringValue(perc)+" %";

				RateElement elem = new RateElement(key, bid, ask, date);
				map.put(key, elem);
			
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		datetime = SDF.format(date == null ? new Date() : date);		
		return map;
	}

	@Override
	public String buildFullCurrencies() {
		String dataJson = UrlContent.getInstance().readContent(urlAll);
		if (dataJson == null)
			return null;
		StringBuilder req = new StringBuilder();
		JSONObject obj;
		try {
			obj = new JSONObject(dataJson);
			Iterator<String> iter = obj.keys();
			while (iter.hasNext()) {
				String key = iter.next();
				if ("errorCode".equals(key) || "result".equals(key) || "timestamp".equals(key))
					continue;
				// Keys are upper-cased but not passed through mapChange, and each is followed by
				// "/", for example "BTC/ETH/", which matches the trailing slash in currenciesFull.
				req.append(key.toUpperCase(Locale.US)).append("/");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return req.toString();
	}

}

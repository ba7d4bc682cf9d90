/*
 * Reads the exchange's linear-category ticker list, in which each element has a "symbol" such as
 * "BTCUSDT". Only symbols containing "USDT" are kept, and each is split into a crypto name and
 * USDT. getElementsMap builds RateElements from the best bid and ask, dated by the reply's "time"
 * field. buildFullCurrencies returns the crypto names joined by "/". Both methods read urlAll in
 * full, so the pairs passed in do not narrow the request.
 */
package com.lanrevo.android.currencytable.crypto.source;

import com.lanrevo.android.currencytable.crypto.R;
import com.lanrevo.android.currencytable.crypto.source.help.UrlContent;
import com.lanrevo.android.currencytable.crypto.source.model.RateElement;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Dubai
public class BybitUSDT extends Source {
	
	public BybitUSDT() {
		this.sourceKey = "Bybit";
		this.logoId = R.drawable.source_bybit;
		this.flagId = R.drawable.flag_aed;
		this.urlAll = "https://api.bybit.com/v5/market/tickers?category=linear";
		this.link = "https://bybit.com/";
		this.defaultFromto = "BTC/USDT";
		this.currenciesFull = "10000000AIDOGE/1000000BABYDOGE/1000000CHEEMS/1000000MOG/1000000PEIPEI/10000COQ/10000LADYS/10000QUBIC/10000SATS/10000WEN/10000WHY/1000APU/1000BONK/1000BTT/1000CATS/1000CAT/1000FLOKI/1000LUNC/1000MUMU/1000NEIROCTO/1000PEPE/1000RATS/1000TOSHI/1000TURBO/1000XEC/1000X/1CAT/1INCH/A8/AAVE/ACE/ACH/ACT/ACX/ADA/AERGO/AERO/AEVO/AGI/AGLD/AIOZ/AI/AIXBT/AKT/ALEO/ALGO/ALICE/ALPACA/ALPHA/ALT/AMB/ANKR/APE/API3/APT/ARB/ARKM/ARK/ARPA/AR/ASTR/ATA/ATH/ATOM/AUCTION/AUDIO/AVAIL/AVA/AVAX/AXL/AXS/BADGER/BAKE/BAL/BANANA/BAND/BAN/BAT/BB/BCH/BEAM/BEL/BENDOG/BICO/BIGTIME/BILLY/BIO/BLAST/BLUE/BLUR/BNB/BNT/BNX/BOBA/BOME/BRETT/BSV/BSW/BTC/C98/CAKE/CARV/CATI/CELO/CELR/CETUS/CFX/CHESS/CHILLGUY/CHR/CHZ/CKB/CLOUD/COMBO/COMP/COOK/CORE/COS/COTI/COW/CRO/CRV/CTC/CTK/CTSI/CVC/CVX/CYBER/DAR/DASH/DATA/DBR/DEEP/DEGEN/DENT/DEXE/DGB/DODO/DOGE/DOGS/DOG/DOP1/DOT/DRIFT/DUSK/DYDX/DYM/EDU/EGLD/EIGEN/ENA/ENJ/ENS/EOS/ETC/ETHBTC/ETHFI/ETH/ETHW/FARTCOIN/FB/FDUSD/FIDA/FIL/FIO/FIRE/FLM/FLOW/FLR/FLUX/FORTH/FOXY/FTM/FTN/F/FWOG/FXS/GALA/GAS/GEMS/GIGA/GLMR/GLM/GME/GMT/GMX/GNO/GOAT/GODS/GOMINING/GRASS/GRIFFAIN/GRT/GTC/G/HBAR/HFT/HIFI/HIGH/HIPPO/HIVE/HMSTR/HNT/HOOK/HOT/HPOS10I/HYPE/ICP/ICX/IDEX/ID/ILV/IMX/INJ/IOST/IOTA/IOTX/IO/JASMY/JOE/JST/JTO/JUP/KAIA/KAS/KAVA/KDA/KEY/KMNO/KNC/KOMA/KSM/L3/LAI/LDO/LEVER/LINA/LINK/LISTA/LIT/LOOKS/LPT/LQTY/LRC/LSK/LTC/LTO/LUCE/LUMIA/LUNA2/MAGIC/MAJOR/MANA/MANEKI/MANTA/MASA/MASK/MAVIA/MAV/MAX/MBL/MBOX/MDT/MEMEFI/MEME/MERL/METIS/ME/MEW/MINA/MKR/MNT/MOBILE/MOCA/MON/MOODENG/MORPHO/MOTHER/MOVE/MOVR/MTL/MVL/MYRIA/MYRO/NEAR/NEIROETH/NEO/NFP/NKN/NMR/NOT/NS/NTRN/NULS/NYAN/OGN/OG/OL/OMG/OMNI/OM/ONDO/ONE/ONG/ONT/OP/ORBS/ORCA/ORDER/ORDI/OSMO/OXT/PAXG/PEAQ/PENDLE/PENG/PENGU/PEOPLE/PERP/PHA/PHB/PIRATE/PIXEL/PNUT/POL/POLYX/PONKE/POPCAT/PORTAL/POWR/PRCL/PRIME/PROM/PROS/PUFFER/PYR/PYTH/QI/QNT/QTUM/QUICK/RAD/RARE/RAYDIUM/RDNT/REEF/RENDER/REN/REQ/REZ/RIFSOL/RIF/RLC/RON/ROSE/RPL/RSR/RSS3/RUNE/RVN/SAFE/SAGA/SAND/SCA/SCRT/SCR/SC/SD/SEI/SEND/SFP/SHIB1000/SILLY/SKL/SLERF/SLF/SLP/SNT/SNX/SOL/SPEC/SPELL/SPX/SSV/STEEM/STG/STMX/STORJ/STPT/STRK/STX/SUI/SUNDOG/SUN/SUPER/SUSHI/SWEAT/SWELL/SXP/SYN/SYS/TAIKO/TAI/TAO/THETA/THE/TIA/TLM/TNSR/TOKEN/TON/TRB/TROY/TRU/TRX/T/TWT/UMA/UNI/URO/USDC/USDE/USTC/USUAL/UXLINK/VANA/VANRY/VELODROME/VELO/VET/VIDT/VIRTUAL/VOXEL/VRA/VTHO/WAVES/WAXP/WIF/WLD/WOO/W/XAI/XCH/XCN/XEM/XION/XLM/XMR/XNO/XRD/XRP/XTZ/XVG/XVS/YFI/YGG/ZBCN/ZEC/ZENT/ZEN/ZETA/ZEUS/ZIL/ZKJ/ZK/ZRC/ZRO/ZRX";
		
		// Cryptos are separated by "/" with no quote currency, unlike the "FROM;TO" pairs of other
		// sources; the only entry in currencies is USDT.
		this.cryptos = "ACT/ADA/ALGO/ATOM/BAT/BCH/BNB/BNT/BSV/BTC/COMP/DASH/DATA/DGB/DOGE/ENJ/EOS/ETC/ETH/GAS/GNO/KNC/LINK/LRC/LSK/LTC/MANA/MKR/NEO/OMG/ONG/ONT/QTUM/RON/SCR/SNT/SOL/STEEM/THETA/TRX/USDC/WAVES/XEM/XLM/XMR/XRP/XTZ/XVG/ZEC/ZIL/ZRX/DOT";
		this.currencies = "USDT";
		this.homeCountries = "us;gb;au;ca;id;es;mx;ar;fi;kz;pl;pt;br;ro;vn;uk;ae;cn;jp";
		this.homeLanguages = "en;id;es;fi;kz;pl;pt;ro;vi;ua;ar;zh;jp";
		
		chartPrefix = "bybit";
	}
	
	@Override
	public Map<String, RateElement> getElementsMap(String[] fromto) {
		if(fromto==null) return null;
		// The map is created before the download, but it is returned only when the reply is a JSON
		// object; otherwise the method returns null.
		Map<String, RateElement> map = new HashMap<>();
		String data = UrlContent.getInstance().readContent(this.urlAll); 
		if (data!=null && data.startsWith("{")) {
			Date d = null;
			try {
				JSONObject jsonHead = new JSONObject(data);
				// The value goes straight to Date, which takes milliseconds, with no scaling by
				// 1000 as for sources that give seconds.
				long time = jsonHead.optLong("time");
				d = new Date(time);
				JSONObject jsonBody = jsonHead.optJSONObject("result");
				// A reply with no "result" object returns null from inside the try. This happens
				// before datetime is updated, so the previous datetime stays.
				if (jsonBody == null)
					return null;
				// A "result" without "list" makes getJSONArray throw, and the map stays empty.
				JSONArray list = jsonBody.getJSONArray("list");
				for (int i = 0; i < list.length(); i++) {
					JSONObject item = list.optJSONObject(i);
					String symbol = list.getJSONObject(i).optString("symbol");
					// Symbols without "USDT" are skipped. Because the test is contains rather than
					// endsWith, the text before the first "USDT" is taken as the crypto.
					if (symbol.contains("USDT")) {
						// For example, "1000PEPEUSDT" gives the crypto "1000PEPE" and the key
						// "1000PEPE/USDT". A later symbol with the same key replaces the earlier
						// element.
						String crypto = symbol.substring(0, symbol.indexOf("USDT")); 
						String from_to = crypto + "/USDT";	
						String rate1 = item.optString("bid1Price"); 
						String rate2 = item.optString("ask1Price");
						RateElement element = new RateElement(from_to, rate1, rate2, d);
						map.put(from_to, element);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// d is set as soon as the reply object parses, so the current time is used only when
			// the reply text is not valid JSON.
			if (d == null)
				d = new Date();
			this.datetime = SDF.format(d);
			return map;
		}
		return null;
	}
	
	@Override
	public String buildFullCurrencies() {
		String data = UrlContent.getInstance().readContent(urlAll);
		// A failed download gives null, while a reply that parses but has no usable list gives an
		// empty string.
		if(data==null) return null;
		StringBuilder sbCurrencies = new StringBuilder();
		try {
			JSONObject jsonHead = new JSONObject(data);
			// An error reply lacks "result" or its "list": getJSONObject/getJSONArray throw, and
			// the list is empty.
			JSONObject jsonBody = jsonHead.getJSONObject("result");
			JSONArray list = jsonBody.getJSONArray("list");
			for(int i=0; i<list.length(); i++) {
				String symbol = list.getJSONObject(i).optString("symbol");
				if(symbol.contains("USDT")) {
					String crypto = symbol.substring(0, symbol.indexOf("USDT")); 
					// The separator goes before every name except the first, so "BTCUSDT" then
					// "ETHUSDT" build "BTC/ETH" with no trailing "/". This differs from the pair
					// lists other sources build.
					if(sbCurrencies.length()>0)
						sbCurrencies.append("/");
					sbCurrencies.append(crypto);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return sbCurrencies.toString();
	}
	
}

/*
 * Fetches CoinW's public ticker and keeps only the USDT-quoted markets, turning each into a
 * RateElement keyed "COIN/USDT" with its highest bid and lowest ask. The constructor fills the
 * inherited Source configuration, where currencies is "USDT" to match that filter. getElementsMap
 * and buildFullCurrencies each read urlAll separately through the UrlContent singleton and walk
 * the keys of the same "data" object. The first method builds rate elements from those keys. The
 * second collects the coin names into a slash-terminated list in the same shape as the
 * currenciesFull literal.
 */
package com.lanrevo.android.currencytable.crypto.source;

import com.lanrevo.android.currencytable.crypto.R;
import com.lanrevo.android.currencytable.crypto.source.help.UrlContent;
import com.lanrevo.android.currencytable.crypto.source.model.RateElement;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CoinW extends Source {

    /**
     * Only assigns inherited fields. Unlike CoinPark, this source also sets cryptos, and it gives
     * currencies the single quote asset "USDT".
     */
    public CoinW(){
        sourceKey = "CoinW";
        logoId  = R.drawable.source_coinw;
        flagId = R.drawable.flag_cny;
        urlAll = "https://api.coinw.com/api/v1/public?command=returnTicker";
        link = "https://www.coinw.com/";
        defaultFromto = "BTC/USDT";

        // Names are separated and terminated by '/'. This is the same shape that
        // buildFullCurrencies produces from the live ticker.
        currenciesFull = "T/MNT/ETH3S/PEPE/HC/MEMECOIN/UWU/IQ50/SHIB6S/GME/MICHI/TRX/LON/BTC3L/FINE/DOGE/MANEKI/BAD/MORPHO/LAZIO" +
                "/GUMMY/HERO/HFT/VET/PLCUC/GARI/BCH/CAW/WING/VISTA/TON/OPUL/MTOE/CTXC/VLT/LATPLATON/VSYS/ASTR/FET/UNI/NEIRO(ETH)" +
                "/ONG/ETHFI/ALPHA/GMT/SOLVEX/DIA/TIA/BILLY/MAJOR/KAS/ZEREBRO/EOS/GRT/BTC3S/APFC/SHIB3L/RDNT/MEW/CHEEL/DECENTRALIZED" +
                "/CLANKER/UNIX(DRC20)/GRASS/DAI/BTC6S/LOOKS/CREO/SSV/VENOM/ETH3L/SKL/CVC/BRG/ARKM/KAMA/VIRTUAL/JUV/HOLD/PORTO/BRISE" +
                "/DF/LPT/PNUT/XRP/ETHG/DPI/APU/CWT/ATH/FTT/NMR/BUNNY(DRC20)/TNSR/DOG(RUNE)/PAXG/BTC6L/AIAT/MOVE/PINETWORK/BNB/USDD/MERL" +
                "/MILADYCULT/DEGO/ENA/SQUID/RATS/MARU/YFI/BAN/BOB/DASH/CORE/FUEL/SUN/DATA/DRAGGY/PIXEL/VRA/AAVE/RADAR/ETH6S/PTT/BONE" +
                "/CARDI/AITOM/AITECH/WUSD/NEAR/HTX/TURBO/ONDO/UNLEASH/JST/AR/SOL/BZZ/AXS/PLC/FTM/UNICE/PIG/MONG/COMP/FRED/BAL/SMILEY" +
                "/AMO/X2Y2/HBT/KEN/IMX/BNBTIGER(1M)/WIF/XVS/CARV/GROK/ZKB/PEOPLE/BABYDOGE/POPCAT/ETC/CCC/APT/XNK/BUIDL(NEW)/SOLS/ACE" +
                "/BOME/CAT/AUDIO/MANA/OKB/ME/WDOGE/SLP/KNC/LUNA/CYBER/DETS/RENDER/MPLX/KSM/STORJ/SMILE/QTUM/UNIBOT/ZK/DOGE3S/TOMI/AGLD" +
                "/RVN/OXT/TREMP/XION/CVX/JTO/DNX/LUNC/TRUMP/PSTAKE/ORDI/ZRC/PERP/ETH/STX/FLOKI/CATA/ZRO/FOUR/VMPX/MAV/DCR/PORT3/ORDER" +
                "/1INCH/ALEO/MASK/MKR/FISH/AVAX/PORK/KNINE/PUPPIES/BABYBONK/PEAQ/ENJ/TRIO(ORDINALS)/ALPACA/DOGE3L/ISE/EDU/KP3R/BOTC" +
                "/AIMX/PRIME/CHILLGUY/CAKE/LKT/BEAMX/MXC/CTSI/ONT/ANKR/FIL/CTK/SERO/FEG/RSS3/XCH/ZRX/HYPE/VITA/WFCA/BADGER/SNAP" +
                "/JUP/XRP3L/HALO/SFUND/SLERF/G/THETA/MANTA/ANDY/BAKE/SHIB/MBOX/FLUX-NEW/BORK/BOSON/AGEIO/OMG/AEVO/KUNCI/STG/XDC/ZIL" +
                "/SPX/HPY/SATOSHI/MUBI/REN/SCR/ULTIMA/RPL/PANDORA/AVACN/ALGO/BSSB/WATER/SC/SILLY/FOR/RARI/BIGTIME/WHY/DYDX/ATLAS/EURT" +
                "/GST/XYO/ACT/NFP/HOPPY/BAT/NYM/USDC/ICP/MYRO/EXRD/DOT/WLD/CKB/XAUT/YGG/RUNS/SUI/CXT/FIS/HIGH/BRETT/BLUR/VTHO" +
                "/OM/MOODENG/CHZ/ATOM/GOATS/MLN/FORTH/NEO/UMA/RON/FXS/ENS/NEST/XLM/XRP3S/MCHC/WDOG/MOBILE/SNX/BNT/RSR/ETH6L/INJ" +
                "/TOKEN/AIDOGE/GOAT/DRIFT/CRV/FITFI/POL/TAIKO/DOGEKING/10SET/TIFI/XRP6L/PENGU/ARB/RAY/THE/RSIC/LEASH/LUMIA/CFX" +
                "/ZETA/DEGEN/MOTHER/PLCU/SDN/ACA/MAGA/OKT/BNX/ID/L3/TRU/NEIRO/RACA/ACH/EIGEN/W/TURT/OMNI100/PUFFER/CVP/REV3L/STRK" +
                "/BSV/SHIB3S/MICE/GHST/CELR/SAND/XRP6S/APE/MAGIC/LMWR/LADYS/FIDA/HOOK/UNCNEW/ADA/INST/API3/FIGHT(NEW)/LRC/AE/DUEL" +
                "/PHA/SHIB6L/DOGWIFHAT/SANTOS/SATS/ELF/SMART/WOLF/AVAIL/MILO/ICE/MINA/SOLCHAT/ETHW/ALICE/SWELL/AVC/BONK/BAR" +
                "/XCAD/BTC/CEL/DAG/BTCETF/LTC/DTORO/TROLL/HBB/QI/IOST/OP/DOGS/MFER/UNP/DEFROGS/RETIK/LINK/BTT/SOVRN/GMX/NOT" +
                "/XEN/GTC/SUSHI/PSG/BITCOIN/DVI/DOGZ/WAFFLES/SRM/ZEC/JASMY/";

        cryptos = "TRX/DOGE/BCH/ONG/EOS/DAI/XRP/BNB/DASH/FUEL/DATA/SOL/" +
                "COMP/AMO/ETC/MANA/KNC/QTUM/ETH/DCR/MKR/ENJ/ONT/ZRX/THETA/" +
                "OMG/ZIL/ALGO/ACT/BAT/USDC/ATOM/MLN/NEO/XLM/BNT/BSV/ADA/LRC/AE/SMART/BTC/LTC/LINK/BTT/ZEC/DOT";

        currencies = "USDT";
        homeCountries = "cn;tw;us;ru;pt;jp;fr;es";
        homeLanguages = "zh;en;ru;pt;jp;fr;es";
    }

    @Override
    public Map<String, RateElement> getElementsMap(String[] fromtos) {
        if(fromtos == null)
            return null;
        String urlContent = UrlContent.getInstance().readContent(urlAll);
        // Null means the read failed or the body is not a JSON object; it is returned before any
        // parsing.
        if(urlContent == null || !(urlContent.startsWith("{")))
            return null;
        Map<String, RateElement> elements = new HashMap();
        try {
            JSONObject jobj = new JSONObject(urlContent);
            JSONObject jobjData = jobj.optJSONObject("data");
            // A missing or non-object "data" member also gives null, not an empty map.
            if(jobjData == null)
                return null;
            for (Iterator<String> iter = jobjData.keys(); iter.hasNext(); ) {
                String key = iter.next();
                // Keys are pair names such as "ETH_USDT". Only pairs ending in USDT are kept,
                // which matches the currencies field.
                if(key.endsWith("USDT")) {
                    JSONObject jo = jobjData.optJSONObject(key);
                    // For example, "ETH_USDT" becomes "ETH/USDT", the same key form that CoinPark
                    // uses.
                    key = key.replace("_","/");
                    // Bid and ask are kept as the raw strings from the JSON. The element's time is
                    // null, so only the datetime field records when the data was read.
                    RateElement re = new RateElement(key, jo.optString("highestBid"), jo.optString("lowestAsk"), null);
                    elements.put(key, re);
                }
            }
        }catch (Exception e) {
            // The broad catch also covers a key whose value is not an object, because jo is then
            // null. The loop stops at that point, and the entries added so far are returned.
            e.printStackTrace();
        }
        // Set after parsing, including when the map came back empty or partial.
        datetime = SDF.format(new Date());
        return elements;
    }


    @Override
    public String buildFullCurrencies() {
        // This is a separate read of the same URL; nothing fetched by getElementsMap is reused
        // here.
        String urlContent = UrlContent.getInstance().readContent(urlAll);
        // A failed read gives null; unlike getElementsMap, the content is not checked for a
        // leading "{", so another body goes to the JSONObject constructor.
        if(urlContent == null)
            return null;
        StringBuilder sb = new StringBuilder();
        try {
            JSONObject jobj = new JSONObject(urlContent);
            JSONObject jobjData = jobj.optJSONObject("data");
            if(jobjData == null)
                return null;
            for (Iterator<String> iter = jobjData.keys(); iter.hasNext(); ) {
                String key = iter.next();
                if(key.endsWith("USDT")) {
                    // For example, "BTC_USDT" appends "BTC/". Each kept key is expected to contain
                    // '_'. Otherwise indexOf returns -1, and substring throws
                    // StringIndexOutOfBoundsException, which the JSONException catch below does
                    // not handle.
                    sb.append(key.substring(0, key.indexOf("_"))).append("/");
                }
            }
        }catch (JSONException e) {
            // After a JSON error, the builder still holds the names appended before it.
            e.printStackTrace();
        }
        // The result ends with '/' when non-empty. It is "" when no USDT pair was found.
        return sb.toString();
    }



}

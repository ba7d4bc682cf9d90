/*
 * Fetches Bithumb's ticker reply and turns each coin entry under "data" into a KRW pair keyed like
 * "BTC/KRW", stamped with the reply's own "date". It also builds the list of every coin the
 * exchange reports from the same kind of reply at urlAll. Both methods skip the "date" key,
 * because it sits beside the coin objects inside "data". getElementsMap returns null for a null
 * request or a missing or non-object reply; otherwise it returns a map, empty if parsing failed.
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

public class BithumbKR extends Source {

    public BithumbKR() {
        this.sourceKey = "Bithumb";
        this.logoId = R.drawable.source_bithumb;
        this.flagId = R.drawable.flag_krw;
        this.urlAll = "https://api.bithumb.com/public/ticker/ALL";
        this.link = "https://www.bithumb.com/";
        this.defaultFromto = "BTC/KRW";
        this.currenciesFull = "ALEX/STPT/SCR/VIX/APT/STG/SHIB/IOTX/GLM/RAY/NEAR/AUDIO/AIOZ/WLD/ETHFI/STX/ZRO/LWA/PYTH/BLAST/TOKAMAK/ZRX/META/BSV/AQT/IOST/BCH/SUI/CAKE/JST/AL/POL/SUN/ASTR/GMT/BTC/RSR/CVC/ARB/AR/GMX/BTG/SEI/SOFI/ARK/OMNI/MIX/BB/BTT/WEMIX/XPLA/JTO/F/G/RENDER/ONG/ANKR/SUSHI/ALGO/FLR/SC/BIGTIME/ONT/T/CFX/FLZ/W/XPR/ASM/SFP/ZTX/ACE/MANA/JUP/ACH/RSS3/BEL/MINA/CSPR/TIA/ACS/NMR/STAT/BIOT/WOM/ATH/WOO/REI/ICP/BLUR/STRK/ELF/ADA/VALOR/BFC/ICX/REQ/STORJ/VIRTUAL/TT/POLYX/XAI/LOOM/DOGE/SXP/HBAR/RVN/CHR/ADP/MLK/PEPE/ONDO/WAVES/CHZ/XRP/CTSI/JASMY/FLOKI/FIDA/SAND/KAVA/C98/OSMO/EL/UMA/MAPO/STRAX/PCI/GAS/THETA/ENJ/OAS/XCN/QTCON/SIX/GRT/GRS/TFUEL/ENS/KAIA/WIKEN/MASK/UNI/AAVE/FX/MNT/NPT/BONK/CKB/YFI/XTZ/MOC/MOODENG/AGI/EOS/BICO/ZETA/SKL/XEC/GTC/UOS/YGG/ZIL/AXS/BRETT/SKY/HOOK/CTXC/SUNDOG/SLF/FLOW/COMP/STEEM/XVS/WAXL/HFT/UXLINK/ID/SWELL/PENGU/BORA/LEVER/IO/DOT/IQ/1INCH/CRTS/ZK/AVAX/TON/TURBO/AZIT/GOAT/CARV/FTM/NCT/POWR/KNC/MAV/NEIRO/PONKE/RLC/ARKM/BLY/ATOM/PENDLE/ORBS/HIVE/LPT/ORDER/BOBA/WNCG/MBL/OBSR/SNT/SNX/TAIKO/MBX/COS/API3/PYR/WAXP/AKT/SPURS/SOL/DAO/AVAIL/DAR/FET/ETC/CELR/OGN/BNB/ETH/NEO/CELO/AUCTION/LRC/MANTA/CORE/date/LM/HIGH/MORPHO/VET/MTL/FITFI/BNT/USDT/ALT/OXT/USDS/FANC/POLA/ILV/BOA/DBR/GHX/LBL/EDU/ME/TRX/NFT/PUFFER/JOE/AERGO/GRACY/AMO/MOCA/ROA/HIFI/LSK/TEMCO/MED/BEAM/RON/HUNT/SWAP/IMX/EGLD/USDC/ZBCN/MVC/METIS/MEW/MEV/PUNDIX/GRND/FXS/CRO/MVL/INJ/CRV/EVZ/DYDX/FLUX/RPL/LDO/MAGIC/ALICE/XLM/LINK/QTUM/CYBER/OP/EIGEN/EGG/KSM/STMX/BAL/GALA/FIT/CTC/RAD/BAT/MOVE/DVI/APE/MXC/FCT2/CTK/ARPA/TDROP/APM/COTI/TAVA/";
        this.cryptos = "SCR/ZRX/BSV/BCH/BTC/BTG/BTT/ONG/ALGO/ONT/MANA/ADA/DOGE/WAVES/XRP/GAS/THETA/ENJ/TFUEL/MNT/XTZ/EOS/ZIL/COMP/STEEM/KNC/ATOM/SNT/SOL/ETC/BNB/ETH/NEO/LRC/BNT/USDT/TRX/AMO/LSK/RON/USDC/XLM/LINK/QTUM/BAT/DOT";
        this.currencies = "KRW";
        this.homeCountries = "kr";
        this.homeLanguages = "ko;en;ja;zh;es;hi";

        // Kept in sdfIn for shared code in Source; neither method in this class parses text with
        // it.
        this.sdfIn = new SimpleDateFormat("M/d/yyyy h:m a", Locale.US);
    }

    @Override
    public Map<String, RateElement> getElementsMap(String[] fromtos) {
        if (fromtos == null) {
            return null;
        }
        // The reply must be a JSON object, so anything not starting with "{" (an error page or
        // empty text) ends the call with null before parsing.
        String jsonString = UrlContent.getInstance().readContent(getUrl(fromtos));
        if ((jsonString == null) || (!jsonString.startsWith("{"))) {
            return null;
        }

        Map<String, RateElement> rateElements = new HashMap<>();
        // Stays null only when "data" is absent or parsing fails early, so the current time is
        // used for datetime below.
        Date date = null;
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            jsonObject = jsonObject.optJSONObject("data");
            if (jsonObject != null) {
                // A missing "date" gives 0 here, so the stamp becomes the epoch rather than null.
                long longDate = jsonObject.optLong("date");
                date = new Date(longDate);
                Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String coin = keys.next();
                    // "date" holds a number, not a ticker object, so it must not become a pair.
                    if("date".equals(coin)) {
                        continue;
                    }
                    JSONObject ticker = jsonObject.optJSONObject(coin);
                    if (ticker != null) {
                        String fromto = coin.toUpperCase(Locale.US) + "/KRW";
                        // All returned pairs are kept, not only the requested ones
                        long min = ticker.optLong("min_price");
                        // optLong reads the prices as whole numbers and gives 0 when a field is
                        // missing; a price such as 0.5 becomes 0.
                        long max = ticker.optLong("max_price");
                        // Entries with a zero price on either side are dropped, so a coin priced
                        // below 1 KRW or with a missing field never appears in the map.
                        if (min > 0 && max > 0) {
                            rateElements.put(fromto, new RateElement(fromto, "" + min, "" + max, date));
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // datetime is set on every path that reaches this point, including after a caught
        // exception.
        datetime = SDF.format((date == null) ? new Date() : date);
        return rateElements;
    }

    @Override
    public String buildFullCurrencies() {
        String json = UrlContent.getInstance().readContent(this.urlAll);
        if (json == null) {
            return null;
        }

        StringBuilder sb = new StringBuilder();
        try {
            JSONObject all = new JSONObject(json);
            // A missing "data" (an error reply) throws JSONException, and the list is empty.
            JSONObject data = all.getJSONObject("data");
            // The "date" entry is also a key of "data"; it is skipped, as in getElementsMap.
            Iterator<String> keys = data.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if ("date".equals(key)) {
                    continue;
                }
                // Keys go out as Bithumb sends them, with no case change, giving text such as
                // "BTC/ETH/", which ends with a "/".
                sb.append(key);
                sb.append("/");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return sb.toString();
    }
}

/*
 * Adapts the Toobit book-ticker endpoint as a rate source quoted in USDT. The constructor fills
 * the inherited descriptor fields and marks the source arbitrable. getElementsMap and
 * buildFullCurrencies each download the same whole ticker array. Both read the symbol field "s"
 * and take the text before "USDT" as the base coin. getElementsMap turns each usable entry into a
 * RateElement keyed "BASE/USDT" and sets datetime. buildFullCurrencies only joins the base names
 * with "/".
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

public class ToobitUSDT extends Source {

    public ToobitUSDT() {
        sourceKey = "Toobit";
        logoId = R.drawable.source_toobit;
        flagId = R.drawable.flag_ky;
        urlAll = "https://api.toobit.com/quote/v1/ticker/bookTicker";

        link = "https://www.toobit.com";
        defaultFromto = "BTC/USDT";
        // Full base-coin list in the same slash-joined form that buildFullCurrencies produces;
        // cryptos below is a separate, shorter fixed list.
        currenciesFull = "GRDR/DOGEI/SUSHI/CGPT/SAUDIBONK/FTR/STRAX/BNT/CATA/AC/XAI/WAVES/PNUT/DAR/PENDLE/GHDS/SEED/REZ/STH/TRX/NEI/CULO/CEEK/HMSTR/HUGE/QKC/BABYDOGE/AWT/RAT/POL/APE/PWR/BITARD/GTA/GPAW/AISHIBA/CATFISH/SOLAR/SKL/WSM/PMPY/ALT/RTAI/LFT/DODO/COLLE/G/CATI/SLOPY/LIMO/TRB/MANA/W/FROP/ONDO/HEM/LTU/MAKA/CCC/USDC/CCFI/BFM/SONIC/STMX/ARNC/ENJ/CYBONK/UW3S/GFT/QAI/MIR/ENS/AGIX/GBURN/MDTI/SOBA/ZEC/SYN/VCNT/GALA/EXPERT/AVA/LISTA/MANTA/BETA/LRC/CUFF/STG/STX/RASP/HDN/AI/IO/FIL/FIDA/VSG/SOL/AXL/LOOM/MZM/RONIN/1000SATS/BABYBTC/COMBO/GMT/LOKA/FOMO/XVS/NLC/FLUX/URO/BAND/CRV/BOND/DOT/VABT/ACX/CLV/APT/FRONT/SEI/SQGROW/X/GPTV/O/MEME/SCLP/BONK/GDDR/CTG/WALV/LING/MOODENG/LIBERTA/QTUM/GCC/PEW/AIT/IOTA/GTAI/ATCP/AL/LAZIO/ZRO/BIGTIME/MYR/USTC/TD/THE/ETH/WAFFLES/REEO/ORDI/WOO/BTCUS/DONG/SPQR/FXS/CFX/CAMLY/AUDIO/RATS/AMP/NEO/MINA/AXT/SPORT/BABYRATS/FLUXB/RVM/RSR/BOME2/NOT/PHB/SSHIB/MYRA/EGLD/LUNA2/LQTY/COTI/APC/EURT/TONCOIN/CWIF/EOS/SUI/DEGA/METIS/PSYOP/XPB/TRU/LUNC/PEPECOMMUNITY/BRETT/C98/PAC/LPP/TWT/PI/THOR/BEAMX/BCH/WTF/BOME/FORK/REP/BICO/TON/LIVE/APFC/RAD/TURBO/AVAX/PETH/FXB/SVTS/PEPE/JUP/MATIC/OM/SHIB/FRP/XVG/QDFI/TIA/MKR/THETA/UNI/PERP/LADYS/ARKM/COMP/HEDWIG/BCCOIN/FET/SLG/CAP/WDC/BCAT/SCARCITY/SXP/MBP/PORTO/LOVELY/AXS/KEM/CHZ/UPT/ILV/KAS/ACH/VELODROME/NEIRO/ERN/TPX/HEDGE/LION/YUSRA/INJ/MAJOR/RDNT/HIGH/NBD/EPIN/XTZ/BNB/MEW/ME/XMR/ETC/PZP/ALICE/WIN/OTTERSPACE/METACVC/HOOK/DRAGY/ACE/BAT/DOGE/MSC/STORJ/SNX/SEE/VSE/XLM/PBMC/GUZUTA/DASH/KAVA/CZOL/NGTG/RUNE/BNX/OP/GRV/ALCX/BEZO/DEOD/VERUM/TSC/DOGS/GLM/IKI/WUSD/LTC/RENDER/MINACOIN/FLOW/CHR/DOUG/UNLEASH/AEVO/GAL/PERRY/DRAGGY/BMBIV2/PIKA/RTIME/RNDR/MOVE/ENA/SLAFAC/PENG/BPRIVA/BLUR/ATOM/SOLAMI/PLN/GAS/BAOS/HBAR/POLYX/BANANA/EDU/GTC/ALGO/JST/ACT/BSV/TAP/PYTH/HEGE/ARPA/VEXT/1INCH/ZET/APECOIN/T/PIXEL/LINA/STRK/MOS/LUMOX/BLZ/APEPE/PME/GMX/NEIRO1/LDO/SQUIDGROW/PENGU/ORCA/XRP/FTT/XPE/CBDC/BEL/PYR/JNGL/MAVIA/DUEL/TLNT/CB8/ANKR/USUAL/MAV/RAY/API3/ORBT/FWC/VCT/BABYBINANCE/MBOX/PALM/ASTR/IVY/JOBT/NODED/LSK/FDUSD/JTO/SOLBULL/ADA/LIT/FREE/STEEM/XEC/UNP/YFI/MYRO/WEB/RARE/ALPHA/CHESS/RDW/KANG/SFP/BRICS/GLUTEU/PEEPO/CLOWN/ID/HFT/SHRED/SAND/BYRON/ESG/LINK/RIF/FLOKI/SBX/XAUT/JASMY/LPT/UCJL/HOW/JOAN/LUCKYSLP/YGG/DYM/VET/IMX/NFP/POPCAT/MNTC/TRITON/SLV/ARB/BAKE/ICE/GRT/SPONGE/AUCTION/MVP/GOAT/BONK2/GME/DAT/MASK/ONB/ZK/BABYXRP/BAL/IMON/BB/SAUDIPEPE/SSV/CAT/TOKEN/CYBER/OPHX/ZEN/NEAR/SPT2/TLM/HIFI/AAVE/ICP/BURGER/WIF/CAKE/NTRN/PEEP/WARPIE/MAGIC/CPR/PEOPLE/XLD/OBOT/NKN/RAMSENA/ABG/TNSR/BTC/FAKT/SUPER/FTM/HOOD/ELG/AITECH/GAME/ROCKI/MUBI/KLIMA/WLD/RET/MYO/DOGEGOV/PORO/DYDX/MONG/SANTOS/BABYPUTIN";
        cryptos = "BNT/WAVES/TRX/MANA/USDC/ENJ/ZEC/LRC/SOL/QTUM/MYR/ETH/NEO/EOS/BCH/REP/XVG/MKR/THETA/COMP/BCCOIN/XTZ/BNB/XMR/ETC/BAT/DOGE/XLM/DASH/LTC/ATOM/PLN/GAS/ALGO/ACT/BSV/XRP/LSK/ADA/STEEM/LINK/BTC";
        currencies = "USDT";
        homeCountries = "us;gb;au;ca;es;ru;ja;cn;pt;br";
        homeLanguages = "en;es;vi;ru;ar;zh;jp;pt";
        // Arbitrable sources are the ones YahooFinanceArbitrage visits when it counts shared pairs
        // and compares quotes across sources.
        isArbitrable = true;
    }

    @Override
    public Map<String, RateElement> getElementsMap(String[] symbols) {
        // The symbols array is only checked for null and its contents never filter the result, so
        // an empty array, as getBigDifferenceMap passes, still yields every USDT pair.
        if (symbols == null) return null;

        Map<String, RateElement> map = new HashMap<>();
        String content = UrlContent.getInstance().readContent(urlAll);
        // A missing body, or one that is not a JSON array, yields null rather than an empty map;
        // getBigDifferenceMap then skips this source.
        if (content == null || !content.startsWith("[")) return null;
        Date mdate = null;
        try {
            JSONArray jsonRates = new JSONArray(content);
            for (int i = 0; i < jsonRates.length(); i++) {
                JSONObject jsonElement = jsonRates.getJSONObject(i);
                String symbol = jsonElement.optString("s");
                // ind > 0 keeps only symbols with at least one character before the first "USDT".
                // For example, "BTCUSDT" gives ind 3 and the key "BTC/USDT", while a symbol
                // starting with USDT (ind 0) or lacking it (ind -1) is dropped.
                int ind = symbol.indexOf("USDT");
                if (ind > 0) {
                    String bid = jsonElement.optString("b");
                    String ask = jsonElement.optString("a");
                    // Only the exact string "0" on either side drops the entry; optString reads a
                    // missing field as "", which is kept.
                    if ("0".equals(bid) || ask.equals("0")) {
                        continue;
                    }
                    String fromto = symbol.substring(0, ind) + "/USDT";
                    // Field "t" is taken as epoch milliseconds; after the loop mdate holds the
                    // time of the last kept entry.
                    mdate = new Date(jsonElement.optLong("t"));
                    map.put(fromto, new RateElement(fromto, bid, ask, mdate));
                }
            }
        } catch (JSONException e) {
            // On malformed JSON the map still holds, and returns, the entries parsed before the
            // error.
            e.printStackTrace();
        }
        // When no entry was kept, the current time is used for datetime instead.
        datetime = SDF.format(mdate == null ? new Date() : mdate);
        return map;
    }

    @Override
    public String buildFullCurrencies() {
        // Unlike getElementsMap, a body that is not an array is not rejected up front; the parse
        // below deals with it.
        String content = UrlContent.getInstance().readContent(urlAll);
        if (content == null) return null;
        StringBuilder curList = new StringBuilder();
        try {
            // A non-array body throws JSONException here; JSON errors give an empty or partial
            // list.
            JSONArray jsonRates = new JSONArray(content);
            for (int i = 0; i < jsonRates.length(); i++) {
                JSONObject jsonElement = jsonRates.getJSONObject(i);
                String symbol = jsonElement.optString("s");
                int ind = symbol.indexOf("USDT");
                // Same prefix rule as getElementsMap, but entries quoting "0" are not filtered, so
                // this list can name coins that getElementsMap leaves out.
                if (ind > 0) {
                    String crypto = symbol.substring(0, ind);
                    if (curList.length() > 0) {
                        curList.append("/");
                    }
                    curList.append(crypto);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return curList.toString();
    }
}

/*
 * Fetches bid and ask quotes for currency pairs from the Coinbase Exchange REST API and builds the
 * list of tradable pairs. The constructor fills the inherited Source fields, including the URL
 * templates and the pair lists, where each pair is written "FROM;TO" and ended by "/".
 * getElementsMap puts each requested "FROM/TO" pair into the ticker URL as "FROM-TO", fetches it,
 * parses the JSON and collects RateElements keyed by the requested pair. It also overwrites the
 * shared datetime field on every pair it parses. buildFullCurrencies reads the products list and
 * writes the online products in the same "FROM;TO/" form as currenciesFull.
 */
package com.lanrevo.android.currencytable.crypto.source;

import com.lanrevo.android.currencytable.crypto.R;
import com.lanrevo.android.currencytable.crypto.source.help.UrlContent;
import com.lanrevo.android.currencytable.crypto.source.model.RateElement;

import java.math.BigDecimal;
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

public class Coinbase extends Source {

    public Coinbase() {
        sourceKey = "Coinbase";
        logoId = R.drawable.source_coinbase;
        flagId = R.drawable.flag_usd;
        urlProducts = "https://api.exchange.coinbase.com/products";
        // The "[fromto]" placeholder is replaced per pair in getElementsMap, so "BTC/USD" requests
        // ".../products/BTC-USD/ticker".
        urlAll = "https://api.exchange.coinbase.com/products/[fromto]/ticker";
        link = "https://www.coinbase.com/";
        homeCountries = "us";
        homeLanguages = "en";
        defaultFromto = "BTC/USD";
        // Each entry is "FROM;TO/", the same shape buildFullCurrencies produces from a product id,
        // so "BTC-USD" becomes "BTC;USD/".
        currenciesFull = "BICO;USD/XCN;USD/ALEPH;USD/SPA;USD/FIL;BTC/RPL;USD/YFI;BTC/NCT;USD/TIA;USD/XRP;EUR/BTC;USD/VOXEL;USD/OMNI;USD/VET;USD/PAX;USD/ICP;EUR/LINK;BTC/ENS;USDT/EURC;USDC/ZEC;USD/SD;USD/AAVE;GBP/RBN;USD/TRAC;USD/LINK;USDT/LSETH;ETH/OCEAN;USD/MAGIC;USD/ZK;USD/CRV;BTC/BAT;USD/CGLD;EUR/CRV;EUR/UNI;BTC/LTC;BTC/1INCH;BTC/XLM;EUR/LSETH;USD/ETC;GBP/RARE;USD/FIS;USD/BONK;USD/LRC;BTC/DOT;USD/PRQ;USD/GMT;USDT/ALCX;USD/SPELL;USD/HNT;USD/BAL;USD/ADA;EUR/AIOZ;USD/SNX;USD/ATOM;USD/AXS;USD/BLAST;USD/ORCA;USD/PNG;USD/NMR;USD/MANA;EUR/SOL;GBP/ABT;USD/STX;USDT/AVAX;EUR/ICP;USD/MATIC;USD/WCFG;USD/BTRST;USD/INDEX;USD/GRT;BTC/CGLD;GBP/JASMY;USD/MSOL;USD/AXL;USD/PEPE;USD/MKR;USD/KNC;USD/MANA;USD/EOS;EUR/SHIB;GBP/C98;USD/AXS;USDT/CORECHAIN;USD/FLOKI;USD/OGN;USD/EGLD;USD/PRCL;USD/AAVE;USD/CVX;USD/ANKR;EUR/XTZ;GBP/ZEN;USD/ADA;BTC/LTC;USD/PRO;USD/ZEC;BTC/PERP;USD/IMX;USDT/DRIFT;USD/STG;USD/MASK;EUR/APE;USD/MASK;GBP/ETC;USD/XTZ;BTC/DOGE;EUR/GHST;USD/MPL;USD/RARI;USD/MLN;USD/CGLD;BTC/HIGH;USD/EOS;BTC/AUDIO;USD/AAVE;BTC/LRC;USD/AUCTION;USD/CGLD;USD/WAXL;USD/FIL;GBP/PLU;USD/GFI;USD/BAT;EUR/CVC;USD/TVK;USD/METIS;USD/VARA;USD/ADA;USD/APE;USDT/DOGE;USDT/POND;USD/1INCH;GBP/FIL;USD/ILV;USD/BOBA;USD/DOT;EUR/GRT;EUR/MANA;ETH/HBAR;USD/FIDA;USD/BAT;BTC/ANKR;BTC/SAND;USDT/BLZ;USD/XLM;USD/RENDER;USD/DAI;USD/BAT;ETH/ETH;USD/IOTX;USD/GAL;USD/ICP;USDT/ALGO;BTC/JASMY;USDT/TRB;USD/SOL;BTC/ACH;USD/BAND;USD/LQTY;USD/DOT;GBP/ACS;USD/MINA;EUR/MUSE;USD/CELR;USD/KSM;USD/HOPR;USD/MASK;USD/AST;USD/PYUSD;USD/LINK;USD/MINA;USDT/QNT;USD/CBETH;USD/SHIB;EUR/BAL;BTC/BTC;GBP/INJ;USD/AVAX;USDT/FLOW;USDT/LPT;USD/RNDR;USD/BIT;USD/DOGE;USD/USDT;GBP/FIL;EUR/PIRATE;USD/ALGO;USD/CRV;GBP/STRK;USD/TIME;USD/ZRX;USD/STX;USD/ATOM;USDT/MNDE;USD/SUKU;USD/UMA;USD/APT;USD/FLR;USD/GTC;USD/FARM;USD/XTZ;EUR/OXT;USD/LIT;USD/GNO;USD/BCH;EUR/DASH;BTC/DNT;USD/AVAX;BTC/ANKR;GBP/LRC;USDT/KRL;USD/MOG;USD/DIMO;USD/CHZ;USDT/GMT;USD/WELL;USD/ETC;EUR/IO;USD/ATOM;EUR/NEAR;USDT/ANKR;USD/XLM;USDT/ETH;EUR/ETC;BTC/SNX;EUR/POL;USD/MEDIA;USD/BTC;USDT/SOL;EUR/1INCH;USD/ROSE;USD/ROSE;USDT/ETH;DAI/APT;USDT/FORT;USD/ATOM;BTC/SHDW;USD/XRP;USDT/SOL;USDT/TURBO;USD/ELA;USD/SOL;USD/MATIC;GBP/XYO;USD/SWFTC;USD/JTO;USD/ICP;BTC/AAVE;EUR/CRO;USD/MINA;USD/COW;USD/LDO;USD/CHZ;GBP/AXS;BTC/ATOM;GBP/AVT;USD/SAFE;USD/PYR;USD/SWELL;USD/ARB;USD/AKT;USD/APE;EUR/IMX;USD/COMP;USD/USDT;USD/BTC;EUR/AVAX;USD/BADGER;USD/CRO;USDT/CTSI;USD/SKL;USD/T;USD/WIF;USD/HBAR;USDT/EIGEN;USD/A8;USD/TNSR;USD/ALEO;USD/FET;USD/GYEN;USD/BCH;BTC/ENS;EUR/SUSHI;USD/GST;USD/UNI;GBP/CHZ;EUR/QNT;USDT/MATIC;BTC/FLOW;USD/LCX;USD/CLV;USD/AXS;EUR/POWR;USD/XLM;BTC/LOKA;USD/DIA;USD/GRT;GBP/VELO;USD/MASK;USDT/GODS;USD/ETH;BTC/MANA;BTC/OSMO;USD/SHIB;USDT/MDT;USD/ALGO;GBP/SHIB;USD/ETH;GBP/CTX;USD/MOBILE;USD/IDEX;USD/CHZ;USD/RLC;USD/GRT;USD/ALGO;EUR/DOGE;GBP/DYP;USD/MOVE;USD/SNX;GBP/RAD;USD/AURORA;USD/LINK;EUR/CRV;USD/SEAM;USD/LTC;GBP/ADA;GBP/ME;USD/ONDO;USD/COTI;USD/SUPER;USD/SHPING;USD/FET;USDT/POLS;USD/00;USD/ENS;USD/ARPA;USD/MATIC;USDT/XRP;USD/COMP;BTC/1INCH;EUR/SAND;USD/DAR;USD/QI;USD/REQ;USD/LRDS;USD/G;USD/GLM;USD/RNDR;EUR/EOS;USD/INV;USD/MATIC;EUR/XTZ;USD/KARRAT;USD/LTC;EUR/SUI;USD/ADA;ETH/SYN;USD/ACX;USD/HFT;USD/KAVA;USD/FORTH;USD/ERN;USD/DOT;USDT/AGLD;USD/SNX;BTC/FOX;USD/UNI;USD/HONEY;USD/ICP;GBP/DOT;BTC/USDT;EUR/CRO;EUR/LINK;ETH/ETH;USDT/DASH;USD/YFI;USD/STORJ;USD/USDC;EUR/MATH;USD/MKR;BTC/TRU;USD/API3;USD/VTHO;USD/ORN;USD/DOGE;BTC/DEGEN;USD/BLUR;USD/ARKM;USD/GUSD;USD/SEI;USD/PRIME;USD/GIGA;USD/DEXT;USD/BNT;USD/ASM;USD/RONIN;USD/NEAR;USD/NEON;USD/AMP;USD/RNDR;USDT/LINK;GBP/MOODENG;USD/BCH;GBP/ZRO;USD/AERO;USD/ADA;USDT/CBETH;ETH/ZETA;USD/PUNDIX;USD/SOL;ETH/OP;USD/OP;USDT/ZETACHAIN;USD/FX;USD/ALICE;USD/USDT;USDC/UNI;EUR/NKN;USD/BIGTIME;USD/AERGO;USD/BCH;USD/USDC;GBP/";
        currencies = "XRP;EUR/BTC;USD/LINK;BTC/ZEC;USD/LINK;USDT/BAT;USD/LTC;BTC/XLM;EUR/ETC;GBP/LRC;BTC/ADA;EUR/ATOM;USD/MANA;EUR/SOL;GBP/ABT;USD/MKR;USD/KNC;USD/MANA;USD/EOS;EUR/XTZ;GBP/ADA;BTC/LTC;USD/ZEC;BTC/ETC;USD/XTZ;BTC/DOGE;EUR/MLN;USD/EOS;BTC/LRC;USD/BAT;EUR/ADA;USD/DOGE;USDT/MANA;ETH/BAT;BTC/XLM;USD/DAI;USD/BAT;ETH/ETH;USD/ALGO;BTC/SOL;BTC/LINK;USD/BTC;GBP/DOGE;USD/USDT;GBP/ALGO;USD/ZRX;USD/ATOM;USDT/XTZ;EUR/GNO;USD/BCH;EUR/DASH;BTC/LRC;USDT/ETC;EUR/ATOM;EUR/XLM;USDT/ETH;EUR/ETC;BTC/BTC;USDT/SOL;EUR/ETH;DAI/ATOM;BTC/XRP;USDT/SOL;USDT/SOL;USD/ATOM;GBP/COMP;USD/USDT;USD/BTC;EUR/BCH;BTC/XLM;BTC/ETH;BTC/MANA;BTC/ALGO;GBP/ETH;GBP/ALGO;EUR/DOGE;GBP/LINK;EUR/LTC;GBP/ADA;GBP/XRP;USD/COMP;BTC/EOS;USD/XTZ;USD/LTC;EUR/ADA;ETH/USDT;EUR/LINK;ETH/ETH;USDT/DASH;USD/USDC;EUR/MKR;BTC/DOGE;BTC/GUSD;USD/BNT;USD/LINK;GBP/BCH;GBP/ADA;USDT/SOL;ETH/USDT;USDC/BCH;USD/USDC;GBP/DOT;USD/DOT;EUR/DOT;GBP/DOT;USDT/DOT;BTC";
        pairsTyp = Source.PairsTyp.MISC;
        // Parses ticker times in minute precision with a fixed US locale so parsing does not
        // depend on the device locale; the "Z" of the ticker's time means UTC.
        sdfIn = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        sdfIn.setTimeZone(TimeZone.getTimeZone("UTC"));
        chartPrefix = "coinbase";
    }

    @Override
    public Map<String, RateElement> getElementsMap(String[] fromTos) {
        // A null array gives null rather than an empty map, so callers must handle both results.
        if (fromTos == null) return null;
        Map<String, RateElement> elementList = new HashMap<>();
        for (String fromto : fromTos) {
            // Each pair costs its own sequential HTTP request, so the time taken grows with the
            // length of fromTos.
            String tmpUrl = urlAll.replace("[fromto]", fromto.replace("/", "-"));
            String result = UrlContent.getInstance().readContent(tmpUrl);
            // A failed fetch or a non-object body ends the whole loop with break, not continue.
            // Pairs fetched before it are returned, and pairs after it are never requested.
            if (result == null || !result.startsWith("{")) break;
            try {
                JSONObject jsonObject = new JSONObject(result);
                // A ticker without both bid and ask skips only this pair and moves on to the next
                // one.
                if (!jsonObject.has("bid") || !jsonObject.has("ask")) continue;

                // optDouble yields NaN for a non-numeric value, and BigDecimal.valueOf throws
                // NumberFormatException on NaN, which the catch below takes: that pair is skipped.
                BigDecimal bid = BigDecimal.valueOf(jsonObject.optDouble("bid"));
                BigDecimal ask = BigDecimal.valueOf(jsonObject.optDouble("ask"));
                // The ISO timestamp, e.g. "2024-01-02T03:04:05.678Z", becomes "2024-01-02
                // 03:04:05.678Z"; the "yyyy-MM-dd HH:mm" pattern parses only the leading
                // "2024-01-02 03:04" and ignores the rest, so seconds are dropped; it is read as UTC.
                String time = jsonObject.optString("time").replace("T", " ");
                Date dtTime = sdfIn.parse(time);
                // datetime is shared state written on every parsed pair, so after the loop it
                // holds the time of the last pair that parsed, formatted with the inherited SDF.
                datetime = SDF.format(dtTime);

                // toPlainString keeps small prices out of exponent form. For example, 1e-8 becomes
                // "0.000000010" rather than "1.0E-8". The key is the requested slash form, not the
                // dashed URL form.
                elementList.put(fromto, new RateElement(fromto, bid.toPlainString(), ask.toPlainString(), dtTime));
            } catch (JSONException | ParseException | NumberFormatException e) {
                // Failures are only logged, so the pair is missing from the map and the loop goes
                // on with the next pair.
                e.printStackTrace();
            }
        }
        // May be empty when every pair was skipped or the first request failed.
        return elementList;
    }

    @Override
    public String buildFullCurrencies() {
        // A null body returns null, which tells a failed fetch apart from an empty string.
        String result = UrlContent.getInstance().readContent(urlProducts);
        if (result == null) return null;
        StringBuilder sb = new StringBuilder();
        try {
            // A non-array response throws JSONException here and returns an empty string.
            JSONArray jsonArray = new JSONArray(result);

            for (int i=0;i<jsonArray.length();i++) {
                JSONObject jo = jsonArray.optJSONObject(i);
                // Only products whose status is "online" are listed. Any other status, or no
                // status at all, leaves the product out.
                if ("online".equals(jo.optString("status"))) {
                    // Dashes in the id become semicolons, so "ETH-EUR" is appended as "ETH;EUR"
                    // followed by "/".
                    sb.append(jo.optString("id").replace("-", ";"));
                    sb.append("/");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The result ends with a trailing "/" after the last pair. It is empty when no product is
        // online or the response was not an array.
        return sb.toString();
    }
}

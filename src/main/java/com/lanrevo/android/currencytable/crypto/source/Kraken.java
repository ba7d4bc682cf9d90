/*
 * Fetches ticker data from Kraken's public REST API and turns it into rate elements and a list of
 * currency pairs. The constructor fills the inherited source fields: endpoints, logo and flag
 * resources, pair lists and a code translation map. getElementsMap reads the server time first,
 * then the ticker. It splits each pair key into two currency codes and maps the exchange's codes
 * XBT and XDG to BTC and DOGE. It stores one RateElement per pair, stamped with the server time.
 * buildFullCurrencies splits the ticker keys the same way but keeps the exchange's own codes and
 * joins them into a "from;to/" string.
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps its configuration in inherited fields set once in the constructor. The two methods read
 * only urlAll and mapChange from that state, and write datetime back.
 */
public class Kraken extends Source {

    /**
     * Only assigns fields and makes no network calls. getElementsMap and buildFullCurrencies need
     * urlAll and mapChange to be set here before they run.
     */
    public Kraken() {
        this.sourceKey = "Kraken";
        this.logoId = R.drawable.source_kraken;
        this.flagId = R.drawable.flag_usd;
        this.urlAll = "https://api.kraken.com/0/public/Ticker";
        this.link = "https://www.kraken.com/";
        this.homeCountries = "us";
        this.homeLanguages = "en;jp";
        defaultFromto = "BTC/USD";
        // Pairs in the same shape that buildFullCurrencies produces: a "from;to" entry followed by
        // "/", so the string ends with "/". Codes here keep the exchange spelling XBT and XDG, as
        // buildFullCurrencies leaves them untranslated.
        currenciesFull = "ANKR;XBT/BONK;EUR/OXY;USD/ETH;AUD/EUL;EUR/HFT;EUR/SPX;EUR/ZRO;EUR/MNGO;USD/XRT;EUR/USDC;AUD/USDQ;USD/ORT;USD/GALA;USD/YGG;USD/KILT;EUR/KUJI;USD/NOS;EUR/ASM;USD/CEA;EUR/JTO;EUR/OKE;USD/TLA;USD/ATOM;USD/MIR;EUR/ETH;CAD/OSMO;EUR/XRP;EUR/ETC;USD/DASH;USD/GHST;USD/EUR;CAD/REZ;EUR/GARI;USD/SEI;USD/ANA;SDC/GNT;USD/PRCL;EUR/XBT;CHF/IGE;EUR/ATI;USD/STRK;USD/XMR;USD/ANA;SDT/OMNI;USD/WEL;USD/FXS;USD/ULT;EUR/ALCX;USD/ALT;USD/PEPE;EUR/COMP;USD/TON;USD/LTC;CHF/RARE;EUR/AKT;USD/FLOW;EUR/GRT;XBT/NEST;USD/APE;EUR/RPL;USD/NYM;EUR/TRU;EUR/KMNO;USD/XBT;EUR/KAVA;EUR/GRT;GBP/LINK;JPY/USDT;CAD/WAXP;USD/TBTC;XBT/MINA;EUR/USTU;SDC/CQT;EUR/LOU;USD/REN;USD/KIN;EUR/MEW;EUR/RUNE;USD/REP;EUR/SLP;EUR/ZETA;USD/ROOK;USD/FIS;USD/DOTU;SDT/XRP;AUD/AIR;USD/URB;EUR/SKY;EUR/SMOG;USD/CFG;USD/POLS;USD/DOTU;SDC/USTU;SDT/MKR;EUR/DAI;EUR/POO;USD/GTC;EUR/EUR;CHF/LINK;AUD/SHIB;EUR/USDC;EUR/ETHU;SDC/LTC;EUR/PDA;USD/DYM;USD/USH;USD/USD;JPY/UDI;USD/ETHU;SDT/EUR;USD/SOL;XBT/LSK;USD/MEME;EUR/SAGA;USD/ETH;DAI/XOR;EUR/RSR;USD/CTSI;USD/SNX;EUR/KEY;USD/SUI;GBP/BCH;GBP/KAS;USD/ANKR;USD/BTT;EUR/WSOL;USD/BCH;XBT/POL;EUR/DENT;EUR/BOND;EUR/TRAC;USD/CELR;EUR/GAL;EUR/MANA;EUR/BOBA;USD/URT;SDT/SOL;GBP/UMA;USD/CRV;EUR/WOO;USD/ATH;USD/FWOG;EUR/ANR;USD/EOSU;SDT/ZEC;XBT/STX;USD/BCHU;SDC/TRX;USD/EOSU;SDC/JUNO;USD/BIT;USD/BOO;USD/EIS;EUR/BCHU;SDT/TONU;SDC/PEPE;AUD/USDT;GBP/SXP;EUR/XLM;EUR/SDN;USD/TONU;SDT/ATOM;GBP/ASTR;EUR/CSM;EUR/OMG;USD/LTC;ETH/AXL;USD/POWR;USD/GMX;EUR/BNC;EUR/HIB;SDT/GNO;EUR/NTRN;EUR/ARKM;EUR/LCX;EUR/IMX;USD/ETC;XBT/CXT;USD/KAR;EUR/BAT;EUR/HIB;SDC/HNT;USD/PAXG;XBT/YUS;EUR/XMR;XBT/SSV;USD/ATOM;XBT/EIR;EUR/TAO;EUR/XDG;XBT/MOVR;EUR/TNSR;EUR/UST;USD/WIF;EUR/DYDX;EUR/LDO;EUR/OXT;EUR/JUP;USD/BAND;EUR/THF;USD/ACH;USD/AVAX;EUR/CVX;EUR/CVC;USD/BNT;EUR/AAVE;USD/BICO;EUR/BAL;USD/ICX;EUR/AMP;USD/ETH;CHF/LIT;EUR/ARB;USD/XTZU;SDT/ZEC;USD/MINA;GBP/FLR;EUR/TOR;EUR/ETH;XBT/AURY;USD/LOK;EUR/SAND;GBP/THF;EUR/SCRT;USD/ZEX;USD/MXC;USD/EIR;USD/COTI;USD/APT;USD/MNT;EUR/ONK;USD/GOO;USD/ZEUS;USD/REM;EUR/SNX;XBT/XCN;USD/SDG;SDC/IDEX;USD/BLUR;USD/KNC;USD/STX;EUR/WEN;USD/WNXM;EUR/USDT;USD/EGLD;EUR/LTCU;SDC/C98;EUR/MOON;ETH/XBT;AUD/API3;USD/ACA;EUR/GST;EUR/ALGO;EUR/SAND;XBT/DBR;EUR/LTCU;SDT/FLUX;EUR/ADX;USD/URO;EUR/TRB;EUR/DRV;USD/NODL;USD/ENS;USD/LPT;EUR/MLN;EUR/RARI;EUR/ALGO;ETH/LINK;USD/GMX;USD/MNDE;USD/POND;USD/RON;USD/XBT;JPY/DOT;JPY/ETH;USD/COW;EUR/FIL;EUR/BTT;USD/PEPE;CAD/QNT;USD/TOM;SDC/QTUM;USD/BCH;CHF/ORCA;USD/ATI;GBP/KP3R;EUR/XRPU;SDC/TOM;SDT/CHZ;EUR/TUSD;EUR/LRC;USD/PYTH;USD/YFI;EUR/XLM;GBP/ADA;EUR/UNI;XBT/APU;EUR/GNT;XBT/OLI;USD/TOKE;USD/ARPA;USD/EPV;EUR/ONDO;EUR/FET;USD/OGN;EUR/STEP;EUR/LPH;EUR/ATI;XBT/UPE;USD/GOAT;EUR/PNUT;USD/TIA;EUR/USDT;EUR/TVK;EUR/TRX;XBT/GIGA;USD/UNA;USD/KEEP;USD/XRPU;SDT/EWT;USD/XTZU;SDC/XDG;EUR/BLZ;USD/EURT;USD/RAD;USD/STRD;EUR/RAY;EUR/XRP;CHF/RMRK;USD/BTP;USD/ADA;ETH/AXS;USD/RBC;EUR/SAMO;USD/POLS;EUR/PAXG;USD/DOT;USD/ZRX;ETH/RUNE;EUR/RIF;USD/PHA;EUR/LUNA;USD/AGLD;EUR/ENJ;USD/FARM;EUR/ETHW;USD/AIR;EUR/ETH;GBP/SAFE;USD/KINT;USD/YRU;EUR/TEER;EUR/GFI;EUR/BSX;EUR/COMP;EUR/RLC;USD/BEAM;EUR/MOG;EUR/UNFI;USD/AAVE;XBT/INK;SDT/WAXL;USD/LTC;GBP/SYN;EUR/ICP;USD/KMNO;EUR/PEL;USD/SRM;EUR/USDS;USD/EUR;GBP/INC;EUR/FIL;ETH/USD;BRL/NMR;USD/AUD;USD/OOK;EUR/INK;SDC/WBTC;EUR/INJ;USD/BCH;ETH/FIDA;USD/ENA;USD/EUR;BRL/MOON;EUR/EURQ;EUR/SGB;USD/USDG;EUR/RIC;USD/ADA;AUD/CLV;USD/PERP;EUR/SAND;USD/AAVE;GBP/INTR;USD/SUI;USD/AEVO;EUR/NANO;USD/OXY;EUR/ZRX;EUR/STG;USD/CHR;USD/SBR;USD/HDX;USD/TBTC;EUR/KSM;USD/ONE;EUR/SHDW;USD/TLM;USD/XDG;AUD/YGG;EUR/MSOL;EUR/NEAR;EUR/MASK;EUR/SOL;USD/USDT;CHF/LIC;USD/RIM;EUR/UNI;USD/XRP;ETH/ODE;USD/GMT;USD/REQ;USD/CEA;USD/XRP;USD/JUP;EUR/REP;USD/JTO;USD/GHST;EUR/XDG;GBP/DASH;EUR/SOL;ETH/GARI;EUR/MKR;XBT/KILT;USD/MEW;USD/PRCL;USD/FIS;EUR/SOL;EUR/OSMO;USD/WEL;EUR/DYDX;USD/FXS;EUR/ULT;USD/FTM;EUR/SMOG;EUR/ETH;JPY/OMNI;EUR/ALT;EUR/MOVR;USD/ALCX;EUR/PEPE;USD/APEU;SDT/HFT;USD/XRT;USD/TON;EUR/FLOW;USD/GALA;EUR/NYM;USD/KSM;GBP/EUR;JPY/SXP;USD/SUI;EUR/BCH;EUR/DOT;XBT/KUJI;EUR/TRU;USD/ASM;EUR/XLM;USD/TLA;EUR/KAVA;USD/APEU;SDC/GROK;EUR/SDC;SDT/BSX;USD/LOU;EUR/MINA;USD/CFG;EUR/KIN;USD/ETC;ETH/REN;EUR/XRP;XBT/REZ;USD/USDT;JPY/ATH;EUR/URB;USD/ZETA;EUR/LMWR;EUR/CELR;USD/XRP;GBP/ATOM;ETH/APE;USD/BONK;USD/SOLU;SDC/SDQ;SDC/RARE;USD/AKT;EUR/ZRX;XBT/SOLU;SDT/SDQ;SDT/NEST;EUR/EUL;USD/MNGO;EUR/MIR;USD/XDG;CAD/USD;CHF/ORT;EUR/XBT;USD/LTC;JPY/NOS;USD/CQT;USD/KEY;EUR/TEER;USD/ATOM;EUR/GFI;USD/AUD;JPY/SNX;USD/WAXP;EUR/BAT;USD/WSOL;EUR/ANKR;EUR/POL;USD/SLP;USD/LSK;EUR/DAIU;SDT/LINK;XBT/SKY;USD/MANA;USD/TNSR;USD/WOO;EUR/ATI;POL/ANR;EUR/BOBA;EUR/XTZ;USD/UMA;EUR/CRV;USD/SOL;AUD/POO;EUR/BOND;USD/GTC;USD/USDC;USD/DYM;EUR/LTC;USD/BIT;EUR/USH;EUR/CSM;USD/AXL;EUR/FET;EUR/RPL;EUR/MEME;USD/OLI;EUR/SAGA;EUR/XBT;DAI/KAS;EUR/RSR;EUR/BCH;AUD/NTRN;USD/ETC;EUR/BNC;USD/DOT;GBP/GNO;USD/LCX;USD/WNXM;USD/ARKM;USD/CXT;EUR/IMX;EUR/HNT;EUR/TRX;ETH/KAR;USD/BAND;USD/ATI;EUR/VAX;SDC/UST;EUR/WIF;USD/STRK;EUR/GAL;USD/TRAC;EUR/YUS;USD/XMR;EUR/TAO;USD/VAX;SDT/SSV;EUR/FWOG;USD/FIL;XBT/LDO;USD/ACH;EUR/MINA;XBT/LINK;GBP/DAI;USD/TRX;EUR/XBTU;SDC/PEPE;GBP/XBTU;SDT/PDA;EUR/EIS;USD/FIL;GBP/ZEC;EUR/USDT;AUD/BOO;EUR/MKR;USD/MYRO;EUR/SHIB;USD/JUNO;EUR/SDN;EUR/XOR;USD/EOS;USD/ASTR;USD/GRT;EUR/XLM;XBT/OKE;EUR/COTI;EUR/OMG;EUR/GLMR;EUR/CTSI;EUR/POWR;EUR/ALGO;USD/TIA;USD/XCN;EUR/TBTC;USD/APT;EUR/BLUR;EUR/KNC;EUR/WEN;EUR/EGLD;USD/GOAT;USD/C98;USD/MYRO;USD/ACA;USD/XMRU;SDT/MASK;USD/EOS;EUR/LPT;USD/SOL;CAD/RAD;EUR/GRT;USD/XMRU;SDC/EWT;EUR/NODL;EUR/LINK;EUR/GLMR;USD/AMP;EUR/OXT;USD/USDC;CHF/ODE;EUR/XDGU;SDT/CVX;USD/URO;USD/RON;EUR/WIF;GBP/BCH;JPY/ADX;EUR/FIDA;EUR/XRP;CAD/CVC;EUR/ICX;USD/ETH;EUR/COMP;XBT/AVAX;USD/MOON;USD/ORCA;EUR/THP;USD/AAVE;EUR/MLN;USD/RARI;USD/BICO;USD/FLR;USD/LIT;USD/ARB;EUR/LGO;SDC/LOK;USD/MNT;USD/LINK;ETH/ARPA;EUR/AURY;EUR/WBTC;XBT/IDEX;EUR/SCRT;EUR/ONDO;USD/AAVE;ETH/LPH;USD/USDT;BRL/ZEUS;EUR/ZEX;EUR/GOO;EUR/REM;USD/DBR;USD/PNUT;EUR/TVK;USD/UPE;EUR/UNFI;EUR/SRM;USD/STRD;USD/GIGA;EUR/LTC;AUD/TRB;USD/API3;EUR/GST;USD/POND;EUR/XDG;USD/RMRK;EUR/DENT;USD/ENS;EUR/BLZ;EUR/XBT;CAD/LGO;SDT/KP3R;USD/EURT;EUR/RAY;USD/MNDE;EUR/SAMO;EUR/QNT;EUR/BAL;EUR/CHZ;USD/LTC;XBT/QTUM;EUR/COW;USD/AXS;EUR/PAXG;EUR/PYTH;EUR/YFI;USD/APU;USD/TUSD;USD/KEEP;EUR/ADA;USD/XBT;BRL/LUNA;EUR/OGN;USD/XTZ;EUR/STEP;USD/MXC;EUR/TOKE;EUR/UDI;EUR/USD;CAD/ZRX;USD/TLM;EUR/KINT;EUR/ICP;EUR/PAXG;ETH/SYN;USD/ADAU;SDT/USDC;CAD/ONE;USD/ADAU;SDC/ROOK;EUR/INC;USD/KSM;EUR/USDS;EUR/WBTC;USD/NMR;EUR/ENJ;ETH/GMT;EUR/DOT;ETH/EUR;AUD/UNA;EUR/ETHW;ETH/INJ;EUR/ALGO;XBT/FIL;USD/ADA;GBP/DOT;EUR/LRC;EUR/RIF;EUR/ETHW;EUR/AGLD;USD/LMWR;USD/SAND;EUR/EPV;USD/ENJ;EUR/YRU;USD/XBT;GBP/AEVO;USD/SAFE;EUR/WAXL;EUR/HDX;EUR/RLC;EUR/CHR;EUR/BEAM;USD/RIC;ETH/ALGO;GBP/SHDW;EUR/GNT;ETH/MANA;XBT/SEI;EUR/ETH;BRL/PEL;EUR/NEAR;USD/ADA;XBT/FLUX;USD/LIC;EUR/IGE;USD/RIM;USD/UNI;EUR/BCH;USD/OOK;USD/DRV;EUR/GNT;EUR/GBP;USD/SBR;EUR/GROK;USD/REQ;EUR/MOG;USD/STG;EUR/ENA;EUR/MLN;XBT/XDGU;SDC/PERP;USD/BNT;USD/RIC;EUR/UNI;ETH/ZRO;USD/EURQ;USD/USDG;USD/INTR;EUR/SPX;USD/MSOL;USD/RBC;USD/SGB;EUR/CLV;EUR/TOR;USD/PHA;USD/USDC;GBP/NANO;EUR/FTM;USD/FARM;USD/ONK;EUR/";
        // Shorter pair list in the same "from;to" shape. It uses the translated names BTC and
        // DOGE, as getElementsMap emits them, and it has no trailing "/".
        currencies = "ETH;AUD/USDC;AUD/ATOM;USD/ETH;CAD/XRP;EUR/ETC;USD/DASH;USD/EUR;CAD/GNT;USD/BTC;CHF/XMR;USD/COMP;USD/LTC;CHF/BTC;EUR/LINK;JPY/USDT;CAD/REP;EUR/XRP;AUD/MKR;EUR/DAI;EUR/EUR;CHF/LINK;AUD/USDC;EUR/LTC;EUR/USD;JPY/EUR;USD/SOL;BTC/LSK;USD/ETH;DAI/BCH;GBP/BTT;EUR/BCH;BTC/MANA;EUR/SOL;GBP/ZEC;BTC/TRX;USD/USDT;GBP/XLM;EUR/ATOM;GBP/OMG;USD/LTC;ETH/GNO;EUR/ETC;BTC/BAT;EUR/XMR;BTC/ATOM;BTC/DOGE;BTC/BNT;EUR/ETH;CHF/ZEC;USD/ETH;BTC/MNT;EUR/KNC;USD/USDT;USD/BTC;AUD/ALGO;EUR/MLN;EUR/ALGO;ETH/LINK;USD/RON;USD/BTC;JPY/ETH;USD/BTT;USD/QTUM;USD/BCH;CHF/TUSD;EUR/LRC;USD/XLM;GBP/ADA;EUR/GNT;BTC/USDT;EUR/TRX;BTC/DOGE;EUR/XRP;CHF/ADA;ETH/ZRX;ETH/ENJ;USD/ETH;GBP/COMP;EUR/LTC;GBP/EUR;GBP/USD;BRL/AUD;USD/BCH;ETH/EUR;BRL/ADA;AUD/ZRX;EUR/DOGE;AUD/SOL;USD/USDT;CHF/XRP;ETH/XRP;USD/REP;USD/DOGE;GBP/DASH;EUR/SOL;ETH/MKR;BTC/SOL;EUR/ETH;JPY/EUR;JPY/BCH;EUR/XLM;USD/ETC;ETH/XRP;BTC/USDT;JPY/XRP;GBP/ATOM;ETH/ZRX;BTC/DOGE;CAD/USD;CHF/BTC;USD/LTC;JPY/ATOM;EUR/AUD;JPY/BAT;USD/LSK;EUR/LINK;BTC/MANA;USD/XTZ;USD/SOL;AUD/USDC;USD/LTC;USD/BTC;DAI/BCH;AUD/ETC;EUR/GNO;USD/TRX;ETH/XMR;EUR/LINK;GBP/DAI;USD/TRX;EUR/ZEC;EUR/USDT;AUD/MKR;USD/EOS;USD/XLM;BTC/OMG;EUR/ALGO;USD/KNC;EUR/EOS;EUR/SOL;CAD/LINK;EUR/USDC;CHF/RON;EUR/BCH;JPY/XRP;CAD/ETH;EUR/COMP;BTC/MLN;USD/MNT;USD/LINK;ETH/USDT;BRL/LTC;AUD/DOGE;USD/BTC;CAD/LTC;BTC/QTUM;EUR/TUSD;USD/ADA;USD/BTC;BRL/XTZ;EUR/USD;CAD/ZRX;USD/USDC;CAD/ENJ;ETH/EUR;AUD/ALGO;BTC/ADA;GBP/LRC;EUR/ENJ;EUR/BTC;GBP/ALGO;GBP/GNT;ETH/MANA;BTC/ETH;BRL/ADA;BTC/BCH;USD/GNT;EUR/GBP;USD/MLN;BTC/BNT;USD/USDC;GBP";
        this.pairsTyp = PairsTyp.MISC;
        // Exchange code to common code. getElementsMap applies it to both sides of every pair, so
        // a ticker key for XDG against EUR is stored as "DOGE/EUR".
        mapChange = new HashMap<String, String>();
        mapChange.put("XBT", "BTC");
        mapChange.put("XDG", "DOGE");
        mapReverseChange = new HashMap<String, String>();
        // Inverts mapChange, giving BTC to XBT and DOGE to XDG. The two values are distinct, so no
        // entry overwrites another.
        for (String key : mapChange.keySet()) {
            mapReverseChange.put(mapChange.get(key), key);
        }
        this.sdfIn = new SimpleDateFormat("M/d/yyyy h:m a", Locale.US);
        this.delimit = ",";
        this.chartPrefix = "kraken";

    }

    /**
     * Returns every ticker pair on each call, keyed "FROM/TO", or null when either request fails.
     * The time request is made before the ticker request, and both replies are needed before any
     * parsing starts.
     */
    @Override
    public Map<String, RateElement> getElementsMap(String[] fromTo) {
        // Beyond this null check the array is not read, so the map is never filtered to the
        // requested pairs.
        if (fromTo == null) {
            return null;
        }
        Map<String, RateElement> map = new HashMap<String, RateElement>();
        Date date = null;
        // The quote time comes from the exchange server clock, not the device.
        String timeJson = UrlContent.getInstance().readContent("https://api.kraken.com/0/public/Time");
        // urlAll carries no pair parameter, so one request covers all pairs the exchange returns.
        String json = UrlContent.getInstance().readContent(urlAll);
        // A missing time or ticker response, or a non-object ticker body, gives null rather than
        // an empty map.
        if (timeJson == null || json == null || !json.startsWith("{")) {
            return null;
        }
        try {
            JSONObject timeObj = new JSONObject(timeJson);
            // A time reply without "result" (an error object) throws JSONException: no rates.
            JSONObject timeResult = timeObj.getJSONObject("result");
            // optLong yields 0 when "unixtime" is absent, giving the epoch rather than an
            // exception. The seconds are multiplied as long, so 1000 becomes 1,000,000 ms without
            // overflow.
            long unixTime = timeResult.optLong("unixtime");
            date = new Date(unixTime * 1000);
            JSONObject obj = new JSONObject(json);
            // optJSONObject returns null when "result" is missing or not an object. The loop is
            // then skipped and the method returns an empty map, not null.
            JSONObject jresult = obj.optJSONObject("result");
            if (jresult != null) {
                Iterator<String> iter = jresult.keys();
                while (iter.hasNext()) {
                    String currencyPair = iter.next();
                    // Entries whose value is not a JSON object are passed over without ending the
                    // loop.
                    JSONObject jObject = jresult.optJSONObject(currencyPair);
                    if (jObject != null) {
                        // pair keys: 6 to 8 chars plain, 8 chars with a one-letter prefix on each code
                        String from = null;
                        String to = null;
                        // Three-letter codes on both sides, for example "ADAEUR" gives "ADA" and
                        // "EUR".
                        if (currencyPair.length() == 6) {
                            from = currencyPair.substring(0, 3);
                            to = currencyPair.substring(3);
                        } else if (currencyPair.length() == 7) {
                            // "LINKUSD" splits 4+3, "SOLUSDT" 3+4.
                            int pos = currencyPair.endsWith("USDT") || currencyPair.endsWith("USDC") ? 3 : 4;
                            from = currencyPair.substring(0, pos);
                            to = currencyPair.substring(pos);
                        } else if (currencyPair.length() == 8) {
                            // The only 8-character key with a prefix on just the quote side.
                            // substring(5) skips the "Z" at index 4, so "USDTZUSD" gives "USDT"
                            // and "USD".
                            if ("USDTZUSD".equals(currencyPair)) {
                                from = currencyPair.substring(0, 4);
                                to = currencyPair.substring(5);
                            } else if (currencyPair.matches("[XZ]...[XZ]...")) {
                                from = currencyPair.substring(1, 4);
                                to = currencyPair.substring(5);
                            } else {
                                // Two plain codes: "USDCUSDT" splits 4+4, "MATICUSD" 5+3.
                                int pos = currencyPair.endsWith("USDT") || currencyPair.endsWith("USDC") ? 4 : 5;
                                from = currencyPair.substring(0, pos);
                                to = currencyPair.substring(pos);
                            }
                        }
                        // Keys of other lengths leave both codes null and add nothing to the map.
                        if (from != null && to != null) {
                            // Each side is translated on its own, so a pair with XBT on both sides
                            // would become BTC on both.
                            if (mapChange.containsKey(from)) {
                                from = mapChange.get(from);
                            }
                            if (mapChange.containsKey(to)) {
                                to = mapChange.get(to);
                            }
                            String fromto = from + "/" + to;
                            // "a" is read as the ask and "b" as the bid. Only element 0 of each
                            // array is used, as a string, with no numeric parsing here.
                            JSONArray aArr = jObject.optJSONArray("a");
                            JSONArray bArr = jObject.optJSONArray("b");
                            // A pair missing either array is skipped, so every stored element has
                            // both an ask and a bid.
                            if (aArr == null || bArr == null) {
                                continue;
                            }
                            // getString(0) on an empty array throws JSONException. That ends the
                            // whole loop through the catch below, and the pairs stored so far are
                            // kept.
                            String ask = aArr.getString(0);
                            String bid = bArr.getString(0);
                            RateElement rateElement = new RateElement(fromto, bid, ask, date);
                            // Two keys that split and translate to the same "FROM/TO" overwrite
                            // each other. The one met later in key iteration order wins.
                            map.put(fromto, rateElement);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Uses the server time when it was parsed. Otherwise it falls back to the device clock, so
        // datetime is always set once both replies arrived.
        this.datetime = SDF.format(date == null ? new Date() : date);
        return map;
    }

    /**
     * Returns null only when the ticker cannot be fetched. There is no startsWith("{") check here:
     * non-JSON text throws JSONException, is caught, and gives an empty string.
     */
    @Override
    public String buildFullCurrencies() {
        String json = UrlContent.getInstance().readContent(urlAll);
        if (json == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        try {
            JSONObject obj = new JSONObject(json);
            // Unlike getElementsMap, this uses getJSONObject, so a reply without "result" throws
            // and the method returns "".
            JSONObject jresult = obj.getJSONObject("result");
            Iterator<String> iter = jresult.keys();
            while (iter.hasNext()) {
                String currencyPair = iter.next();
                String from = null;
                String to = null;
                // Split as in getElementsMap.
                if (currencyPair.length() == 6) {
                    from = currencyPair.substring(0, 3);
                    to = currencyPair.substring(3);
                } else if (currencyPair.length() == 7) {
                    int pos = currencyPair.endsWith("USDT") || currencyPair.endsWith("USDC") ? 3 : 4;
                    from = currencyPair.substring(0, pos);
                    to = currencyPair.substring(pos);
                } else if (currencyPair.length() == 8) {
                    if ("USDTZUSD".equals(currencyPair)) {
                        from = currencyPair.substring(0, 4);
                        to = currencyPair.substring(5);
                    } else if (currencyPair.matches("[XZ]...[XZ]...")) {
                        from = currencyPair.substring(1, 4);
                        to = currencyPair.substring(5);
                    } else {
                        int pos = currencyPair.endsWith("USDT") || currencyPair.endsWith("USDC") ? 4 : 5;
                        from = currencyPair.substring(0, pos);
                        to = currencyPair.substring(pos);
                    }
                }
                // mapChange is not applied, so "XXBTZUSD" is written as "XBT;USD/". The result
                // keeps the exchange codes, matching the currenciesFull format.
                if (from != null && to != null) {
                    sb.append(from);
                    sb.append(";");
                    sb.append(to);
                    sb.append("/");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Each pair adds a trailing "/", so a non-empty result ends with "/". If the parse fails
        // midway, the pairs appended before the failure are still returned.
        return sb.toString();
    }

}

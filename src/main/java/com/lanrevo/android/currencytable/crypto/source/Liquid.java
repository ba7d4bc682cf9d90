/*
 * Configures a rate source that downloads one product list covering all markets and converts it
 * into rate elements keyed "BASE/QUOTE". The constructor sets the inherited URL, home countries
 * and languages, the default pair, and two pair lists in "FROM;TO/FROM;TO" form. Apart from a null
 * check, getElementsMap ignores which pairs were requested: it fetches the whole array from urlAll
 * and maps every product, using the market bid as buy and the market ask as sell.
 * buildFullCurrencies reads the same endpoint and rebuilds the full pair list string from the live
 * data.
 */
package com.lanrevo.android.currencytable.crypto.source;

import com.lanrevo.android.currencytable.crypto.R;
import com.lanrevo.android.currencytable.crypto.source.help.UrlContent;
import com.lanrevo.android.currencytable.crypto.source.model.RateElement;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Liquid extends Source {
  /**
   * 86400 seconds times 1000 is 86,400,000 milliseconds, which still fits in int arithmetic before
   * widening to long.
   */
  private static final long MAX_TIME_DIFF_MSEC = 86400 * 1000; // one day

  public Liquid() {
    sourceKey = "Liquid";
    flagId = R.drawable.flag_jpy;
    logoId = R.drawable.source_liquid;
    urlAll = "https://api.liquid.com/products";

    link = "https://www.liquid.com";
    homeCountries = "jp";
    homeLanguages = "en;es;ja;zh;tw;ru;vi"; // tw zh-tw

    defaultFromto = "BTC/USD";

    // Pairs are separated by "/" and codes by ";". The list ends with a trailing "/", the same
    // shape that buildFullCurrencies produces.
    currenciesFull =
        "CLRX;USDC/RSV;EUR/ETH;EUR/ETH;SGD/RSV;BTC/ETH;AUD/CLRX;USD/BTC;JPY/BTC;HKD/ETH;PHP/SGR;ETH/"
            + "BTC;ZUSD/BTC;AUD/RSR;USDT/RSR;BTC/STX;USDT/ETH3S;USDT/ETH;CNY/ETH;INR/BCH;USDC/BTC;EUR/"
            + "BTC;SGD/ETH;JPY/LCX;ETH/MIOTA;USD/BTCV;BTC/BTC;USDT/BTCV;USDT/ETH;BTC/BCH;USD/BTC;DAI/"
            + "ETH;DAI/LCX;BTC/KMD;QASH/BTC;IDRT/BTCV;USD/XPT;BTC/FTT;USD/HYDRO;EUR/MTC;BTC/ARE;BTC/"
            + "XPT;USDT/BCH;SGD/PMA;BTC/RFOX;BTC/RFOX;ETH/LCX;USDC/RBTC;BTC/HYDRO;BTC/WABI;USD/VIDY;"
            + "USDT/WEMIX;BTC/ETH;HKD/BCH;JPY/WLO;BTC/CIM;ETH/HBAR;BTC/MIOTA;BTC/XSGD;SGD/XDC;SGD/BFC;"
            + "BTC/FIO;USDT/DEXA;USDT/BTC;USD/QTUM;USD/QASH;JPY/QASH;ETH/QASH;BTC/NEO;USD/NEO;SGD/NEO;"
            + "EUR/QASH;USD/QASH;EUR/QASH;SGD/QASH;AUD/QASH;IDR/QASH;HKD/QASH;PHP/QASH;CNY/QASH;INR/XRP"
            + ";JPY/XRP;USD/XRP;EUR/XRP;SGD/XRP;IDR/XRP;QASH/ZEC;BTC/XMR;BTC/ETH;USD/ETC;BTC/XRP;BTC/LTC;"
            + "BTC/XEM;BTC/BCH;BTC/DASH;BTC/TRX;BTC/FCT;BTC/NEO;BTC/TRX;ETH/OAX;BTC/STORJ;BTC/QTUM;BTC/"
            + "VET;BTC/VET;ETH/MCO;BTC/SPHTX;BTC/DENT;BTC/XNO;BTC/FDX;BTC/FDX;QASH/TPT;BTC/TPT;ETH/TPT;"
            + "QASH/CAN;BTC/IXT;BTC/IXT;ETH/IXT;QASH/MTN;ETH/SAL;BTC/SAL;QASH/MTN;BTC/MTN;QASH/ECH;BTC/"
            + "ECH;ETH/ECH;QASH/GAT;BTC/GAT;ETH/GAT;QASH/ETN;BTC/ETN;ETH/ETN;QASH/GZE;BTC/SNIP;BTC/SNIP"
            + ";QASH/ENJ;BTC/STAC;BTC/STAC;QASH/FLIXX;BTC/FLIXX;ETH/FLIXX;QASH/DRG;BTC/DRG;ETH/AMLT;BTC"
            + "/AMLT;QASH/MGO;BTC/MGO;QASH/UKG;BTC/IPSX;BTC/TPAY;BTC/TPAY;ETH/BTRN;BTC/BTRN;ETH/BTRN;"
            + "QASH/ADH;BTC/ADH;ETH/WIN;BTC/WIN;ETH/WIN;QASH/FSN;BTC/MITX;BTC/XNK;BTC/XNK;ETH/ALX;BTC/"
            + "ALX;ETH/ALX;QASH/CMCT;BTC/CMCT;QASH/IDH;BTC/IDH;ETH/IDH;QASH/GET;BTC/GET;ETH/GET;QASH/"
            + "PWV;QASH/PWV;BTC/PWV;ETH/CRPT;BTC/CRPT;ETH/CRPT;QASH/KRL;ETH/LND;BTC/LND;QASH/MRK;BTC/MRK"
            + ";QASH/BRC;BTC/BRC;ETH/BRC;BCH/BRC;QASH/FLP;BTC/DACS;BTC/DACS;QASH/ZPR;BTC/ZPR;QASH/UBT;BTC"
            + "/UBT;QASH/FTT;BTC/FTT;ETH/MT;BTC/MT;QASH/CHI;ETH/CHI;QASH/CHI;BTC/IHF;BTC/IHF;ETH/SIX;"
            + "BTC/MITH;BTC/MITH;ETH/MITH;QASH/ONT;BTC/ONT;ETH/ONT;USD/ONT;QASH/ONT;JPY/ETN;EUR/ETH;"
            + "GUSD/BTC;USDC/ETH;USDC/PPL;BTC/PPL;ETH/PPL;QASH/STACS;BTC/ORBS;BTC/KMD;ETH/ETH;USDT/QASH"
            + ";USDT/PCI;BTC/RSV;USD/ETH3L;USDT/WOM;BTC/WOM;USDT/SGR;USD/SGR;BTC/COMP;BTC/COMP;USDT/EGLD;"
            + "BTC/EGLD;USDT/QBZ;USDT/AMN;BTC/SAND;BTC/SAND;USDT/FIO;BTC/DIA;BTC/DIA;USDT/USDC;USD/USDT"
            + ";USD/VIDY;BTC/VIDY;SGD/VIDYX;BTC/VIDYX;SGD/BTC;GYEN/GYEN;JPY/ZUSD;USD/USDT;GYEN/USDT;"
            + "ZUSD/ZUSD;GYEN/XDC;BTC/XDC;USDT/SSX;BTC/SSX;USDT/BFC;USDT/PCI;USDT/GXT;BTC/GXT;USDT/BIFI"
            + ";BTC/BIFI;USDT/BAAS;USDT/DS;USDT/HBAR;USDT/MARX;USDT/LPT;BTC/XNO;USDT/LTX;BTC/LTX;USDT"
            + "/RFOX;USDT/USDT;USDC/MTL;BTC/MTL;USDT/DAG;BTC/DAG;USDT/ZIL;BTC/ZIL;USDT/TON;USDT/ASM;"
            + "BTC/ASM;USDT/POWR;BTC/GZIL;BTC/GZIL;USDT/ZWAP;BTC/ZWAP;USDT/WEMIX;USDT/ETH;GYEN/ETH;"
            + "ZUSD/MIMO;BTC/PAR;BTC/ANW;USDT/ABBC;BTC/ABBC;USDT/ABBC;USD/XPR;BTC/XPR;USDT/REDI;"
            + "USDT/CPH;USDT/FUSE;USDT/PAR;EUR/PAR;USDT/SHX;BTC/SHX;USDT/SHX;USDC/CUDOS;BTC/CUDOS;"
            + "USDT/USDT;SGD/FTT;USDT/TRL;ETH/TRL;USDT/SRX;XDC/SRX;USDT/SYL;BTC/SYL;USDT/SHPING;"
            + "BTC/SHPING;USDT/SOL;BTC/SOL;USDT/BTC;XIDR/USDC;XIDR/CAPS;USDT/USD;GYEN/PLI;USDT/PLI;"
            + "XDC/VOY;BTC/VOY;USDT/ARV;BTC/ARV;USDT/XSGD;USDC/XSGD;USD/FLOKI;USDT/XLM;JPY/LTC;JPY/BAT;"
            + "JPY/SOLO;XRP/SOLO;USDT/SOL;JPY/FTT;JPY/AVAX;BTC/AVAX;USDT/NUC;BTC/NUC;USDT/BERRY;BTC/"
            + "BERRY;USDT/VFOX;USDT/STX;JPY/DOT;JPY/LBL;BTC/LBL;USDT/";

    // A shorter list in the same "FROM;TO/" format but with no trailing separator.
    currencies =
        "ETH;EUR/"
            + "ETH;SGD/ETH;AUD/BTC;JPY/BTC;"
            + "HKD/ETH;PHP/BTC;AUD/"
            + "ETH;CNY/ETH;INR/BCH;USDC/BTC;EUR/"
            + "BTC;SGD/ETH;JPY/BTC;USDT/ETH;"
            + "BTC/BCH;USD/BTC;DAI/ETH;DAI/"
            + "XPT;BTC/XPT;USDT/BCH;SGD/ETH;"
            + "HKD/BCH;JPY/BTC;USD/"
            + "QTUM;USD/NEO;USD/NEO;SGD/NEO;"
            + "EUR/XRP;JPY/XRP;USD/XRP;EUR/"
            + "XRP;SGD/XRP;IDR/"
            + "ZEC;BTC/XMR;BTC/ETH;USD/"
            + "ETC;BTC/XRP;BTC/LTC;BTC/"
            + "XEM;BTC/"
            + "BCH;BTC/DASH;BTC/"
            + "TRX;BTC/"
            + "NEO;BTC/TRX;ETH/"
            + "QTUM;BTC/"
            + "ENJ;BTC/ONT;BTC/"
            + "ONT;ETH/ONT;USD/"
            + "ONT;JPY/ETH;GUSD/"
            + "BTC;USDC/ETH;USDC/"
            + "ETH;USDT/COMP;BTC/"
            + "COMP;USDT/USDC;USD/"
            + "USDT;USD/USDT;USDC/"
            + "ZIL;BTC/ZIL;USDT/"
            + "USDT;SGD/XLM;JPY/LTC;JPY";

    pairsTyp = Source.PairsTyp.MISC;
    sdfIn =
        new SimpleDateFormat("M/d/yyyy h:m a", Locale.US);
  }

  @Override
  public Map<String, RateElement> getElementsMap(String[] fromto) {
    // Only a null array is rejected. Its contents never filter the result.
    if (fromto == null) return null;

    UrlContent urlContent = UrlContent.getInstance();
    String json = urlContent.readContent(urlAll); // One - for All!
    // The endpoint returns a JSON array. A null read or any body not starting with "[" returns
    // null.
    if (json != null && json.startsWith("[")) {
      // Accumulates the pairs as "BTC;USD/ETH;EUR" while looping, but only the map is returned.
      StringBuilder sbCur = new StringBuilder();
      Map<String, RateElement> map = new HashMap<String, RateElement>();
      try {
        JSONArray products = new JSONArray(json);
        for (int i = 0; i < products.length(); i++) {
          JSONObject pair = products.optJSONObject(i);
          String from = pair.optString("base_currency");
          String to = pair.optString("quoted_currency");
          // Codes are kept as the API returns them and are not upper-cased. For example, "BTC" and
          // "USD" give the key "BTC/USD".
          String fromtoNorm = from + "/" + to;
          String buy = pair.optString("market_bid");
          String sell = pair.optString("market_ask");
          // A missing timestamp becomes 0, so the date falls on the epoch.
          long timestamp = pair.optLong("last_event_timestamp") * 1000; // in sec --> ms
          Date lastUpdateDate = new Date(timestamp);
          // The "/" goes only between entries, never before the first.
          if (sbCur.length() > 0) sbCur.append("/");
          sbCur.append(from).append(";").append(to);
          // If the list contains the same base and quote twice, the later product replaces the
          // earlier entry.
          map.put(fromtoNorm, new RateElement(fromtoNorm, buy, sell, lastUpdateDate));
        }
      } catch (JSONException e) {
        // A parse error keeps the products already mapped, so the result may be partial.
        e.printStackTrace();
      }
      // An empty array yields an empty map.
      return map;
    }

    return null;
  }

  /**
   * True when either price is null, exactly "0", or the text "null", which optString gives for a
   * JSON null. A value such as "0.0" counts as not empty.
   */
  private boolean isEmpty(String buy, String sell) {
    return buy == null
        || sell == null
        || "0".equals(buy)
        || "0".equals(sell)
        || "null".equals(buy)
        || "null".equals(sell);
  }

  @Override
  public String buildFullCurrencies() {
    // Uses the same endpoint as getElementsMap. A failed read returns null, while a parse failure
    // returns whatever was built so far, possibly "".
    String json = UrlContent.getInstance().readContent(urlAll);
    if (json == null) return null;
    StringBuilder sbCur = new StringBuilder();
    String from, to;
    try {
      JSONArray products = new JSONArray(json);
      for (int i = 0; i < products.length(); i++) {
        JSONObject pair = products.optJSONObject(i);
        from = pair.optString("base_currency");
        to = pair.optString("quoted_currency");
        // Each product adds "from;to/", so the result always ends with "/", as in
        // "BTC;USD/ETH;EUR/".
        sbCur.append(pair.optString("base_currency")).append(";").append(pair.optString("quoted_currency")).append("/");
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return sbCur.toString();
  }
}

/*
 * Configures a rate source for one exchange's ticker API and turns its JSON reply into rate
 * elements keyed by pair. The constructor fills inherited settings: the base URL, a per-pair URL
 * template, the separator between pairs, and two pair lists. getElementsMap calls getUrl to build
 * a single request that covers every requested pair and reads it through the shared UrlContent
 * instance. It then maps each ticker object to a RateElement holding buy and sell strings and an
 * update time. As a side effect it writes the formatted update time into the inherited datetime
 * field.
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

public class Liqui extends Source {
  public Liqui() {
    sourceKey = "Liqui";
    flagId = R.drawable.flag_uah;
    urlAll = "https://api.liqui.io/api/3/ticker/";
    // getUrl fills the [from] and [to] placeholders with lowercase codes, so "LTC/BTC" becomes
    // "ltc_btc".
    elem = "[from]_[to]";
    // Joins pair segments in the URL path, as in "ltc_btc-eth_usdt".
    delimit = "-";

    link = "https://liqui.io/";
    homeCountries = "ua";
    homeLanguages = "en";

    defaultFromto = "LTC/BTC";

    // Pairs are separated by "/" and the two codes of a pair by ";", so "LTC;BTC" means LTC
    // against BTC.
    currenciesFull =
        "LTC;BTC/1ST;BTC/1ST;ETH/1ST;USDT/ADX;BTC/ADX;ETH/ADX;USDT/AE;BTC/AE;ETH/AE;USDT/AION;BTC/"
            + "AION;ETH/AION;USDT/ANS;BTC/ANT;BTC/ANT;ETH/ANT;USDT/AST;BTC/AST;ETH/AST;USDT/BAT;BTC/"
            + "BAT;ETH/BAT;USDT/BCAP;BTC/BCAP;ETH/BCAP;USDT/BCC;BTC/BCC;ETH/BCC;USDT/BMC;BTC/BMC;ETH/"
            + "BMC;USDT/BNT;BTC/BNT;ETH/BNT;USDT/BTC;USDT/CFI;BTC/CFI;ETH/CFI;USDT/CVC;BTC/CVC;ETH/"
            + "CVC;USDT/DASH;BTC/DASH;ETH/DASH;USDT/DCT;BTC/DGD;BTC/DGD;ETH/DGD;USDT/DNT;BTC/DNT;ETH/"
            + "DNT;USDT/EDG;BTC/EDG;ETH/EDG;USDT/ENG;BTC/ENG;ETH/ENG;USDT/EOS;BTC/EOS;ETH/EOS;USDT/"
            + "ETH;BTC/ETH;USDT/GBG;BTC/GNO;BTC/GNO;ETH/GNO;USDT/GNT;BTC/GNT;ETH/GNT;USDT/GOLOS;BTC/"
            + "GUP;BTC/GUP;ETH/GUP;USDT/HMQ;BTC/HMQ;ETH/HMQ;USDT/ICN;BTC/ICN;ETH/ICN;USDT/INCNT;BTC/"
            + "INCNT;ETH/INCNT;USDT/IND;BTC/IND;ETH/IND;USDT/INS;BTC/INS;ETH/INS;USDT/KNC;BTC/KNC;ETH/"
            + "KNC;USDT/LTC;ETH/LTC;USDT/LUN;BTC/LUN;ETH/LUN;USDT/MANA;BTC/MANA;ETH/MANA;USDT/MCO;BTC/"
            + "MCO;ETH/MCO;USDT/MGO;BTC/MGO;ETH/MGO;USDT/MLN;BTC/MLN;ETH/MLN;USDT/MYST;BTC/MYST;ETH/"
            + "MYST;USDT/NET;BTC/NET;ETH/NET;USDT/NEU;BTC/NEU;ETH/NEU;USDT/OAX;BTC/OAX;ETH/OAX;USDT/"
            + "OMG;BTC/OMG;ETH/OMG;USDT/PAY;BTC/PAY;ETH/PAY;USDT/PLU;BTC/PLU;ETH/PLU;USDT/PRO;BTC/PRO;"
            + "ETH/PRO;USDT/PTOY;BTC/PTOY;ETH/PTOY;USDT/QRL;BTC/QRL;ETH/QRL;USDT/QTUM;BTC/QTUM;ETH/"
            + "QTUM;USDT/REP;BTC/REP;ETH/REP;USDT/REQ;BTC/REQ;ETH/REQ;USDT/RLC;BTC/RLC;ETH/RLC;USDT/"
            + "ROUND;BTC/ROUND;ETH/ROUND;USDT/SALT;BTC/SALT;ETH/SALT;USDT/SAN;BTC/SAN;ETH/SAN;USDT/"
            + "SBD;BTC/SNGLS;BTC/SNGLS;ETH/SNGLS;USDT/SNM;BTC/SNM;ETH/SNM;USDT/SNT;BTC/SNT;ETH/SNT;"
            + "USDT/SRN;BTC/SRN;ETH/SRN;USDT/STEEM;BTC/STORJ;BTC/STORJ;ETH/STORJ;USDT/STX;BTC/STX;"
            + "ETH/STX;USDT/TAAS;BTC/TAAS;ETH/TAAS;USDT/TIME;BTC/TIME;ETH/TIME;USDT/TKN;BTC/TKN;ETH/"
            + "TKN;USDT/TNT;BTC/TNT;ETH/TNT;USDT/TRST;BTC/TRST;ETH/TRST;USDT/TRX;BTC/TRX;ETH/TRX;USDT"
            + "/VEN;BTC/VEN;ETH/VEN;USDT/VSL;BTC/VSL;ETH/VSL;USDT/WAVES;BTC/WAVES;ETH/WAVES;USDT/"
            + "WINGS;BTC/WINGS;ETH/WINGS;USDT/XID;BTC/XID;ETH/XID;USDT/XZC;BTC/ZRX;BTC/ZRX;ETH/ZRX;"
            + "USDT";
    // Same list as currenciesFull with "SBD;BTC" appended at the end.
    currencies =
        "LTC;BTC/1ST;BTC/1ST;ETH/1ST;USDT/ADX;BTC/ADX;ETH/ADX;USDT/AE;BTC/AE;ETH/AE;USDT/AION;BTC/"
            + "AION;ETH/AION;USDT/ANS;BTC/ANT;BTC/ANT;ETH/ANT;USDT/AST;BTC/AST;ETH/AST;USDT/BAT;BTC/"
            + "BAT;ETH/BAT;USDT/BCAP;BTC/BCAP;ETH/BCAP;USDT/BCC;BTC/BCC;ETH/BCC;USDT/BMC;BTC/BMC;ETH/"
            + "BMC;USDT/BNT;BTC/BNT;ETH/BNT;USDT/BTC;USDT/CFI;BTC/CFI;ETH/CFI;USDT/CVC;BTC/CVC;ETH/"
            + "CVC;USDT/DASH;BTC/DASH;ETH/DASH;USDT/DCT;BTC/DGD;BTC/DGD;ETH/DGD;USDT/DNT;BTC/DNT;ETH/"
            + "DNT;USDT/EDG;BTC/EDG;ETH/EDG;USDT/ENG;BTC/ENG;ETH/ENG;USDT/EOS;BTC/EOS;ETH/EOS;USDT/"
            + "ETH;BTC/ETH;USDT/GBG;BTC/GNO;BTC/GNO;ETH/GNO;USDT/GNT;BTC/GNT;ETH/GNT;USDT/GOLOS;BTC/"
            + "GUP;BTC/GUP;ETH/GUP;USDT/HMQ;BTC/HMQ;ETH/HMQ;USDT/ICN;BTC/ICN;ETH/ICN;USDT/INCNT;BTC/"
            + "INCNT;ETH/INCNT;USDT/IND;BTC/IND;ETH/IND;USDT/INS;BTC/INS;ETH/INS;USDT/KNC;BTC/KNC;ETH/"
            + "KNC;USDT/LTC;ETH/LTC;USDT/LUN;BTC/LUN;ETH/LUN;USDT/MANA;BTC/MANA;ETH/MANA;USDT/MCO;BTC/"
            + "MCO;ETH/MCO;USDT/MGO;BTC/MGO;ETH/MGO;USDT/MLN;BTC/MLN;ETH/MLN;USDT/MYST;BTC/MYST;ETH/"
            + "MYST;USDT/NET;BTC/NET;ETH/NET;USDT/NEU;BTC/NEU;ETH/NEU;USDT/OAX;BTC/OAX;ETH/OAX;USDT/"
            + "OMG;BTC/OMG;ETH/OMG;USDT/PAY;BTC/PAY;ETH/PAY;USDT/PLU;BTC/PLU;ETH/PLU;USDT/PRO;BTC/PRO;"
            + "ETH/PRO;USDT/PTOY;BTC/PTOY;ETH/PTOY;USDT/QRL;BTC/QRL;ETH/QRL;USDT/QTUM;BTC/QTUM;ETH/"
            + "QTUM;USDT/REP;BTC/REP;ETH/REP;USDT/REQ;BTC/REQ;ETH/REQ;USDT/RLC;BTC/RLC;ETH/RLC;USDT/"
            + "ROUND;BTC/ROUND;ETH/ROUND;USDT/SALT;BTC/SALT;ETH/SALT;USDT/SAN;BTC/SAN;ETH/SAN;USDT/"
            + "SBD;BTC/SNGLS;BTC/SNGLS;ETH/SNGLS;USDT/SNM;BTC/SNM;ETH/SNM;USDT/SNT;BTC/SNT;ETH/SNT;"
            + "USDT/SRN;BTC/SRN;ETH/SRN;USDT/STEEM;BTC/STORJ;BTC/STORJ;ETH/STORJ;USDT/STX;BTC/STX;"
            + "ETH/STX;USDT/TAAS;BTC/TAAS;ETH/TAAS;USDT/TIME;BTC/TIME;ETH/TIME;USDT/TKN;BTC/TKN;ETH/"
            + "TKN;USDT/TNT;BTC/TNT;ETH/TNT;USDT/TRST;BTC/TRST;ETH/TRST;USDT/TRX;BTC/TRX;ETH/TRX;USDT"
            + "/VEN;BTC/VEN;ETH/VEN;USDT/VSL;BTC/VSL;ETH/VSL;USDT/WAVES;BTC/WAVES;ETH/WAVES;USDT/"
            + "WINGS;BTC/WINGS;ETH/WINGS;USDT/XID;BTC/XID;ETH/XID;USDT/XZC;BTC/ZRX;BTC/ZRX;ETH/ZRX;"
            + "USDT/SBD;BTC";

    pairsTyp = Source.PairsTyp.MISC;
    // Pattern with month/day/year and 12-hour time; Locale.US fixes the AM/PM markers regardless
    // of device locale.
    sdfIn =
        new SimpleDateFormat(
            "M/d/yyyy h:m a", Locale.US);
  }

  @Override
  public String getUrl(String[] fromtoArray) {
    StringBuilder sb = new StringBuilder(urlAll);
    // The delimiter is added only between segments and never before the first one.
    boolean first = true;
    for (String fromto : fromtoArray) {
      String[] split = fromto.split("/");
      // Entries without a "/" add no segment. If every entry is skipped, the URL goes straight
      // from urlAll to the query string.
      if (split.length > 1) {
        // Lowercasing with Locale.US keeps the result the same on devices whose default locale
        // changes letter case, such as Turkish.
        String from = split[0].toLowerCase(Locale.US);
        String to = split[1].toLowerCase(Locale.US);
        if (!first) sb.append(delimit);
        sb.append(elem.replace("[from]", from).replace("[to]", to));
        first = false;
      }
    }

    // For example, {"LTC/BTC","ETH/USDT"} gives urlAll + "ltc_btc-eth_usdt?ignore_invalid=1".
    sb.append("?ignore_invalid=1"); // skip errors
    return sb.toString();
  }

  @Override
  public Map<String, RateElement> getElementsMap(String[] fromto) {
    // A null request returns null, which callers cannot tell apart from a failed or non-object
    // reply.
    if (fromto == null) return null;

    UrlContent urlContent = UrlContent.getInstance();
    String json = urlContent.readContent(getUrl(fromto));
    // Only a body starting with "{" is parsed. A null read or any other body returns null.
    if (json != null && json.startsWith("{")) {
      Map<String, RateElement> map = new HashMap<String, RateElement>();
      // Each ticker overwrites this value, so after the loop it holds the time of the last ticker
      // visited, not the newest one.
      Date lastUpdateDate = null;
      try {
        JSONObject data = new JSONObject(json);
        for (Iterator<String> iter = data.keys(); iter.hasNext(); ) {
          String key = iter.next();
          // Keys whose values are not JSON objects are skipped.
          JSONObject tick = data.optJSONObject(key);
          if (tick != null) {
            // "updated" is in seconds, and multiplying by 1000 gives the milliseconds that Date
            // expects. A missing field yields 0, which is the epoch.
            long timestamp = tick.optLong("updated");
            lastUpdateDate = new Date(timestamp * 1000);
            // A key like "ltc_btc" becomes "LTC/BTC", the same form callers pass in.
            String fromtoNorm = key.replace("_", "/").toUpperCase(Locale.US);
            map.put(
                fromtoNorm,
                new RateElement(fromtoNorm, tick.optString("buy"), tick.optString("sell"), lastUpdateDate));
          }
        }
      } catch (JSONException e) {
        // A parse error ends the loop but keeps the tickers already added, so the map may be
        // partial.
        e.printStackTrace();
      }
      // With no ticker read, the time falls back to the current moment so that datetime is always
      // set.
      if (lastUpdateDate == null) {
        lastUpdateDate = new Date();
      }
      datetime = SDF.format(lastUpdateDate);
      // An object with no tickers yields an empty map, not null.
      return map;
    }
    return null;
  }
}

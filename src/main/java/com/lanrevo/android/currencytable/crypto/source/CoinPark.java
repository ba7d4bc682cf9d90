/*
 * Fetches CoinPark's whole market ticker in one request and turns it into a map of RateElement
 * objects keyed "COIN/QUOTE", with every market's last price used as both bid and ask. The
 * constructor fills the configuration fields inherited from Source. getElementsMap reads urlAll
 * through the UrlContent singleton, parses the "result" array and stamps every element with one
 * shared Date. It also writes that time into the inherited datetime field.
 */
package com.lanrevo.android.currencytable.crypto.source;

import com.lanrevo.android.currencytable.crypto.R;
import com.lanrevo.android.currencytable.crypto.source.help.UrlContent;
import com.lanrevo.android.currencytable.crypto.source.model.RateElement;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CoinPark extends Source {

    /**
     * Only assigns inherited fields; no network work happens until getElementsMap is called.
     */
    public CoinPark(){
        sourceKey = "CoinPark";
        logoId  = R.drawable.source_coinpark;
        flagId = R.drawable.flag_cny;
        urlAll = "https://api.coinpark.com/v1/mdata?cmd=marketAll";
        link = "https://www.coinpark.com";
        defaultFromto = "ETH/BTC";
        homeCountries = "cn;tw;hk";
        homeLanguages = "en;zh;ko";
        // Entries in this literal are joined by ';' and '/' and stored as they are; nothing in
        // this class parses or rebuilds the string.
        currenciesFull = "BIX;BTC/BIX;ETH/ETH;BTC/LTC;BTC/BCH;BTC/ETC;BTC/ETC;ETH/BCH;ETH/LTC;ETH/TNB;ETH/EOS;BTC/EOS;ETH/CMT;ETH/BTM;" +
                "BTC/BTM;ETH/PRA;ETH/LEND;BTC/LEND;ETH/RDN;BTC/RDN;ETH/MANA;BTC/MANA;ETH/HPB;BTC/HPB;ETH/BTC;USDT/ETH;USDT/ELF;BTC/ELF;" +
                "ETH/LTC;USDT/ETC;USDT/EOS;USDT/MKR;BTC/MKR;ETH/ETH;DAI/ITC;BTC/ITC;ETH/GNX;BTC/GNX;ETH/GTO;BTC/JNT;BTC/JNT;ETH/BIX;" +
                "USDT/SXUT;BTC/SXUT;ETH/CZR;BTC/CZR;ETH/BTC;DAI/CPC;BTC/CPC;ETH/FSN;ETH/FSN;BTC/UUU;BTC/UUU;ETH/ABT;BTC/ABT;ETH/KEY;" +
                "BTC/KEY;ETH/NEO;BTC/NEO;ETH/NEO;USDT/DASH;BTC/DASH;ETH/DASH;USDT/NPER;ETH/BOT;BTC/BOT;ETH/POA;BTC/POA;ETH/HPB;" +
                "USDT/BTM;USDT/MT;BTC/MT;ETH/EOSDAC;BTC/EOSDAC;ETH/LKN;ETH/HPB;BIX/EOSDAC;BIX/BTM;BIX/INSTAR;BTC/INSTAR;ETH/FSN;" +
                "USDT/RED;BTC/RED;ETH/INSTAR;BIX/RED;BIX/LBA;BTC/LBA;ETH/LBA;BIX/PI;BTC/PI;ETH/CWV;BTC/BCV;BTC/BCV;ETH/MTC;BTC/MTC;" +
                "ETH/HDAC;BTC/HDAC;ETH/BOE;BTC/UPP;ETH/UPP;USDT/UPP;BIX/HER;ETH/RTE;ETH/TTC;BTC/TTC;ETH/TTC;BIX/CAR;ETH/BZNT;BTC/BZNT;" +
                "ETH/BZNT;BIX/BU;BTC/BU;ETH/BU;BIX/BU;USDT/HT;BTC/HT;ETH/HT;USDT/TTT;BTC/TTT;ETH/RFR;ETH/XNK;BTC/XNK;ETH/BCH;USDT/LBA;" +
                "USDT/MTC;USDT/CARD;ETH/GARK;ETH/FTM;BTC/FTM;ETH/FTM;USDT/OSA;BTC/OSA;ETH/OSA;USDT/BCHSV;BTC/BCHSV;ETH/BCHSV;USDT/HYN;" +
                "ETH/HYN;BTC/LAMB;ETH/GRIN;ETH/GRIN;BTC/MXC;BTC/EXC;ETH/CWV;USDT/KAT;ETH/ORMEUS;BTC/ORMEUS;ETH/ORMEUS;BIX/4BTC;" +
                "USDT/4ETH;USDT/4EOS;USDT/BTT;ETH/TEL;BTC/TEL;ETH/BTO;ETH/4BCH;USDT/4LTC;USDT/LIT;BTC/LIT;ETH/IX;BIX/FOR;BIX/FOR;" +
                "USDT/IX;USDT/ATOM;ETH/ATOM;USDT/IRIS;BTC/IRIS;ETH/IRIS;USDT/CBNT;ETH/CRO;BTC/DAPS;BTC/ALGO;BTC/ALGO;ETH/ALGO;" +
                "USDT/OMG;BTC/OMG;ETH/HYN;USDT/XENO;USDT/XENO;BIX/BAT;BTC/BAT;ETH/BAT;USDT/LINK;BTC/LINK;ETH/LINK;USDT/CPC;" +
                "USDT/ORMEUS;USDT/GRIN;USDT/KEY;USDT/PI;USDT/TTC;USDT";
        currencies = "BIX;BTC/BIX;ETH/ETH;BTC/LTC;BTC/BCH;BTC/ETC;BTC/ETC;ETH/BCH;ETH/LTC;ETH/EOS;BTC/EOS;ETH/BTM;BTC/BTM;ETH/BTC;" +
                "USDT/ETH;USDT/LTC;USDT/ETC;USDT/EOS;USDT/MKR;BTC/MKR;ETH/ETH;DAI/BIX;USDT/BTC;DAI/NEO;BTC/NEO;ETH/NEO;USDT/DASH;" +
                "BTC/DASH;ETH/DASH;USDT/BTM;USDT/BTM;BIX/BCH;USDT/GRIN;ETH/GRIN;BTC/BTT;ETH/ATOM;ETH/ATOM;USDT/OMG;BTC/OMG;ETH/OMG;" +
                "USDT/GRIN;USDT/ABT;BTC/ABT;ETH/ALGO;BTC/ALGO;ETH/ALGO;USDT/MANA;BTC/MANA;ETH/BAT;BTC/BAT;ETH/BAT;USDT/LINK;" +
                "BTC/LINK;ETH/LINK;USDT";
        pairsTyp = PairsTyp.MISC;
        isArbitrable = false;
    }



    @Override
    public Map<String, RateElement> getElementsMap(String[] fromtos) {
        // A null argument returns null before any network read is made.
        if(fromtos == null)
            return null;
        String urlContent = UrlContent.getInstance().readContent(urlAll);
        // A failed read, or a body that is not a JSON object such as an HTML error page, gives
        // null. That null is distinct from the empty map returned when the JSON lacks a "result"
        // array.
        if(urlContent == null || !(urlContent.startsWith("{")))
            return null;
        // One timestamp is taken before parsing, so every element and the datetime field carry the
        // same time.
        Date d = new Date();
        Map<String, RateElement> elements = new HashMap();
        try {
            JSONObject dataset = new JSONObject(urlContent);
            JSONArray result = dataset.optJSONArray("result");
            if(result != null){
                for(int i=0; i<result.length(); i++){
                    JSONObject element = result.optJSONObject(i);
                    // For example, coin_symbol "ETH" and currency_symbol "BTC" give the key
                    // "ETH/BTC". A later entry with the same key overwrites the earlier one in the
                    // map.
                    String key = element.optString("coin_symbol") + "/" + element.optString("currency_symbol");
                    // A missing or non-numeric "last" gives NaN: that market is skipped.
                    if (Double.isNaN(element.optDouble("last"))) continue;
                    // BigDecimal.valueOf goes through Double.toString, and toPlainString then
                    // avoids exponent notation. For example, 1.0E-5 becomes "0.000010" rather than
                    // "1.0E-5".
                    BigDecimal last = BigDecimal.valueOf(element.optDouble("last"));
                    // The ticker supplies only a last price, so the same string fills both the bid
                    // and the ask slots.
                    elements.put(key, new RateElement(key, last.toPlainString(), last.toPlainString(), d));

                }
            }




        }catch (JSONException e) {
            // Entries added before the parse error stay in the map. The method still sets datetime
            // and returns them.
            e.printStackTrace();
        }

        // Runs even when the map is empty, so datetime records the attempt rather than the arrival
        // of data.
        datetime = SDF.format(d);
        return elements;
    }

}

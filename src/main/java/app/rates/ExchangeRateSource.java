/*
 * Fetches quotes from a remote service and turns them into a HashMap from "FROM/TO" pair strings
 * to RateElement values, with one parsing branch per sourceType. Each branch reads the body
 * through RemoteFetcher.instance and checks that it starts with the expected JSON bracket. It then
 * maps each entry's symbol, two value strings and timestamp, and stores a formatted time in
 * lastUpdate as a side effect. A null pairs argument or a missing or wrongly shaped body gives
 * null, while JSON errors are printed and whatever was parsed so far is returned. Only sourceType
 * 9 uses the pair list itself, to build chunked request URLs.
 */
package app.rates;

import com.lanrevo.android.currencytable.crypto.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.currency.RemoteFetcher;
import app.rates2.RateElement;

public class ExchangeRateSource extends BaseRateSource {

    /**
     * Selects the branch in fetchRates. Values 0 to 9 have their own parsers, and any other value
     * falls through to the final parser that reads an items object.
     */
    public final int sourceType;

    /**
     * Configures the type 9 source with its URL, symbol template, separator and currency lists. It
     * then sets enabled to false, overriding the true value the base constructor set just before.
     */
    public ExchangeRateSource() {
        sourceType = 9;
        name = "Yahoo! Finance";
        iconRes = R.drawable.source_yf;
        url = "https://query1.finance.yahoo.com/v7/finance/spark?symbols=";
        pairUrlTemplate = "[from]-[to]";
        separator = ",";
        homeUrl = "https://finance.yahoo.com/cryptocurrencies";
        defaultPair = "BTC/USD";
        cryptoCurrencies = "LINK/GRIN/SMART/PPT/SHIB/KRB/GNT/A2Z/APE/ICN/TRX/XLM/NEO/DCR/DXT/CRV/KCS/DOT/ETHW/REP/GRN/XTZ/AE/KICK/HBAR/ZEC/ONG/ETP/ZRX/BTG/KNC/MOF/LSK/ENJ/GUSD/ITI/GOAT/VNT/AVAX/EXM/BNB/ETC/ABT/LTC/INK/MNX/NMC/MANA/SIB/COSM/DAI/ONT/BTT/ATOM/BNT/XMR/QTUM/GNO/ADA/GAS/WAVES/DGB/NVC/XVG/IOTX/FUEL/SUPER/ETZ/THETA/MAID/BIX/BTM/BCN/LISTA/ZIL/DASH/TFUEL/MKR/ETH/TUSD/NXT/PPC/FARTCOIN/STRAT/BSV/USDT/UBTC/AMO/BAT/STEEM/BABY/ALGO/ECA/MLN/COMP/BCH/EOS/SNT/DATA/ACT/BONK/USDC/FDUSD/DCN/LRC/XEM/XRP/DOGE/IOT/BCCOIN/OMG/SALT/BANANAS31/BTC/WXT/TNSR/SOL";
        fiatCurrencies = "AUD/BTC/CAD/CNY/EUR/GBP/INR/JPY/KRW/USD";
        // Only the type 3 branch formats lastUpdate with timestampFormat; every other branch uses
        // dateTimeFormat.
        timestampFormat = new SimpleDateFormat("M/d/yyyy h:m a", Locale.US);
        enabled = false;
    }

    /**
     * Sets only the branch selector. url, symbolAliases and the other fields keep their base
     * defaults until the caller fills them, and the source stays enabled.
     */
    public ExchangeRateSource(int sourceType) {
        this.sourceType = sourceType;
    }

    /**
     * Returns null for a null list or for any chunk whose body is missing or is not an object. In
     * that case entries gathered from earlier chunks are dropped and lastUpdate is left unchanged.
     */
    private HashMap parseSparkRates(String[] pairs) {
        if (pairs == null) return null;
        RemoteFetcher fetcher = RemoteFetcher.instance;
        HashMap result = new HashMap();
        Date lastDate = null;
        int offset = 0;
        // Symbols are requested in chunks of at most 20 per call
        while (offset < pairs.length) {
            // For 45 pairs the slices are 0-19, 20-39 and 40-44, and each slice becomes one
            // request.
            String[] slice = Arrays.copyOfRange(pairs, offset, Math.min(offset + 20, pairs.length));
            StringBuilder urlBuilder = new StringBuilder(url);
            boolean first = true;
            for (String pair : slice) {
                // Entries without a slash are left out of the URL. With the template
                // "[from]-[to]", "BTC/USD" is sent as "BTC-USD", and symbols are joined by the
                // separator.
                String[] parts = pair.split("/");
                if (parts.length > 1) {
                    String from = parts[0];
                    String to = parts[1];
                    if (!first) {
                        urlBuilder.append(separator);
                    }
                    String symbol = pairUrlTemplate.replace("[from]", from).replace("[to]", to);
                    urlBuilder.append(symbol);
                    first = false;
                }
            }
            urlBuilder.append("&fields=regularMarketPrice,regularMarketChange,regularMarketChangePercent");
            String body = fetcher.fetchBody(urlBuilder.toString());
            if (body == null || !body.startsWith("{")) return null;
            try {
                JSONObject json = new JSONObject(body);
                JSONObject spark = json.optJSONObject("spark");
                if (spark != null) {
                    JSONArray results = spark.optJSONArray("result");
                    if (results != null) {
                        for (int i = 0; i < results.length(); ++i) {
                            JSONObject item = results.getJSONObject(i);
                            String symbol = item.optString("symbol");
                            // A result without a symbol falls back to the slice entry at the same
                            // index; otherwise "BTC-USD" is turned back into "BTC/USD".
                            if (symbol.isEmpty()) {
                                symbol = slice[i];
                            } else {
                                symbol = symbol.replace("-", "/");
                            }
                            JSONArray response = item.optJSONArray("response");
                            // Results with no or an empty response (an unknown symbol) are skipped,
                            // so a pair can be missing from the returned map.
                            if (response == null || response.length() <= 0) continue;
                            // A response element without meta throws JSONException. That abandons
                            // the rest of this chunk, but earlier entries are kept and the loop
                            // goes on with the next chunk.
                            JSONObject meta = response.getJSONObject(0).getJSONObject("meta");
                            double price = meta.optDouble("regularMarketPrice");
                            // optDouble gives NaN when the field is missing; such entries are
                            // skipped like non-positive prices.
                            if (Double.isNaN(price) || price <= 0.0) continue;
                            double prevClose = meta.optDouble("chartPreviousClose");
                            // Percent change from the previous close: price 110 and close 100 give
                            // 10.0, shown as "+10.00 %". A missing or non-positive close gives 0.
                            double change = prevClose > 0.0 ? (price - prevClose) / prevClose * 100.0 : 0.0;
                            // regularMarketTime is in seconds, hence the factor 1000. A missing
                            // value gives 0 and therefore the epoch.
                            long ts = meta.optLong("regularMarketTime");
                            Date entryDate = new Date(ts * 1000L);
                            lastDate = entryDate;
                            BigDecimal bd = BigDecimal.valueOf(price);
                            String priceStr = bd.toPlainString();
                            // For example, "10.1000000004" (13 characters, with more than 7 after
                            // the dot index) becomes "10.1000000" and then "10.1". A shorter
                            // string such as "0.123456789" keeps every digit.
                            int totalLen = priceStr.length();
                            int dotIdx = priceStr.indexOf(".");
                            // long prices are rounded to 7 decimals and stripped of trailing zeros
                            if (dotIdx >= 0 && totalLen > 12 && totalLen - dotIdx > 7) {
                                priceStr = bd.setScale(7, RoundingMode.HALF_UP).toPlainString();
                                int len = priceStr.length();
                                while (priceStr.endsWith("0")) {
                                    --len;
                                    priceStr = priceStr.substring(0, len);
                                }
                            }
                            // Here the RateElement holds the price string and the formatted
                            // change, not a bid and an ask.
                            result.put(symbol, new RateElement(symbol, priceStr, formatChange(change) + " %", entryDate));
                            lastDate = entryDate;
                        }
                    }
                }
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
            offset += 20;
        }
        // lastUpdate shows the time of the last parsed entry, or the current time when no entry
        // was parsed.
        lastDate = lastDate != null ? lastDate : new Date();
        lastUpdate = dateTimeFormat.format(lastDate);
        return result;
    }

    @Override
    public final HashMap fetchRates(String[] pairs) {
        // Each case parses one response format. Apart from case 9, the pairs argument is only
        // checked for null and the whole ticker body is parsed.
        switch (sourceType) {
            case 0: {
                HashMap result = null;
                if (pairs != null) {
                    RemoteFetcher fetcher = RemoteFetcher.instance;
                    // Server time is fetched separately and stamps every entry. A null time body
                    // returns null like a failed ticker read; an invalid one throws inside the
                    // try, which leaves the map empty while lastUpdate becomes now.
                    String timeBody = fetcher.fetchBody("https://api.kraken.com/0/public/Time");
                    String tickerBody = fetcher.fetchBody(url);
                    if (timeBody != null && tickerBody != null && tickerBody.startsWith("{")) {
                        result = new HashMap();
                        Date serverDate = null;
                        try {
                            JSONObject timeJson = new JSONObject(timeBody);
                            JSONObject timeResult = timeJson.getJSONObject("result");
                            // unixtime is in seconds, so it is multiplied by 1000 for Date.
                            long unixTime = timeResult.optLong("unixtime");
                            serverDate = new Date(unixTime * 1000L);
                            JSONObject tickerJson = new JSONObject(tickerBody);
                            JSONObject tickerResult = tickerJson.optJSONObject("result");
                            if (tickerResult != null) {
                                Iterator keys = tickerResult.keys();
                                while (keys.hasNext()) {
                                    String key = (String)keys.next();
                                    JSONObject value = tickerResult.optJSONObject(key);
                                    if (value == null) continue;
                                    String from = null;
                                    String to = null;
                                    // the pair key is split by its length; 8-letter keys carry a one-letter prefix per code
                                    if (key.length() == 6) {
                                        // Six characters split 3+3 and seven split 4+3, so
                                        // "ABCDEFG" gives "ABCD" and "EFG". Other lengths are
                                        // skipped by the null check below.
                                        from = key.substring(0, 3);
                                        to = key.substring(3);
                                    } else if (key.length() == 7) {
                                        from = key.substring(0, 4);
                                        to = key.substring(4);
                                    } else if (key.length() == 8) {
                                        // The key "USDTZUSD" keeps its first four characters as
                                        // the base, giving "USDT" and "USD". Any other 8-character
                                        // key gives chars 1-3 and 5-7, so "XABCZDEF" gives "ABC"
                                        // and "DEF".
                                        from = "USDTZUSD".equals(key) ? key.substring(0, 4) : key.substring(1, 4);
                                        to = key.substring(5);
                                    }
                                    if (from == null || to == null) continue;
                                    // symbolAliases must be non-null for this type. It is read for
                                    // every key, and a NullPointerException is not caught by the
                                    // JSONException handler.
                                    if (symbolAliases.containsKey(from)) {
                                        from = (String)symbolAliases.get(from);
                                    }
                                    if (symbolAliases.containsKey(to)) {
                                        to = (String)symbolAliases.get(to);
                                    }
                                    String formatted = from + "/" + to;
                                    JSONArray askData = value.optJSONArray("a");
                                    JSONArray bidData = value.optJSONArray("b");
                                    if (askData == null || bidData == null) continue;
                                    // The first elements of the "b" and "a" arrays are stored as
                                    // bid and then ask. Entries lacking either array are skipped.
                                    result.put(formatted, new RateElement(formatted, bidData.getString(0), askData.getString(0), serverDate));
                                }
                            }
                        }
                        catch (JSONException e) {
                            e.printStackTrace();
                        }
                        serverDate = serverDate != null ? serverDate : new Date();
                        lastUpdate = dateTimeFormat.format(serverDate);
                    }
                }
                return result;
            }
            case 1: {
                if (pairs == null) {
                    return null;
                }
                HashMap result = new HashMap();
                RemoteFetcher fetcher = RemoteFetcher.instance;
                String body = fetcher.fetchBody(url);
                if (body == null || !body.startsWith("{")) return null;
                try {
                    JSONObject json = new JSONObject(body);
                    JSONObject data = json.optJSONObject("data");
                    // time is used as milliseconds. A missing data object throws a
                    // NullPointerException that the catch-all handler absorbs, so an empty map is
                    // returned and lastUpdate stays as it was.
                    Date serverDate = new Date(data.optLong("time"));
                    lastUpdate = dateTimeFormat.format(serverDate);
                    JSONArray items = data.optJSONArray("ticker");
                    for (int i = 0; i < items.length(); ++i) {
                        JSONObject item = items.optJSONObject(i);
                        String key = item.optString("symbol");
                        if (key.isEmpty()) continue;
                        key = key.replace("-", "/");
                        String buy = item.optString("buy");
                        String sell = item.optString("sell");
                        // optString turns a JSON null into the text "null", so such rows are
                        // skipped along with empty ones.
                        if (buy.isEmpty() || sell.isEmpty() || "null".equals(buy) || "null".equals(sell)) continue;
                        // A value that is not a number throws NumberFormatException, which ends
                        // the loop but keeps the rows already added. toPlainString writes "1E-7"
                        // as "0.0000001".
                        BigDecimal bidBD = new BigDecimal(item.optString("buy"));
                        BigDecimal askBD = new BigDecimal(item.optString("sell"));
                        result.put(key, new RateElement(key, bidBD.toPlainString(), askBD.toPlainString(), serverDate));
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                return result;
            }
            case 2: {
                HashMap result = null;
                if (pairs != null) {
                    RemoteFetcher fetcher = RemoteFetcher.instance;
                    String body = fetcher.fetchBody(url);
                    if (body != null && body.startsWith("{")) {
                        result = new HashMap();
                        Date lastDate = null;
                        try {
                            JSONObject json = new JSONObject(body);
                            // ts is used as milliseconds and stamps every row.
                            Date serverDate = new Date(json.optLong("ts"));
                            lastDate = serverDate;
                            JSONArray data = json.optJSONArray("data");
                            // A missing data array returns null directly, so the lastUpdate
                            // assignment below is skipped.
                            if (data == null) return null;
                            for (int i = 0; i < data.length(); ++i) {
                                JSONObject item = data.optJSONObject(i);
                                String key = item.optString("symbol");
                                // Keys are normalised, so "btc_usdt" becomes "BTC/USDT". The
                                // single price fills both value slots.
                                key = key.replace("_", "/");
                                key = key.toUpperCase(Locale.US);
                                String price = item.optString("price");
                                result.put(key, new RateElement(key, price, price, serverDate));
                            }
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                        lastDate = lastDate != null ? lastDate : new Date();
                        lastUpdate = dateTimeFormat.format(lastDate);
                    }
                }
                return result;
            }
            case 3: {
                if (pairs == null) {
                    return null;
                }
                HashMap result = new HashMap();
                // Each row gets its own Date with its close time; lastUpdate shows the last row's.
                Date serverDate = new Date();
                RemoteFetcher fetcher = RemoteFetcher.instance;
                String body = fetcher.fetchBody(url);
                if (body == null || !body.startsWith("[")) return null;
                try {
                    JSONArray items = new JSONArray(body);
                    for (int i = 0; i < items.length(); ++i) {
                        JSONObject item = items.optJSONObject(i);
                        String symbol = item.optString("symbol");
                        // Splits at the first "USD". A symbol starting with it keeps four letters
                        // as the base, so "USDTEUR" gives "USDT/EUR", while "BTCUSDT" gives
                        // "BTC/USDT". Symbols without "USD" are skipped.
                        int idx = symbol.indexOf("USD");
                        if (idx < 0) continue;
                        if (idx == 0) {
                            symbol = symbol.substring(0, 4) + "/" + symbol.substring(4);
                        } else if (idx > 0) {
                            symbol = symbol.substring(0, idx) + "/" + symbol.substring(idx);
                        }
                        serverDate = new Date(item.optLong("closeTime"));
                        result.put(symbol, new RateElement(symbol, item.optString("bidPrice"), item.optString("askPrice"), serverDate));
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                // With no rows, this shows the time of the call.
                lastUpdate = timestampFormat.format(serverDate);
                return result;
            }
            case 4: {
                HashMap result = null;
                Date serverDate = null;
                if (pairs != null) {
                    RemoteFetcher fetcher = RemoteFetcher.instance;
                    String body = fetcher.fetchBody(url);
                    if (body != null && body.startsWith("{")) {
                        result = new HashMap();
                        try {
                            JSONObject json = new JSONObject(body);
                            JSONArray tickerData = json.optJSONArray("data");
                            if (tickerData != null) {
                                for (int i = 0; i < tickerData.length(); ++i) {
                                    JSONObject data = tickerData.optJSONObject(i);
                                    String key = data.optString("instId");
                                    key = key.replace("-", "/");
                                    // ts is in milliseconds. lastUpdate takes the last row's time,
                                    // or the current time when there were no rows.
                                    long ts = data.optLong("ts");
                                    serverDate = new Date(ts);
                                    result.put(key, new RateElement(key, data.optString("bidPx"), data.optString("askPx"), serverDate));
                                }
                            }
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                        serverDate = serverDate != null ? serverDate : new Date();
                        lastUpdate = dateTimeFormat.format(serverDate);
                    }
                }
                return result;
            }
            case 5: {
                HashMap result = null;
                Date serverDate = null;
                if (pairs != null) {
                    RemoteFetcher fetcher = RemoteFetcher.instance;
                    String body = fetcher.fetchBody(url);
                    if (body != null && body.startsWith("[")) {
                        result = new HashMap();
                        try {
                            JSONArray data = new JSONArray(body);
                            for (int i = 0; i < data.length(); ++i) {
                                JSONObject item = data.getJSONObject(i);
                                String key = item.optString("symbol");
                                // For example, "BTC_USDT" becomes "BTC/USDT".
                                key = key.replace("_", "/");
                                serverDate = new Date(item.optLong("ts"));
                                result.put(key, new RateElement(key, item.optString("bid"), item.optString("ask"), serverDate));
                            }
                        }
                        catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Unlike the other branches, an empty array leaves lastUpdate unchanged
                        // rather than setting it to the current time.
                        if (serverDate != null) {
                            lastUpdate = dateTimeFormat.format(serverDate);
                        }
                    }
                }
                return result;
            }
            case 6: {
                HashMap result = null;
                Date serverDate = null;
                if (pairs != null) {
                    RemoteFetcher fetcher = RemoteFetcher.instance;
                    String body = fetcher.fetchBody(url);
                    if (body != null && body.startsWith("[")) {
                        result = new HashMap();
                        try {
                            JSONArray data = new JSONArray(body);
                            for (int i = 0; i < data.length(); ++i) {
                                JSONObject item = data.getJSONObject(i);
                                String symbol = item.optString("s");
                                int idx = symbol.indexOf("USDT");
                                // Only symbols with "USDT" after at least one character are kept.
                                // Everything from that match on is replaced by "/USDT", so
                                // "BTCUSDT" gives "BTC/USDT".
                                if (idx <= 0) continue;
                                String bid = item.optString("b");
                                String ask = item.optString("a");
                                // Rows whose bid or ask is exactly the string "0" are dropped;
                                // other spellings of zero pass.
                                if ("0".equals(bid) || ask.equals("0")) continue;
                                String formatted = symbol.substring(0, idx) + "/USDT";
                                serverDate = new Date(item.optLong("t"));
                                result.put(formatted, new RateElement(formatted, bid, ask, serverDate));
                            }
                        }
                        catch (JSONException e) {
                            e.printStackTrace();
                        }
                        serverDate = serverDate != null ? serverDate : new Date();
                        lastUpdate = dateTimeFormat.format(serverDate);
                    }
                }
                return result;
            }
            case 7: {
                HashMap result = null;
                Date serverDate = null;
                if (pairs != null) {
                    RemoteFetcher fetcher = RemoteFetcher.instance;
                    String body = fetcher.fetchBody(url);
                    if (body != null && body.startsWith("{")) {
                        result = new HashMap();
                        try {
                            JSONObject json = new JSONObject(body);
                            JSONArray data = json.optJSONArray("data");
                            // A missing data array returns null, so lastUpdate is skipped.
                            if (data == null) return null;
                            for (int i = 0; i < data.length(); ++i) {
                                JSONObject item = data.optJSONObject(i);
                                String symbol = item.optString("symbol");
                                // Only symbols carrying "_SPBL" are used, and that suffix is
                                // removed before splitting.
                                if (!symbol.contains("_SPBL")) continue;
                                serverDate = new Date(item.optLong("ts"));
                                symbol = symbol.replace("_SPBL", "");
                                int idx = symbol.indexOf("USD");
                                // Splits at "USD" as type 3 does, except that a symbol without
                                // "USD" takes its last three characters as the quote, so "ABCEUR"
                                // gives "ABC/EUR".
                                if (idx == 0) {
                                    symbol = symbol.substring(0, 4) + "/" + symbol.substring(4);
                                } else if (idx < 0) {
                                    int len = symbol.length();
                                    symbol = symbol.substring(0, len - 3) + "/" + symbol.substring(len - 3);
                                } else {
                                    symbol = symbol.substring(0, idx) + "/" + symbol.substring(idx);
                                }
                                // The low and high fields fill the two value slots.
                                result.put(symbol, new RateElement(symbol, item.optString("low"), item.optString("high"), serverDate));
                            }
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                        serverDate = serverDate != null ? serverDate : new Date();
                        lastUpdate = dateTimeFormat.format(serverDate);
                    }
                }
                return result;
            }
            case 8: {
                if (pairs == null) {
                    return null;
                }
                RemoteFetcher fetcher = RemoteFetcher.instance;
                String body = fetcher.fetchBody(url);
                if (body == null || !body.startsWith("{")) return null;
                // One date, taken before parsing, stamps every entry and lastUpdate.
                Date serverDate = new Date();
                HashMap result = new HashMap();
                try {
                    JSONObject json = new JSONObject(body);
                    Iterator keys = json.keys();
                    while (keys.hasNext()) {
                        String key = (String)keys.next();
                        JSONObject item = json.getJSONObject(key);
                        // Keys are only re-separated, not upper-cased. The change gets "%" without
                        // a space, unlike the " %" used by type 9.
                        key = key.replace("_", "/");
                        result.put(key, new RateElement(key, item.optString("last_price"), item.optString("change") + "%", serverDate));
                    }
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
                lastUpdate = dateTimeFormat.format(serverDate);
                return result;
            }
            case 9: {
                return this.parseSparkRates(pairs);
            }
        }
        // Any sourceType outside 0 to 9 reaches this parser, which expects an object under
        // "items". If that object is missing, the parser throws, which yields an empty map with
        // lastUpdate set to the current time.
        HashMap result = null;
        Date lastDate = null;
        if (pairs != null) {
            RemoteFetcher fetcher = RemoteFetcher.instance;
            String body = fetcher.fetchBody(url);
            if (body == null || !body.startsWith("{")) return null;
            result = new HashMap();
            try {
                JSONObject json = new JSONObject(body);
                JSONObject data = json.getJSONObject("items");
                Iterator iter = data.keys();
                while (iter.hasNext()) {
                    String key = (String)iter.next();
                    JSONObject item = data.getJSONObject(key);
                    // time is in milliseconds, and lastUpdate takes the date of the last key
                    // iterated. highestBid and lowestAsk fill the two value slots.
                    lastDate = new Date(item.optLong("time"));
                    key = key.replace("-", "/");
                    result.put(key, new RateElement(key, item.optString("highestBid"), item.optString("lowestAsk"), lastDate));
                }
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
            lastDate = lastDate != null ? lastDate : new Date();
            lastUpdate = dateTimeFormat.format(lastDate);
        }
        return result;
    }
}

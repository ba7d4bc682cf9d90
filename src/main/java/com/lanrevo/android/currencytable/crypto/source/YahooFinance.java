/*
 * Adapts the Yahoo Finance spark endpoint as a rate source for fixed crypto/fiat pairs. getUrl
 * turns "FROM/TO" pairs into the comma-separated "FROM-TO" list appended to urlAll. getElementsMap
 * calls getUrl batch by batch and reads each result's meta block. For each pair it stores the last
 * price with its percent change against the previous close. Unlike ToobitUSDT it fetches only the
 * requested symbols, and it is not arbitrable.
 */
package com.lanrevo.android.currencytable.crypto.source;

import com.lanrevo.android.currencytable.crypto.R;
import com.lanrevo.android.currencytable.crypto.source.help.UrlContent;
import com.lanrevo.android.currencytable.crypto.source.model.RateElement;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YahooFinance extends Source {

    public YahooFinance() {
        sourceKey = "Yahoo! Finance";
        logoId = R.drawable.source_yf;
        flagId = R.drawable.flag_usd;
        urlAll = "https://query1.finance.yahoo.com/v7/finance/spark?symbols=";
        // elem is the per-pair template that getUrl fills, and delimit separates the filled items.
        elem = "[from]-[to]";
        delimit = ",";

        link = "https://finance.yahoo.com/cryptocurrencies";
        defaultFromto = "BTC/USD";

        cryptos = "ADA/BCCOIN/BCH/BCN/BNB/BNT/BTC/BTG/BTM/DASH/DCN/DOGE/EOS/ETC/ETH/ETP/GAS/GNO/HSR/ICN/IOT/LSK/LTC/MAID/MLN/NEO/NXT/OMG/PPT/QTUM/REP/SALT/STEEM/STRAT/TRX/USDT/WAVES/XLM/XMR/XRP/XEM/ZEC/ZRX/SNT/BAT/LRC/LINK";
        currencies = "AUD/BTC/CAD/CNY/EUR/GBP/INR/JPY/KRW/RUB/USD";
        sdfIn = new SimpleDateFormat("M/d/yyyy h:m a", Locale.US);
        isArbitrable = false;
    }

    @Override
    public String getUrl(String[] symbols) {
        StringBuilder url = new StringBuilder(urlAll);
        boolean first = true;
        for (String pair : symbols) {
            // Entries without a "/" are skipped and only the first two parts are used. For
            // example, {"BTC/USD","ETH/EUR"} gives "...symbols=BTC-USD,ETH-EUR" followed by the
            // fields parameter.
            String[] split = pair.split("/");
            if (split.length > 1) {
                String from = split[0];
                String to = split[1];
                // first prevents a leading comma, including when earlier entries were skipped.
                if (!first) {
                    url.append(delimit);
                } else {
                    first = false;
                }
                url.append(elem.replace("[from]", from).replace("[to]", to));
            }
        }
        url.append("&fields=regularMarketPrice,regularMarketChange,regularMarketChangePercent");

        return url.toString();
    }

    @Override
    public Map<String, RateElement> getElementsMap(String[] symbols) {
        if (symbols == null) return null;
        Map<String, RateElement> map = new HashMap<>();
        Date mdate = null;
        // symbols are requested in portions of 20
        for (int fromIndex = 0; fromIndex < symbols.length; fromIndex += 20) {
            // Example: 45 symbols give the ranges 0-20, 20-40 and 40-45, so three requests are
            // made.
            String[] portion = Arrays.copyOfRange(symbols, fromIndex, Math.min(fromIndex + 20, symbols.length));
            String content = UrlContent.getInstance().readContent(getUrl(portion));
            // A failed or non-object reply in any batch returns null for the whole call, dropping
            // the batches already parsed.
            if (content == null || !content.startsWith("{")) return null;
            try {
                JSONObject jsonRates = new JSONObject(content);

                //---------- JSON prototype ------------
                // {"spark": {"result": [{"symbol": "BNT-USD", "response": [{"timestamp": [11111111111], "close": [0.8400260210037231], "meta": {"symbol": "BNT-USD", "regularMarketTime": 1761373208, "gmtoffset": -14400, "regularMarketPrice": 0.839205, "chartPreviousClose": 0.834925, "priceHint": 4, "currency": "USD"}}]}], "error": null}}
                //--------------------------------------

                JSONObject jsonObject  = jsonRates.optJSONObject("spark");
                // A reply without "spark" or "result" skips only this batch.
                if (jsonObject == null) {
                    continue;
                }

                JSONArray jsonResult = jsonObject.optJSONArray("result");
                if (jsonResult == null) {
                    continue;
                }

                for (int i = 0; i < jsonResult.length(); i++) {
                    JSONObject jsonElement = jsonResult.optJSONObject(i);
                    String currs = jsonElement.optString("symbol");
                    // Without a symbol, the requested pair at the same index is used; this assumes
                    // results come back in request order.
                    if (currs.isEmpty()) currs = portion[i];
                    else currs = currs.replace("-", "/");

                    JSONArray jsonMetas = jsonElement.optJSONArray("response");
                    if (jsonMetas.length() > 0) {
                        JSONObject jsonMeta = jsonMetas.optJSONObject(0).optJSONObject("meta");
                        Double price = jsonMeta.optDouble("regularMarketPrice");
                        // optDouble gives NaN for a missing price, and NaN > 0 is false, so
                        // missing and zero prices are both left out.
                        if (price > 0) {
                            Double previousClose = jsonMeta.optDouble("chartPreviousClose");
                            Double change = 0d;
                            if (previousClose > 0) {
                                // Percent change against chartPreviousClose. With the sample
                                // values, (0.839205 - 0.834925) / 0.834925 * 100 is about 0.513. A
                                // zero or missing previous close leaves change at 0.
                                change = (price - previousClose) / previousClose * 100;
                            }
                            // regularMarketTime is in seconds, hence the * 1000; mdate ends as the
                            // time of the last stored quote.
                            mdate = new Date(jsonMeta.optLong("regularMarketTime") * 1000);

                            BigDecimal bigDec = BigDecimal.valueOf(price);
                            String bids = bigDec.toPlainString();
                            int len = bids.length();
                            int pos = bids.indexOf(".");
                            // Prices longer than 12 characters with at least seven fractional
                            // digits are rounded half up to seven digits, then trailing zeros are
                            // stripped. For example, 0.839205123456 (14 chars, dot at index 1)
                            // becomes "0.8392051". The sample price 0.839205 is left as is, being
                            // only 8 characters.
                            if (pos >= 0 && len > 12 && (len - pos) > 7) {
                                bids = bigDec.setScale(7, RoundingMode.HALF_UP).toPlainString();
                                len = bids.length();
                                while (bids.endsWith("0")) {
                                    len--;
                                    bids = bids.substring(0, len);
                                }
                            }

                            // The formatted change plus " %" fills the element's second value slot
                            // beside the price string.
                            map.put(currs, new RateElement(currs, bids, getStringValue(change) + " %", mdate));
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        datetime = SDF.format(mdate == null ? new Date() : mdate);
        return map;
    }

    @Override
    public String buildFullCurrencies() {
        // No full list is fetched for this source; null is returned, and the constructor's fixed
        // lists are the only ones it defines.
        return null;
    }
}

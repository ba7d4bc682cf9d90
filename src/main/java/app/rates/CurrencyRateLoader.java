/*
 * Fetches buy and sell rates for a list of currency pairs in one request through RemoteFetcher and
 * turns the JSON reply into rate elements. The request path is built from the inherited url,
 * separator and pair template fields, with request symbols renamed through ALIASES. Reply symbols
 * are mapped back through the inherited symbolAliases. Each rate is stored under two keys, and the
 * inherited lastUpdate is set as a side effect.
 */
package app.rates;

import app.currency.RemoteFetcher;
import app.rates2.RateElement;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONObject;

public final class CurrencyRateLoader extends BaseRateSource {

    public static final HashMap ALIASES = new HashMap();

    @Override
    public final HashMap fetchRates(String[] pairs) {
        Date date = null;
        if (pairs != null) {
            StringBuilder urlBuilder = new StringBuilder(this.url);
            boolean first = true;

            int count = pairs.length;

            // For example, pairs {"USD/EUR", "GBP/JPY"} with template "[from]_[to]" and separator
            // "," append "usd_eur,gbp_jpy". An entry without "/" is skipped and adds no separator.
            for (int index = 0; index < count; ++index) {
                String[] parts = pairs[index].split("/");
                if (parts.length > 1) {
                    String from = parts[0];
                    String to = parts[1];
                    if (ALIASES.containsKey(from)) {
                        from = (String) ALIASES.get(from);
                    }

                    if (ALIASES.containsKey(to)) {
                        to = (String) ALIASES.get(to);
                    }

                    if (!first) {
                        urlBuilder.append(this.separator);
                    }

                    String url = this.pairUrlTemplate.replace("[from]", from).replace("[to]", to);
                    urlBuilder.append(url.toLowerCase(Locale.ENGLISH));
                    first = false;
                }
            }

            urlBuilder.append("?ignore_invalid=1");
            String response = RemoteFetcher.shared.fetchBody(urlBuilder.toString());
            // A null or non-object reply makes the method return null rather than an empty map, as
            // null pairs do.
            if (response != null && response.startsWith("{")) {
                HashMap rates = new HashMap();

                try {
                    JSONObject json = new JSONObject(response);
                    Iterator keys = json.keys();

                    while (keys.hasNext()) {
                        String key = (String) keys.next();
                        JSONObject entry = json.optJSONObject(key);
                        if (entry != null) {
                            // A key with no underscore, or with one at index 0, is skipped;
                            // otherwise the key splits at its first underscore.
                            int separatorIndex = key.indexOf("_");
                            if (separatorIndex > 0) {
                                long updated = entry.optLong("updated");
                                // The reply time is in seconds, and a missing field gives 0, the
                                // epoch. The last entry read sets the date for the whole batch.
                                date = new Date(updated * 1000L);
                                String base = key.substring(0, separatorIndex).toUpperCase(Locale.ENGLISH);
                                if (symbolAliases.containsKey(base)) {
                                    base = (String) symbolAliases.get(base);
                                }

                                String quote = key.substring(separatorIndex + 1).toUpperCase(Locale.ENGLISH);
                                if (symbolAliases.containsKey(quote)) {
                                    quote = (String) symbolAliases.get(quote);
                                }

                                String pair = base + "/" + quote;
                                // A missing or non-numeric "buy" or "sell" gives NaN, which
                                // BigDecimal.valueOf rejects, so that entry is skipped.
                                if (Double.isNaN(entry.optDouble("buy")) || Double.isNaN(entry.optDouble("sell"))) continue;
                                BigDecimal buy = BigDecimal.valueOf(entry.optDouble("buy"));
                                BigDecimal sell = BigDecimal.valueOf(entry.optDouble("sell"));
                                // toPlainString avoids exponent form; for example, 1.0E-5 becomes
                                // "0.000010".
                                RateElement element = new RateElement(pair, buy.toPlainString(), sell.toPlainString(), date);
                                rates.put(pair, element);
                                // Both the normalised pair, such as "USD/EUR", and the raw reply
                                // key, such as "usd_eur", map to the same element.
                                rates.put(key, element);
                            }
                        }
                    }
                } catch (Exception e) {
                    // A parse failure stops the loop but keeps the rates already collected, and
                    // those are still returned.
                    e.printStackTrace();
                }

                // Falls back to the current time when no entry supplied one.
                if (date == null) {
                    date = new Date();
                }

                this.lastUpdate = dateTimeFormat.format(date);
                return rates;
            }
        }

        return null;
    }
}

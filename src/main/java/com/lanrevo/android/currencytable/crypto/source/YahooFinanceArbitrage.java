/*
 * Builds cross-source arbitrage data on top of the Yahoo Finance source. getCurrencies counts how
 * many arbitrable sources from Config list each pair. It returns those pairs that Yahoo Finance
 * can also quote, most-shared first. getBigDifferenceMap fetches current rates from every
 * arbitrable source and, for each pair quoted by two or more, stores the figure from
 * RateElement.getProfitPercent.
 */
package com.lanrevo.android.currencytable.crypto.source;

import com.lanrevo.android.currencytable.crypto.Config;
import com.lanrevo.android.currencytable.crypto.source.model.RateElement;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class YahooFinanceArbitrage extends YahooFinance {

    public YahooFinanceArbitrage() {
        sourceKey = "Yahoo! Finance Arbitrage";

        // With isArbitrable false, both scans below skip this source even if the source map
        // contains it.
        cryptos = null;
        currencies = null;
        pairsTyp = PairsTyp.MISC;
        isArbitrable = false;
    }

    public String getCurrencies(String includes) {
        Map<String, Source> map = Config.getSourceMap();
        Map<String, Integer> mapsp = new HashMap<>();
        for (String sourceName : map.keySet()) {
            // includes is a substring filter on source names; null admits every source.
            if (includes != null && !includes.contains(sourceName)) continue;
            Source so = map.get(sourceName);
            if (so.isArbitrable) {
                for (String curs : so.getCurList()) {
                    // MISC sources list whole pairs as "BASE;QUOTE", rewritten to "BASE/QUOTE".
                    // Other sources contribute each crypto paired with each of their currencies,
                    // and each listing adds one to the pair's count.
                    if (so.pairsTyp == PairsTyp.MISC) {
                        curs = curs.replace(";", "/");
                        Integer sp = mapsp.get(curs);
                        if (sp == null) sp = 0;
                        mapsp.put(curs, sp + 1);
                    } else {
                        for (String cs : so.getCryptoList()) {
                            String pair = cs + "/" + curs;
                            Integer sp = mapsp.get(pair);
                            if (sp == null) sp = 0;
                            mapsp.put(pair, sp + 1);
                        }
                    }
                }
            }
        }
        // Grouping by count in a TreeMap lets the output walk from the highest count down; within
        // one count the order follows HashMap iteration and is not fixed.
        TreeMap<Integer, List<String>> mapspSorted = new TreeMap<>();
        for (String cur : mapsp.keySet()) {
            Integer count = mapsp.get(cur);
            if (!mapspSorted.containsKey(count)) {
                List<String> arr = new ArrayList<>();
                arr.add(cur);
                mapspSorted.put(count, arr);
            } else {
                mapspSorted.get(count).add(cur);
            }
        }

        Source yahoo = Config.getSourceObj("Yahoo! Finance");
        String yahooCurrencies = yahoo.currencies;
        String yahooCryptos = yahoo.cryptos;

        StringBuilder dest = new StringBuilder();
        for (Integer key : mapspSorted.descendingKeySet()) {
            // Only pairs offered by two or more sources are kept.
            if (key > 1) {
                for (String val : mapspSorted.get(key)) {
                    String arr[] = val.split("/");
                    // The pair must also fit Yahoo Finance: its base must appear in Yahoo's
                    // cryptos string and its quote in Yahoo's currencies string (String.contains
                    // on the slash-joined lists), and base and quote must differ. For example,
                    // ETH/BTC counted 3 times passes, but BTC/USDT fails because USDT is not in
                    // Yahoo's currencies.
                    if (arr.length > 1 && yahooCryptos.contains(arr[0]) && yahooCurrencies.contains(arr[1]) && !arr[0].equals(arr[1])) {
                        if (dest.length() > 0) {
                            dest.append("/");
                        }
                        // Output uses ";" inside a pair and "/" between pairs, for example
                        // "ETH;BTC/LTC;BTC".
                        dest.append(val.replace("/", ";"));
                    }
                }
            }
        }
        return dest.toString();
    }

    public Map<String, RateElement> getBigDifferenceMap() {
        // An empty symbols array is passed to every source; ToobitUSDT ignores its contents and
        // returns all its pairs.
        String[] symbols = new String[]{};
        Map<String, RateElement> bigDiff = new HashMap<>();
        Map<String, Source> map = Config.getSourceMap();
        Map<String, Map<String, RateElement>> sourceSymbolRates = new HashMap<>();

        for (String sourceName : map.keySet()) {
            Source source = map.get(sourceName);
            if (source.isArbitrable()) {
                Map<String, RateElement> symbolRates = source.getElementsMap(symbols);
                // A source that returns null, such as on a failed download, is skipped.
                if (symbolRates == null) continue;
                for (String curs : symbolRates.keySet()) {
                    // Regroups the rates as pair -> (source name -> RateElement).
                    Map<String, RateElement> symbolRate = sourceSymbolRates.get(curs);
                    if (symbolRate == null) {
                        symbolRate = new HashMap<>();
                        sourceSymbolRates.put(curs, symbolRate);
                    }
                    symbolRate.put(sourceName, symbolRates.get(curs));
                }
            }
        }
        for (String curs : sourceSymbolRates.keySet()) {
            Map<String, RateElement> symbolRate = sourceSymbolRates.get(curs);
            if (symbolRate.size() > 1) {
                // Pairs quoted by a single source are skipped. The computed figure becomes the new
                // element's first value, with the other values left null.
                BigDecimal bd = RateElement.getProfitPercent(symbolRate);

                RateElement re = new RateElement(curs, bd.toPlainString(), null, null);
                bigDiff.put(curs, re);
            }
        }
        return bigDiff;
    }
}

/*
 * Holds the settings every rate source shares, such as request URLs, slash-separated currency
 * lists, the pair mode and the lastUpdate text that subclasses set in fetchRates. The final
 * helpers read those lists to test a pair, to build sorted symbol arrays cached in fiatSymbols and
 * cryptoSymbols, and to choose default pairs for the device region. Sources sort by name, so name
 * must be set before sorting.
 */
package app.rates;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.TreeSet;

public abstract class BaseRateSource
implements Comparable {
    public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.ENGLISH);
    public String name;
    public String description;
    public int iconRes;
    public boolean enabled;
    public String lastUpdate;
    public String url;
    public String url2;
    public String separator;
    public String homeUrl;
    public String cryptoCurrencies;
    public SimpleDateFormat timestampFormat = dateFormat;
    /**
     * In mode 3, fiatCurrencies lists whole pairs written as BASE;QUOTE, and in mode 2 it lists
     * quote codes used with cryptoCurrencies. isSupportedPair accepts nothing in any other mode.
     */
    public int pairMode = 2;
    /**
     * Caches for the symbol getters. They are not rebuilt when the currency strings change unless
     * they are reset to null.
     */
    public String[] fiatSymbols = null;
    public String[] cryptoSymbols = null;
    public String pairUrlTemplate;
    public String fiatCurrencies;
    public String pairListUrl;
    public HashMap symbolAliases;
    public String buyField;
    public String sellField;
    public String timeField;
    public String defaultPair;
    public String sourceTag = null;
    public String sourceNote = null;
    public HashMap reverseAliases;

    public abstract HashMap fetchRates(String[] pairs);

    /**
     * Rounds half up to two decimals and adds "+" unless the value is negative, so 1.234 gives
     * "+1.23" and -0.005 gives "-0.01". The value must be non-null and finite.
     */
    public static String formatChange(Double change) {
        BigDecimal bd = BigDecimal.valueOf(change);
        bd = bd.setScale(2, RoundingMode.HALF_UP);
        String changeStr = bd.toString();
        if (!changeStr.startsWith("-")) {
            changeStr = "+" + changeStr;
        }
        return changeStr;
    }

    public final boolean isSupportedPair(String pair) {
        boolean supported = false;
        if (this.pairMode == 3 && this.fiatCurrencies.contains(pair.replace("/", ";"))) {
            supported = true;
        }
        if (this.pairMode == 2) {
            // The pair must contain a slash, otherwise substring throws. Each code then counts as
            // listed if it occurs anywhere in its list string.
            int idx = pair.indexOf("/");
            String base = pair.substring(0, idx);
            String quote = pair.substring(idx + 1);
            if (this.cryptoCurrencies.contains(base) && this.fiatCurrencies.contains(quote)) {
                supported = true;
            }
        }
        return supported;
    }

    public final String[] getCryptoSymbols() {
        // Split, de-duplicated and sorted once, so "ETH/BTC/ETH" becomes ["BTC","ETH"].
        if (this.cryptoSymbols == null) {
            String cryptos = this.cryptoCurrencies;
            String[] arrcryptos = cryptos.split("/");
            TreeSet<String> list = new TreeSet<String>();
            Collections.addAll(list, arrcryptos);
            this.cryptoSymbols = new String[list.size()];
            list.toArray(this.cryptoSymbols);
        }
        return this.cryptoSymbols;
    }

    public final String[] getFiatSymbols() {
        if (this.fiatSymbols == null) {
            String fiats = this.fiatCurrencies;
            String[] arrfiats = fiats.split("/");
            TreeSet<String> list = new TreeSet<String>();
            Collections.addAll(list, arrfiats);
            this.fiatSymbols = new String[list.size()];
            list.toArray(this.fiatSymbols);
        }
        return this.fiatSymbols;
    }

    @Override
    public final int compareTo(Object o) {
        BaseRateSource other = (BaseRateSource) o;
        if (other == null) {
            return 1;
        }
        return this.name.compareTo(other.name);
    }

    /**
     * Returns the default pair plus one pair that matches the device country, joined with a comma.
     * The last matching fiat wins; a locale without a country matches none. A match is a substring
     * test, so region "US" also matches a code such as "AUD".
     */
    public final String getDefaultPairs() {
        String result = null;
        String pairs = this.defaultPair;
        Locale locale = Locale.getDefault();
        String region = locale == null ? "US" : locale.getCountry().toUpperCase(Locale.US);
        if (this.fiatCurrencies != null) {
            for (String fiat : this.fiatCurrencies.split("/")) {
                if (region.isEmpty() || !fiat.contains(region)) continue;
                // For region GB, first crypto BTC, fiat GBP and default "BTC/USD", the method
                // returns "BTC/USD,BTC/GBP". A match equal to the default adds nothing.
                result = this.cryptoCurrencies != null ? this.cryptoCurrencies.split("/")[0] + "/" + fiat : fiat.replace(";", "/");
            }
        } else {
            result = this.defaultPair;
        }
        if (result != null && !result.equals(this.defaultPair)) {
            pairs = pairs + "," + result;
        }
        return pairs;
    }

    public BaseRateSource() {
        this.enabled = true;
    }
}

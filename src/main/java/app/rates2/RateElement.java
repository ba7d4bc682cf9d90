/*
 * Holds one currency's pair of rates as decimal strings, plus a date. The constructor trims the
 * currency and, unless rate2 contains a percent sign, pads both rates through padToScale to at
 * least two decimals and then to a shared decimal count. collectValid narrows a map of these
 * elements to those whose two rates parse, are positive and have rate2 above rate1, then sorts
 * them with compareTo, which orders by rate2 and then rate1.
 */
package app.rates2;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

public final class RateElement implements Comparable {
    public String currency;
    public String rate1;
    public String rate2;
    public final Date date;

    public static final BigDecimal HUNDRED = new BigDecimal(100);

    static {
        new BigDecimal(50);
    }

    public RateElement(String currency, String rate1, String rate2, Date date) {
        // currency must not be null, because trim is called on it directly.
        this.currency = currency.trim();
        this.rate1 = rate1;
        this.rate2 = rate2;
        if (rate1 != null && rate2 != null && !rate2.contains("%")) { //check that both existed, don't adjust the % ones
            // equalize rates so they have the same number of decimals
            this.rate1 = padToScale(this.rate1, 2);
            // Counts the digits after the last point; after padToScale this is at least 2, so
            // "1.5" becomes "1.50" and gives 2.
            int dec1 = this.rate1.length() - this.rate1.lastIndexOf(".") - 1;
            this.rate2 = padToScale(this.rate2, 2);
            int dec2 = this.rate2.length() - this.rate2.lastIndexOf(".") - 1;
            // The side with fewer decimals is padded to match, so rate1 "1.50" and rate2 "1.2345"
            // leave rate1 as "1.5000".
            if (dec1 < dec2) {
                this.rate1 = padToScale(this.rate1, dec2);
            } else if (dec2 < dec1) {
                this.rate2 = padToScale(this.rate2, dec1);
            }
        }
        this.date = date;
    }

    /**
     * Keys are cast to String and values to RateElement. Null values are skipped, as are entries
     * with blank, unparseable, zero or negative rates, so the later sort only meets rates that
     * parse.
     */
    public static ArrayList collectValid(Map map) {
        ArrayList list = new ArrayList();
        Iterator it = map.keySet().iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            RateElement v = (RateElement) map.get((String) it.next());
            if (v != null) {
                String rate1 = v.rate1;
                String rate2 = v.rate2;
                if (rate1 != null && !rate1.trim().isEmpty() && rate2 != null && !rate2.trim().isEmpty()) {
                    try {
                        BigDecimal largedec1 = new BigDecimal(rate1);
                        BigDecimal largedec2 = new BigDecimal(rate2);
                        BigDecimal zero = BigDecimal.ZERO;
                        if (largedec1.compareTo(zero) > 0 && largedec2.compareTo(zero) > 0) {
                            // keep only entries whose rate2 is greater than rate1
                            if (largedec2.subtract(largedec1).compareTo(zero) > 0) {
                                list.add(v);
                            }
                        }
                    } catch (NumberFormatException e) {
                        // ignore unparseable rates
                    }
                }
            }
        }
        if (list.size() > 1) {
            Collections.sort(list);
        }
        return list;
    }

    /**
     * Returns null as is and a blank input trimmed; otherwise it appends a point when none exists
     * and makes sure at least scale digits follow it, so "3" with scale 2 becomes "3.00".
     */
    public static String padToScale(String rate, int scale) {
        if (rate == null) {
            return rate;
        }
        String rate1 = rate.trim();
        if (rate1.isEmpty()) {
            return rate1;
        }
        // verify the decimal
        int decimalIndex = rate1.indexOf(".");
        // A missing point gets a trailing "." appended before padding.
        if (decimalIndex < 0) {
            rate1 = rate1.concat(".");
            decimalIndex = rate1.indexOf(".");
        }
        StringBuilder builder = new StringBuilder(rate1);
        // The loop stops once length - decimalIndex - 1 >= scale, so "1.5" with scale 2 gains
        // exactly one zero.
        while (decimalIndex > builder.length() - scale - 1) {
            builder.append("0");
        }
        rate1 = builder.toString();
        // The cut applies only when the point sits at index 1 to 9, so "1.23456789012" becomes
        // "1.23456789"; a leading point or a longer integer part is left whole.
        if (decimalIndex > 0 && rate1.length() > 10 && decimalIndex < 10) {
            // keep at most 10 characters
            rate1 = rate1.substring(0, 10);
        }
        return rate1;
    }

    /**
     * Sorts ascending by rate2, breaking ties on rate1; a null argument makes this return 1. Both
     * elements' rates must parse as BigDecimal, or NumberFormatException is thrown.
     */
    @Override
    public final int compareTo(Object obj) {
        BigDecimal value1;
        BigDecimal value2;
        RateElement other = (RateElement) obj;
        if (other != null) {
            BigDecimal otherRate2 = new BigDecimal(other.rate2);
            BigDecimal ownRate2 = new BigDecimal(this.rate2);
            if (ownRate2.compareTo(otherRate2) <= 0) {
                if (!(ownRate2.compareTo(otherRate2) < 0)) {
                    //rate 2 is equal
                    value1 = new BigDecimal(this.rate1);
                    value2 = new BigDecimal(other.rate1);
                    return Integer.compare(value1.compareTo(value2), 0);
                }
                return -1;
            }
        }
        return 1;
    }

    @Override
    public final String toString() {
        return "RateElement [currency=" + this.currency + ", rate1=" + this.rate1 + ", rate2=" + this.rate2 + "]";
    }
}

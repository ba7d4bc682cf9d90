/*
 * Represents one currency's pair of rates as decimal strings, padded at construction so both show
 * the same number of fraction digits. The static helpers filter a map of these elements down to
 * numeric entries where rate2 exceeds rate1, sort them by rate2 then rate1, and compute a percent
 * spread. That spread compares the first sorted element's rate2 with the last element's rate1.
 */
package com.lanrevo.android.currencytable.crypto.source.model;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class RateElement implements Comparable<RateElement> {

    public String currency;
    public String rate1;
    public String rate2;
    public Date date;

    private static final BigDecimal BD100 = new BigDecimal(100);
    private static final BigDecimal BD50 = new BigDecimal(50);

    private RateElement(String _currency, String _rate1,
                        String _rate2) {
        super();
        // The currency is trimmed, so a null currency throws here.
        currency = _currency.trim();
        rate1 = _rate1;
        rate2 = _rate2;
        // Runs after both rates are assigned, because padding one rate depends on the other.
        equalizeDec();
    }

    public RateElement(String _currency, String _rate1,
                       String _rate2, Date date) {
        this(_currency, _rate1, _rate2);
        this.date = date;
    }


    @Override
    public String toString() {
        return "RateElement [currency=" + currency + ", rate1=" + rate1
                + ", rate2=" + rate2 + "]";
    }

    // make decimal points equal, if real numbers
    private void equalizeDec() {
        // A rate2 containing "%" is left unpadded, and so is rate1 in that case. Padding only
        // happens when both rates are present.
        if (rate1 != null && rate2 != null && !rate2.contains("%")) {
            rate1 = getRateDec(rate1, 2);
            // This counts the digits after the last point. For example, "1.5" padded to "1.50"
            // gives 4 - 1 - 1 = 2.
            int offset1 = rate1.length() - rate1.lastIndexOf(".") - 1;
            rate2 = getRateDec(rate2, 2);
            int offset2 = rate2.length() - rate2.lastIndexOf(".") - 1;
            // Example: "1.50" (2 digits) and "2.125" (3 digits) make rate1 "1.500", so both show 3
            // fraction digits.
            if (offset1 < offset2) {
                rate1 = getRateDec(rate1, offset2);
                return;
            } else if (offset2 < offset1) {
                rate2 = getRateDec(rate2, offset1);
                return;
            }
        }
    }

    /**
     * Appends a point if there is none, then zeros until at least dec digits follow it. For
     * example, "7" with dec 2 becomes "7.00". Null and blank input come back unchanged, with blank
     * input trimmed.
     */
    private static String getRateDec(String _rate, int dec) {
        if (_rate == null) return _rate;
        _rate = _rate.trim();
        if (_rate.isEmpty()) return _rate;
        int offset = _rate.indexOf(".");
        if (offset < 0) {
            _rate += ".";
            offset = _rate.indexOf(".");
        }
        StringBuilder sb = new StringBuilder(_rate);
        while (offset > sb.length() - dec - 1) {
            sb.append("0");
        }
        String ret = sb.toString();
        // A result over 10 characters is cut to 10, except when the point is first or at index 10
        // or later.
        if (offset <= 0 || ret.length() <= 10 || offset >= 10) return ret;
        // For example, "0.123456789" (11 characters, point at index 1) becomes "0.12345678".
        return ret.substring(0, 10);
    }

    @Override
    public int compareTo(RateElement another) {
        if (another == null) return 1;

        BigDecimal ano1 = new BigDecimal(another.rate2);
        BigDecimal me1 = new BigDecimal(rate2);

        if (me1.compareTo(ano1) > 0) return 1;
        if (me1.compareTo(ano1) < 0) return -1;

        BigDecimal ano2 = new BigDecimal(another.rate1);
        BigDecimal me2 = new BigDecimal(rate1);

        // Integer.compare with 0 reduces the BigDecimal result to -1, 0 or 1.
        return Integer.compare(me2.compareTo(ano2), 0);
    }

    // build a sorted list, dropping non numeric entries, non positive rates and entries where rate2 does not exceed rate1
    public static List<RateElement> buildSortedList(Map<String, RateElement> map) {
        List<RateElement> ret = new ArrayList<RateElement>();
        for (String _key : map.keySet()) {
            RateElement element = map.get(_key);
            if (element != null) {
                String rate1 = element.rate1;
                String rate2 = element.rate2;

                if (rate1 != null && !rate1.trim().isEmpty()
                        && rate2 != null && !rate2.trim().isEmpty()
                   ) {
                    BigDecimal bd1;
                    BigDecimal bd2;
                    try {
                        bd1 = new BigDecimal(rate1);
                        bd2 = new BigDecimal(rate2);
                    } catch (NumberFormatException ex) {
                        // Any entry whose rate does not parse is skipped instead of failing the
                        // whole build.
                        continue;
                    }
                    if (bd1.compareTo(BigDecimal.ZERO) > 0
                            && bd2.compareTo(BigDecimal.ZERO) > 0
                            && bd2.subtract(bd1).compareTo(BigDecimal.ZERO) > 0
                       ) {
                        ret.add(element);
                    }
                }
            }
        }
        if (ret.size() > 1) {
            Collections.sort(ret);
        }
        // The list is new, so an empty map gives an empty list.
        return ret;
    }

    // profit percentage between the first element's rate2 and the last element's rate1
    public static BigDecimal getProfitPercent(List<RateElement> list) {
        BigDecimal ret = BigDecimal.ZERO;
        RateElement elementFirst = list.get(0);
        RateElement elementLast = list.get(list.size() - 1);
        String rate2 = elementFirst.rate2;
        String rate1 = elementLast.rate1;
        if (rate2 == null || rate1 == null) return ret;
        BigDecimal bd1 = new BigDecimal(rate2);
        BigDecimal bd2 = new BigDecimal(rate1);
        if (bd1.compareTo(BigDecimal.ZERO) <= 0
                || bd2.compareTo(BigDecimal.ZERO) <= 0
           ) return ret;
        bd2 = bd2.subtract(bd1);
        if (bd2.compareTo(BigDecimal.ZERO) <= 0) return ret;

        return bd2.multiply(BD100).divide(bd1, 2, RoundingMode.HALF_EVEN);
    }

    public static BigDecimal getProfitPercent(Map<String, RateElement> map) {
        List<RateElement> list = buildSortedList(map);
        // Fewer than two valid entries give zero, so the list overload is only reached with at
        // least two.
        if (list.size() < 2) return BigDecimal.ZERO;
        return getProfitPercent(list);

    }
}

/*
 * Static helpers used across the app. A table maps lowercase drawable names to resource ids, and
 * its lookups fall back to R.drawable.empty. A banner set-up sizes an ad slot and starts its load
 * inside the ad_view_container layout. One exchange's pair list is stored as a single comma-joined
 * preference under "fromtos_" plus the exchange id, which the read and write methods share.
 * Copy-on-change helpers build new pair arrays one shorter or one longer. The static blocks fill
 * the table when the class is first used, so every lookup sees it complete.
 */
package com.lanrevo.android.currencytable.crypto.source.help;

import ads_mobile_sdk.al;
import ads_mobile_sdk.er2;
import ads_mobile_sdk.fc0;
import ads_mobile_sdk.ga0;
import ads_mobile_sdk.n7;
import ads_mobile_sdk.o7;
import ads_mobile_sdk.rb1;
import ads_mobile_sdk.ut0;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;

import ads.signals.fh;

import com.lanrevo.android.currencytable.crypto.Config;
import com.lanrevo.android.currencytable.crypto.R;
import com.lanrevo.android.currencytable.crypto.source.Source;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

import k3.e;

import kotlin.Lazy;

import m5.f0_2;
import m5.i0_2;

import o5.l_2;

import p2.j_2;

/**
 * Declared abstract and holding only static members, so it is used without an instance.
 */
public abstract class Helps {

    /**
     * Maps a lowercase drawable name such as "logo_btc" or "flag_usd" to its resource id. Filled
     * once in the static blocks below; lookups in this class only read it.
     */
    public static final HashMap iconIds = new HashMap<>();

    static {
        // Keys are the drawable names in lowercase. getImageId and getDoubleImageId lowercase
        // their input to match, and the values are Integer ids, which those methods cast back.
        iconIds.put("logo_abt", R.drawable.logo_abt);
        iconIds.put("logo_act", R.drawable.logo_act);
        iconIds.put("logo_ada", R.drawable.logo_ada);
        iconIds.put("logo_ae", R.drawable.logo_ae);
        iconIds.put("logo_algo", R.drawable.logo_algo);
        iconIds.put("logo_amo", R.drawable.logo_amo);
        iconIds.put("logo_atom", R.drawable.logo_atom);
        iconIds.put("logo_bat", R.drawable.logo_bat);
        iconIds.put("logo_bccoin", R.drawable.logo_bccoin);
        iconIds.put("logo_bch", R.drawable.logo_bch);
        iconIds.put("logo_bcn", R.drawable.logo_bcn);
        iconIds.put("logo_bix", R.drawable.logo_bix);
        iconIds.put("logo_bnb", R.drawable.logo_bnb);
        iconIds.put("logo_bnt", R.drawable.logo_bnt);
        iconIds.put("logo_bsv", R.drawable.logo_bsv);
        iconIds.put("logo_btc", R.drawable.logo_btc);
        iconIds.put("logo_btg", R.drawable.logo_btg);
        iconIds.put("logo_btm", R.drawable.logo_btm);
        iconIds.put("logo_btt", R.drawable.logo_btt);
        iconIds.put("logo_comp", R.drawable.logo_comp);
        iconIds.put("logo_cosm", R.drawable.logo_cosm);
        iconIds.put("logo_dai", R.drawable.logo_dai);
        iconIds.put("logo_data", R.drawable.logo_data);
        iconIds.put("logo_dash", R.drawable.logo_dash);
        iconIds.put("logo_dcn", R.drawable.logo_dcn);
        iconIds.put("logo_dcr", R.drawable.logo_dcr);
        iconIds.put("logo_dgb", R.drawable.logo_dgb);
        iconIds.put("logo_doge", R.drawable.logo_doge);
        iconIds.put("logo_dot", R.drawable.logo_dot);
        iconIds.put("logo_dxt", R.drawable.logo_dxt);
        iconIds.put("logo_enj", R.drawable.logo_enj);
        iconIds.put("logo_eos", R.drawable.logo_eos);
        iconIds.put("logo_eca", R.drawable.logo_eca);
        iconIds.put("logo_etc", R.drawable.logo_etc);
        iconIds.put("logo_eth", R.drawable.logo_eth);
        iconIds.put("logo_etp", R.drawable.logo_etp);
        iconIds.put("logo_etz", R.drawable.logo_etz);
        iconIds.put("logo_exm", R.drawable.logo_exm);
        iconIds.put("logo_fdusd", R.drawable.logo_fdusd);
        iconIds.put("logo_fuel", R.drawable.logo_fuel);
        iconIds.put("logo_gas", R.drawable.logo_gas);
        iconIds.put("logo_gno", R.drawable.logo_gno);
        iconIds.put("logo_gnt", R.drawable.logo_gnt);
        iconIds.put("logo_grin", R.drawable.logo_grin);
        iconIds.put("logo_grn", R.drawable.logo_grn);
        iconIds.put("logo_gusd", R.drawable.logo_gusd);
        iconIds.put("logo_hbz", R.drawable.logo_hbz);
        iconIds.put("logo_hsr", R.drawable.logo_hsr);
        iconIds.put("logo_icn", R.drawable.logo_icn);
        iconIds.put("logo_ink", R.drawable.logo_ink);
        iconIds.put("logo_iot", R.drawable.logo_iot);
        iconIds.put("logo_iti", R.drawable.logo_iti);
        iconIds.put("logo_kcs", R.drawable.logo_kcs);
        iconIds.put("logo_kick", R.drawable.logo_kick);
        iconIds.put("logo_knc", R.drawable.logo_knc);
        iconIds.put("logo_krb", R.drawable.logo_krb);
        iconIds.put("logo_link", R.drawable.logo_link);
        iconIds.put("logo_lrc", R.drawable.logo_lrc);
        iconIds.put("logo_lsk", R.drawable.logo_lsk);
        iconIds.put("logo_ltc", R.drawable.logo_ltc);
        iconIds.put("logo_maid", R.drawable.logo_maid);
        iconIds.put("logo_mana", R.drawable.logo_mana);
        iconIds.put("logo_mkr", R.drawable.logo_mkr);
        iconIds.put("logo_mln", R.drawable.logo_mln);
        iconIds.put("logo_mnx", R.drawable.logo_mnx);
        iconIds.put("logo_mof", R.drawable.logo_mof);
        iconIds.put("logo_neo", R.drawable.logo_neo);
        iconIds.put("logo_nmc", R.drawable.logo_nmc);
        iconIds.put("logo_nvc", R.drawable.logo_nvc);
        iconIds.put("logo_nxt", R.drawable.logo_nxt);
        iconIds.put("logo_omg", R.drawable.logo_omg);
        iconIds.put("logo_ong", R.drawable.logo_ong);
        iconIds.put("logo_ont", R.drawable.logo_ont);
        iconIds.put("logo_ppc", R.drawable.logo_ppc);
        iconIds.put("logo_ppt", R.drawable.logo_ppt);
        iconIds.put("logo_pti", R.drawable.logo_pti);
        iconIds.put("logo_qtum", R.drawable.logo_qtum);
        iconIds.put("logo_rep", R.drawable.logo_rep);
        iconIds.put("logo_salt", R.drawable.logo_salt);
        iconIds.put("logo_sib", R.drawable.logo_sib);
        iconIds.put("logo_smart", R.drawable.logo_smart);
        iconIds.put("logo_snt", R.drawable.logo_snt);
        iconIds.put("logo_sol", R.drawable.logo_sol);
        iconIds.put("logo_steem", R.drawable.logo_steem);
        iconIds.put("logo_stq", R.drawable.logo_stq);
        iconIds.put("logo_strat", R.drawable.logo_strat);
        iconIds.put("logo_tfuel", R.drawable.logo_tfuel);
        iconIds.put("logo_theta", R.drawable.logo_theta);
        iconIds.put("logo_tlr", R.drawable.logo_tlr);
        iconIds.put("logo_trx", R.drawable.logo_trx);
        iconIds.put("logo_tusd", R.drawable.logo_tusd);
        iconIds.put("logo_ubtc", R.drawable.logo_ubtc);
        iconIds.put("logo_usdc", R.drawable.logo_usdc);
        iconIds.put("logo_usdt", R.drawable.logo_usdt);
        iconIds.put("logo_vnt", R.drawable.logo_vnt);
        iconIds.put("logo_wax", R.drawable.logo_wax);
        iconIds.put("logo_waves", R.drawable.logo_waves);
        iconIds.put("logo_wxt", R.drawable.logo_wxt);
        iconIds.put("logo_xem", R.drawable.logo_xem);
        iconIds.put("logo_xlm", R.drawable.logo_xlm);
        iconIds.put("logo_xmr", R.drawable.logo_xmr);
        iconIds.put("logo_xrp", R.drawable.logo_xrp);
        iconIds.put("logo_xtz", R.drawable.logo_xtz);
        iconIds.put("logo_xvg", R.drawable.logo_xvg);
        iconIds.put("logo_zec", R.drawable.logo_zec);
        iconIds.put("logo_zil", R.drawable.logo_zil);
        iconIds.put("logo_zrx", R.drawable.logo_zrx);
        iconIds.put("logo_bonk", R.drawable.logo_bonk);
    }

    static {
        // A second static block adds more logos; the last entry of this block also starts the flag
        // entries with flag_ars.
        iconIds.put("logo_a2z", R.drawable.logo_a2z);
        iconIds.put("logo_iotx", R.drawable.logo_iotx);
        iconIds.put("logo_ethw", R.drawable.logo_ethw);
        iconIds.put("logo_baby", R.drawable.logo_baby);
        iconIds.put("logo_tnsr", R.drawable.logo_tnsr);
        iconIds.put("logo_goat", R.drawable.logo_goat);
        iconIds.put("logo_hbar", R.drawable.logo_hbar);
        iconIds.put("logo_crv", R.drawable.logo_crv);
        iconIds.put("logo_ape", R.drawable.logo_ape);
        iconIds.put("logo_shib", R.drawable.logo_shib);
        iconIds.put("logo_fartcoin", R.drawable.logo_fartcoin);
        iconIds.put("logo_avax", R.drawable.logo_avax);
        iconIds.put("logo_super", R.drawable.logo_super);
        iconIds.put("logo_bananas31", R.drawable.logo_bananas31);
        iconIds.put("logo_lista", R.drawable.logo_lista);
        iconIds.put("logo_bob", R.drawable.logo_bob);
        iconIds.put("logo_mnt", R.drawable.logo_mnt);
        iconIds.put("flag_ars", R.drawable.flag_ars);
    }

    static {
        // Flag keys are "flag_" plus a lowercase three-letter code, such as flag_usd, the same
        // drawable Poloniex uses for its flagId.
        iconIds.put("flag_aud", R.drawable.flag_aud);
        iconIds.put("flag_brl", R.drawable.flag_brl);
        iconIds.put("flag_gbp", R.drawable.flag_gbp);
        iconIds.put("flag_cad", R.drawable.flag_cad);
        iconIds.put("flag_clp", R.drawable.flag_clp);
        iconIds.put("flag_cny", R.drawable.flag_cny);
        iconIds.put("flag_cop", R.drawable.flag_cop);
        iconIds.put("flag_hrk", R.drawable.flag_hrk);
        iconIds.put("flag_czk", R.drawable.flag_czk);
        iconIds.put("flag_dkk", R.drawable.flag_dkk);
        iconIds.put("flag_eur", R.drawable.flag_eur);
        iconIds.put("flag_hkd", R.drawable.flag_hkd);
        iconIds.put("flag_huf", R.drawable.flag_huf);
        iconIds.put("flag_isk", R.drawable.flag_isk);
        iconIds.put("flag_inr", R.drawable.flag_inr);
        iconIds.put("flag_ils", R.drawable.flag_ils);
        iconIds.put("flag_jpy", R.drawable.flag_jpy);
        iconIds.put("flag_kzt", R.drawable.flag_kzt);
        iconIds.put("flag_krw", R.drawable.flag_krw);
        iconIds.put("flag_mxn", R.drawable.flag_mxn);
        iconIds.put("flag_nzd", R.drawable.flag_nzd);
        iconIds.put("flag_ngn", R.drawable.flag_ngn);
        iconIds.put("flag_pln", R.drawable.flag_pln);
        iconIds.put("flag_ron", R.drawable.flag_ron);
        iconIds.put("flag_rub", R.drawable.flag_rub);
        iconIds.put("flag_scr", R.drawable.flag_scr);
        iconIds.put("flag_sgd", R.drawable.flag_sgd);
        iconIds.put("flag_zar", R.drawable.flag_zar);
        iconIds.put("flag_sek", R.drawable.flag_sek);
        iconIds.put("flag_try", R.drawable.flag_try);
        iconIds.put("flag_chf", R.drawable.flag_chf);
        iconIds.put("flag_twd", R.drawable.flag_twd);
        iconIds.put("flag_thb", R.drawable.flag_thb);
        iconIds.put("flag_usd", R.drawable.flag_usd);
        iconIds.put("flag_aed", R.drawable.flag_aed);
        iconIds.put("flag_uah", R.drawable.flag_uah);
        iconIds.put("flag_xau", R.drawable.flag_xau);
        iconIds.put("flag_xag", R.drawable.flag_xag);
        iconIds.put("flag_xpt", R.drawable.flag_xpt);
        iconIds.put("flag_xpd", R.drawable.flag_xpd);
    }

    public static void buildAdContainerView(Activity activity) {
        // Without an activity or the ad_view_container layout, nothing is created or loaded.
        if (activity == null) return;
        FrameLayout adContainerView = activity.findViewById(R.id.ad_view_container);
        if (adContainerView == null) return;
        k3.b_2 bannerView = new k3.b_2(activity, null, 0, 0);
        // The view is attached to the container before the request is built and the load starts.
        adContainerView.addView(bannerView);
        k3.a_2 adSize = k3.a_2.e;
        Resources resources = activity.getApplicationContext().getResources();

        // height: 15% of the screen height (at most 90), kept between 50 and the 320x50 ratio at width 360
        DisplayMetrics dm = resources.getDisplayMetrics();
        int orientation = resources.getConfiguration().orientation;
        // Worked numbers: 1920 pixels at density 3 is 640 dp, and 15% of that is 96, which is
        // capped to 90.
        int maxHeightFromRatio = Math.min(90, (int) Math.round(Math.round(dm.heightPixels / dm.density) * 0.15));

        // 360 / 320 * 50 is 56.25, which rounds to 56, so the height always ends up between 50 and
        // 56. With the 90 above it is 56. A screen 320 dp tall gives 48 on the line before, which
        // is raised to 50.
        int finalHeight = Math.max(Math.min(Math.round(360 / 320.0F * 50), maxHeightFromRatio), 50);

        // create adSize
        adSize = new k3.a_2(360, finalHeight, 20, null);

        // The ad unit id comes from the string resource admob.
        String adUnitId = activity.getString(R.string.admob);
        List adSizes = Collections.singletonList(adSize);
        e request = new e(
                adUnitId,
                new LinkedHashSet(),
                new LinkedHashMap(),
                new Bundle(),
                new HashSet(),
                new HashSet(),
                new LinkedHashMap(),
                adSize,
                adSizes,
                false
        );
        j_2 listener = new j_2(13);
        // A view that already holds a load is handed to the shared component first, so an earlier
        // request is dealt with before the new one replaces bannerView.b.
        l_2 existingAd = bannerView.b;
        if (existingAd != null) {
            fh.a.getClass();
            i0_2.t((f0_2) ((ga0) ut0.c.getValue()).s.get(), null, null, new o7(existingAd, null), 3);
        }
        n7 callback = new n7(listener, bannerView);
        fh.a.getClass();
        Lazy component = ut0.c;
        rb1 loader = (rb1) ((ga0) component.getValue()).e2.get();
        ga0 graph = ((ga0) component.getValue()).c;
        Boolean notSet = Boolean.FALSE;
        fc0 adLoad = new fc0(graph, request, er2.BANNER, notSet, notSet, request);
        // The load must be started before bannerView.b is set to its handle, since the handle comes from
        // this same fc0 instance.
        loader.a((a5.l_2) new al(adLoad, callback, true, null));
        bannerView.b = (l_2) adLoad.j.get();
    }

    public static int getDoubleImageId(String baseSymbol, String quoteSymbol) {
        // Returns the base's icon when it has one, otherwise the quote's, otherwise
        // R.drawable.empty. For ("logo_xyz", "flag_usd") the unknown base falls through to the id
        // of flag_usd. The quote is only lowercased and looked up when the base misses.
        int iconId = R.drawable.empty;
        // Lowercased with Locale.ENGLISH, as getImageId does, so the match does not depend on the
        // device locale.
        baseSymbol = baseSymbol.toLowerCase(Locale.ENGLISH);
        if (iconIds.containsKey(baseSymbol)) {
            iconId = (Integer) iconIds.get(baseSymbol);
        } else {
            quoteSymbol = quoteSymbol.toLowerCase(Locale.ENGLISH);
            if (iconIds.containsKey(quoteSymbol)) {
                iconId = (Integer) iconIds.get(quoteSymbol);
            }
        }
        return iconId;
    }

    public static int getImageId(String symbol) {
        // Names not in iconIds, including those without a logo_ or flag_ prefix, give
        // R.drawable.empty. "LOGO_BTC" matches after lowercasing.
        int iconId = R.drawable.empty;
        symbol = symbol.toLowerCase(Locale.ENGLISH);
        if (iconIds.containsKey(symbol)) {
            iconId = (Integer) iconIds.get(symbol);
        }
        return iconId;
    }

    public static int getPositionInArray(String[] haystack, String needle) {
        // Returns the first index whose entry equals needle. It returns 0 when there is no match,
        // so a missing needle gives the same result as one at index 0.
        for (int i = 0; i < haystack.length; i++) {
            if (haystack[i].equals(needle)) {
                return i;
            }
        }
        return 0;
    }


    public static String[] readFromtosFromPrefs(SharedPreferences myPrefs, String exchangeId) {
        // Starts empty, which is also the result when Config has no source for the id.
        String[] from_tos = new String[0];
        Source source = Config.getSourceObj(exchangeId);
        if (source != null) {
            String defPairsAll = myPrefs.getString("fromtos_" + exchangeId, null);
            // A missing or empty preference falls back to the source's default pairs.
            if (defPairsAll == null || defPairsAll.isEmpty()) {
                defPairsAll = source.getDefaultFromto();
            }
            // A value of 6 characters or fewer gives no pairs. "ETH/BTC" has 7 and becomes one
            // entry, and "ETH/BTC,LTC/BTC" becomes two. The trim comes after the check, so outer
            // spaces count toward the length.
            if (defPairsAll.length() > 6) {
                defPairsAll = defPairsAll.trim();
                // Only the ends of the whole string are trimmed, so spaces around commas stay
                // inside the entries.
                from_tos = defPairsAll.split(",");
            }
        }
        return from_tos;
    }


    /**
     * Joins the pairs with commas under the same key readFromtosFromPrefs reads; an empty array
     * stores "", which readFromtosFromPrefs treats as absent and replaces with the defaults.
     */
    public static void writeFromtosToPrefs(SharedPreferences myPrefs, String exchangeId, String[] from_tos) {
        SharedPreferences.Editor editor = myPrefs.edit();

        StringBuilder sb = new StringBuilder();

        boolean first = true;
        // Entries are joined in order with no escaping, so an entry that contains a comma would
        // read back as two.
        for (String from_to : from_tos) {
            if (!first) {
                sb.append(",");
            }
            sb.append(from_to);
            first = false;
        }
        editor.putString("fromtos_" + exchangeId, sb.toString());
        // apply updates the in-memory preferences at once and writes to disk in the background,
        // without reporting failure.
        editor.apply();
    }

    /**
     * Returns a copy one shorter that skips the given index; for 3 pairs and index 1 the result
     * holds old entries 0 and 2.
     */
    public static String[] removeFromArray(String[] oldFromTos, int index) {
        // An empty input throws NegativeArraySizeException, so callers must pass at least one
        // entry.
        String[] newFromTos = new String[oldFromTos.length - 1];
        for (int c = 0; c < newFromTos.length; c++) {
            int position = c;
            // Positions at or after index read one slot further on. An index at or past the end
            // drops the last entry, and a negative index drops the first.
            if (position >= index)
                position++;
            newFromTos[c] = oldFromTos[position];
        }
        return newFromTos;
    }

    /**
     * Returns a copy one longer with the entry appended at the end.
     */
    public static String[] addToArray(String[] pairs, String fromTo) {
        // For ["ETH/BTC"] and "LTC/BTC" the result is ["ETH/BTC", "LTC/BTC"]. Duplicates are not
        // checked, so an entry already present is added again.
        String[] pairs_new = new String[pairs.length + 1];
        System.arraycopy(pairs, 0, pairs_new, 0, pairs.length);
        pairs_new[pairs.length] = fromTo;
        return pairs_new;
    }

}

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
import ads.signals.m5_2;

import com.lanrevo.android.currencytable.crypto.Config;
import com.lanrevo.android.currencytable.crypto.R;
import com.lanrevo.android.currencytable.crypto.source.Source;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

import k3.e;

import m4.c_2;

import m5.f0_2;
import m5.i0_2;

import o5.l_2;

import p2.j_2;

public abstract class Helps {

    /**
     * Maps a lowercase drawable name such as "logo_btc" or "flag_usd" to its resource id. Filled
     * once in the static blocks below, two entries per call; lookups in this class only read it.
     */
    public static final HashMap iconIds = new HashMap<>();

    static {
        m5_2.q(R.drawable.logo_abt, iconIds, "logo_abt", R.drawable.logo_act, "logo_act");
        m5_2.q(R.drawable.logo_ada, iconIds, "logo_ada", R.drawable.logo_ae, "logo_ae");
        m5_2.q(R.drawable.logo_algo, iconIds, "logo_algo", R.drawable.logo_amo, "logo_amo");
        m5_2.q(R.drawable.logo_atom, iconIds, "logo_atom", R.drawable.logo_bat, "logo_bat");
        m5_2.q(R.drawable.logo_bccoin, iconIds, "logo_bccoin", R.drawable.logo_bch, "logo_bch");
        m5_2.q(R.drawable.logo_bcn, iconIds, "logo_bcn", R.drawable.logo_bix, "logo_bix");
        m5_2.q(R.drawable.logo_bnb, iconIds, "logo_bnb", R.drawable.logo_bnt, "logo_bnt");
        m5_2.q(R.drawable.logo_bsv, iconIds, "logo_bsv", R.drawable.logo_btc, "logo_btc");
        m5_2.q(R.drawable.logo_btg, iconIds, "logo_btg", R.drawable.logo_btm, "logo_btm");
        m5_2.q(R.drawable.logo_btt, iconIds, "logo_btt", R.drawable.logo_comp, "logo_comp");
        m5_2.q(R.drawable.logo_cosm, iconIds, "logo_cosm", R.drawable.logo_dai, "logo_dai");
        m5_2.q(R.drawable.logo_data, iconIds, "logo_data", R.drawable.logo_dash, "logo_dash");
        m5_2.q(R.drawable.logo_dcn, iconIds, "logo_dcn", R.drawable.logo_dcr, "logo_dcr");
        m5_2.q(R.drawable.logo_dgb, iconIds, "logo_dgb", R.drawable.logo_doge, "logo_doge");
        m5_2.q(R.drawable.logo_dot, iconIds, "logo_dot", R.drawable.logo_dxt, "logo_dxt");
        m5_2.q(R.drawable.logo_enj, iconIds, "logo_enj", R.drawable.logo_eos, "logo_eos");
        m5_2.q(R.drawable.logo_eca, iconIds, "logo_eca", R.drawable.logo_etc, "logo_etc");
        m5_2.q(R.drawable.logo_eth, iconIds, "logo_eth", R.drawable.logo_etp, "logo_etp");
        m5_2.q(R.drawable.logo_etz, iconIds, "logo_etz", R.drawable.logo_exm, "logo_exm");
        m5_2.q(R.drawable.logo_fdusd, iconIds, "logo_fdusd", R.drawable.logo_fuel, "logo_fuel");
        m5_2.q(R.drawable.logo_gas, iconIds, "logo_gas", R.drawable.logo_gno, "logo_gno");
        m5_2.q(R.drawable.logo_gnt, iconIds, "logo_gnt", R.drawable.logo_grin, "logo_grin");
        m5_2.q(R.drawable.logo_grn, iconIds, "logo_grn", R.drawable.logo_gusd, "logo_gusd");
        m5_2.q(R.drawable.logo_hbz, iconIds, "logo_hbz", R.drawable.logo_hsr, "logo_hsr");
        m5_2.q(R.drawable.logo_icn, iconIds, "logo_icn", R.drawable.logo_ink, "logo_ink");
        m5_2.q(R.drawable.logo_iot, iconIds, "logo_iot", R.drawable.logo_iti, "logo_iti");
        m5_2.q(R.drawable.logo_kcs, iconIds, "logo_kcs", R.drawable.logo_kick, "logo_kick");
        m5_2.q(R.drawable.logo_knc, iconIds, "logo_knc", R.drawable.logo_krb, "logo_krb");
        m5_2.q(R.drawable.logo_link, iconIds, "logo_link", R.drawable.logo_lrc, "logo_lrc");
        m5_2.q(R.drawable.logo_lsk, iconIds, "logo_lsk", R.drawable.logo_ltc, "logo_ltc");
        m5_2.q(R.drawable.logo_maid, iconIds, "logo_maid", R.drawable.logo_mana, "logo_mana");
        m5_2.q(R.drawable.logo_mkr, iconIds, "logo_mkr", R.drawable.logo_mln, "logo_mln");
        m5_2.q(R.drawable.logo_mnx, iconIds, "logo_mnx", R.drawable.logo_mof, "logo_mof");
        m5_2.q(R.drawable.logo_neo, iconIds, "logo_neo", R.drawable.logo_nmc, "logo_nmc");
        m5_2.q(R.drawable.logo_nvc, iconIds, "logo_nvc", R.drawable.logo_nxt, "logo_nxt");
        m5_2.q(R.drawable.logo_omg, iconIds, "logo_omg", R.drawable.logo_ong, "logo_ong");
        m5_2.q(R.drawable.logo_ont, iconIds, "logo_ont", R.drawable.logo_ppc, "logo_ppc");
        m5_2.q(R.drawable.logo_ppt, iconIds, "logo_ppt", R.drawable.logo_pti, "logo_pti");
        m5_2.q(R.drawable.logo_qtum, iconIds, "logo_qtum", R.drawable.logo_rep, "logo_rep");
        m5_2.q(R.drawable.logo_salt, iconIds, "logo_salt", R.drawable.logo_sib, "logo_sib");
        m5_2.q(R.drawable.logo_smart, iconIds, "logo_smart", R.drawable.logo_snt, "logo_snt");
        m5_2.q(R.drawable.logo_sol, iconIds, "logo_sol", R.drawable.logo_steem, "logo_steem");
        m5_2.q(R.drawable.logo_stq, iconIds, "logo_stq", R.drawable.logo_strat, "logo_strat");
        m5_2.q(R.drawable.logo_tfuel, iconIds, "logo_tfuel", R.drawable.logo_theta, "logo_theta");
        m5_2.q(R.drawable.logo_tlr, iconIds, "logo_tlr", R.drawable.logo_trx, "logo_trx");
        m5_2.q(R.drawable.logo_tusd, iconIds, "logo_tusd", R.drawable.logo_ubtc, "logo_ubtc");
        m5_2.q(R.drawable.logo_usdc, iconIds, "logo_usdc", R.drawable.logo_usdt, "logo_usdt");
        m5_2.q(R.drawable.logo_vnt, iconIds, "logo_vnt", R.drawable.logo_wax, "logo_wax");
        m5_2.q(R.drawable.logo_waves, iconIds, "logo_waves", R.drawable.logo_wxt, "logo_wxt");
        m5_2.q(R.drawable.logo_xem, iconIds, "logo_xem", R.drawable.logo_xlm, "logo_xlm");
        m5_2.q(R.drawable.logo_xmr, iconIds, "logo_xmr", R.drawable.logo_xrp, "logo_xrp");
        m5_2.q(R.drawable.logo_xtz, iconIds, "logo_xtz", R.drawable.logo_xvg, "logo_xvg");
        m5_2.q(R.drawable.logo_zec, iconIds, "logo_zec", R.drawable.logo_zil, "logo_zil");
        m5_2.q(R.drawable.logo_zrx, iconIds, "logo_zrx", R.drawable.logo_bonk, "logo_bonk");
    }

    static {
        // A second static block adds more logos; the last call of this block also starts the flag
        // entries with flag_ars.
        m5_2.q(R.drawable.logo_a2z, iconIds, "logo_a2z", R.drawable.logo_iotx, "logo_iotx");
        m5_2.q(R.drawable.logo_ethw, iconIds, "logo_ethw", R.drawable.logo_baby, "logo_baby");
        m5_2.q(R.drawable.logo_tnsr, iconIds, "logo_tnsr", R.drawable.logo_goat, "logo_goat");
        m5_2.q(R.drawable.logo_hbar, iconIds, "logo_hbar", R.drawable.logo_crv, "logo_crv");
        m5_2.q(R.drawable.logo_ape, iconIds, "logo_ape", R.drawable.logo_shib, "logo_shib");
        m5_2.q(R.drawable.logo_fartcoin, iconIds, "logo_fartcoin", R.drawable.logo_avax, "logo_avax");
        m5_2.q(R.drawable.logo_super, iconIds, "logo_super", R.drawable.logo_bananas31, "logo_bananas31");
        m5_2.q(R.drawable.logo_lista, iconIds, "logo_lista", R.drawable.logo_bob, "logo_bob");
        m5_2.q(R.drawable.logo_mnt, iconIds, "logo_mnt", R.drawable.flag_ars, "flag_ars");
    }

    static {
        m5_2.q(R.drawable.flag_aud, iconIds, "flag_aud", R.drawable.flag_brl, "flag_brl");
        m5_2.q(R.drawable.flag_gbp, iconIds, "flag_gbp", R.drawable.flag_cad, "flag_cad");
        m5_2.q(R.drawable.flag_clp, iconIds, "flag_clp", R.drawable.flag_cny, "flag_cny");
        m5_2.q(R.drawable.flag_cop, iconIds, "flag_cop", R.drawable.flag_hrk, "flag_hrk");
        m5_2.q(R.drawable.flag_czk, iconIds, "flag_czk", R.drawable.flag_dkk, "flag_dkk");
        m5_2.q(R.drawable.flag_eur, iconIds, "flag_eur", R.drawable.flag_hkd, "flag_hkd");
        m5_2.q(R.drawable.flag_huf, iconIds, "flag_huf", R.drawable.flag_isk, "flag_isk");
        m5_2.q(R.drawable.flag_inr, iconIds, "flag_inr", R.drawable.flag_ils, "flag_ils");
        m5_2.q(R.drawable.flag_jpy, iconIds, "flag_jpy", R.drawable.flag_kzt, "flag_kzt");
        m5_2.q(R.drawable.flag_krw, iconIds, "flag_krw", R.drawable.flag_mxn, "flag_mxn");
        m5_2.q(R.drawable.flag_nzd, iconIds, "flag_nzd", R.drawable.flag_ngn, "flag_ngn");
        m5_2.q(R.drawable.flag_pln, iconIds, "flag_pln", R.drawable.flag_ron, "flag_ron");
        m5_2.q(R.drawable.flag_rub, iconIds, "flag_rub", R.drawable.flag_scr, "flag_scr");
        m5_2.q(R.drawable.flag_sgd, iconIds, "flag_sgd", R.drawable.flag_zar, "flag_zar");
        m5_2.q(R.drawable.flag_sek, iconIds, "flag_sek", R.drawable.flag_try, "flag_try");
        m5_2.q(R.drawable.flag_chf, iconIds, "flag_chf", R.drawable.flag_twd, "flag_twd");
        m5_2.q(R.drawable.flag_thb, iconIds, "flag_thb", R.drawable.flag_usd, "flag_usd");
        m5_2.q(R.drawable.flag_aed, iconIds, "flag_aed", R.drawable.flag_uah, "flag_uah");
        m5_2.q(R.drawable.flag_xau, iconIds, "flag_xau", R.drawable.flag_xag, "flag_xag");
        m5_2.q(R.drawable.flag_xpt, iconIds, "flag_xpt", R.drawable.flag_xpd, "flag_xpd");
    }

    /**
     * Adds a banner view to the activity's ad_view_container and starts loading one ad into it;
     * does nothing if the activity or the container is missing. Each call adds another view to the
     * container.
     */
    public static void buildAdContainerView(Activity activity) {
        if (activity == null) return;
        FrameLayout adContainerView = activity.findViewById(R.id.ad_view_container);
        if (adContainerView == null) return;
        // The view is attached before the request is built, so the container holds it even if the
        // load never finishes.
        k3.b_2 bn = new k3.b_2(activity, null, 0, 0);
        adContainerView.addView(bn);
        k3.a_2 adSize = k3.a_2.e;
        Resources r = activity.getApplicationContext().getResources();

        // height: 15% of the screen height (at most 90), kept between 50 and the 320x50 ratio at width 360
        DisplayMetrics dm = r.getDisplayMetrics();
        int r_orientation = r.getConfiguration().orientation;
        // Window height in dp, 15% of it rounded, capped at 90; e.g. a 640dp-high screen gives 96,
        // capped to 90.
        int maxHeightFromRatio = Math.min(90, a.a_2.x(a.a_2.y(dm.heightPixels / dm.density) * 0.15));

        // The 320x50 banner scaled to 360 wide is 56, so the height ends up at most 56 and never
        // below 50, even on short screens where 15% would be under 50.
        int finalHeight = Math.max(Math.min(a.a_2.y(360 / 320.0F * 50), maxHeightFromRatio), 50);

        // create adSize
        adSize = new k3.a_2(360, finalHeight, 20, null);

        // The ad unit id comes from the string resource; the size list holds only the one computed
        // size.
        String adUnitId = activity.getString(R.string.admob);
        List adSizes = x2.a_2.w(adSize);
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
        // request is dealt with before the new one replaces bn.b.
        l_2 existingAd = bn.b;
        if (existingAd != null) {
            fh.a.getClass();
            i0_2.t((f0_2) ((ga0) (fh) ut0.c.getValue()).s.get(), null, null, new o7(existingAd, null), 3);
        }
        n7 callback = new n7(listener, bn);
        fh.a.getClass();
        c_2 component = ut0.c;
        rb1 loader = (rb1) ((ga0) (fh) component.getValue()).e2.get();
        ga0 graph = ((ga0) (fh) component.getValue()).c;
        Boolean notSet = Boolean.FALSE;
        fc0 adLoad = new fc0(graph, request, er2.BANNER, notSet, notSet, request);
        // The load must be started before bn.b is set to its handle, since the handle comes from
        // this same fc0 instance.
        loader.a((a5.l_2) new al(adLoad, callback, true, null));
        bn.b = (l_2) adLoad.j.get();
    }

    /**
     * Looks up the base symbol first and falls back to the quote symbol only when the base has no
     * entry. The symbols must already be in the map's key form (e.g. "logo_btc"), since only the
     * case is changed. Returns R.drawable.empty when neither matches; a null base symbol throws.
     */
    public static int getDoubleImageId(String baseSymbol, String quoteSymbol) {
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

    /**
     * Single-key lookup, lowercased with Locale.ENGLISH so the match does not depend on the device
     * locale; returns R.drawable.empty when absent.
     */
    public static int getImageId(String symbol) {
        int iconId = R.drawable.empty;
        symbol = symbol.toLowerCase(Locale.ENGLISH);
        if (iconIds.containsKey(symbol)) {
            iconId = (Integer) iconIds.get(symbol);
        }
        return iconId;
    }

    /**
     * Returns the first index whose element equals needle, and 0 when none does, so a miss looks
     * the same as a match at index 0. A null element throws.
     */
    public static int getPositionInArray(String[] heaystack, String needle) {
        for (int i = 0; i < heaystack.length; i++) {
            if (heaystack[i].equals(needle)) {
                return i;
            }
        }
        return 0;
    }


    /**
     * Reads the comma-separated pair list stored under "fromtos_" plus the exchange id, falling
     * back to the exchange's default list when nothing or an empty string is stored. Returns an
     * empty array for an unknown exchange.
     */
    public static String[] readFromtosFromPrefs(SharedPreferences myPrefs, String exchangeId) {
        String[] from_tos = new String[0];
        Source source = Config.getSourceObj(exchangeId);
        if (source != null) {
            String defPairsAll = myPrefs.getString("fromtos_" + exchangeId, null);
            if (defPairsAll == null || defPairsAll.isEmpty()) {
                defPairsAll = source.getDefaultFromto();
            }
            // Strings of six characters or fewer yield no pairs; the length is checked before
            // trimming. Only the ends are trimmed, so spaces around commas stay in the entries.
            if (defPairsAll.length() > 6) {
                defPairsAll = defPairsAll.trim();
                from_tos = defPairsAll.split(",");
            }
        }
        return from_tos;
    }


    /**
     * Joins the pairs with commas under the same key loadFromTos reads; an empty array stores "",
     * which loadFromTos treats as absent and replaces with the defaults.
     */
    public static void writeFromtosToPrefs(SharedPreferences myPrefs, String exchangeId, String[] from_tos) {
        SharedPreferences.Editor editor = myPrefs.edit();

        StringBuilder sb = new StringBuilder();

        boolean first = true;
        for (String from_to : from_tos) {
            if (!first) {
                sb.append(",");
            }
            sb.append(from_to);
            first = false;
        }
        editor.putString(m5_2.k("fromtos_", exchangeId), sb.toString());
        // apply() writes asynchronously, but a later read through the same preferences object
        // already sees the new value.
        editor.apply();
    }

    /**
     * Returns a copy one shorter that skips the given index; for 3 pairs and index 1 the result
     * holds old entries 0 and 2.
     */
    public static String[] removeFromArray(String[] oldFromTos, int index) {
        String[] newFromTos = new String[oldFromTos.length - 1];
        for (int c = 0; c < newFromTos.length; c++) {
            int position = c;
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
        String[] pairs_new = new String[pairs.length + 1];
        System.arraycopy(pairs, 0, pairs_new, 0, pairs.length);
        pairs_new[pairs.length] = fromTo;
        return pairs_new;
    }

}

/*
 * One class serves many callback interfaces, and the type code given at construction chooses which
 * helper each interface method forwards to. Each forwarding method tests its own type value. An
 * instance of type 10, for example, goes to ac in a, to ea in d, e and f, and to bj1 in c. Every
 * static helper always throws. Runtime exceptions and errors are thrown directly; checked ones
 * such as GeneralSecurityException go through sneakyThrow, so callers need no throws clause.
 */
package app.currencytable.ui;

import ads_mobile_sdk.ac;
import ads_mobile_sdk.bj1;
import ads_mobile_sdk.bz2;
import ads_mobile_sdk.dj1;
import ads_mobile_sdk.ea;
import ads_mobile_sdk.ei1;
import ads_mobile_sdk.ei2;
import ads_mobile_sdk.fi2;
import ads_mobile_sdk.ne1;
import ads_mobile_sdk.rj1;
import ads_mobile_sdk.u9;
import ads_mobile_sdk.ub;
import ads_mobile_sdk.z9;
import ads_mobile_sdk.zb;

import android.content.SharedPreferences;

import androidx.emoji2.text.r_2;
import androidx.fragment.app.n0_2;

import ads.signals.a2_2;
import ads.signals.d1_2;
import ads.signals.d6_2;
import ads.signals.kd;
import ads.signals.lk;
import ads.signals.na;
import ads.signals.o8;
import ads.signals.s9;
import ads.signals.th;
import ads.signals.ye;

import callbacks.KeysetCallback;

import com.lanrevo.android.currencytable.crypto.activity.CurrencyTable;

import java.security.GeneralSecurityException;
import java.util.NoSuchElementException;

public final class TypeDispatcher implements KeysetCallback, th, ye, o8, d6_2, d1_2, na, a2_2 {
    public final int type;

    public TypeDispatcher(int type) {
        this.type = type;
    }

    public static void throwSecurityException() throws s9 {
        throw new s9();
    }

    public static void throwFragmentError(Object fragment, Object suffix) {
        throw new n0_2("Fragment " + fragment + suffix);
    }

    /**
     * The message is the prefix, then the value, then the suffix: prefix "bad ", value 3 and
     * suffix "!" give "bad 3!".
     */
    public static void throwIllegalState(Object value, Object suffix, String prefix) {
        throw new IllegalStateException(new StringBuilder(prefix).append(value).append(suffix).toString());
    }

    public static void throwIllegalArgument(Object value, String prefix) {
        throw new IllegalArgumentException(new StringBuilder(prefix).append(value).toString());
    }

    public static void throwGeneralSecurity(String message) {
        // The exception is thrown and caught at once so that sneakyThrow can rethrow it unchanged.
        // Callers then see a checked GeneralSecurityException that the method does not declare, so
        // they can catch it only as Exception or Throwable.
        try {
            throw new GeneralSecurityException(message);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void throwAssertion(String message, Throwable cause) {
        throw new AssertionError(message, cause);
    }

    public static void throwWrapped(Throwable cause) {
        throw new androidx.fragment.app.m_2(cause);
    }

    public static void throwNoSuchElement() {
        throw new NoSuchElementException();
    }

    public static void throwGeneralSecurityWithMessage(Object value, String prefix) {
        try {
            throw new GeneralSecurityException(new StringBuilder(prefix).append(value).toString());
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void throwProtoError(String message) {
        try {
            throw new ne1(message);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void throwRuntime(String message, Throwable cause) {
        throw new RuntimeException(message, cause);
    }

    public static void throwIllegalStateEmpty() {
        throw new IllegalStateException();
    }

    public static void throwIllegalStateWithMessage(Object value, String prefix) {
        throw new IllegalStateException(new StringBuilder(prefix).append(value).toString());
    }

    public static void throwClassCast() {
        throw new ClassCastException();
    }

    public static void throwFragmentException() {
        throw new androidx.fragment.app.m_2();
    }

    @Override
    public lk a(ei2 ei2, bz2 bz2) throws GeneralSecurityException {
        // Type 10 selects ac; every other type, including the other codes this class tests, goes
        // to ea.
        switch (this.type) {
            case 10:
                return ac.a(ei2, bz2);
            default:
                return ea.a(ei2, bz2);
        }
    }

    @Override
    public void b(ei1 params) {
        // Ignores type: every instance forwards to the same static call.
        ei1.a(params);
    }

    @Override
    public Object c(lk key) throws GeneralSecurityException {
        int currentType = this.type;
        // The key must be an rj1 whatever the type; otherwise the cast throws ClassCastException
        // before any branch.
        rj1 rj = (rj1) key;
        switch (currentType) {
            case 21:
                return dj1.a(rj);
            default:
                return bj1.a(rj);
        }
    }

    @Override
    public ei2 d(lk key, bz2 bz2) throws GeneralSecurityException {
        // Type 9 needs a ub key, type 17 an rj1 and every other type a u9; a mismatched key throws
        // ClassCastException.
        switch (this.type) {
            case 9:
                return ac.a((ub) key, bz2);
            case 17:
                return ((rj1) key).a(bz2);
            default:
                return ea.a((u9) key, bz2);
        }
    }

    @Override
    public fi2 e(kd keyFormat) throws GeneralSecurityException {
        switch (this.type) {
            case 7:
                return ac.a((zb) keyFormat);
            default:
                return ea.a((z9) keyFormat);
        }
    }

    @Override
    public kd f(fi2 fi2) throws GeneralSecurityException {
        switch (this.type) {
            case 8:
                return ac.a(fi2);
            default:
                return ea.a(fi2);
        }
    }

    @Override
    public void onInitialized(r_2 r_2) {
        SharedPreferences preferences = CurrencyTable.prefs;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because the cast is erased it never fails at run time, and T is inferred as
        // RuntimeException at each call, so the original checked exception leaves unchanged.
        throw (T) thrown;
    }
}

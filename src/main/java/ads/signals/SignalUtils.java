/*
 * Static helpers used across the signal code. They cover hash mixing, failure-trace building,
 * traced collection of native ad signals, and mapping a hash enum to a JCA digest name. Others
 * choose between two shared configs or work on bytes: constant-time copy, UTF-8 byte classing, hex
 * decoding, a five-byte SHA-1 tag and big-endian integer trimming. None keeps state of its own;
 * gatherSignals reads qe3.b() and selectConfig reads Configs.
 */
package ads.signals;

import ads_mobile_sdk.cv0;
import ads_mobile_sdk.de3;
import ads_mobile_sdk.nu0;
import ads_mobile_sdk.qe3;
import ads_mobile_sdk.ql0;
import ads_mobile_sdk.rt0;
import ads_mobile_sdk.rv0;
import ads_mobile_sdk.se3;
import ads_mobile_sdk.ua2;
import ads_mobile_sdk.vu1;
import ads_mobile_sdk.wt0;
import ads_mobile_sdk.xt2;
import ads_mobile_sdk.zu1;

import android.widget.FrameLayout;
import android.widget.ImageView;

import app.currencytable.ui.TypeDispatcher;

import closing.Closeables;

import config.Config;
import config.ConfigBase;
import config.Configs;

import contexts.EmptyContext;

import coroutines.TimedOutException;

import logging.ConsentLogger;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;

public abstract class SignalUtils {

    /**
     * Mixes x into seed as (x + seed) * 31, since Integer.hashCode(x) is x itself; for example,
     * x=2 and seed=1 give 93. Large values wrap as int arithmetic.
     */
    public static int combineHash(final int x, int seed) {
        return (Integer.hashCode(x) + seed) * 31;
    }

    /**
     * Same scheme using the list's hashCode; a null list throws NullPointerException.
     */
    public static int combineHashList(int seed,  List list){
        return (list.hashCode() + seed) * 31;
    }

    /**
     * source is only null-checked; cause goes to the trace's a method, and the result is whatever
     * the trace's e method returns.
     */
    public static ua2 buildFailure(Exception source, Exception cause) {
        source.getClass();
        de3 trace = qe3.a();
        trace.a(cause);
        return trace.e();
    }

    // Collects the native ad signals inside a trace; failures are recorded on the trace and rethrown.
    public static vu1 gatherSignals(xt2 tracer, se3 settings, zu1 collector, FrameLayout layout, Map views, ImageView.ScaleType scaleType) {
        try {
            // Every argument except layout is null-checked before any trace is opened.
            tracer.getClass();
            settings.getClass();
            collector.getClass();
            views.getClass();
            scaleType.getClass();
            cv0 signalName = cv0.CUI_NAME_NATIVE_AD_SIGNAL;
            EmptyContext context = EmptyContext.INSTANCE;
            // The two branches differ only in how the trace is opened: through qe3 with a true
            // flag when qe3.b().a is set, otherwise through xt2.a with the tracer, the settings
            // and a false flag.
            if (qe3.b().a != null) {
                de3 trace = qe3.a(signalName, context, true);
                vu1 signals;
                try {
                    // Java evaluates the five collector calls left to right, and any throwable
                    // from them goes to the handler below.
                    signals = new vu1(collector.a(layout, scaleType, views), collector.c(layout), collector.b(layout), collector.a(layout), collector.a());
                } catch (Throwable failure) {
                    try {
                        // A PassThroughException leaves unchanged after trace.b. Anything else
                        // also goes to trace.a, then a TimedOutException becomes rv0 and a
                        // CancellationException becomes rt0. An nu0 passes through, and every
                        // other throwable is wrapped in wt0.
                        trace.b(failure);
                        if (failure instanceof PassThroughException) {
                            throw failure;
                        }
                        trace.a(failure);
                        if (failure instanceof TimedOutException) {
                            throw new rv0((TimedOutException) failure);
                        }
                        if (failure instanceof CancellationException) {
                            throw new rt0((CancellationException) failure);
                        }
                        if (failure instanceof nu0) {
                            throw failure;
                        }
                        throw new wt0(failure);
                    } catch (Throwable rethrown) {
                        try {
                            // Whatever escapes is handed to Closeables.closeFinally together with
                            // the trace, so the trace is closed on the failure path as well.
                            throw rethrown;
                        } finally {
                            Closeables.closeFinally(trace, rethrown);
                        }
                    }
                }
                // On success, the trace is closed with a null cause before the signals are
                // returned.
                Closeables.closeFinally(trace, null);
                return signals;
            } else {
                de3 trace = xt2.a(tracer, signalName, context, settings, false);
                vu1 signals;
                try {
                    signals = new vu1(collector.a(layout, scaleType, views), collector.c(layout), collector.b(layout), collector.a(layout), collector.a());
                } catch (Throwable failure) {
                    try {
                        trace.b(failure);
                        if (failure instanceof PassThroughException) {
                            throw failure;
                        }
                        trace.a(failure);
                        if (failure instanceof TimedOutException) {
                            throw new rv0((TimedOutException) failure);
                        }
                        if (failure instanceof CancellationException) {
                            throw new rt0((CancellationException) failure);
                        }
                        if (failure instanceof nu0) {
                            throw failure;
                        }
                        throw new wt0(failure);
                    } catch (Throwable rethrown) {
                        try {
                            throw rethrown;
                        } finally {
                            Closeables.closeFinally(trace, rethrown);
                        }
                    }
                }
                Closeables.closeFinally(trace, null);
                return signals;
            }
        } catch (Throwable undeclared) {
            // Lets checked throwables from the trace helpers leave without a throws clause.
            throw sneakyThrow(undeclared);
        }
    }

    public static String hashAlgorithmName(ql0 hash) {
        // The switch is on ordinal(), so reordering ql0's constants would change which digest name
        // each constant gets.
        switch (hash.ordinal()) {
            case 0:
                return "SHA-1";
            case 1:
                return "SHA-224";
            case 2:
                return "SHA-256";
            case 3:
                return "SHA-384";
            case 4:
                return "SHA-512";
            default:
                // Ordinals past 4 go to TypeDispatcher with the hash and a message.
                TypeDispatcher.throwGeneralSecurityWithMessage(hash, "Unsupported hash ");
                return null;
        }
    }

    /**
     * Reads shared static configs and replaces nothing in them.
     */
    public static Config selectConfig(boolean useAlternate) {
        Config config;
        if (useAlternate) {
            config = Configs.alternate;
            // When the alternate config has a non-null override, a new Config with the same base
            // and a null override is returned, leaving Configs.alternate itself unchanged.
            if (config.override != null) {
                ConfigBase base = config.base;
                config = new Config(base, null);
            }
        } else {
            config = Configs.standard;
        }

        return config;
    }

    /**
     * Copies {@code b} into {@code a} in constant time when {@code condition} is 1 and leaves
     * {@code a} unchanged when it is 0.
     */
    public static void conditionalCopy( long[] a,  long[] b,  int condition) {
        // A condition of 1 gives a mask of -1 (all bits set), and 0 gives a mask of 0, so no
        // branch depends on the condition.
        int mask = -condition;

        // Exactly ten elements are processed, so both arrays need at least ten, or
        // ArrayIndexOutOfBoundsException follows.
        for(int i = 0; i < 10; ++i) {
            int ai = (int)a[i];
            int bi = (int)b[i];
            int xor = ai ^ bi;
            // With a[i]=5 and b[i]=3, xor is 6: a mask of -1 gives 5^6=3 (copied), and a mask of 0
            // leaves 5 (kept).
            ai ^= xor & mask;
            a[i] = ai;
        }

    }

    /**
     * Returns whether {@code value} is not a UTF-8 continuation byte, i.e. lies outside
     * {@code 0b10000000} to {@code 0b10111111} inclusive.
     */
    public static boolean isNotUtf8ContinuationByte(byte value) {
        // Java bytes are signed, so continuation bytes 0x80 to 0xBF are -128 to -65. For example,
        // 0x41 (65) and 0xC3 (-61) return true, while 0xA9 (-87) returns false.
        return value > (byte) 0xBF; // 0b10111111
    }

    /**
     * Converts a hex string into a byte array.
     */
    public static byte[] hexToBytes( String hex) {
        // Odd lengths are rejected up front by logging and returning null, not by throwing; an
        // empty string is even and yields an empty array.
        if (hex.length() % 2 == 0) {
            int newLen = hex.length() / 2;
            byte[] bytes = new byte[newLen];

            for(int i = 0; i < newLen; ++i) {
                // Character.digit accepts either letter case and returns -1 for non-hex
                // characters; for example, "1f" gives h=1 and l=15, so the byte is 31.
                int h = Character.digit(hex.charAt(i * 2), 16);
                int l = Character.digit(hex.charAt(i * 2 + 1), 16);
                if (h == -1 || l == -1) {
                  ConsentLogger.error( "input is not hexadecimal");
                    return null;
                }

                // Values above 127 wrap in the cast, so "ff" becomes 255 and is stored as -1.
                bytes[i] = (byte)(h * 16 + l);
            }

            return bytes;
        } else {
            ConsentLogger.error( "Expected a string of even length");
            return null;
        }
    }

    public static final byte[] computeSha1Tag( byte[] key,  byte[] message) throws NoSuchAlgorithmException {
        byte[] prefixPublicLegacy = new byte[]{0, 0, 0, 16};
        // NoSuchAlgorithmException, which the method declares, is thrown if no provider offers
        // SHA-1.
        MessageDigest digest = MessageDigest.getInstance("SHA-1");
        digest.update(prefixPublicLegacy);
        digest.update(key);
        digest.update(message);
        // The digest covers the fixed four-byte prefix, then the key, then the message, in that
        // order.
        byte[] sha1digest = digest.digest();
        // The result is a zero byte followed by the digest's first four bytes, five bytes in all.
        return sha1digest.length < 4 ? null : new byte[]{0, sha1digest[0], sha1digest[1], sha1digest[2], sha1digest[3]};
    }

    // Keeps one zero byte in front when the top bit is set, so the value stays positive.
    public static byte[] stripLeadingZeros( byte[] arr) {
        int start;
        // start stops at the first non-zero byte.
        for(start = 0; start < arr.length && arr[start] == 0; ++start) {
        }

        // All-zero input keeps one zero byte, so {0,0} becomes {0}. The array must be non-empty:
        // for length 0, start becomes -1 and the read below throws ArrayIndexOutOfBoundsException.
        if (start == arr.length) {
            start = arr.length - 1;
        }

        // For example, {0,0,0x80} has start 2 with the top bit set and gives {0,0x80}, while
        // {0,0x7F} gives {0x7F}.
        int prependZero = (arr[start] & 128) == 128 ? 1 : 0;
        byte[] result = new byte[arr.length - start + prependZero];
        System.arraycopy(arr, start, result, prependZero, arr.length - start);
        return result;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

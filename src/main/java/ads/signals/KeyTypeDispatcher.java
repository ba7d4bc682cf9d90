/*
 * Gathers several key-handling roles behind one int: creating keys, building primitives from a
 * CryptoKey, converting keys to ei2, and serializing and parsing key parameters through fi2. Each
 * interface method switches on kind and mostly delegates to static methods of rz0, xr or zo3, so a
 * kind that a method does not list runs that method's default branch. createPrimitive holds most
 * of the logic: it rebuilds EC or RSA keys through a KeyFactory from the ww provider, or from uk0
 * when there is none, or wraps a registry-built raw primitive with an output prefix.
 */
package ads.signals;

import ads_mobile_sdk.ak0;
import ads_mobile_sdk.av2;
import ads_mobile_sdk.bz2;
import ads_mobile_sdk.di0;
import ads_mobile_sdk.dk3;
import ads_mobile_sdk.ei2;
import ads_mobile_sdk.fh1;
import ads_mobile_sdk.fi2;
import ads_mobile_sdk.fj1;
import ads_mobile_sdk.hz0;
import ads_mobile_sdk.iu2;
import ads_mobile_sdk.ji0;
import ads_mobile_sdk.kq;
import ads_mobile_sdk.lj1;
import ads_mobile_sdk.lv2;
import ads_mobile_sdk.oi0;
import ads_mobile_sdk.ou2;
import ads_mobile_sdk.oz0;
import ads_mobile_sdk.p82;
import ads_mobile_sdk.q82;
import ads_mobile_sdk.ql0;
import ads_mobile_sdk.qv2;
import ads_mobile_sdk.ri0;
import ads_mobile_sdk.rj1;
import ads_mobile_sdk.rr;
import ads_mobile_sdk.rz0;
import ads_mobile_sdk.to3;
import ads_mobile_sdk.tu2;
import ads_mobile_sdk.uk0;
import ads_mobile_sdk.ur;
import ads_mobile_sdk.uv2;
import ads_mobile_sdk.vi0;
import ads_mobile_sdk.vi1;
import ads_mobile_sdk.wj0;
import ads_mobile_sdk.wo3;
import ads_mobile_sdk.wr;
import ads_mobile_sdk.wu2;
import ads_mobile_sdk.ww;
import ads_mobile_sdk.xj0;
import ads_mobile_sdk.xr;
import ads_mobile_sdk.yo3;
import ads_mobile_sdk.yu2;
import ads_mobile_sdk.yv2;
import ads_mobile_sdk.zo3;

import app.currencytable.ui.TypeDispatcher;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPrivateKeySpec;
import java.security.spec.ECPublicKeySpec;
import java.security.spec.RSAPrivateCrtKeySpec;

// Each instance serves one key type; kind selects which implementation is used.
public final class KeyTypeDispatcher implements KeyCreator, KeyDeserializer, PrimitiveCreator, KeyConverter, ParametersSerializer, KeyHandler {
    /**
     * Set once in the constructor; each interface method reads it to choose a branch.
     */
    public final int kind;

    public KeyTypeDispatcher(int kind) {
        this.kind = kind;
    }

    /**
     * Always throws, with message, first and second joined with no separators; for example, first
     * "a", second 1 and message "x=" give "x=a1".
     */
    public static void throwStateErrorDetailed(Object first, Object second, String message) {
        throw new IllegalStateException(new StringBuilder(message).append(first).append(second).toString());
    }

    /**
     * Always throws IllegalStateException, with the value appended directly after the prefix.
     */
    public static void throwStateError(Object value, String prefix) {
        throw new IllegalStateException(new StringBuilder(prefix).append(value).toString());
    }

    public static void throwArgumentError(Object value, String prefix) {
        throw new IllegalArgumentException(new StringBuilder(prefix).append(value).toString());
    }

    /**
     * Kind 4 builds the key through rz0, kind 20 through xr, and any other kind through zo3, each
     * getting the same serialization and access.
     */
    @Override
    public CryptoKey newKey(ei2 serialization, bz2 access) throws GeneralSecurityException {
        switch (kind) {
            case 4:
                return rz0.a(serialization, access);
            case 20:
                return xr.a(serialization, access);
            default:
                return zo3.a(serialization, access);
        }
    }

    /**
     * The key is cast to the type its kind expects, so a key of another type throws
     * ClassCastException; kinds with no case, such as 12 and 16, take the default registry path.
     */
    @Override
    public Object createPrimitive(CryptoKey cryptoKey) throws GeneralSecurityException {
        switch (kind) {
            // Rebuilds an ECPrivateKey from the scalar key.b.a on the variant's ak0 curve spec,
            // then wraps it in ri0 with the curve and hash looked up in the vi0 tables and the
            // bytes from key.a.c.
            case 5: {
                ji0 key = (ji0) cryptoKey;
                Provider prov = ww.a();
                ql0 gotCurve = (ql0) vi0.i.a(key.a.a.c);
                xj0 gotHash = (xj0) vi0.j.a(key.a.a.a);
                wj0 gotVariant = (wj0) vi0.k.a(key.a.a.b);
                ECParameterSpec spec;
                // Only variant ordinals 0 to 2 have a curve spec; any other variant throws
                // NoSuchAlgorithmException before any key is built.
                switch (gotVariant.ordinal()) {
                    case 0: spec = ak0.a; break;
                    case 1: spec = ak0.b; break;
                    case 2: spec = ak0.c; break;
                    default: throw new NoSuchAlgorithmException("curve not implemented:" + gotVariant);
                }
                ECPrivateKeySpec privSpec = new ECPrivateKeySpec(key.b.a, spec);
                // When ww returns a provider, KeyFactory is asked for that provider directly; when
                // it returns null, the factory comes from uk0.g.a instead.
                ECPrivateKey privKey = (ECPrivateKey) (prov != null
                        ? KeyFactory.getInstance("EC", prov)
                        : (KeyFactory) uk0.g.a.a("EC")).generatePrivate(privSpec);
                // The fifth argument is ri0.b_3 when key.a.a.d equals di0.d, and ri0.a otherwise.
                return new ri0(privKey, gotCurve, gotHash,
                        key.a.c.a(),
                        key.a.a.d.equals(di0.d) ? ri0.b_3 : ri0.a,
                        prov);
            }
            // Uses the same curve selection as kind 5, but turns the point key.b into an
            // ECPublicKey and wraps it in vi0, choosing vi0.h when key.a.d equals di0.d.
            case 6: {
                oi0 key = (oi0) cryptoKey;
                Provider prov = ww.a();
                wj0 gotVariant = (wj0) vi0.k.a(key.a.b);
                ECParameterSpec spec;
                switch (gotVariant.ordinal()) {
                    case 0: spec = ak0.a; break;
                    case 1: spec = ak0.b; break;
                    case 2: spec = ak0.c; break;
                    default: throw new NoSuchAlgorithmException("curve not implemented:" + gotVariant);
                }
                ECPublicKeySpec ecSpec = new ECPublicKeySpec(key.b, spec);
                ECPublicKey ecKey = (ECPublicKey) (prov != null
                        ? KeyFactory.getInstance("EC", prov)
                        : (KeyFactory) uk0.g.a.a("EC")).generatePublic(ecSpec);
                ql0 gotCurve = (ql0) vi0.i.a(key.a.c);
                xj0 gotHash = (xj0) vi0.j.a(key.a.a);
                return new vi0(ecKey, gotCurve, gotHash,
                        key.c.a(),
                        key.a.d.equals(di0.d) ? vi0.h : vi0.g,
                        prov);
            }
            // Kinds 7 to 11 and 13 to 15 each hand the key to one static factory; 13 and 14 both
            // take a u9 but call x9.a and x9.b respectively.
            case 7:
                return ur.a((rr) cryptoKey);
            case 8:
                return vi1.a((lj1) cryptoKey);
            case 9:
                return uv2.a((lv2) cryptoKey);
            case 10:
                return yv2.a((qv2) cryptoKey);
            case 11:
                return wo3.a((to3) cryptoKey);
            case 13:
                return ads_mobile_sdk.x9.a((ads_mobile_sdk.u9) cryptoKey);
            case 14:
                return ads_mobile_sdk.x9.b((ads_mobile_sdk.u9) cryptoKey);
            case 15:
                return ads_mobile_sdk.ob.a((ads_mobile_sdk.ub) cryptoKey);
            // Rebuilds an RSA private key in the order RSAPrivateCrtKeySpec requires: modulus
            // key.a.b, public exponent key.a.a.b_3, then private exponent, primes p and q, both
            // prime exponents and the CRT coefficient from key.b to key.g.
            case 21: {
                ou2 key = (ou2) cryptoKey;
                Provider prov = null;
                // prov stays null only when dk3.b() is true and dk3.a() is 21 or less; for
                // example, 21 keeps the uk0 fallback, while 22 asks ww for a provider.
                if (!dk3.b() || dk3.a().intValue() > 21) {
                    prov = ww.a();
                }
                RSAPrivateCrtKey privKey = (RSAPrivateCrtKey) (prov != null
                        ? KeyFactory.getInstance("RSA", prov)
                        : (KeyFactory) uk0.g.a.a("RSA")).generatePrivate(
                        new RSAPrivateCrtKeySpec(
                                key.a.b,
                                key.a.a.b_3,
                                key.b.a,
                                key.c.a,
                                key.d.a,
                                key.e.a,
                                key.f.a,
                                key.g.a));
                // The verifier follows the same provider choice: yu2 when there is a provider, av2
                // when there is none.
                SignatureVerifier verifier;
                if (prov != null) {
                    verifier = yu2.a(key.a, prov);
                } else {
                    verifier = av2.a(key.a);
                }
                // The fourth argument is wu2.h when key.a.a.c equals iu2.d, and wu2.g otherwise.
                wu2 handle = new wu2(privKey,
                        key.a.a.d,
                        key.a.c.a(),
                        key.a.a.c.equals(iu2.d) ? wu2.h : wu2.g,
                        verifier,
                        prov);
                // Runs before the handle is returned, so any exception it throws leaves
                // createPrimitive and no handle escapes.
                handle.a(wu2.i);
                return handle;
            }
            case 22:
                return av2.a((tu2) cryptoKey);
            // Calls rj1.a on the key's ei2 with bz2.a first, then finds a RawPrimitive factory in
            // fh1.d by the ei2's a field and builds the primitive from its kq field c.
            default: {
                rj1 key = (rj1) cryptoKey;
                rj1.a(key.a, bz2.a);
                ei2 gotKey = key.a;
                PrimitiveFactory primitiveFactory = fh1.d.a(RawPrimitive.class, gotKey.a);
                kq gotPrimitiveType = gotKey.c;
                RawPrimitive primitive = (RawPrimitive) ((fj1) primitiveFactory).a(gotPrimitiveType);
                // The output prefix comes from ordinals 1 to 4 and goes with the primitive into the
                // returned wrapper; ordinal 0 or anything above 4 throws.
                byte[] prefix;
                // Ordinal 1 uses q82.b on gotKey.f, ordinals 2 and 4 use q82.a on it, and ordinal
                // 3 takes the fixed q82.a value without reading f.
                switch (gotKey.e.ordinal()) {
                    case 1: prefix = q82.b(gotKey.f).a(); break;
                    case 2: prefix = q82.a(gotKey.f).a(); break;
                    case 4: prefix = q82.a(gotKey.f).a(); break;
                    case 3: prefix = q82.a.a(); break;
                    default:
                        // If throwGeneralSecurity returns normally, createPrimitive returns null
                        // instead of a wrapper.
                        TypeDispatcher.throwGeneralSecurity("unknown output prefix type");
                        return null;
                }
                // The flag is true only for the p82.LEGACY prefix type.
                return new PrefixedPrimitive(primitive, prefix, gotKey.e.equals(p82.LEGACY));
            }
        }
    }

    /**
     * Kind 3 converts an hz0 through rz0, kind 19 an rr through xr, and any other kind a to3
     * through zo3.
     */
    @Override
    public ei2 newKeyFromProto(CryptoKey cryptoKey, bz2 access) throws GeneralSecurityException {
        switch (kind) {
            case 3:
                return rz0.a((hz0) cryptoKey, access);
            case 19:
                return xr.a((rr) cryptoKey, access);
            default:
                return zo3.a((to3) cryptoKey, access);
        }
    }

    /**
     * Kind 1 expects oz0, kind 17 expects wr, and any other kind expects yo3.
     */
    @Override
    public fi2 serializeKey(KeyParameters parameters) {
        switch (kind) {
            case 1:
                return rz0.a((oz0) parameters);
            case 17:
                return xr.a((wr) parameters);
            default:
                return zo3.a((yo3) parameters);
        }
    }

    /**
     * Parsing counterpart of serializeKey, using kinds 2 and 18 for rz0 and xr and zo3 for the
     * rest.
     */
    @Override
    public KeyParameters parseKey(fi2 serialization) throws GeneralSecurityException {
        switch (kind) {
            case 2:
                return rz0.a(serialization);
            case 18:
                return xr.a(serialization);
            default:
                return zo3.a(serialization);
        }
    }
}

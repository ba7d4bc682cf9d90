/*
 * Checks that AES-CMAC can be set up for a key. Outside FIPS-only mode, the constructor confirms
 * that the given provider offers AESCMAC and builds an AES key spec from the key bytes. FIPS-only
 * mode is rejected with a GeneralSecurityException. Any checked failure leaves the constructor
 * undeclared through sneakyThrow.
 */
package ads.signals;

import ads_mobile_sdk.u9;

import app.currencytable.ui.TypeDispatcher;

import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class AesCmacPrimitive implements MacPrimitive {
    public AesCmacPrimitive(u9 key, Provider provider) {
        try {
            if (CryptoChecks.nonFipsAllowed()) {

                try {
                    // The Mac instance only probes availability and is not kept.
                    Mac.getInstance("AESCMAC", provider);
                } catch (NoSuchAlgorithmException e) {
                    throw new GeneralSecurityException("AES-CMAC not available.", e);
                }

                key.c().a();
                new SecretKeySpec(key.b.a.a(), "AES");
            } else {
                TypeDispatcher.throwGeneralSecurity("Cannot use AES-CMAC in FIPS-mode.");
                throw null;
            }
        } catch (Throwable undeclared) {
            // Lets GeneralSecurityException escape a constructor that declares no checked
            // exceptions.
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * No-argument constructor performs none of the checks.
     */
    public AesCmacPrimitive() {}

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

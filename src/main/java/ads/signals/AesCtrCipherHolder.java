/*
 * Gives each thread its own AES/CTR/NOPADDING Cipher, created on that thread's first get; lookup
 * failures surface as IllegalStateException.
 */
package ads.signals;

import ads_mobile_sdk.uk0;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;

public final class AesCtrCipherHolder extends ThreadLocal {

    @Override
    public final Object initialValue() {
        try {
            return (Cipher) uk0.b.a.a("AES/CTR/NOPADDING");
        }catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

}

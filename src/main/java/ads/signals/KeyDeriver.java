/*
 * Derives a key from key parameters and a boxed version, possibly throwing
 * GeneralSecurityException.
 */
package ads.signals;

import java.security.GeneralSecurityException;

public interface KeyDeriver {
    DerivedKey deriveKey(KeyParams keyParams, Integer version)
            throws GeneralSecurityException;
}

/*
 * Declares turning an fi2 serialization back into KeyParameters, which may fail with
 * GeneralSecurityException.
 */
package ads.signals;

import ads_mobile_sdk.fi2;

import java.security.GeneralSecurityException;

public interface KeyDeserializer {
    public KeyParameters parseKey(fi2 serialization) throws GeneralSecurityException;
}

/*
 * Stand-in for the consent library com.google.android.ump (not served): the members CurrencyTable
 * and ArbitrageCurrencyTable call. Consent is required at first; showing the form dismisses it
 * with consent obtained, kept in the app's preferences.
 */
package com.google.android.ump;

import android.app.Activity;
import android.content.SharedPreferences;

public class ConsentInformation {

    public interface ConsentStatus {
        int REQUIRED = 2;
        int OBTAINED = 3;
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }

    final SharedPreferences store;

    ConsentInformation(SharedPreferences store) {
        this.store = store;
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
            OnConsentInfoUpdateSuccessListener success, OnConsentInfoUpdateFailureListener failure) {
        // Always succeeds at once, ignoring params; the library may report failure.
        success.onConsentInfoUpdateSuccess();
    }

    public boolean isConsentFormAvailable() {
        return true;
    }

    public int getConsentStatus() {
        return store.getInt("status", ConsentStatus.REQUIRED);
    }
}

/*
 * Stand-in for the consent library com.google.android.ump (not served): the members CurrencyTable
 * and ArbitrageCurrencyTable call. Consent is required at first; showing the form dismisses it
 * with consent obtained, kept in the app's preferences.
 */
package com.google.android.ump;

import android.app.Activity;

public class ConsentForm {

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm form);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError error);
    }

    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }

    private final ConsentInformation information;

    ConsentForm(ConsentInformation information) {
        this.information = information;
    }

    /**
     * Shows no form; stores OBTAINED and dismisses at once.
     */
    public void show(Activity activity, OnConsentFormDismissedListener dismissed) {
        information.store.edit().putInt("status", ConsentInformation.ConsentStatus.OBTAINED).apply();
        dismissed.onConsentFormDismissed(null);
    }
}

/*
 * Stand-in for the consent library com.google.android.ump (not served): the members CurrencyTable
 * and ArbitrageCurrencyTable call. Consent is required at first; showing the form dismisses it
 * with consent obtained, kept in the app's preferences.
 */
package com.google.android.ump;

import android.content.Context;

public class UserMessagingPlatform {

    public static ConsentInformation getConsentInformation(Context context) {
        return new ConsentInformation(context.getSharedPreferences("ump_consent", Context.MODE_PRIVATE));
    }

    /**
     * Never fails, unlike the library's load.
     */
    public static void loadConsentForm(Context context, ConsentForm.OnConsentFormLoadSuccessListener success,
            ConsentForm.OnConsentFormLoadFailureListener failure) {
        success.onConsentFormLoadSuccess(new ConsentForm(getConsentInformation(context)));
    }
}

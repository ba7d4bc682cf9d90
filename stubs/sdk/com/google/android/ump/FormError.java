/*
 * Stand-in for the consent library com.google.android.ump (not served): the members CurrencyTable
 * and ArbitrageCurrencyTable call. Consent is required at first; showing the form dismisses it
 * with consent obtained, kept in the app's preferences.
 */
package com.google.android.ump;

public class FormError {
}

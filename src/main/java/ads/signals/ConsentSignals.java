/*
 * Builds JSON descriptions of consent-related storage keys and hands each one to the inherited yn
 * method a under a named key. getConsentCheckJson describes two keys, each with the string it is
 * matched against. getConsentSignalsJson lists nineteen keys, each tagged with a value type
 * through createConsentParam. Both serialize a JsonList, null-check the text with getClass, and
 * return the inherited call's result cast to String.
 */
package ads.signals;

import ads_mobile_sdk.kz;
import ads_mobile_sdk.yn;

import json.JsonList;
import json.JsonMap;

public final class ConsentSignals extends yn {
    public ConsentSignals(FlagSource flagSource) {
        super(flagSource);
    }

    /**
     * Builds one object with bk, sk and type; bk and sk carry the same storage key, and type is
     * copied from the kz constant's a field.
     */
    public static JsonMap createConsentParam(String storageKey,
                                             kz valueType) {
        JsonMap param = new JsonMap();
        param.putString("bk", storageKey);
        param.putString("sk", storageKey);
        param.putValue("type", valueType.a);
        return param;
    }

    public final String getConsentCheckJson() {
        // Each entry pairs a key with a consent_value_match string and a consent_value_type; array
        // order follows insertion order.
        JsonList jsonArray = new JsonList();

        JsonMap cookieConsent = new JsonMap();
        cookieConsent.putString("consent_key", "gad_has_consent_for_cookies");
        cookieConsent.putString("consent_value_match", "0");
        // One boxed Integer 1 is shared as the consent_value_type of both entries.
        Integer valueType = 1;
        cookieConsent.putValue("consent_value_type", valueType);
        jsonArray.add(cookieConsent);

        JsonMap gdprApplies = new JsonMap();
        gdprApplies.putString("consent_key", "IABTCF_gdprApplies");
        gdprApplies.putString("consent_value_match", "1");
        gdprApplies.putValue("consent_value_type", valueType);
        jsonArray.add(gdprApplies);

        // The serialized list is the second argument to the inherited call, alongside the key
        // gads:full_consent_check_map and yn.o.
        String json = jsonArray.toString();
        json.getClass();
        return (String) super.a("gads:full_consent_check_map", json, yn.o);
    }

    public final String getConsentSignalsJson() {
        // The nineteen entries keep this order in the output and cover TCF, GPP, US privacy and
        // SDK-specific keys. Each is typed STRING or NUMBER, except IABConsent_CMPPresent, which
        // is BOOLEAN.
        JsonList jsonArray = new JsonList();

        jsonArray.add(createConsentParam("IABTCF_AddtlConsent", kz.STRING));
        jsonArray.add(createConsentParam("IABConsent_CMPPresent", kz.BOOLEAN));
        jsonArray.add(createConsentParam("IABTCF_CmpSdkID", kz.NUMBER));
        jsonArray.add(createConsentParam("IABConsent_ConsentString", kz.STRING));
        jsonArray.add(createConsentParam("IABTCF_gdprApplies", kz.NUMBER));
        jsonArray.add(createConsentParam("IABGPP_HDR_GppString", kz.STRING));
        jsonArray.add(createConsentParam("IABGPP_GppSID", kz.STRING));
        jsonArray.add(createConsentParam("gad_has_consent_for_cookies", kz.NUMBER));
        jsonArray.add(createConsentParam("IABConsent_ParsedPurposeConsents", kz.STRING));
        jsonArray.add(createConsentParam("personalized_ad_status", kz.STRING));
        jsonArray.add(createConsentParam("IABTCF_PolicyVersion", kz.NUMBER));
        jsonArray.add(createConsentParam("IABUSPrivacy_String", kz.STRING));
        jsonArray.add(createConsentParam("IABTCF_PurposeConsents", kz.STRING));
        jsonArray.add(createConsentParam("gad_rdp", kz.NUMBER));
        jsonArray.add(createConsentParam("IABConsent_SubjectToGDPR", kz.STRING));
        jsonArray.add(createConsentParam("IABTCF_TCString", kz.STRING));
        jsonArray.add(createConsentParam("UPTC_UptcString", kz.STRING));
        jsonArray.add(createConsentParam("IABConsent_ParsedVendorConsents", kz.STRING));
        jsonArray.add(createConsentParam("UMP_eids", kz.STRING));

        String json = jsonArray.toString();
        json.getClass();
        // Same inherited call as the check map, but under the key gads:sp:json_string.
        return (String) super.a("gads:sp:json_string", json, yn.o);
    }
}

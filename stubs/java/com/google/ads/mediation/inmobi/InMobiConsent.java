// Stand-in for the InMobi mediation adapter, which is not available here. Only the members that
// the app calls are present.
package com.google.ads.mediation.inmobi;

import org.json.JSONObject;

/**
 * Keeps the last GDPR consent object it was given.
 */
public class InMobiConsent {
    private static JSONObject consentObject;

    private InMobiConsent() {
    }

    public static void updateGDPRConsent(JSONObject consent) {
        consentObject = consent;
    }

    /**
     * The last object given, or null before any.
     */
    public static JSONObject getConsentObj() {
        return consentObject;
    }
}

// Stand-in for the Vungle mediation adapter, which is not available here. Only the members that
// the app calls are present.
package com.vungle.mediation;

import com.vungle.warren.Vungle;

/**
 * Passes the user's consent to the Vungle SDK, which keeps it ({@link Vungle#getConsentStatus()}).
 */
public class VungleConsent {

    private VungleConsent() {
    }

    public static void updateConsentStatus(Vungle.Consent consentStatus, String consentMessageVersion) {
        Vungle.updateConsentStatus(consentStatus, consentMessageVersion);
    }
}

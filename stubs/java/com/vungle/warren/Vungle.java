// Stand-in for the Vungle SDK, which is not available here. Only the members that the app calls
// are present.
package com.vungle.warren;

/**
 * Keeps the last consent state that was set.
 */
public class Vungle {
    private static Consent consent;

    private Vungle() {
    }

    public enum Consent {
        OPTED_IN,
        OPTED_OUT
    }

    /**
     * Stores the state; the message version is not needed here.
     */
    public static void updateConsentStatus(Consent status, String consentMessageVersion) {
        consent = status;
    }

    /**
     * The last state set, or null before any.
     */
    public static Consent getConsentStatus() {
        return consent;
    }
}

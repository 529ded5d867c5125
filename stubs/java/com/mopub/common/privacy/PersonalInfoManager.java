// Stand-in for the MoPub SDK, which is not available here. Only the members that the app calls
// are present.
package com.mopub.common.privacy;

/**
 * Holds the user's consent to personal-data use. It only keeps the last answer it was given.
 */
public class PersonalInfoManager {
    private Boolean consentGranted;

    public void grantConsent() {
        consentGranted = true;
    }

    public void revokeConsent() {
        consentGranted = false;
    }

    /**
     * The last answer: true after grantConsent, false after revokeConsent, null before either.
     */
    public Boolean getConsentGranted() {
        return consentGranted;
    }
}

// Stand-in for the Google ads consent library (com.google.ads.consent), which is not available here.
// Only the members that the app calls are present.
package com.google.ads.consent;

/**
 * Events of a {@link ConsentForm}. All methods are empty by default.
 */
public abstract class ConsentFormListener {

    /**
     * The form is ready; {@link ConsentForm#show()} may be called now.
     */
    public void onConsentFormLoaded() {
    }

    /**
     * The form is on screen.
     */
    public void onConsentFormOpened() {
    }

    /**
     * The user answered. The stand-in's form has no ad-free choice, so userPrefersAdFree is always
     * false.
     */
    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
    }

    public void onConsentFormError(String reason) {
    }
}

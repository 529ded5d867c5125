// Stand-in for the Google ads consent library (com.google.ads.consent), which is not available here.
// Only the members that the app calls are present.
package com.google.ads.consent;

/**
 * The user's answer about ad personalisation. UNKNOWN until the consent form has been answered.
 */
public enum ConsentStatus {
    PERSONALIZED,
    NON_PERSONALIZED,
    UNKNOWN
}

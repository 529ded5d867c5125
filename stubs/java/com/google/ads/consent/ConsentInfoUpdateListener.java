// Stand-in for the Google ads consent library (com.google.ads.consent), which is not available here.
// Only the members that the app calls are present.
package com.google.ads.consent;

/**
 * Answer of {@link ConsentInformation#requestConsentInfoUpdate}. One of the two methods is called,
 * on the main thread.
 */
public interface ConsentInfoUpdateListener {

    void onConsentInfoUpdated(ConsentStatus consentStatus);

    void onFailedToUpdateConsentInfo(String errorDescription);
}

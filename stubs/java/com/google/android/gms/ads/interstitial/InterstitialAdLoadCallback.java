// Stand-in for the Google Mobile Ads SDK (play-services-ads), which is not available here.
// Only the members that the app calls are present.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.AdLoadCallback;

/**
 * Load callback for {@link InterstitialAd#load}.
 */
public abstract class InterstitialAdLoadCallback extends AdLoadCallback<InterstitialAd> {
}

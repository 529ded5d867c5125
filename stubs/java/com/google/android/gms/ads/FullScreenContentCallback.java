// Stand-in for the Google Mobile Ads SDK (play-services-ads), which is not available here.
// Only the members that the app calls are present.
package com.google.android.gms.ads;

import androidx.annotation.NonNull;

/**
 * Events of a full-screen ad after {@code show}. Every method has an empty default, so callers
 * override only what they need (and may call super).
 */
public abstract class FullScreenContentCallback {

    /**
     * The ad could not be shown; it will not report shown or dismissed afterwards.
     */
    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
    }

    /**
     * The ad covers the screen now.
     */
    public void onAdShowedFullScreenContent() {
    }

    /**
     * The user closed the ad.
     */
    public void onAdDismissedFullScreenContent() {
    }
}

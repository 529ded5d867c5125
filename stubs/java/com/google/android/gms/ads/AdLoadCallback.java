// Stand-in for the Google Mobile Ads SDK (play-services-ads), which is not available here.
// Only the members that the app calls are present.
package com.google.android.gms.ads;

import androidx.annotation.NonNull;

/**
 * Outcome of an ad load: exactly one of the two methods is called, on the main thread. Both have
 * empty defaults, so subclasses may call super.
 *
 * @param <AdT> the kind of ad that is loaded
 */
public abstract class AdLoadCallback<AdT> {

    public void onAdLoaded(@NonNull AdT ad) {
    }

    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
    }
}

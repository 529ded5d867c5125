// Stand-in for the Google Mobile Ads SDK (play-services-ads), which is not available here.
// Only the members that the app calls are present.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

/**
 * A full-screen ad. The stand-in has no ad server, so no ad ever fills: {@link #load} always
 * reports {@link InterstitialAdLoadCallback#onAdFailedToLoad} and never hands out an instance.
 */
public abstract class InterstitialAd {

    /**
     * Requests an ad for the given unit. The answer is posted to the main looper, so it never
     * arrives before this call returns; here it is always a no-fill error.
     */
    public static void load(@NonNull Context context, @NonNull String adUnitId,
                            @NonNull AdRequest adRequest,
                            @NonNull InterstitialAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdFailedToLoad(
                new LoadAdError(LoadAdError.CODE_NO_FILL, "No fill.")));
    }

    /**
     * Sets the callback that receives the events of {@link #show}.
     */
    public abstract void setFullScreenContentCallback(@Nullable FullScreenContentCallback callback);

    /**
     * Shows the ad over the given activity.
     */
    public abstract void show(@NonNull Activity activity);
}

package com.fensano.videos.floattube.util;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;

import com.evlavex.tvnewsapp.R;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.function.Function;

/**
 * Loads an interstitial and shows it at once, then reports through a callback whether an ad was
 * shown. The callback runs exactly once, unless the given lifecycle is destroyed by then.
 */
public class FacebookAdUtil {
    private static final String TAG = "FacebookAdUtil";

    /**
     * Tries to show an interstitial over the activity. The callback gets true after a shown ad
     * was closed, and false when no ad loaded or it could not be shown; its return value is
     * ignored.
     */
    public void showAd(Activity activity, Lifecycle lifecycle, Function<Boolean, Void> callback) {
        InterstitialAd.load(activity, activity.getString(R.string.admob_inter_id),
                new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        if (isDestroyed(lifecycle)) return;
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                Log.w(TAG, "showAd: failed to show: " + adError.getMessage());
                                if (!isDestroyed(lifecycle)) callback.apply(false);
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                if (!isDestroyed(lifecycle)) callback.apply(true);
                            }
                        });
                        interstitialAd.show(activity);
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.w(TAG, "showAd: no ad: " + loadAdError.getMessage());
                        if (!isDestroyed(lifecycle)) callback.apply(false);
                    }
                });
    }

    private static boolean isDestroyed(Lifecycle lifecycle) {
        return lifecycle.getCurrentState() == Lifecycle.State.DESTROYED;
    }
}

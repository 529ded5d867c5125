package com.fensano.videos.floattube.util.ad;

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

/**
 * Loads an interstitial and shows it at once. The listener hears exactly one outcome, unless the
 * given lifecycle is destroyed by then, in which case it hears nothing.
 */
public class AdsUtils {
    private static final String TAG = "AdsUtils";

    /**
     * Outcome of {@link #showAd}.
     */
    public interface AdEventListener {
        /**
         * No ad was loaded, or it could not be shown.
         */
        void onFailed();

        /**
         * An ad was shown and the user closed it.
         */
        void onClosed();
    }

    /**
     * Requests an interstitial for the activity and shows it when it loads.
     */
    public void showAd(Activity activity, Lifecycle lifecycle, AdEventListener listener) {
        InterstitialAd.load(activity, activity.getString(R.string.admob_inter_id),
                new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        if (isDestroyed(lifecycle)) return;
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                Log.w(TAG, "showAd: failed to show: " + adError.getMessage());
                                if (!isDestroyed(lifecycle)) listener.onFailed();
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                if (!isDestroyed(lifecycle)) listener.onClosed();
                            }
                        });
                        interstitialAd.show(activity);
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.w(TAG, "showAd: no ad: " + loadAdError.getMessage());
                        if (!isDestroyed(lifecycle)) listener.onFailed();
                    }
                });
    }

    private static boolean isDestroyed(Lifecycle lifecycle) {
        return lifecycle.getCurrentState() == Lifecycle.State.DESTROYED;
    }
}

package com.fensano.videos.floattube.util;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;

import com.fensano.videos.floattube.util.ad.AdsUtils;

import java.util.function.Function;

/**
 * Shows an interstitial through {@link AdsUtils} and reports through a callback whether an ad was
 * shown. The callback runs exactly once, unless the given lifecycle is destroyed by then.
 */
public class FacebookAdUtil {

    /**
     * Tries to show an interstitial over the activity. The callback gets true after a shown ad
     * was closed, and false when no ad loaded or it could not be shown; its return value is
     * ignored.
     */
    public void showAd(Activity activity, Lifecycle lifecycle, Function<Boolean, Void> callback) {
        new AdsUtils().showAd(activity, lifecycle, new AdsUtils.AdEventListener() {
            @Override
            public void onFailed() {
                callback.apply(false);
            }

            @Override
            public void onClosed() {
                callback.apply(true);
            }
        });
    }
}

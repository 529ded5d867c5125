// Stand-in for the Google Mobile Ads SDK (play-services-ads), which is not available here.
// Only the members that the app calls are present.
package com.google.android.gms.ads;

import androidx.annotation.NonNull;

/**
 * The error passed to a load callback when no ad could be loaded.
 */
public class LoadAdError extends AdError {

    /**
     * Code used by the stand-in for "no ad was available for the request", the only outcome of a
     * load here.
     */
    public static final int CODE_NO_FILL = 3;

    public LoadAdError(int code, @NonNull String message) {
        super(code, message);
    }
}

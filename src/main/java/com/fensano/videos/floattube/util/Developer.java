package com.fensano.videos.floattube.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.evlavex.tvnewsapp.BuildConfig;

import java.util.Locale;

/**
 * App-wide switches and small helpers for screen sizes, network state, logging and time text.
 */
public class Developer {
    /**
     * Whether interstitial ads are tried at all.
     */
    public static boolean DISPLAY_ADS = true;
    /**
     * Video clicks since the last interstitial was shown, shared by all list screens. From the third
     * click on, the lists try an ad before playing.
     */
    public static int NO_OF_VIDEOS_CLICKED = 0;

    private Developer() {
    }

    /**
     * Screen width in pixels.
     */
    public static int getWidthScreen(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Screen height in pixels.
     */
    public static int getHeightScreen(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Height of the system navigation bar in pixels, or 0 where the system defines none.
     */
    @SuppressLint({"DiscouragedApi", "InternalInsetResource"})
    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /**
     * True when there is an active, connected network.
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Logs at debug level, in debug builds only.
     */
    public static void debugMsg(String tag, String msg) {
        if (BuildConfig.DEBUG) Log.d(tag, msg);
    }

    /**
     * Formats seconds as "m:ss", or "h:mm:ss" from one hour on; fractions are dropped. For example
     * 65.7 gives "1:05" and 3725 gives "1:02:05".
     */
    public static String formatTime(float sec) {
        int total = (int) sec;
        int hours = total / 3600;
        int minutes = (total % 3600) / 60;
        int seconds = total % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%d:%02d", minutes, seconds);
    }

    /**
     * The height of a 16:9 frame of the given width, e.g. 1600 gives 900.
     */
    public static int sixteenByNine(int width) {
        return width * 9 / 16;
    }

    /**
     * Converts pixels to density-independent pixels with the screen density.
     */
    public static float px2dp(Context context, int px) {
        return px / context.getResources().getDisplayMetrics().density;
    }
}

package com.fensano.videos.floattube;

import android.app.Application;
import android.util.Log;

/**
 * The application. It makes itself reachable through {@link #getInstance()} and records video
 * clicks in the log, since no analytics service is had here.
 */
public class App extends Application {
    private static final String TAG = "App";
    private static App instance;

    /**
     * The running application; set in onCreate, so it is null only before the app starts.
     */
    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * Records that a video was opened: its id, title and type ("LIVE" or "DEMAND").
     */
    public void logEvent(String videoId, String title, String type) {
        Log.i(TAG, "video_click id=" + videoId + " title=" + title + " type=" + type);
    }
}

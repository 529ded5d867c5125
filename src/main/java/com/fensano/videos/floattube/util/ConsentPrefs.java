package com.fensano.videos.floattube.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.fensano.videos.floattube.App;

/**
 * Remembers whether the ad-consent screen has been handled. Stored in SharedPreferences, so it
 * survives restarts.
 */
public class ConsentPrefs {
    private static final String PREFS = "consent_prefs";
    private static final String KEY_SHOWN = "consent_shown";
    private static ConsentPrefs instance;

    private ConsentPrefs() {
    }

    public static synchronized ConsentPrefs getInstance() {
        if (instance == null) instance = new ConsentPrefs();
        return instance;
    }

    /**
     * True until {@link #setShown()} has been called once.
     */
    public boolean shouldShowConsent() {
        return !prefs().getBoolean(KEY_SHOWN, false);
    }

    public void setShown() {
        prefs().edit().putBoolean(KEY_SHOWN, true).apply();
    }

    private SharedPreferences prefs() {
        return App.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}

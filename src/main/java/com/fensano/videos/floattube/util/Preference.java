package com.fensano.videos.floattube.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.fensano.videos.floattube.App;
import com.fensano.videos.floattube.domain.DataCount;
import com.fensano.videos.floattube.domain.UserData;
import com.google.gson.Gson;

/**
 * The app's saved settings in SharedPreferences: cached data counts, the splash counter, the
 * picture-in-picture switch, the user's choices from the suggestion screen and whether that screen
 * has been completed. Objects are stored as Gson JSON.
 */
public class Preference {
    private static final String PREFS = "app_preference";
    private static final String KEY_COUNT = "data_count";
    private static final String KEY_SPLASH_COUNTER = "splash_counter";
    private static final String KEY_PIP = "pip_enabled";
    private static final String KEY_USER = "user_data";
    private static final String KEY_SUGGESTION_DONE = "suggestion_done";
    private static Preference instance;

    private final Gson gson = new Gson();

    private Preference() {
    }

    public static synchronized Preference getInstance() {
        if (instance == null) instance = new Preference();
        return instance;
    }

    /**
     * The last saved counts; all zero when none were saved. Never null.
     */
    public DataCount getCount() {
        DataCount count = fromJson(prefs().getString(KEY_COUNT, null), DataCount.class);
        return count != null ? count : new DataCount(0, 0, 0);
    }

    public void saveCount(DataCount count) {
        prefs().edit().putString(KEY_COUNT, gson.toJson(count)).apply();
    }

    /**
     * Adds one to the number of splash screens that went on without an ad.
     */
    public void increaseSplashCounter() {
        prefs().edit().putInt(KEY_SPLASH_COUNTER, getSplashCounter() + 1).apply();
    }

    public int getSplashCounter() {
        return prefs().getInt(KEY_SPLASH_COUNTER, 0);
    }

    /**
     * Whether videos open in the floating player; off until the user turns it on.
     */
    public boolean isPipEnabled() {
        return prefs().getBoolean(KEY_PIP, false);
    }

    public void setPipEnabled(boolean enabled) {
        prefs().edit().putBoolean(KEY_PIP, enabled).apply();
    }

    /**
     * The user's saved country, language and notification choice, or null until saved.
     */
    public UserData getUser() {
        return fromJson(prefs().getString(KEY_USER, null), UserData.class);
    }

    public void saveUser(UserData user) {
        prefs().edit().putString(KEY_USER, gson.toJson(user)).apply();
    }

    /**
     * Whether the first-run suggestion screen has been completed.
     */
    public boolean isSuggestionDone() {
        return prefs().getBoolean(KEY_SUGGESTION_DONE, false);
    }

    public void setSuggestionDone() {
        prefs().edit().putBoolean(KEY_SUGGESTION_DONE, true).apply();
    }

    private <T> T fromJson(String json, Class<T> type) {
        return json == null ? null : gson.fromJson(json, type);
    }

    private SharedPreferences prefs() {
        return App.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}

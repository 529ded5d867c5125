// Stand-in for the Google ads consent library (com.google.ads.consent), which is not available here.
// Only the members that the app calls are present.
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

/**
 * The user's consent state. The stand-in cannot look up where the user is, so every user counts
 * as possibly in the EEA. The status starts UNKNOWN; the answer given in a {@link ConsentForm} is
 * stored in SharedPreferences, so later requests report it.
 */
public class ConsentInformation {
    private static final String PREFS = "ads_consent_stand_in";
    private static final String KEY_STATUS = "consent_status";

    private final Context context;

    private ConsentInformation(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Returns an object bound to the application of the given context. The state itself lives in
     * SharedPreferences, so all instances agree.
     */
    public static ConsentInformation getInstance(Context context) {
        return new ConsentInformation(context);
    }

    /**
     * Reports the stored status to the listener. The answer is posted to the main looper, so it
     * arrives after this call returns. The publisher ids are not checked.
     */
    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onConsentInfoUpdated(getConsentStatus()));
    }

    /**
     * Always true: the location can't be looked up here, and an unknown location counts as in the
     * EEA.
     */
    public boolean isRequestLocationInEeaOrUnknown() {
        return true;
    }

    /**
     * The stored answer, or UNKNOWN when none was given.
     */
    public ConsentStatus getConsentStatus() {
        String name = prefs().getString(KEY_STATUS, ConsentStatus.UNKNOWN.name());
        try {
            return ConsentStatus.valueOf(name);
        } catch (IllegalArgumentException e) {
            return ConsentStatus.UNKNOWN;
        }
    }

    /**
     * Stores the answer; {@link ConsentForm} calls this when the user picks a choice.
     */
    public void setConsentStatus(ConsentStatus status) {
        prefs().edit().putString(KEY_STATUS, status.name()).apply();
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}

package com.fensano.videos.floattube.util;

import android.content.res.Resources;

import java.util.Locale;

/**
 * Guesses the user's language and region from the device settings. Nothing is looked up over the
 * network.
 */
public class CountryDetector {

    private CountryDetector() {
    }

    /**
     * The two-letter language code of the system's first configured locale (e.g. "en"); falls back
     * to the default locale's language.
     */
    public static String getDetectedLanguage() {
        Locale system = Resources.getSystem().getConfiguration().getLocales().get(0);
        if (system != null && !system.getLanguage().isEmpty()) return system.getLanguage();
        return getDetectedLocale().getLanguage();
    }

    /**
     * The default locale of this process, e.g. en_US; its country is the detected country.
     */
    public static Locale getDetectedLocale() {
        return Locale.getDefault();
    }
}

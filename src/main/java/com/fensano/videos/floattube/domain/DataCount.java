/*
 * Carries the server's channel, country and language counts as three ints, filled either by the
 * three-argument constructor or by decoding the API answer.
 */
package com.fensano.videos.floattube.domain;

import java.io.Serializable;

/**
 * How many channels, countries and languages the server offers, shown on the splash screen.
 */
public class DataCount implements Serializable {

    private static final long serialVersionUID = 1L;

    private int channelCount;
    private int countryCount;
    private int languageCount;

    /**
     * Leaves every count at zero until the Gson converter used by Api sets the fields.
     */
    public DataCount() {
    }

    public DataCount(int channelCount, int countryCount, int languageCount) {
        this.channelCount = channelCount;
        this.countryCount = countryCount;
        this.languageCount = languageCount;
    }

    public int getChannelCount() {
        return channelCount;
    }

    public int getCountryCount() {
        return countryCount;
    }

    public int getLanguageCount() {
        return languageCount;
    }
}

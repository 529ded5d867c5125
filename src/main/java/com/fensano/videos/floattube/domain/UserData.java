/*
 * Keeps the three first-run choices in one mutable, Serializable object. The constructor sets all
 * three at once, and each field then has its own plain getter and setter. Nothing is checked, so
 * country and language may be null or any string.
 */
package com.fensano.videos.floattube.domain;

import java.io.Serializable;

/**
 * The first-run choices: country code, language id and whether notifications are wanted.
 */
public class UserData implements Serializable {

    /**
     * A fixed serial version, so a stored object can be read back while the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    private String country;
    private String language;
    private boolean notification;

    public UserData(String country, String language, boolean notification) {
        this.country = country;
        this.language = language;
        this.notification = notification;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public boolean isNotification() {
        return notification;
    }

    public void setNotification(boolean notification) {
        this.notification = notification;
    }
}

package com.fensano.videos.floattube.domain;

import java.io.Serializable;
import java.util.Objects;

/**
 * A news channel as the API sends it, with the contact fields the channel-info dialog shows.
 * Serializable, since it travels in intent extras and fragment arguments. Equal by id.
 */
public class Channel implements Serializable {

    private static final long serialVersionUID = 1L;

    /** DEMAND channels offer a playlist of recorded videos, LIVE channels stream. */
    public enum Type {
        DEMAND, LIVE
    }

    private String id;
    private String title;
    private String thumb;
    /** Null for a channel without a playlist; such a channel has nothing to open. */
    private String playlistId;
    /** ISO country code, e.g. "US". */
    private String country;
    /** Language id, as in {@link Language#getId()}. */
    private String language;
    private Type type;
    private long viewCount;
    private String description;
    private String address;
    private String email;
    private String phone;
    private String web;
    private String facebook;
    private String twitter;
    private String wiki;
    private String link;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getThumb() {
        return thumb;
    }

    public String getPlaylistId() {
        return playlistId;
    }

    public String getCountry() {
        return country;
    }

    public String getLanguage() {
        return language;
    }

    public Type getType() {
        return type;
    }

    public long getViewCount() {
        return viewCount;
    }

    public String getDescription() {
        return description;
    }

    public String getAddress() {
        return address;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getWeb() {
        return web;
    }

    public String getFacebook() {
        return facebook;
    }

    public String getTwitter() {
        return twitter;
    }

    public String getWiki() {
        return wiki;
    }

    public String getLink() {
        return link;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Channel)) return false;
        return Objects.equals(id, ((Channel) o).id);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }
}

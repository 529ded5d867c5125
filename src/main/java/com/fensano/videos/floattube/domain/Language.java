package com.fensano.videos.floattube.domain;

import java.io.Serializable;

/**
 * A language of the filter list: id (a code such as "en"), display name, and a time stamp in
 * milliseconds (0 when it comes from the server).
 */
public class Language implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private long time;

    public static Builder builder() {
        return new Builder();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * True when s is non-null and equals the id or the name, ignoring case; e.g. "DE" and
     * "german" both match the language ("de", "German").
     */
    public boolean matches(String s) {
        return s != null && (s.equalsIgnoreCase(id) || s.equalsIgnoreCase(name));
    }

    public static class Builder {
        private final Language language = new Language();

        public Builder id(String id) {
            language.id = id;
            return this;
        }

        public Builder name(String name) {
            language.name = name;
            return this;
        }

        public Builder time(long time) {
            language.time = time;
            return this;
        }

        public Language build() {
            Language built = new Language();
            built.id = language.id;
            built.name = language.name;
            built.time = language.time;
            return built;
        }
    }
}

package com.fensano.videos.floattube.util.bean;

import com.fensano.videos.floattube.domain.Channel;

/**
 * Body of a channel search: country code ("" or null for every country), channel type (null for
 * both) and an optional sort. Sent as JSON by Gson, so the field names are the wire names.
 */
public class SearchRequest {

    private String country;
    private Channel.Type type;
    private Sort sort;

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Sort order of the answer by a channel field, e.g. "viewCount" or "title".
     */
    public static class Sort {
        private final String field;
        private final Direction direction;

        public Sort(String field, Direction direction) {
            this.field = field;
            this.direction = direction;
        }

        public enum Direction {
            ASC, DESC
        }
    }

    public static class Builder {
        private final SearchRequest request = new SearchRequest();

        public Builder country(String country) {
            request.country = country;
            return this;
        }

        public Builder type(Channel.Type type) {
            request.type = type;
            return this;
        }

        public Builder sort(Sort sort) {
            request.sort = sort;
            return this;
        }

        public SearchRequest build() {
            SearchRequest built = new SearchRequest();
            built.country = request.country;
            built.type = request.type;
            built.sort = request.sort;
            return built;
        }
    }
}

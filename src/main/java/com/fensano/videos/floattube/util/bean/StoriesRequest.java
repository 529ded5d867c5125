package com.fensano.videos.floattube.util.bean;

import java.util.Objects;

/**
 * What the Mix list asks for: videos of the last {@code hours} hours, at most {@code count} of
 * them. Posted on EventBus by the stories filter. Equal by value, so a request can be compared
 * with {@link #defaultReq()}.
 */
public class StoriesRequest {

    private Long hours;
    private Integer count;

    public StoriesRequest() {
    }

    /** A new request for the last 8 hours and at most 10 videos, on each call. */
    public static StoriesRequest defaultReq() {
        StoriesRequest request = new StoriesRequest();
        request.hours = 8L;
        request.count = 10;
        return request;
    }

    public Long getHours() {
        return hours;
    }

    public void setHours(Long hours) {
        this.hours = hours;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof StoriesRequest)) return false;
        StoriesRequest that = (StoriesRequest) o;
        return Objects.equals(hours, that.hours) && Objects.equals(count, that.count);
    }

    @Override
    public int hashCode() {
        return Objects.hash(hours, count);
    }
}

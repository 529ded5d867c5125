package com.fensano.videos.floattube.backend;

import com.fensano.videos.floattube.domain.FilterResponse;

import io.reactivex.Single;

/**
 * Serves the filter lists: fetched from {@link Api#filter()} on first use, then from memory.
 * Like the Api calls, it leaves the schedulers to the caller.
 */
public class FilterProvider {

    private static FilterProvider instance;

    private volatile FilterResponse response;

    private FilterProvider() {
    }

    public static synchronized FilterProvider getInstance() {
        if (instance == null) instance = new FilterProvider();
        return instance;
    }

    /** The cached lists, or a request that caches its answer. A failed request is tried again next time. */
    public Single<FilterResponse> get() {
        FilterResponse cached = response;
        if (cached != null) return Single.just(cached);
        return Api.getInstance().filter().doOnSuccess(r -> response = r);
    }
}

package com.fensano.videos.floattube.backend;

import android.util.Pair;

import com.evlavex.tvnewsapp.BuildConfig;
import com.fensano.videos.floattube.domain.Channel;
import com.fensano.videos.floattube.domain.DataCount;
import com.fensano.videos.floattube.domain.FilterResponse;
import com.fensano.videos.floattube.domain.Language;
import com.fensano.videos.floattube.domain.VideoBean;
import com.fensano.videos.floattube.util.bean.SearchRequest;
import com.fensano.videos.floattube.util.bean.StoriesRequest;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's server API (base URL BuildConfig.API_BASE_URL). Apart from {@link #dataCount()},
 * no call chooses schedulers: callers subscribe on io and observe on the main thread themselves.
 * Failed requests end in an error (a retrofit2.HttpException for an error status).
 */
public class Api {

    private static Api instance;

    private final ApiService service;

    private Api() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BuildConfig.API_BASE_URL)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        service = retrofit.create(ApiService.class);
    }

    public static synchronized Api getInstance() {
        if (instance == null) instance = new Api();
        return instance;
    }

    /** The day's videos of a country (ISO code), newest first. */
    public Single<List<VideoBean>> notificationVideos(String country) {
        return service.notificationVideos(country);
    }

    /**
     * Channel, country and language counts. Unlike the other calls it already runs on io and
     * answers on the main thread, so the splash screen can subscribe to it directly.
     */
    public Single<DataCount> dataCount() {
        return service.count()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /** Channels matching the request's country and type, in its sort order. */
    public Single<ArrayList<Channel>> search(SearchRequest request) {
        return service.search(request);
    }

    /** A channel's videos in a mutable list; a live video comes first, the rest in no set order. */
    public Single<List<VideoBean>> getVideos(String channelId) {
        return service.channelVideos(channelId);
    }

    /**
     * Videos of the favourite channels published within the request's hours, newest first and
     * at most its count. No favourites give an empty list.
     */
    public Single<List<VideoBean>> mix(List<Channel> favourites, StoriesRequest request) {
        List<String> channelIds = new ArrayList<>();
        if (favourites != null) {
            for (Channel channel : favourites) channelIds.add(channel.getId());
        }
        return service.mix(new ApiService.MixRequest(channelIds, request.getHours(), request.getCount()));
    }

    /**
     * Live videos for a language: first the live videos of that language's channels, then
     * (second.first) the title of a second section and (second.second) that section, the other
     * live videos. Missing sections come as empty lists.
     */
    public Single<Pair<List<VideoBean>, Pair<String, List<VideoBean>>>> recommendedLiveVideos(Language language) {
        return service.liveVideos(language.getId())
                .map(live -> new Pair<>(orEmpty(live.first),
                        new Pair<>(live.title, orEmpty(live.second))));
    }

    /** Counts one view of a video. */
    public Completable updateVideoCount(String videoId) {
        return service.videoView(videoId);
    }

    /** Channels of one type. */
    public Single<ArrayList<Channel>> channels(Channel.Type type) {
        return service.channels(type);
    }

    /** Counts one view of a channel; it shows in the channel's viewCount. */
    public Completable updateChannelView(String channelId) {
        return service.channelView(channelId);
    }

    /** One channel with its contact details; fails with HTTP 404 for an unknown id. */
    public Single<Channel> channelInfo(String channelId) {
        return service.channelInfo(channelId);
    }

    /** The language and country lists. {@link FilterProvider} keeps the first answer. */
    public Single<FilterResponse> filter() {
        return service.filter();
    }

    private static List<VideoBean> orEmpty(List<VideoBean> list) {
        return list != null ? list : new ArrayList<>();
    }
}

package com.fensano.videos.floattube.backend;

import com.fensano.videos.floattube.domain.Channel;
import com.fensano.videos.floattube.domain.DataCount;
import com.fensano.videos.floattube.domain.FilterResponse;
import com.fensano.videos.floattube.domain.VideoBean;
import com.fensano.videos.floattube.util.bean.SearchRequest;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Single;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The server's routes, relative to BuildConfig.API_BASE_URL. The app calls them through
 * {@link Api}, which adapts requests and answers.
 */
interface ApiService {

    /** Languages and countries for the first-run pickers. */
    @GET("filter")
    Single<FilterResponse> filter();

    /** Channel, country and language counts. */
    @GET("count")
    Single<DataCount> count();

    @POST("channels/search")
    Single<ArrayList<Channel>> search(@Body SearchRequest request);

    /** Channels of one type; every channel when type is null (the parameter is left out). */
    @GET("channels")
    Single<ArrayList<Channel>> channels(@Query("type") Channel.Type type);

    /** 404 for an unknown id. */
    @GET("channels/{id}/info")
    Single<Channel> channelInfo(@Path("id") String channelId);

    /** A channel's videos, a live one first; 404 for an unknown id. */
    @GET("channels/{id}/videos")
    Single<List<VideoBean>> channelVideos(@Path("id") String channelId);

    /** Counts one view of a channel; answers 204. */
    @POST("channels/{id}/view")
    Completable channelView(@Path("id") String channelId);

    /** Counts one view of a video; answers 204. */
    @POST("videos/{id}/view")
    Completable videoView(@Path("id") String videoId);

    /** The day's videos of a country, newest first. */
    @GET("videos/notification")
    Single<List<VideoBean>> notificationVideos(@Query("country") String country);

    /** Videos of the given channels within the last hours, newest first, at most count. */
    @POST("videos/mix")
    Single<List<VideoBean>> mix(@Body MixRequest request);

    /** Live videos in two sections: the language's own, then the others under a title. */
    @GET("videos/live")
    Single<LiveVideos> liveVideos(@Query("language") String language);

    /** Body of {@link #mix(MixRequest)}. */
    class MixRequest {
        final List<String> channelIds;
        final Long hours;
        final Integer count;

        MixRequest(List<String> channelIds, Long hours, Integer count) {
            this.channelIds = channelIds;
            this.hours = hours;
            this.count = count;
        }
    }

    /** Answer of {@link #liveVideos(String)}. */
    class LiveVideos {
        List<VideoBean> first;
        String title;
        List<VideoBean> second;
    }
}

package com.fensano.videos.floattube.util;

import android.util.Log;

import com.fensano.videos.floattube.backend.Api;
import com.fensano.videos.floattube.domain.Channel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Channel helpers: local search over a loaded list, loading channels of a type, and counting a
 * channel view.
 */
public class ChannelHelper {
    private static final String TAG = "ChannelHelper";
    private static ChannelHelper instance;

    /**
     * Answer of {@link #getChannels}; called on the main thread.
     */
    public interface Callback {
        void onChannels(List<Channel> list);
    }

    private ChannelHelper() {
    }

    public static synchronized ChannelHelper getInstance() {
        if (instance == null) instance = new ChannelHelper();
        return instance;
    }

    /**
     * The channels whose title or country code contains the keyword, ignoring case, in the order
     * of all. Returns a new list; all is not changed.
     */
    public static ArrayList<Channel> searchList(List<Channel> all, String keyword) {
        ArrayList<Channel> result = new ArrayList<>();
        if (all == null || keyword == null) return result;
        String key = keyword.toLowerCase(Locale.ROOT);
        for (Channel channel : all) {
            if (contains(channel.getTitle(), key) || contains(channel.getCountry(), key)) {
                result.add(channel);
            }
        }
        return result;
    }

    private static boolean contains(String text, String lowerKey) {
        return text != null && text.toLowerCase(Locale.ROOT).contains(lowerKey);
    }

    /**
     * Loads the channels of the given type off the main thread and hands them to the callback on
     * the main thread. A failed load is logged and answered with an empty list, so the caller
     * always leaves its loading state.
     */
    public void getChannels(Channel.Type type, Callback callback) {
        Api.getInstance().channels(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onChannels, e -> {
                    Log.e(TAG, "getChannels: failed to load " + type + " channels", e);
                    callback.onChannels(Collections.emptyList());
                });
    }

    /**
     * Counts one view of the channel on the server. Fire and forget: the outcome is only logged.
     */
    public void updateChannelView(String channelId) {
        Api.getInstance().updateChannelView(channelId)
                .subscribeOn(Schedulers.io())
                .subscribe(() -> Log.d(TAG, "updateChannelView: counted " + channelId),
                        e -> Log.e(TAG, "updateChannelView: failed for " + channelId, e));
    }
}

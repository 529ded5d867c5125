package com.fensano.videos.floattube.util;

import android.util.Log;

import com.fensano.videos.floattube.domain.VideoBean;

/**
 * Records user actions for later analysis. Entries go to the Android log.
 */
public class ConversationUtil {

    private static final String TAG = "ConversationUtil";
    private static ConversationUtil instance;

    private ConversationUtil() {
    }

    public static synchronized ConversationUtil getInstance() {
        if (instance == null) {
            instance = new ConversationUtil();
        }
        return instance;
    }

    /**
     * Records that the user started playing the video.
     */
    public void logVideoPlay(VideoBean videoBean) {
        if (videoBean == null) return;
        Log.i(TAG, "video_play id=" + videoBean.getVideoId()
                + " title=" + videoBean.getVideoTitle()
                + " channel=" + videoBean.getChannelId()
                + " type=" + videoBean.getType());
    }
}

package com.fensano.videos.floattube.util;

import com.fensano.videos.floattube.domain.VideoBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * In-memory cache of loaded playlist videos by playlist id, kept for the process's life.
 */
public class PlaylistCache {

    private static PlaylistCache instance;

    private final Map<String, List<VideoBean>> videos = new HashMap<>();

    private PlaylistCache() {
    }

    public static synchronized PlaylistCache getInstance() {
        if (instance == null) {
            instance = new PlaylistCache();
        }
        return instance;
    }

    /**
     * The list stored for the playlist id, or null when nothing is cached.
     */
    public List<VideoBean> getVideos(String playlistId) {
        return videos.get(playlistId);
    }

    /**
     * Stores the list itself (no copy) under the playlist id, replacing an earlier one.
     */
    public void put(String playlistId, List<VideoBean> list) {
        videos.put(playlistId, list);
    }
}

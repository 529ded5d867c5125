package com.fensano.videos.floattube.util;

import com.fensano.videos.floattube.domain.VideoBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * The list that PlayerActivity plays, shared as a singleton. It keeps one list instance for its
 * whole life (an adapter may hold getItems()), and a current index into it.
 */
public class Playlist {

    private static Playlist instance;

    private final List<VideoBean> items = new ArrayList<>();
    private int currentIndex = -1;

    private Playlist() {
    }

    public static synchronized Playlist getInstance() {
        if (instance == null) {
            instance = new Playlist();
        }
        return instance;
    }

    /**
     * Replaces the items in place with a copy of the given ones and makes index the current one.
     */
    public void update(List<VideoBean> data, int index) {
        if (data != items) {
            items.clear();
            if (data != null) {
                items.addAll(data);
            }
        }
        currentIndex = index;
    }

    /**
     * The current item; empty when the index is outside the list (e.g. after clear()).
     */
    public Optional<VideoBean> current() {
        if (currentIndex < 0 || currentIndex >= items.size()) {
            return Optional.empty();
        }
        return Optional.ofNullable(items.get(currentIndex));
    }

    /**
     * Moves to the following item and returns it; empty (and no move) past the last one.
     */
    public Optional<VideoBean> next() {
        if (currentIndex + 1 >= items.size()) {
            return Optional.empty();
        }
        currentIndex++;
        return current();
    }

    /**
     * The live list; the same instance across update() and clear().
     */
    public List<VideoBean> getItems() {
        return items;
    }

    /**
     * Makes the video the current one. A video not in the list is appended first.
     */
    public void updatePlaying(VideoBean videoBean) {
        int index = items.indexOf(videoBean);
        if (index < 0) {
            items.add(videoBean);
            index = items.size() - 1;
        }
        currentIndex = index;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * Empties the list (keeping the instance) and drops the current index.
     */
    public void clear() {
        items.clear();
        currentIndex = -1;
    }
}

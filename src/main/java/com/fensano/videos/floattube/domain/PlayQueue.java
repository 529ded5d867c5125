package com.fensano.videos.floattube.domain;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The floating player's queue. It is backed by one ArrayList, which {@link #toArrayList()} hands
 * out itself: an adapter holding that list sees every change and only needs notifying.
 */
public class PlayQueue<T> {

    private final ArrayList<T> items = new ArrayList<>();

    public T getAt(int index) {
        return items.get(index);
    }

    public int size() {
        return items.size();
    }

    public void clear() {
        items.clear();
    }

    public void add(T item) {
        items.add(item);
    }

    public void addAll(Collection<? extends T> collection) {
        items.addAll(collection);
    }

    /** Uses equals, so a copy of a queued video is found too. */
    public boolean contains(Object o) {
        return items.contains(o);
    }

    /** Index of the first equal item, or -1. */
    public int getIndexOf(Object o) {
        return items.indexOf(o);
    }

    /** The backing list itself, not a copy. */
    public ArrayList<T> toArrayList() {
        return items;
    }
}

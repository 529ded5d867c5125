// Stand-in for the favourites library, which is not available here. Only the members that the
// app calls are present.
package com.osamabinomar.android.favorite;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores favourite items of one class in SharedPreferences, as a JSON list (Gson) under the class
 * name. Every call reads the stored list, so handlers of the same class always agree. Items are
 * matched by equals.
 *
 * @param <T> the kind of item; it must be convertible by Gson
 */
public class FavoriteHandler<T> {
    private static final String PREFS = "favorites";

    private final SharedPreferences prefs;
    private final Class<T> type;
    private final String key;
    private final Gson gson = new Gson();

    public FavoriteHandler(Context context, Class<T> type) {
        this.prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        this.type = type;
        this.key = type.getName();
    }

    /**
     * All favourites in the order they were added; an empty list when there are none.
     */
    public List<T> getAll() {
        List<T> list = new ArrayList<>();
        String json = prefs.getString(key, null);
        if (json == null) return list;
        JsonArray array = gson.fromJson(json, JsonArray.class);
        if (array == null) return list;
        for (JsonElement element : array) {
            list.add(gson.fromJson(element, type));
        }
        return list;
    }

    public boolean isFavorite(T item) {
        return getAll().contains(item);
    }

    /**
     * Adds the item at the end unless an equal one is stored already.
     */
    public void add(T item) {
        List<T> list = getAll();
        if (list.contains(item)) return;
        list.add(item);
        save(list);
    }

    /**
     * Removes every stored item equal to the given one.
     */
    public void remove(T item) {
        List<T> list = getAll();
        boolean changed = false;
        while (list.remove(item)) changed = true;
        if (changed) save(list);
    }

    public int size() {
        return getAll().size();
    }

    private void save(List<T> list) {
        prefs.edit().putString(key, gson.toJson(list)).apply();
    }
}

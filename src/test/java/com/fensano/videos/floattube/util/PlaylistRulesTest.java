/*
 * Checks the list rules the players depend on. Playlist keeps one list object for its whole life
 * and copies new content into it. PlayQueue hands out its backing list. VideoBean equality and
 * hash use only the video id, while a parcel round trip keeps every field. The shared Playlist
 * instance is filled with update before it is read.
 */
package com.fensano.videos.floattube.util;

import android.os.Parcel;

import com.fensano.videos.floattube.TestHost;
import com.fensano.videos.floattube.backend.Api;
import com.fensano.videos.floattube.domain.PlayQueue;
import com.fensano.videos.floattube.domain.VideoBean;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The rules the players' lists rest on: Playlist, PlayQueue and VideoBean identity. */
@RunWith(RobolectricTestRunner.class)
public class PlaylistRulesTest {

    @Test
    public void playlistKeepsOneListThroughUpdateNextUpdatePlayingAndClear() {
        Playlist playlist = Playlist.getInstance();
        List<VideoBean> held = playlist.getItems(); // what PlayerActivity's adapter holds
        List<VideoBean> data = new ArrayList<>(Arrays.asList(video("a"), video("b")));
        // update copies into the held list, so clearing the source afterwards still leaves a and
        // b, with index 1 current.
        playlist.update(data, 1);
        data.clear();
        assertSame(held, playlist.getItems());
        assertEquals(Arrays.asList("a", "b"), ids(held));
        assertEquals("b", playlist.current().get().getVideoId());
        assertFalse(playlist.next().isPresent()); // past the end: empty, and no move
        assertEquals(1, playlist.getCurrentIndex());

        playlist.updatePlaying(video("a")); // a copy is found by id
        assertEquals(0, playlist.getCurrentIndex());
        assertEquals("b", playlist.next().get().getVideoId());
        playlist.updatePlaying(video("c")); // a video not in the list is appended
        assertEquals(Arrays.asList("a", "b", "c"), ids(held));
        assertEquals(2, playlist.getCurrentIndex());
        playlist.update(held, 0); // its own items: kept, not emptied
        assertEquals(3, held.size());

        // clear empties the same list object, so a holder of that reference sees the change.
        playlist.clear();
        assertSame(held, playlist.getItems());
        assertTrue(held.isEmpty());
        assertFalse(playlist.current().isPresent());
        assertFalse(playlist.next().isPresent());
    }

    @Test
    public void playQueueHandsOutItsOwnListAndFindsCopies() {
        PlayQueue<VideoBean> queue = new PlayQueue<>();
        // This reference is taken before anything is added, yet it sees every later add and the
        // clear, because the queue returns its backing list.
        ArrayList<VideoBean> held = queue.toArrayList();
        queue.addAll(Arrays.asList(video("a"), video("b")));
        queue.add(video("c"));
        assertSame(held, queue.toArrayList());
        assertEquals(Arrays.asList("a", "b", "c"), ids(held));
        // Lookups go by equals, so a new bean with the same id is found, and a missing id gives
        // -1.
        assertTrue(queue.contains(video("b")));
        assertEquals(1, queue.getIndexOf(video("b")));
        assertEquals(-1, queue.getIndexOf(video("x")));
        queue.clear();
        assertTrue(held.isEmpty());
    }

    @Test
    public void videoBeanSurvivesParcelAndEqualsById() {
        TestHost.start();
        VideoBean live = Api.getInstance().getVideos("harborline-news").blockingGet().get(0);
        assertTrue(live.isLive());
        Parcel parcel = Parcel.obtain();
        live.writeToParcel(parcel, 0);
        // The parcel must be rewound to the start before it is read back.
        parcel.setDataPosition(0);
        VideoBean copy = VideoBean.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // Comparing Gson JSON checks every field, which equals cannot do because it looks only at
        // the id.
        assertEquals(new Gson().toJson(live), new Gson().toJson(copy));

        // Changing a field other than the id keeps both equality and hash.
        copy.setVideoTitle("other title");
        assertEquals(live, copy);
        assertEquals(live.hashCode(), copy.hashCode());
        assertNotEquals(live, video("x"));
    }

    /**
     * Builds a bean with only an id and a title, which is enough for id-based equality.
     */
    private static VideoBean video(String id) {
        VideoBean video = new VideoBean();
        video.setVideoId(id);
        video.setVideoTitle("title " + id);
        return video;
    }

    private static List<String> ids(List<VideoBean> videos) {
        return videos.stream().map(VideoBean::getVideoId).collect(Collectors.toList());
    }
}

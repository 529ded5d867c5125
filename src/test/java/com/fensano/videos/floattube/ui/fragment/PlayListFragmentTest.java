/*
 * Opens ListVideoActivity for one server channel and checks the playlist fragment in
 * R.id.homeTabTransaction. The rows must match the server's videos, and a click must start
 * PlayerActivity with the shared Playlist ordered live first, then newest first. The toolbar item
 * must fill a channel info dialog, a reopen must read from PlaylistCache, and an unknown channel
 * must hide the spinner and show a toast. The channel field is shared by setUp, the test and open,
 * so reassigning it changes what the next open sends.
 */
package com.fensano.videos.floattube.ui.fragment;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evlavex.tvnewsapp.R;
import com.evlavex.tvnewsapp.databinding.DialogChannelInfoBinding;
import com.evlavex.tvnewsapp.databinding.ViewFragmentPlaylistBinding;
import com.fensano.videos.floattube.TestHost;
import com.fensano.videos.floattube.backend.Api;
import com.fensano.videos.floattube.domain.Channel;
import com.fensano.videos.floattube.domain.VideoBean;
import com.fensano.videos.floattube.ui.activity.ListVideoActivity;
import com.fensano.videos.floattube.ui.activity.PlayerActivity;
import com.fensano.videos.floattube.util.Developer;
import com.fensano.videos.floattube.util.Playlist;
import com.fensano.videos.floattube.util.PlaylistCache;
import com.fensano.videos.floattube.util.Preference;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** A channel's playlist in ListVideoActivity, its order, cache, click and channel info. */
@RunWith(RobolectricTestRunner.class)
public class PlayListFragmentTest {

    /**
     * The channel that open puts in the Intent, replaced late in the test by one the server does
     * not know.
     */
    private Channel channel;

    @Before
    public void setUp() {
        TestHost.start();
        // Resets the static click counter that MixFragmentTest shows decides when a click tries an
        // ad first, so this click plays at once.
        Developer.NO_OF_VIDEOS_CLICKED = 0;
        // A stored preference is reset so a value left by another test cannot change what the
        // click starts.
        Preference.getInstance().setPipEnabled(false);
        // A channel whose server list starts with a live video that is not its newest.
        channel = Api.getInstance().channelInfo("harborline-news").blockingGet();
        // Clearing this playlist's cache entry makes the first open wait for the server, so the
        // later instant reopen shows that load filled the cache.
        PlaylistCache.getInstance().put(channel.getPlaylistId(), null);
    }

    @Test
    public void showsLiveFirstThenNewestPlaysCachesAndShowsChannelInfo() {
        // The server's list, in server order, is the reference: rows are counted against it and
        // the played list must hold the same videos.
        List<VideoBean> served = Api.getInstance().getVideos(channel.getId()).blockingGet();
        FragmentActivity activity = open();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.homeTabTransaction);
        ViewFragmentPlaylistBinding views = ViewFragmentPlaylistBinding.bind(fragment.requireView());
        TestHost.await(() -> views.rvPlaylistVideo.getAdapter().getItemCount() == served.size());
        assertEquals(View.GONE, views.loadingView.getVisibility());

        // A click plays the shown list from that video; the list is live first, the rest newest first.
        row(views, 0).performClick();
        assertEquals(PlayerActivity.class.getName(), TestHost.nextStarted(activity).getComponent().getClassName());
        List<VideoBean> shown = Playlist.getInstance().getItems();
        // Compared as sets, because the shown order differs from the server's.
        assertEquals(new HashSet<>(served), new HashSet<>(shown));
        assertTrue(shown.get(0).isLive());
        // Some served video is newer than the first shown one, so the live video leads by rule and
        // not by date, which is the case this channel provides.
        assertTrue(served.stream().anyMatch(v -> v.getPublishedAt().compareTo(shown.get(0).getPublishedAt()) > 0));
        // Starting at 2 leaves the live item at 0 out, and each later pair must be newest first
        // with ties allowed; for example the dates live, 10:00, 09:00, 09:00 pass, while live,
        // 09:00, 10:00 fails at i = 2.
        for (int i = 2; i < shown.size(); i++) {
            assertTrue(shown.get(i - 1).getPublishedAt().compareTo(shown.get(i).getPublishedAt()) >= 0);
        }

        // The toolbar's channel info item opens the dialog filled from the server.
        views.playlistToolbar.getMenu().performIdentifierAction(R.id.itemChannelInfo, 0);
        // The dialog is added to the fragment's child manager under the tag "sham", so the test
        // waits for it before binding its view.
        TestHost.await(() -> fragment.getChildFragmentManager().findFragmentByTag("sham") != null);
        DialogFragment dialog = (DialogFragment) fragment.getChildFragmentManager().findFragmentByTag("sham");
        DialogChannelInfoBinding info = DialogChannelInfoBinding.bind(dialog.requireView());
        // The email arrives with the server reply, so the wait is on it, and title and description
        // are then checked with no wait.
        TestHost.await(() -> channel.getEmail().contentEquals(info.emailTextView.getText()));
        assertEquals(channel.getTitle(), info.titleTextView.getText().toString());
        assertEquals(channel.getDescription(), info.descriptionTextView.getText().toString());

        // A second open shows the cached list at once, without waiting for the server.
        ViewFragmentPlaylistBinding again = ViewFragmentPlaylistBinding.bind(open().getSupportFragmentManager()
                .findFragmentById(R.id.homeTabTransaction).requireView());
        // Asserted with no wait right after setup, so the count can only come from the cache that
        // the first open filled.
        assertEquals(served.size(), again.rvPlaylistVideo.getAdapter().getItemCount());
        assertEquals(View.GONE, again.loadingView.getVisibility());

        // A load that fails hides the spinner and says why.
        channel = new Gson().fromJson("{\"id\":\"no-such-channel\",\"title\":\"broken\"}", Channel.class);
        ViewFragmentPlaylistBinding failed = ViewFragmentPlaylistBinding.bind(open().getSupportFragmentManager()
                .findFragmentById(R.id.homeTabTransaction).requireView());
        TestHost.await(() -> failed.loadingView.getVisibility() == View.GONE);
        // Only that some toast appeared is checked, not its text.
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }

    private FragmentActivity open() {
        // Each call builds a new activity from a fresh Intent, so the three opens share no views.
        Intent intent = new Intent(TestHost.start(), ListVideoActivity.class).putExtra("channel", channel);
        return Robolectric.buildActivity(ListVideoActivity.class, intent).setup().get();
    }

    private static View row(ViewFragmentPlaylistBinding views, int position) {
        // Advanced first, because findViewHolderForAdapterPosition returns null for a row that is
        // not laid out.
        TestHost.advance(100);
        return views.rvPlaylistVideo.findViewHolderForAdapterPosition(position).itemView;
    }
}

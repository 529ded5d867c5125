/*
 * Opens PlayerActivity through its show method from a plain FragmentActivity, then builds it from
 * the intent that activity started. The page's side of the YouTube player is played by calling
 * YouTubePlayerBridge on the WebView found inside the player view. Results are read from the
 * WebView's last loaded URL and from the "now playing" text in the list rows. Orientation changes
 * go through the ActivityController, so the activity sees them as real configuration changes.
 */
package com.fensano.videos.floattube.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.evlavex.tvnewsapp.R;
import com.evlavex.tvnewsapp.databinding.ActivityPlayerBinding;
import com.fensano.videos.floattube.TestHost;
import com.fensano.videos.floattube.backend.Api;
import com.fensano.videos.floattube.domain.VideoBean;
import com.fensano.videos.floattube.ui.home.HomeActivity;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** PlayerActivity plays the shared playlist through the YouTube player's WebView. */
@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {

    /**
     * The same list is passed to show, so an index here is also the row position in the player
     * list.
     */
    private List<VideoBean> videos;
    private FragmentActivity host;

    @Before
    public void setUp() {
        TestHost.start();
        videos = Api.getInstance().getVideos("harborline-news").blockingGet();
        // Used only to start PlayerActivity and to record the intent it starts.
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @Test
    public void playsFromIndexMarksItTapsAdvancesAndRotatesToFullScreen() {
        // Playback must begin at index 1.
        PlayerActivity.show(host, videos, 1);
        ActivityController<PlayerActivity> controller =
                Robolectric.buildActivity(PlayerActivity.class, TestHost.nextStarted(host)).setup();
        PlayerActivity activity = controller.get();
        // The layout is bound from the content view's first child, so the test reaches the same
        // views the activity inflated.
        ActivityPlayerBinding views = ActivityPlayerBinding.bind(
                ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));

        // The page's part: the network comes up, the iframe API loads and the player is ready.
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The condition is true at once, so this runs a single idle pass of the main looper.
        TestHost.await(() -> true);
        WebView web = webView(views.playerView);
        // The iframe API and the player must both report ready before the first video is loaded.
        YouTubePlayerBridge bridge = (YouTubePlayerBridge) shadowOf(web).getJavascriptInterface("YouTubePlayerBridge");
        bridge.sendYouTubeIFrameAPIReady();
        bridge.sendReady();
        assertPlaying(views, web, 1);

        // Tapping row 3 jumps there, and "ENDED" then moves on to index 4.
        row(views, 3).performClick();
        assertPlaying(views, web, 3);
        bridge.sendStateChange("ENDED");
        assertPlaying(views, web, 4);
        bridge.sendStateChange("ENDED"); // the last one: playback stops there
        assertPlaying(views, web, 4);

        // Landscape enters full screen and hides the list; portrait leaves it.
        controller.configurationChange(orientation(activity, Configuration.ORIENTATION_LANDSCAPE));
        assertTrue(views.playerView.isFullScreen());
        assertEquals(View.GONE, views.recyclerView.getVisibility());
        // Entering full screen also requests landscape orientation.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        controller.configurationChange(orientation(activity, Configuration.ORIENTATION_PORTRAIT));
        assertFalse(views.playerView.isFullScreen());
        assertEquals(View.VISIBLE, views.recyclerView.getVisibility());

        // Back first leaves full screen, then leaves the screen.
        controller.configurationChange(orientation(activity, Configuration.ORIENTATION_LANDSCAPE));
        // The first back only leaves full screen; the second finishes the activity.
        activity.onBackPressed();
        assertFalse(views.playerView.isFullScreen());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backFromRemoteLinkOpensHome() {
        // The extra true argument gives the remote-link case, where back must open HomeActivity
        // and finish.
        PlayerActivity.show(host, videos, 0, true);
        PlayerActivity activity = Robolectric.buildActivity(PlayerActivity.class, TestHost.nextStarted(host)).setup().get();
        activity.onBackPressed();
        assertEquals(HomeActivity.class.getName(), TestHost.nextStarted(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /** The player loaded the video at index, and the list marks that row as playing. */
    private void assertPlaying(ActivityPlayerBinding views, WebView web, int index) {
        TestHost.await(() -> true);
        // The URL is also the failure message, so a mismatch shows what was actually loaded.
        assertTrue(shadowOf(web).getLastLoadedUrl(),
                shadowOf(web).getLastLoadedUrl().startsWith("javascript:loadVideo('" + videos.get(index).getVideoId() + "'"));
        String nowPlaying = views.getRoot().getContext().getString(R.string.lists_now_playing);
        for (int i = 0; i < videos.size(); i++) {
            // Exactly the row at index shows the now-playing text in its age field; every other
            // row must not.
            assertEquals(i == index, nowPlaying.contentEquals(((TextView) row(views, i).findViewById(R.id.tvVideoAge)).getText()));
        }
    }

    private static View row(ActivityPlayerBinding views, int position) {
        // The clock is moved on before and after scrolling so that posted scroll and layout work
        // runs, and the view holder exists by the time it is looked up.
        TestHost.advance(100);
        views.recyclerView.scrollToPosition(position);
        TestHost.advance(100);
        return views.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private static Configuration orientation(PlayerActivity activity, int orientation) {
        // A copy of the current configuration with only the orientation changed.
        Configuration config = new Configuration(activity.getResources().getConfiguration());
        config.orientation = orientation;
        return config;
    }

    /**
     * Depth-first search of the view tree; returns the first WebView found, or null if there is
     * none.
     */
    private static WebView webView(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}

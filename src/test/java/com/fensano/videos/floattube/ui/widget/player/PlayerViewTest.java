/*
 * Tests PlayerView on its own. Commands issued before the page reports ready are not sent. Events
 * from the bridge reach the current YouTubeListener, with states passed on unchanged and quality
 * names and error codes mapped to small integers. A second initialize replaces the listener, and
 * release blanks the page and removes the bridge.
 */
package com.fensano.videos.floattube.ui.widget.player;

import android.os.Looper;

import com.fensano.videos.floattube.stream.YouTubeListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The page's events as PlayerView hands them on (the page's part is played through its bridge),
 * and the commands it lets through.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerViewTest {

    @Test
    public void bridgeMapsPageValuesAndCommandsWaitForReady() {
        PlayerView player = new PlayerView(RuntimeEnvironment.getApplication());
        List<String> heard = new ArrayList<>();
        // Neither play() before initialize nor loadVideo before ready loads a URL; only after
        // ready does seekTo go out at once.
        player.play();
        player.initialize(new Recorder(heard));
        PlayerView.PlayerBridge page = (PlayerView.PlayerBridge) shadowOf(player).getJavascriptInterface(PlayerView.BRIDGE_NAME);
        player.loadVideo("early", 0);
        assertNull(shadowOf(player).getLastLoadedUrl());
        page.sendReady();
        idle();
        player.seekTo(7);
        assertEquals("javascript:seekTo(7)", shadowOf(player).getLastLoadedUrl());

        for (int state : new int[]{-1, 0, 1, 2, 3, 5}) page.sendStateChange(state);
        for (String quality : new String[]{"highres", "hd1080", "hd720", "large", "medium", "small", "tiny", "auto"}) {
            page.sendPlaybackQualityChange(quality);
        }
        for (int code : new int[]{2, 5, 100, 101, 150, 9}) page.sendError(code);
        idle();
        // States pass through unchanged. The eight quality names map to 0 through 6, with highres
        // and hd1080 both giving 0. Errors 2, 5, 100, 101 and 150 give 1, 2, 4, 3 and 3, and the
        // unknown 9 gives 0.
        assertEquals(Arrays.asList("ready", "s-1", "s0", "s1", "s2", "s3", "s5", "q0", "q0", "q1", "q2", "q3", "q4", "q5", "q6",
                "e1", "e2", "e4", "e3", "e3", "e0"), heard);

        // A second initialize (the service's next ACTION_PLAY) replaces the first listener.
        List<String> second = new ArrayList<>();
        player.initialize(new Recorder(second));
        page.sendStateChange(0);
        idle();
        // The first recorder still holds its 21 entries, so the replaced listener heard nothing
        // more.
        assertEquals(21, heard.size());
        assertEquals(Arrays.asList("s0"), second);

        page.sendReady();
        idle();
        // After release the last URL stays about:blank, so play() loads nothing more.
        player.release();
        player.play();
        assertEquals("about:blank", shadowOf(player).getLastLoadedUrl());
        assertNull(shadowOf(player).getJavascriptInterface(PlayerView.BRIDGE_NAME));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Records each callback as a prefix plus its value, so the order and the mapped values compare
     * as one list.
     */
    private static class Recorder extends YouTubeListener {
        private final List<String> heard;

        Recorder(List<String> heard) {
            this.heard = heard;
        }

        @Override
        public void onReady() {
            heard.add("ready");
        }

        @Override
        public void onStateChange(int state) {
            heard.add("s" + state);
        }

        @Override
        public void onPlaybackQualityChange(int quality) {
            heard.add("q" + quality);
        }

        @Override
        public void onError(int error) {
            heard.add("e" + error);
        }
    }
}

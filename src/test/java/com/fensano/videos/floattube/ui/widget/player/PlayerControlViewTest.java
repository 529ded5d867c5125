/*
 * Starts PlayBackService through playVideoFromPlayList, the same path the app uses, and plays the
 * web page's side by calling the JavaScript bridge that the service's WebView registers. Commands
 * sent by the controls show up as javascript: URLs, which lastUrl reads, and each step idles the
 * main looper to run posted work. The tests check the control bar against play state, time,
 * seeking and quality. They also check that playback waits for a network and resumes only a
 * buffering stall when it returns, and that destroying the service while it waits removes its
 * network receiver.
 */
package com.fensano.videos.floattube.ui.widget.player;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evlavex.tvnewsapp.R;
import com.fensano.videos.floattube.TestHost;
import com.fensano.videos.floattube.backend.Api;
import com.fensano.videos.floattube.domain.VideoBean;
import com.fensano.videos.floattube.stream.PlayBackService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The floating player's controls and the network wait, driven through the running service with
 * the page's part played by PlayerView's bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerControlViewTest {

    private Application app;
    private ServiceController<PlayBackService> service;
    private ArrayList<VideoBean> videos;

    @Before
    public void setUp() {
        app = (Application) TestHost.start();
        // Overlay drawing is reported as permitted, and the static PlayBackService flags are reset
        // because they keep their values from one test to the next.
        ShadowSettings.setCanDrawOverlays(true);
        PlayBackService.isFullScreen = false;
        PlayBackService.isSaveEnergy = false;
        videos = new ArrayList<>(Api.getInstance().getVideos("thames-corner").blockingGet());
    }

    @After
    public void tearDown() {
        // A test that destroys the service itself sets this field to null, so tearDown does not
        // destroy it twice.
        if (service != null) service.destroy();
    }

    @Test
    public void controlsFollowThePlayer() {
        start();
        PlayerView.PlayerBridge page = bridge();
        page.sendReady();
        // State 1 is playing in the YouTube player's numbering, so the button shows the pause
        // icon.
        page.sendStateChange(1);
        idle();
        ImageView play = find(R.id.control_play_button);
        View controls = find(R.id.wrap_control);
        assertEquals(R.drawable.ic_pause_circle_outline_72dp, shadowOf(play.getDrawable()).getCreatedFromResId());
        click(R.id.black_pannel);
        assertEquals(View.VISIBLE, controls.getVisibility());
        // Controls opened by a tap are still visible at 2.5 s and gone by 3.5 s on the TestHost
        // clock.
        TestHost.advance(2500);
        assertEquals(View.VISIBLE, controls.getVisibility());
        TestHost.advance(1000);
        assertEquals(View.GONE, controls.getVisibility());

        click(R.id.control_play_button);
        assertEquals("javascript:pauseVideo()", lastUrl());
        assertEquals(R.drawable.ic_play_circle_outline_72dp, shadowOf(play.getDrawable()).getCreatedFromResId());
        click(R.id.control_play_button);
        assertEquals("javascript:playVideo()", lastUrl());
        assertEquals(R.drawable.ic_pause_circle_outline_72dp, shadowOf(play.getDrawable()).getCreatedFromResId());

        page.sendVideoDuration(212.7f);
        page.sendCurrentSecond(65.7f);
        idle();
        SeekBar seek = find(R.id.control_seek_bar);
        // Duration and position are cut to whole seconds: 212.7 gives a max of 212 and 65.7 a
        // progress of 65, shown as 3:32 and 1:05.
        assertEquals(212, seek.getMax());
        assertEquals(65, seek.getProgress());
        assertEquals("3:32", this.<TextView>find(R.id.control_play_duration).getText().toString());
        assertEquals("1:05", this.<TextView>find(R.id.control_play_current_time).getText().toString());
        SeekBar.OnSeekBarChangeListener user = shadowOf(seek).getOnSeekBarChangeListener();
        // While the user drags, position reports from the page do not move the bar.
        user.onStartTrackingTouch(seek);
        seek.setProgress(150);
        page.sendCurrentSecond(66f);
        idle();
        assertEquals(150, seek.getProgress());
        user.onStopTrackingTouch(seek);
        // The seek is sent only when the drag ends, using the bar's progress.
        assertEquals("javascript:seekTo(150)", lastUrl());
        // After the seek the bar holds at 150 while reports such as 67 lag behind the target, and
        // it follows again once they reach it: 150.4 and then 151 move it to 151.
        page.sendCurrentSecond(67f);
        idle();
        assertEquals(150, seek.getProgress());
        page.sendCurrentSecond(150.4f);
        page.sendCurrentSecond(151f);
        idle();
        assertEquals(151, seek.getProgress());

        TextView quality = find(R.id.control_play_quality);
        click(R.id.control_play_quality); // before any quality report
        assertEquals("javascript:setPlaybackQuality('small')", lastUrl());
        page.sendPlaybackQualityChange("hd720");
        idle();
        // The label reads HD after an hd720 report and SD after a medium report.
        assertEquals("HD", quality.getText().toString());
        click(R.id.control_play_quality);
        assertEquals("javascript:setPlaybackQuality('hd720')", lastUrl());
        page.sendPlaybackQualityChange("medium");
        idle();
        assertEquals("SD", quality.getText().toString());
        click(R.id.control_play_quality);
        assertEquals("javascript:setPlaybackQuality('small')", lastUrl());

        // State 3, buffering, shows the spinner and makes the play button INVISIBLE rather than
        // GONE; returning to state 1 hides the spinner again.
        page.sendStateChange(3);
        idle();
        assertEquals(View.VISIBLE, find(R.id.control_play_progress).getVisibility());
        assertEquals(View.INVISIBLE, play.getVisibility());
        page.sendStateChange(1);
        idle();
        assertEquals(View.GONE, find(R.id.control_play_progress).getVisibility());
        assertEquals(View.VISIBLE, play.getVisibility());
    }

    @Test
    public void startWaitsForTheNetworkAndResumesOnlyAStall() {
        ConnectivityManager network = app.getSystemService(ConnectivityManager.class);
        // With no active network there is still no bridge on the WebView after start and a
        // connectivity broadcast.
        shadowOf(network).setActiveNetworkInfo(null);
        start();
        networkChanged();
        assertNull(bridge());

        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        networkChanged();
        PlayerView.PlayerBridge page = bridge();
        assertNotNull(page);
        page.sendReady();
        idle();
        String loaded = "javascript:loadVideo('" + videos.get(0).getVideoId() + "', 0.0)";
        // Once the page reports ready, it is told to load the first queued video from 0.0 s.
        assertEquals(loaded, lastUrl());

        // A network change while paused (2) sends no new command, while one during buffering (3)
        // sends playVideo.
        page.sendStateChange(2);
        networkChanged();
        assertEquals(loaded, lastUrl());
        page.sendStateChange(3);
        networkChanged();
        assertEquals("javascript:playVideo()", lastUrl());
    }

    @Test
    public void releaseWhileWaitingForTheNetworkUnregistersItsReceiver() {
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        start();
        service.destroy();
        service = null;
        // The service registers a NetworkReceiver while it waits, and none may remain after
        // destroy.
        assertTrue(shadowOf(app).getRegisteredReceivers().stream().noneMatch(r -> r.getBroadcastReceiver() instanceof NetworkReceiver));
    }

    /**
     * Takes the start intent the app's own entry point queued and builds the service from it,
     * because Robolectric does not run started services by itself; the idle runs the work the
     * service posted.
     */
    private void start() {
        PlayBackService.playVideoFromPlayList(app, "list", videos, 0);
        service = Robolectric.buildService(PlayBackService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        idle();
    }

    /**
     * Idling before the broadcast finishes earlier posted work, and idling after it runs the
     * effects of the change before the caller checks them.
     */
    private void networkChanged() {
        idle();
        app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        idle();
    }

    private static PlayerView.PlayerBridge bridge() {
        // Returns null when no bridge is registered on the service's WebView.
        return (PlayerView.PlayerBridge) shadowOf(PlayBackService.getPlayer()).getJavascriptInterface(PlayerView.BRIDGE_NAME);
    }

    private static String lastUrl() {
        return shadowOf(PlayBackService.getPlayer()).getLastLoadedUrl();
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T find(int id) {
        // The caller's target type decides the cast, so a wrong type fails where the result is
        // assigned.
        return (T) PlayBackService.windowPlayer.findViewById(id);
    }

    private static void click(int id) {
        PlayBackService.windowPlayer.findViewById(id).performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}

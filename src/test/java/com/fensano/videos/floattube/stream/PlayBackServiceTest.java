/*
 * Drives PlayBackService, the floating player, from real list screens. A row click in
 * ListVideoActivity sends an intent; the test takes it from the shadow application and feeds it to
 * a Robolectric ServiceController. It then checks the overlay windows, the notification and the
 * URLs that the player's WebView loaded. The page's side is played by calling PlayerView's
 * JavaScript bridge directly, and each action is followed by idling the main looper so that work
 * the service posted can run. Much of the service's state lives in static fields, so setUp resets
 * those and the settings preferences, and tearDown destroys the service and every screen that was
 * opened.
 */
package com.fensano.videos.floattube.stream;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.evlavex.tvnewsapp.R;
import com.fensano.videos.floattube.TestHost;
import com.fensano.videos.floattube.backend.Api;
import com.fensano.videos.floattube.domain.VideoBean;
import com.fensano.videos.floattube.ui.activity.FullScreenPlayerActivity;
import com.fensano.videos.floattube.ui.activity.ListVideoActivity;
import com.fensano.videos.floattube.ui.widget.player.PlayerInfoView;
import com.fensano.videos.floattube.ui.widget.player.PlayerView;
import com.fensano.videos.floattube.util.Developer;
import com.fensano.videos.floattube.util.Preference;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The floating player as a list starts it (PiP on, overlays allowed); the page's part of the
 * player is played through PlayerView's JavaScript bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayBackServiceTest {

    private Application app;
    /**
     * Null in tests that never start the service; tearDown checks for that.
     */
    private ServiceController<PlayBackService> service;
    /**
     * The VIDEO_LIST that the row click put in the intent, in the order the service received it.
     */
    private List<VideoBean> sent;
    /**
     * Every ListVideoActivity that openChannel built, kept so tearDown can close them all.
     */
    private final List<ActivityController<ListVideoActivity>> screens = new ArrayList<>();

    @Before
    public void setUp() {
        app = (Application) TestHost.start();
        // These two settings are the class comment's preconditions, set again before every test.
        ShadowSettings.setCanDrawOverlays(true);
        Preference.getInstance().setPipEnabled(true);
        // Static fields keep their values between tests in the same JVM, so they are reset here.
        Developer.NO_OF_VIDEOS_CLICKED = 0;
        PlayBackService.isFullScreen = false;
        PlayBackService.isSaveEnergy = false;
        // commit writes synchronously, so the cleared settings are in place before the service
        // reads them.
        prefs().edit().clear().commit();
    }

    @After
    public void tearDown() {
        if (service != null) service.destroy();
        // Checked even when no service was started, so a test never leaves one running.
        assertFalse(PlayBackService.isRunning());
        screens.forEach(screen -> screen.pause().stop().destroy());
    }

    @Test
    public void listClickPlaysQueueInOverlayAndFullScreen() {
        startFrom(openChannel("harborline-news"), 0);
        // Compared as sets: the click sends the channel's videos, and their order is not checked
        // here.
        assertEquals(new HashSet<>(Api.getInstance().getVideos("harborline-news").blockingGet()), new HashSet<>(sent));
        // The queue list shows one row more than the number of videos sent.
        assertEquals(sent.size() + 1, queueRows());
        ShadowWindowManagerImpl windows = Shadow.extract(PlayBackService.mWindowManager);
        List<View> overlay = Arrays.asList(PlayBackService.trashView, PlayBackService.windowPlayer);
        // Both the trash view and the player window must have been added to the window manager.
        assertTrue(windows.getViews().containsAll(overlay));
        // Notification 101 must show the title of the clicked video, which is entry 0.
        assertEquals(sent.get(0).getVideoTitle(), notificationTitle());

        // The first video is loaded only after the page reports ready and the looper runs the work
        // that was posted.
        bridge().sendReady();
        idle();
        assertLoaded(id(0));
        // From entry 0, "previous" wraps to the last entry, and "next" then wraps back to entry 0.
        click(R.id.control_skip_previous);
        assertLoaded(id(sent.size() - 1));
        assertEquals(sent.get(sent.size() - 1).getVideoTitle(), notificationTitle());
        click(R.id.control_skip_next);
        assertLoaded(id(0));

        click(R.id.fullscreenButton);
        // The full-screen button starts FullScreenPlayerActivity; the test builds it from the
        // intent that the application recorded.
        ActivityController<FullScreenPlayerActivity> full = Robolectric.buildActivity(FullScreenPlayerActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        assertFalse(windows.getViews().contains(PlayBackService.windowPlayer));
        // In full screen the player window leaves the window manager, and the shared wrap player
        // moves into the activity's decor view.
        assertSame(full.get().getWindow().getDecorView(), PlayBackService.getWrapPlayer().getRootView());
        full.get().onBackPressed();
        // Back in the full-screen activity is passed to the service as a FULL_BACKPRESS intent,
        // which the test delivers with start id 2.
        Intent back = shadowOf(app).getNextStartedService();
        assertEquals(PlayBackService.FULL_BACKPRESS, back.getAction());
        service.withIntent(back).startCommand(0, 2);
        // After that, the wrap player is again child 1 of the window wrapper, the overlay windows
        // are back, and the activity is finishing.
        assertSame(PlayBackService.getWrapPlayer(), PlayBackService.getWrapWindowPlayer().getChildAt(1));
        assertTrue(windows.getViews().containsAll(overlay));
        assertTrue(full.get().isFinishing());
        full.pause().stop().destroy();
    }

    @Test
    public void repeatSizeAndTrash() {
        startFrom(openChannel("harborline-news"), 0);
        PlayerView.PlayerBridge page = bridge();
        page.sendReady();
        idle();
        int last = sent.size() - 1;
        // NON_QUEUE: the end advances; at the last entry it pauses.
        page.sendStateChange(0);
        idle();
        assertLoaded(id(1));
        // Each click on this button moves the mode on: NON_QUEUE, then QUEUE_ONE, then QUEUE_ALL,
        // then NON_QUEUE again.
        click(R.id.control_play_queue); // QUEUE_ONE: the end replays
        page.sendStateChange(0);
        idle();
        assertEquals("javascript:playVideo()", lastUrl());
        click(R.id.control_play_queue); // QUEUE_ALL: from the last entry to the first
        // Two steps back from entry 1: first to 0, then wrapping to the last entry.
        click(R.id.control_skip_previous);
        click(R.id.control_skip_previous);
        assertLoaded(id(last));
        page.sendStateChange(0);
        idle();
        assertLoaded(id(0));
        click(R.id.control_play_queue); // NON_QUEUE again
        // From entry 0, "previous" wraps to the last entry, where an end in NON_QUEUE pauses
        // instead of moving on.
        click(R.id.control_skip_previous);
        page.sendStateChange(0);
        idle();
        assertEquals("javascript:pauseVideo()", lastUrl());
        // A fourth click leaves the mode at QUEUE_ONE, which must be saved in the preferences
        // (checked at the end of the test).
        click(R.id.control_play_queue);

        int width = Developer.getWidthScreen(app);
        // Each press sets the width to the next fraction of the screen width: 3/4, then 9/10, then
        // back to 1/2. For example, on a 1080 px screen that gives 810, 972 and 540.
        click(R.id.btnChangeSize);
        assertEquals(width * 3 / 4, windowWidth());
        click(R.id.btnChangeSize);
        assertEquals(width * 9 / 10, windowWidth());
        click(R.id.btnChangeSize);
        assertEquals(width / 2, windowWidth());

        View cover = PlayBackService.windowPlayer.findViewById(R.id.cover_video_view);
        // Let go just above the lit trash: the player stays.
        int trash = app.getResources().getDimensionPixelSize(R.dimen.view_trash_can_height);
        // The player's bottom edge is its y position plus the saved popup height (by default
        // screenWidth × 9/32, so 303 for 1080) plus the action bar. The drag below moves that edge
        // to screenHeight − trash/2.
        int bottom = PlayBackService.globalParams.y + prefs().getInt("SETTING_POUP_HEIGHT", PlayBackService.screenWidth * 9 / 32)
                + app.getResources().getDimensionPixelOffset(R.dimen.plugin_actionbar_height);
        drag(cover, PlayBackService.screenHeight - trash / 2f - bottom);
        assertFalse(shadowOf(service.get()).isStoppedBySelf());
        // Dragging a whole screen height down drops the player on the trash, and the service stops
        // itself.
        drag(cover, PlayBackService.screenHeight);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertEquals(PlayBackService.QUEUE_ONE, prefs().getInt("SETTING_PLAYER_QUEUE", -1));
    }

    @Test
    public void queueTakesListRowsAndSuggestions() {
        startFrom(openChannel("harborline-news"), 0);
        bridge().sendReady();
        idle();
        // Once the service is running, rows of a second channel show the add-to-queue button.
        RecyclerView other = openChannel("prairie-evening");
        View add = other.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnVideoAddQueue);
        assertEquals(View.VISIBLE, add.getVisibility());
        int rows = queueRows();
        VideoBean added = null;
        // The same row is added twice. The first add grows the queue by one with no toast; the
        // second leaves the count unchanged and shows the "already added" toast. Start ids 3 and 4
        // follow the earlier ones.
        for (int i = 0; i < 2; i++) {
            add.performClick();
            Intent intent = shadowOf(app).getNextStartedService();
            assertEquals(PlayBackService.ADDQUEUE, intent.getAction());
            added = (VideoBean) intent.getSerializableExtra("VIDEO_DATA");
            service.withIntent(intent).startCommand(0, 3 + i);
            assertEquals(rows + 1, queueRows());
            assertEquals(i, ShadowToast.shownToastCount());
        }
        assertEquals(app.getString(R.string.had_been_added_play_queue), ShadowToast.getTextOfLatestToast());

        // The added video sits at the end of the queue, so "previous" from entry 0 wraps to it.
        click(R.id.control_skip_previous);
        assertLoaded(added.getVideoId());
        PlayerInfoView info = PlayBackService.windowPlayer.findViewById(R.id.view_player_bottom_info);
        ((TabLayout) info.findViewById(R.id.view_player_info_tabs)).getTabAt(1).select();
        List<VideoBean> channel = Api.getInstance().getVideos(added.getChannelId()).blockingGet();
        RecyclerView suggestions = info.getSuggestionList();
        TestHost.await(() -> suggestions.getAdapter().getItemCount() == channel.size());
        // Nothing lays the list out in a window here, so it is measured and laid out by hand;
        // otherwise findViewHolderForAdapterPosition would return null.
        suggestions.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        suggestions.layout(0, 0, 1000, 3000);
        // Picks a suggestion that is not the video already queued, so that clicking it adds a new
        // row and loads it.
        int pick = channel.get(0).equals(added) ? 1 : 0;
        suggestions.findViewHolderForAdapterPosition(pick).itemView.performClick();
        idle();
        assertEquals(rows + 2, queueRows());
        assertLoaded(channel.get(pick).getVideoId());

        bridge().sendError(150); // not embeddable: the service offers the app and closes on NO
        idle();
        assertEquals("Video Not Playable In Embedded Player.", ShadowToast.getTextOfLatestToast());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    /** getShrinkList, seen through the extras that playVideoFromPlayList sends. */
    @Test
    public void queueIsAtMostTenFromTheClickedVideo() {
        ArrayList<VideoBean> videos = new ArrayList<>();
        for (int i = 0; i < 25; i++) {
            VideoBean video = new VideoBean();
            video.setVideoId("v" + i);
            videos.add(video);
        }
        // 25 videos from position 3 give v3 to v12, ten entries that start at the clicked one.
        // From 20 only v20 to v24 are left and nothing is added before them. A list of exactly ten
        // is kept whole even from position 4.
        assertEquals(ids(3, 13), shrunk(videos, 3));
        assertEquals(ids(20, 25), shrunk(videos, 20));
        assertEquals(ids(0, 10), shrunk(new ArrayList<>(videos.subList(0, 10)), 4));
    }

    @Test
    public void hardwareBroadcastsReachTheListener() {
        StringBuilder calls = new StringBuilder();
        HardwareReceiver receiver = new HardwareReceiver(app);
        receiver.setHomeActionListener(new HardwareReceiver.HardwareActionListener() {
            public void onHomePressed() { calls.append("home "); }
            public void onHomeLongPressed() { calls.append("recent "); }
            public void onScreenOff() { calls.append("off "); }
            public void onScreenOn() { calls.append("on "); }
            public void onUnlockScreen() { calls.append("unlock "); }
        });
        // Each of these calls is made twice, yet every event is reported once and nothing arrives
        // after stopListen, so repeated start and stop calls must not double up.
        receiver.startListen();
        receiver.startListen();
        // Only the "homekey" and "recentapps" reasons produce calls; "assist" must produce none.
        for (String reason : new String[]{"homekey", "recentapps", "assist"}) {
            app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", reason));
        }
        for (String action : new String[]{Intent.ACTION_SCREEN_OFF, Intent.ACTION_SCREEN_ON, Intent.ACTION_USER_PRESENT}) {
            app.sendBroadcast(new Intent(action));
        }
        idle();
        receiver.stopListen();
        receiver.stopListen();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        assertEquals("home recent off on unlock ", calls.toString());
    }

    private List<String> shrunk(ArrayList<VideoBean> videos, int position) {
        // Besides returning the ids, this checks that VIDEO_POS points at the clicked video inside
        // the shortened list.
        PlayBackService.playVideoFromPlayList(app, "list", videos, position);
        Intent intent = shadowOf(app).getNextStartedService();
        ArrayList<VideoBean> list = intent.getParcelableArrayListExtra("VIDEO_LIST");
        assertEquals(videos.get(position), list.get(intent.getIntExtra("VIDEO_POS", -1)));
        return list.stream().map(VideoBean::getVideoId).collect(Collectors.toList());
    }

    private static List<String> ids(int from, int to) {
        List<String> ids = new ArrayList<>();
        // Ids from "v" + from up to but not including "v" + to.
        for (int i = from; i < to; i++) ids.add("v" + i);
        return ids;
    }

    private RecyclerView openChannel(String id) {
        Intent intent = new Intent(app, ListVideoActivity.class)
                .putExtra("channel", Api.getInstance().channelInfo(id).blockingGet());
        screens.add(Robolectric.buildActivity(ListVideoActivity.class, intent).setup());
        RecyclerView list = screens.get(screens.size() - 1).get().findViewById(R.id.rv_playlist_video);
        // Waits until the rows have loaded and row 0 has been bound, because the callers look it
        // up by position.
        TestHost.await(() -> list.getAdapter().getItemCount() > 0 && list.findViewHolderForAdapterPosition(0) != null);
        return list;
    }

    /** Clicks a row as the user would and runs the service with the intent that the click sent. */
    private void startFrom(RecyclerView list, int position) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        row.performClick();
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(PlayBackService.ACTION_PLAY, intent.getAction());
        sent = intent.getParcelableArrayListExtra("VIDEO_LIST");
        // The title shown in the clicked row must match the entry at VIDEO_POS in the list that
        // was sent.
        assertEquals(((TextView) row.findViewById(R.id.tvVideoTitle)).getText().toString(), sent.get(intent.getIntExtra("VIDEO_POS", -1)).getVideoTitle());
        service = Robolectric.buildService(PlayBackService.class, intent).create().startCommand(0, 1);
        idle();
    }

    private String id(int index) {
        return sent.get(index).getVideoId();
    }

    private String notificationTitle() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification's RemoteViews are inflated into a throwaway FrameLayout so that its
        // title text can be read.
        View view = shadowOf(manager).getNotification(101).contentView.apply(app, new FrameLayout(app));
        return ((TextView) view.findViewById(R.id.player_notification_title)).getText().toString();
    }

    private int queueRows() {
        PlayerInfoView info = PlayBackService.windowPlayer.findViewById(R.id.view_player_bottom_info);
        return info.getQueueList().getAdapter().getItemCount();
    }

    private static PlayerView.PlayerBridge bridge() {
        // The bridge object that the player registered on its WebView under BRIDGE_NAME; calling
        // it stands in for the page's JavaScript.
        return (PlayerView.PlayerBridge) shadowOf(PlayBackService.getPlayer()).getJavascriptInterface(PlayerView.BRIDGE_NAME);
    }

    private static String lastUrl() {
        return shadowOf(PlayBackService.getPlayer()).getLastLoadedUrl();
    }

    private static void assertLoaded(String videoId) {
        // Every video load in these tests starts at 0.0 seconds.
        assertEquals("javascript:loadVideo('" + videoId + "', 0.0)", lastUrl());
    }

    private static void click(int id) {
        PlayBackService.windowPlayer.findViewById(id).performClick();
        idle();
    }

    private static int windowWidth() {
        return ((WindowManager.LayoutParams) PlayBackService.windowPlayer.getLayoutParams()).width;
    }

    private static void drag(View view, float dy) {
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // DOWN at y 50, then MOVE and UP at 50 + dy, all at x 50, so the view is dragged
            // straight down by dy.
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 50, action == MotionEvent.ACTION_DOWN ? 50 : 50 + dy, 0));
        }
        idle();
    }

    private SharedPreferences prefs() {
        return app.getSharedPreferences("SETTING_PRES", Context.MODE_PRIVATE);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}

/*
 * Runs a floating video player as a foreground service. It inflates a player view and a bottom
 * trash target, adds both to the WindowManager as overlay windows, and keeps a play queue, a
 * custom notification and hardware listeners in step with what plays. Callers use
 * playVideoFromPlayList, which packs a trimmed list and a start index into an ACTION_PLAY intent;
 * onStartCommand then fills the queue and either initializes the control view (playback starts in
 * its onReady callback) or loads the video straight away. onCreate must run initSystem, initView,
 * the window params, initEvent, initContent and showNotification in that order, because each step
 * reads preferences, views or pending intents set by an earlier one. Window and view references
 * are public statics shared with other classes such as the full-screen activity; isMinimzed and
 * isFullScreen record whether the popup, expanded or full-screen layout is current.
 */
package com.fensano.videos.floattube.stream;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationCompat;
import androidx.core.util.Consumer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.GsonBuilder;
import com.localazy.android.Localazy;
import com.localazy.android.LocalazyImpl;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.evlavex.tvnewsapp.R;
import com.fensano.videos.floattube.backend.Api;
import com.fensano.videos.floattube.domain.PlayQueue;
import com.fensano.videos.floattube.domain.VideoBean;
import com.fensano.videos.floattube.event.PlayerStateChange;
import com.fensano.videos.floattube.ui.activity.FullScreenPlayerActivity;
import com.fensano.videos.floattube.ui.adapter.PlayQueueAdapter;
import com.fensano.videos.floattube.ui.adapter.VideoAdapter;
import com.fensano.videos.floattube.ui.home.HomeActivity;
import com.fensano.videos.floattube.ui.widget.player.PlayerControlView;
import com.fensano.videos.floattube.ui.widget.player.PlayerInfoView;
import com.fensano.videos.floattube.ui.widget.player.PlayerView;
import com.fensano.videos.floattube.util.Developer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PlayBackService extends Service implements HardwareReceiver.HardwareActionListener {

    /**
     * Intent actions that onStartCommand compares with equals to pick a branch. The notification's
     * title and cover send ACTION_ZOOM and its close button sends ACTION_CLOSE. The queue's share
     * button sends ACTION_COLLAPSE to this same service.
     */
    public static final String ACTION_PLAY = "com.ytfloat.stream.music.service.action.PLAY";
    public static final String ACTION_CLOSE = "com.ytfloat.stream.music.service.action.CLOSE";
    public static final String ACTION_ZOOM = "com.ytfloat.stream.music.service.action.ZOOM";
    public static final String ACTION_COLLAPSE = "com.ytfloat.stream.music.service.action.SAVEENERGY";
    public static final String ACTION_CHANGE = "com.ytfloat.stream.music.service.action.CHANGE";
    public static final String ACTION_SAVE_ENERGY = "com.ytfloat.stream.music.service.action.COLLAPSE";
    public static final String ADDQUEUE = "com.ytfloat.stream.music.service.action.ADDQUEUE";
    /**
     * Full-screen event actions. In onStartCommand each of their branches first re-creates the
     * HardwareReceiver when it is null, because showFullscreenActivity stops it and sets it to
     * null.
     */
    public static final String FULL_SCREENON = "com.ytfloat.stream.music.service.action.FULL_SCREENON";
    public static final String FULL_SCREENOFF = "com.ytfloat.stream.music.service.action.FULL_SCREENOFF";
    public static final String FULL_SCREENUNLOCK = "com.ytfloat.stream.music.service.action.FULL_SCREENUNLOCK";
    public static final String FULL_SCREENHOMEPRESS = "com.ytfloat.stream.music.service.action.FULL_SCREENHOMEPRESS";
    public static final String FULL_SCREENRECENTPRESS = "com.ytfloat.stream.music.service.action.FULL_SCREENRECENTPRESS";
    private static final String TAG = PlayBackService.class.getSimpleName();
    public static final String FULL_BACKPRESS = "com.ytfloat.stream.music.service.action.FULL_BACKPRESS";
    public static final String ACTION_HIDE_TOOLBAR = "com.ytfloat.stream.music.service.action.HIDE_TOOLBAR";
    /**
     * Repeat modes held in queueType, which onStateChange reads when a video ends. shuffType uses
     * NON_QUEUE and SHUFF as off and on. close saves both under SETTING_PLAYER_QUEUE and
     * SETTING_PLAYER_SHUFF, and initSystem reads them back.
     */
    public static final int NON_QUEUE = 0, QUEUE_ONE = 1, SHUFF = 1, QUEUE_ALL = 2;
    /**
     * Kept static so the static helpers and other classes can reach the live window, params and
     * player. initView sets the view references and onDestroy sets them back to null.
     */
    public static WindowManager mWindowManager;
    public static WindowManager.LayoutParams globalParams;
    /**
     * A single reused intent. playVideoFromPlayList creates it on first use and then overwrites
     * its four extras and its action on every call.
     */
    public static Intent instance, fullScreenIntent;
    /**
     * True while the full-screen activity shows the player. The overlay windows are removed from
     * the WindowManager during that time, so every path that adds them back also clears this flag.
     */
    public static boolean isFullScreen;
    public static View windowPlayer;
    public static WindowManager.LayoutParams trashParams;
    public static View trashView;
    public static Context appContext, baseContext;
    public static int screenWidth, screenHeight;
    public static View shadowBackground;
    public static LinearLayout wrapWindowPlayer;
    public static RelativeLayout wrapPlayer;
    public static PlayerView mPlayer;
    public static PlayerControlView playerControl;
    /**
     * Toggled by saveEnergyWindow. While true, the info panel is hidden and the player is centered
     * in its wrapper.
     */
    public static boolean isSaveEnergy;
    public static HardwareReceiver mHardwareReceiver;
    /**
     * Cache for getLocalazyResources: the wrapped Resources and the hashCode of the Resources
     * object it was built from.
     */
    private Resources localazyResources = null;
    private int localazyResourcesHash = 0;
    /**
     * Starts true so onCreate opens the small popup. minimizeParams and maximizeParams also set
     * it, so it follows the last window size applied.
     */
    private boolean isMinimzed = true;
    private ImageView closeWindow;
    private View btnChangeSize;
    private View.OnClickListener stopServiceListener;
    private int navigationbarHeight;
    /**
     * Layer over the player that takes the drag and tap touches while the popup is small. The
     * expanded and full-screen layouts hide it.
     */
    private View coverPlayerView;
    private LinearLayout actionBar;
    private VideoAdapter suggestAdapter;
    private PlayerInfoView infoView;
    private LayoutInflater inflater;
    private RemoteViews mRemoteView;
    private NotificationManager mNotificationManager;
    private Notification mNotification;
    // Picasso holds its target weakly, so the cover's target is kept here until the next track.
    private Target photoTarget;
    private int statusBarHeight;
    private PlayQueueAdapter adapter;
    private String playListId;
    private GsonBuilder builder;
    private PendingIntent zoomPlayIntent, closeIntent;
    private SharedPreferences appSetting;
    private Resources resources;
    /**
     * Set by the first ACTION_PLAY that has no playlist id, so the queue is cleared only once.
     * Later intents of that kind append to the queue.
     */
    private boolean firstYoutube = false;
    /**
     * Changed only by intents that carry the autoExpand extra. While it is true, every start
     * command expands the player, including intents without the extra.
     */
    private boolean autoExpand;
    private Disposable disposable;
    private Disposable suggestDisposable;
    private PlayQueue<VideoBean> playQueue;
    /**
     * Pixel sizes added to the stored popup height so the toolbar and the margin fit around the
     * video.
     */
    private int pluginActionBarHeight, contentMargin;
    private int queueType, shuffType;
    private VideoBean nowPlayVideo;
    private VideoBean preVideo;
    private View fullscreenButton;
    /**
     * Index of nowPlayVideo in playQueue. The skip handlers wrap it at both ends, and playVideo
     * selects that row in the queue list.
     */
    private int nowPlayPositon;
    /**
     * Window position and raw touch point captured at ACTION_DOWN. ACTION_MOVE places the window
     * at this start plus the finger's travel since then.
     */
    private int initX;
    private int initY;
    private float initTouchX;
    private float initTouchY;

    public static PlayerView getPlayer() {
        return mPlayer;
    }

    public static LinearLayout getWrapWindowPlayer() {
        return wrapWindowPlayer;
    }

    public static RelativeLayout getWrapPlayer() {
        return wrapPlayer;
    }

    /**
     * Same as the overload below, but the player is not expanded.
     */
    public static void playVideoFromPlayList(Context context, String playlistId, ArrayList<VideoBean> video, int position) {
        playVideoFromPlayList(context, playlistId, video, position, false);
    }

    /**
     * Trims the list around the chosen position and finds the chosen video again in the trimmed
     * list. It sends that index, the list and the playlist id in an ACTION_PLAY start command,
     * then posts PlayerStateChange(true). Example: with 30 videos and position 25, the trimmed
     * list holds old indices 25..29 and newPosition is 0. Any exception, such as an out-of-range
     * position, is shown as a toast and goes no further.
     */
    public static void playVideoFromPlayList(Context context, String playlistId, ArrayList<VideoBean> video, int position, boolean autoExpand) {
        try {
            if (instance == null) {
                instance = new Intent(context, PlayBackService.class);
            }

            VideoBean videoBean = video.get(position);
            ArrayList<VideoBean> videoList = getShrinkList(video, position);
            // Lookup uses VideoBean equality. When the list was trimmed, the slice starts at
            // position, so the result is 0. For an untrimmed list it equals position, unless an
            // equal video appears earlier in the list.
            int newPosition = videoList.indexOf(videoBean);

            instance.putExtra("VIDEO_POS", newPosition);
            instance.putExtra("VIDEO_PLAYLIST", playlistId);
            instance.putExtra("autoExpand", autoExpand);
            instance.putParcelableArrayListExtra("VIDEO_LIST", videoList);
            instance.setAction(ACTION_PLAY);
            context.startService(instance);

            // Tells subscribers a player is active. close and onDestroy post false.
            EventBus.getDefault().post(new PlayerStateChange(true));

        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Limits the queue to at most ten videos starting at position. A list of ten or fewer is
     * returned unchanged, including the videos before position. Example: with 25 videos and
     * position 20, subList(20,25) keeps 5 videos; with position 3, subList(3,25) has 22 videos and
     * is cut to old indices 3..12.
     */
    private static ArrayList<VideoBean> getShrinkList(ArrayList<VideoBean> video, int position) {
        if (video.size() > 10) {
            List<VideoBean> videos = video.subList(position, video.size());
            if (videos.size() > 10) {
                videos = videos.subList(0, 10);
            }
            // Copied into a new ArrayList because subList is a view backed by the caller's list,
            // and the intent extra needs an ArrayList.
            return new ArrayList<>(videos);
        }
        return video;
    }

    /**
     * initView sets windowPlayer and onDestroy nulls it, so this follows the service's lifetime
     * rather than whether the window is attached. In full screen the view is removed from the
     * WindowManager but this still returns true.
     */
    public static boolean isRunning() {
        return windowPlayer != null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // initSystem must come first: initView reads resources and appSetting, and the popup size
        // below reads screenWidth.
        initSystem();
        initView();
        // globalParams and trashParams are statics, so an existing pair is reused. onDestroy nulls
        // them, so each new instance builds fresh ones from params().
        if (globalParams == null) {
            globalParams = params();
        }

        if (trashParams == null) {
            trashParams = params();
        }

        // The popup opens at the stored size. The defaults are half the screen width and 9/16 of
        // that for the height. On a 1080 px wide screen that is 540 by 303, and then the toolbar
        // height and the content margin are added, minus 2 px.
        if (isMinimzed) {
            globalParams = minimizeParams(10, 100, appSetting.getInt("SETTING_POUP_WIDTH", screenWidth / 2), appSetting.getInt("SETTING_POUP_HEIGHT", screenWidth / 2 * 9 / 16) + this.pluginActionBarHeight + this.contentMargin - 2);
        }

        // The trash view is added before the player window, so the player is stacked over it.
        mWindowManager.addView(trashView, getTrashParams());
        mWindowManager.addView(windowPlayer, globalParams);

        // These steps need the views from initView. showNotification creates zoomPlayIntent, which
        // updateNotification later passes to each rebuilt notification, so it must run before the
        // first ACTION_PLAY reaches onStartCommand.
        initEvent();
        initContent();
        showNotification();

    }

    /**
     * Loads preferences and system services and measures the screen. screenHeight excludes the
     * status bar. If the status_bar_height dimen is missing, the status bar counts as 0.
     */
    private void initSystem() {
        appSetting = getSharedPreferences("SETTING_PRES", MODE_PRIVATE);

        mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        appContext = getApplicationContext();
        baseContext = getBaseContext();
        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        resources = getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = resources.getDimensionPixelOffset(resourceId);
        } else {
            statusBarHeight = 0;
        }
        navigationbarHeight = Developer.getNavigationBarHeight(baseContext);
        screenWidth = Developer.getWidthScreen(baseContext);
        screenHeight = Developer.getHeightScreen(baseContext) - statusBarHeight;
        // The popup's close button uses this through getStopServiceListener.
        stopServiceListener = view -> close();
        builder = new GsonBuilder();
        builder.setPrettyPrinting().serializeNulls();

        // The receiver is created here, but it only starts listening in initEvent, once this
        // service has been set as its listener.
        mHardwareReceiver = new HardwareReceiver(appContext);
        // Repeat and shuffle modes come back from what close saved. Both default to NON_QUEUE.
        queueType = appSetting.getInt("SETTING_PLAYER_QUEUE", NON_QUEUE);
        shuffType = appSetting.getInt("SETTING_PLAYER_SHUFF", NON_QUEUE);
    }

    /**
     * Inflates the popup and trash layouts with no parent, since they go to the WindowManager
     * rather than into a view tree. It then looks up the child views the service drives.
     */
    private void initView() {
        windowPlayer = inflater.inflate(R.layout.view_player, null, false);
        trashView = inflater.inflate(R.layout.view_trash_bottom, null, false);

        mPlayer = windowPlayer.findViewById(R.id.view_player_web_view);
        closeWindow = windowPlayer.findViewById(R.id.view_player_collapsed_delete);
        actionBar = windowPlayer.findViewById(R.id.view_player_action_bar);
        btnChangeSize = windowPlayer.findViewById(R.id.btnChangeSize);
        fullscreenButton = windowPlayer.findViewById(R.id.fullscreenButton);
        // Hidden until the player reports onReady, which makes it visible again.
        fullscreenButton.setVisibility(View.GONE);
        coverPlayerView = windowPlayer.findViewById(R.id.cover_video_view);
        playerControl = windowPlayer.findViewById(R.id.player_control_view);
        wrapPlayer = windowPlayer.findViewById(R.id.player_wrap_content);
        infoView = windowPlayer.findViewById(R.id.view_player_bottom_info);
        wrapWindowPlayer = windowPlayer.findViewById(R.id.wrap_player);
        // Links the control view to the player. Later play, pause and load calls go through
        // playerControl.
        playerControl.setPlayer(mPlayer);
        shadowBackground = windowPlayer.findViewById(R.id.player_shadow_background);
        // Custom notification layout. showNotification sets its click intents, and
        // updateNotification sets its title and cover image.
        mRemoteView = new RemoteViews(getPackageName(), R.layout.view_player_notificon);

        this.pluginActionBarHeight = this.resources.getDimensionPixelOffset(R.dimen.plugin_actionbar_height);
        this.contentMargin = this.resources.getDimensionPixelSize(R.dimen.plugin_content_margin);
        // The toolbar is shown by default. ACTION_HIDE_TOOLBAR flips it at runtime without saving,
        // and minimizeWindow shows it again whenever the setting is true.
        if (appSetting.getBoolean("setting_player_show_toolbar", true)) {
            actionBar.setVisibility(View.VISIBLE);
        } else {
            actionBar.setVisibility(View.GONE);
        }
    }

    /**
     * Advances the stored popup size, then calls minimizeWindow, which reads SETTING_POUP_WIDTH
     * and SETTING_POUP_HEIGHT back. Each height is 9/16 of its width. On a 1080 px screen: type 1
     * is 540x303, type 2 is 810x455, type 0 is 972x546. The type defaults to 1, so the first tap
     * gives the three-quarter size. An unknown stored type writes nothing, but the popup is still
     * reapplied.
     */
    private View.OnClickListener changeSizeListener() {
        return view -> {
            SharedPreferences.Editor editor = appSetting.edit();
            int sizeMod = appSetting.getInt("SETTING_POUP_TYPE", 1);
            // Cycles the popup size: 0 -> 1 -> 2 -> 0
            switch (sizeMod) {
                case 0:
                    editor.putInt("SETTING_POUP_TYPE", 1);
                    editor.putInt("SETTING_POUP_WIDTH", Developer.getWidthScreen(this) / 2);
                    editor.putInt("SETTING_POUP_HEIGHT", Developer.getWidthScreen(this) * 9 / 32);
                    break;
                case 1:
                    editor.putInt("SETTING_POUP_TYPE", 2);
                    editor.putInt("SETTING_POUP_WIDTH", Developer.getWidthScreen(this) * 3 / 4);
                    editor.putInt("SETTING_POUP_HEIGHT", Developer.getWidthScreen(this) * 27 / 64);
                    break;
                case 2:
                    editor.putInt("SETTING_POUP_TYPE", 0);
                    editor.putInt("SETTING_POUP_WIDTH", Developer.getWidthScreen(this) * 9 / 10);
                    editor.putInt("SETTING_POUP_HEIGHT", Developer.getWidthScreen(this) * 81 / 160);

                    break;
            }

            // apply updates the in-memory preferences at once, so minimizeWindow reads the new
            // size right away.
            editor.apply();
            minimizeWindow();
        };
    }

    /**
     * Wires the popup's buttons, the cover's touch handling and the control view's callbacks, so
     * it must run after initView. Starting the HardwareReceiver here routes home, screen and
     * unlock events to the HardwareActionListener methods further down.
     */
    private void initEvent() {
        closeWindow.setOnClickListener(getStopServiceListener());
        btnChangeSize.setOnClickListener(changeSizeListener());
        fullscreenButton.setOnClickListener(view -> {
            if (!isFullScreen) {
                // goFullScreen posts its work to the main looper, so the full-screen activity is
                // launched only after the window has been expanded.
                goFullScreen(aVoid -> showFullscreenActivity());
            }
        });
        coverPlayerView.setOnTouchListener(getTouchListener());
        mHardwareReceiver.setHomeActionListener(this);
        mHardwareReceiver.startListen();
        // The back arrow hands control to the activity when in full screen. Otherwise it shrinks
        // an expanded popup and leaves a small one as it is.
        playerControl.setBackLargePlayerListener(view -> {
            if (isFullScreen) {
                FullScreenPlayerActivity.fullScreenAct.onBackPressed();
            } else {
                if (!isMinimzed) {
                    minimizeWindow();
                    isMinimzed = true;
                }
            }
        });
        // In full screen the overlays were removed, so they are rebuilt first. wrapPlayer is taken
        // out of its current parent and placed between the two children that remain in
        // wrapWindowPlayer. Both windows are then added again with the params saved in
        // showFullscreenActivity, and the activity is finished. Both paths end in close.
        playerControl.setCloseWindowListener(view -> {
            if (isFullScreen) {
                isFullScreen = false;
                ((ViewGroup) getWrapPlayer().getParent()).removeView(getWrapPlayer());
                // The two children present at this point are placed before and after the player,
                // in the order control, player, info.
                View mWrapControll = getWrapWindowPlayer().getChildAt(0);
                View mWrapInfoView = getWrapWindowPlayer().getChildAt(1);
                getWrapWindowPlayer().removeAllViews();
                getWrapWindowPlayer().addView(mWrapControll);
                getWrapWindowPlayer().addView(getWrapPlayer());
                getWrapWindowPlayer().addView(mWrapInfoView);
                mWindowManager.addView(trashView, trashParams);
                mWindowManager.addView(windowPlayer, globalParams);
                FullScreenPlayerActivity.fullScreenAct.finish();

                // showFullscreenActivity set the receiver to null, so it is created again here to
                // bring back home and screen events.
                if (mHardwareReceiver == null) {
                    mHardwareReceiver = new HardwareReceiver(appContext);
                    mHardwareReceiver.setHomeActionListener(this);
                    mHardwareReceiver.startListen();
                }

            }
            close();
        });
        playerControl.setFullScreenListener(view -> showFullscreenActivity());
        // From full screen this does the same rebuild as the close handler, then resumes playback
        // and shrinks the window to the popup. Otherwise it shrinks the popup and opens
        // HomeActivity. NEW_TASK is required because the activity is started from a service
        // context.
        playerControl.setLaunchAppListener(view -> {
            if (isFullScreen) {
                ((ViewGroup) getWrapPlayer().getParent()).removeView(getWrapPlayer());
                View mWrapControll = getWrapWindowPlayer().getChildAt(0);
                View mWrapInfoView = getWrapWindowPlayer().getChildAt(1);
                getWrapWindowPlayer().removeAllViews();
                getWrapWindowPlayer().addView(mWrapControll);
                getWrapWindowPlayer().addView(getWrapPlayer());
                getWrapWindowPlayer().addView(mWrapInfoView);
                mWindowManager.addView(trashView, trashParams);
                mWindowManager.addView(windowPlayer, globalParams);
                mPlayer.play();
                FullScreenPlayerActivity.fullScreenAct.finish();
                minimizeWindow();
                isFullScreen = false;

                if (mHardwareReceiver == null) {
                    mHardwareReceiver = new HardwareReceiver(appContext);
                    mHardwareReceiver.setHomeActionListener(this);
                    mHardwareReceiver.startListen();
                }
            } else {
                minimizeWindow();
                Intent intent = new Intent(appContext, HomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        // Steps back one place, wrapping to the last item from index 0. With 5 queued videos,
        // previous at index 0 plays index 4.
        playerControl.setSkipPreviousListener(view -> {
            if (nowPlayPositon > 0) {
                nowPlayVideo = playQueue.getAt(--nowPlayPositon);
                Developer.debugMsg("Play", "Default" + playListId);
                playVideo(nowPlayPositon, nowPlayVideo.getVideoId(), 0);
            } else {
                nowPlayPositon = playQueue.size() - 1;
                nowPlayVideo = playQueue.getAt(nowPlayPositon);
                playVideo(nowPlayPositon, nowPlayVideo.getVideoId(), 0);
            }
            updateNotification();
        });
        // Steps forward one place, wrapping from the last index to 0. With 5 queued videos, next
        // at index 4 plays index 0.
        playerControl.setSkipNextListener(view -> {
            if (nowPlayPositon < playQueue.size() - 1) {
                nowPlayVideo = playQueue.getAt(++nowPlayPositon);
                playVideo(nowPlayPositon, nowPlayVideo.getVideoId(), 0);
            } else {
                nowPlayPositon = 0;
                nowPlayVideo = playQueue.getAt(nowPlayPositon);
                playVideo(nowPlayPositon, nowPlayVideo.getVideoId(), 0);
            }
            updateNotification();
        });

        // Each tap advances the repeat mode through updatePlayerControl.
        playerControl.setPlayQueueListener(view -> {
            updatePlayerControl();
        });

        // Flips shuffType between NON_QUEUE and SHUFF and recolors the icon. The value is written
        // to preferences only in close.
        playerControl.setPlayShuffListener(view -> {
            if (shuffType == NON_QUEUE) {
                shuffType = SHUFF;
                playerControl.changeShuffMod(R.color.colorPrimary);
            } else {
                playerControl.changeShuffMod(R.color.c_antique_white);
                shuffType = NON_QUEUE;
            }
        });

        playerControl.setSaveEnergyListener(view -> saveEnergyWindow());
    }

    /**
     * Hands playback to the full-screen activity. The receiver is stopped and set to null, and the
     * windows' current layout params are saved into globalParams and trashParams so the overlays
     * can return at the same place and size. Both views are then removed and the activity started.
     * Called again while in full screen, it only clears the flag and sends back to the activity if
     * it is active.
     */
    private void showFullscreenActivity() {
        if (!isFullScreen) {
            mHardwareReceiver.stopListen();
            mHardwareReceiver = null;
            mPlayer.pause();
            fullScreenIntent = new Intent(appContext, FullScreenPlayerActivity.class);
            fullScreenIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            globalParams = (WindowManager.LayoutParams) windowPlayer.getLayoutParams();
            trashParams = (WindowManager.LayoutParams) trashView.getLayoutParams();
            mWindowManager.removeView(windowPlayer);
            mWindowManager.removeView(trashView);
            appContext.startActivity(fullScreenIntent);
            isFullScreen = true;
        } else {
            isFullScreen = false;
            if (FullScreenPlayerActivity.active) {
                FullScreenPlayerActivity.fullScreenAct.onBackPressed();
            }
        }
    }

    /**
     * Creates the empty queue and the two adapters and binds them to the info view's queue and
     * suggestion lists. Later edits to the queue are followed by notifyDataSetChanged on the queue
     * adapter.
     */
    private void initContent() {
        playQueue = new PlayQueue<>();
        ArrayList<VideoBean> suggestList = new ArrayList<>();

        adapter = new PlayQueueAdapter(appContext);
        suggestAdapter = new VideoAdapter(appContext);
        suggestAdapter.setPlayerService(true);
        adapter.setList(playQueue.toArrayList());
        adapter.enableAnim(false);
        suggestAdapter.setList(suggestList);

        infoView.getQueueList().setLayoutManager(new LinearLayoutManager(appContext, LinearLayoutManager.VERTICAL, false));
        infoView.getQueueList().setAdapter(adapter);

        infoView.getSuggestionList().setLayoutManager(new LinearLayoutManager(appContext, LinearLayoutManager.VERTICAL, false));
        infoView.getSuggestionList().setAdapter(suggestAdapter);
        // Page 1 is the suggestion list. Suggestions load the first time that page is shown, and
        // after that only when the playing video differs from the one they were last loaded for,
        // so paging back and forth does not fetch again.
        infoView.setOnPageChangedListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (position == 1) {
                    if (preVideo != null) {
                        if (!preVideo.getVideoId().equals(nowPlayVideo.getVideoId())) {
                            preVideo = nowPlayVideo;
                            loadSuggestions();
                        }
                    } else {
                        preVideo = nowPlayVideo;
                        loadSuggestions();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Tapping a queue row plays it at that position and refreshes the notification.
        adapter.setOnClickItemListener((list, position) -> {
            nowPlayVideo = list.get(position);
            nowPlayPositon = position;
            playVideo(nowPlayPositon, nowPlayVideo.getVideoId(), 0);
            updateNotification();

        });

        // Only acts when a titled video is playing. It sends ACTION_COLLAPSE to this service,
        // which shrinks an expanded popup, and then opens a share chooser. NEW_TASK is needed
        // because the chooser is started from a service.
        adapter.setShareListener(view -> {
            if (nowPlayVideo != null && nowPlayVideo.getVideoTitle() != null) {
                String shareUrl = appContext.getString(R.string.video_share_text, nowPlayVideo.getVideoTitle(), nowPlayVideo.getUrl(), "http://video-share.example/?s");
                Intent startService = new Intent(appContext, PlayBackService.class);
                startService.setAction(PlayBackService.ACTION_COLLAPSE);
                startService(startService);

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareUrl);
                startActivity(Intent.createChooser(shareIntent, getString(R.string.share_app_suggest)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
        // A picked suggestion is appended to the queue unless PlayQueue.contains already finds it.
        // It is then played at its index in the queue.
        suggestAdapter.setOnClickItemListener((list, position) -> {
            nowPlayVideo = list.get(position);
            updateNotification();
            if (!playQueue.contains(nowPlayVideo)) {
                playQueue.add(nowPlayVideo);
                adapter.notifyDataSetChanged();
            }
            nowPlayPositon = playQueue.getIndexOf(nowPlayVideo);
            playVideo(nowPlayPositon, nowPlayVideo.getVideoId(), 0);
        });

        // Shows the restored repeat mode on the control. QUEUE_ONE uses the repeat-one icon;
        // QUEUE_ALL keeps the plain repeat icon in the accent color, and NON_QUEUE shows that same
        // icon in a light color.
        int queueIcon = R.drawable.ic_repeat_white_24dp;
        int queueColor = R.color.colorPrimary;
        switch (queueType) {
            case NON_QUEUE:
                queueIcon = R.drawable.ic_repeat_white_24dp;
                queueColor = R.color.c_floral_white;
                break;
            case QUEUE_ONE:
                queueIcon = R.drawable.ic_repeat_one_white_24dp;
                queueColor = R.color.colorPrimary;

                break;
            case QUEUE_ALL:
                queueColor = R.color.colorPrimary;

                break;
            default:
                queueColor = R.color.c_floral_white;
                break;
        }

        playerControl.changeQueueIcon(queueIcon);
        playerControl.changeQueueMod(queueColor);

    }

    /**
     * Dispatches on the intent's action. A null intent or an empty action does nothing.
     * START_NOT_STICKY means the system does not recreate the service after killing it until a new
     * start command arrives.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        if (intent != null) {
            // autoExpand changes only when the extra is present. An intent without it keeps the
            // previous value.
            if (intent.hasExtra("autoExpand")) {
                autoExpand = intent.getBooleanExtra("autoExpand", false);
            }
            if (autoExpand) {
                goFullScreen(null);
            }

            String action = intent.getAction();
            if (action != null && action.length() > 0) {
                if (intent.getAction().equals(ACTION_PLAY)) {
                    try {

                        // With a playlist id, the queue is replaced by the list that was sent.
                        // Without one, only the first sent video is added, and the queue is
                        // cleared only the first time.
                        nowPlayPositon = intent.getIntExtra("VIDEO_POS", 0);
                        String listId = intent.getExtras().getString("VIDEO_PLAYLIST");
                        ArrayList<VideoBean> playList = intent.getParcelableArrayListExtra("VIDEO_LIST");

                        if (listId != null) {
                            playListId = listId;
                            playQueue.clear();
                            playQueue.addAll(playList);
                            adapter.notifyDataSetChanged();
                            nowPlayVideo = playQueue.getAt(nowPlayPositon);
                            // A view count is reported for the starting video, on the playlist
                            // path only.
                            updateVideoCount(nowPlayVideo.getVideoId());
                            if (!playQueue.contains(nowPlayVideo)) {
                                playQueue.add(nowPlayVideo);
                            }

                            nowPlayPositon = playQueue.getIndexOf(nowPlayVideo);

                        } else {
                            if (!firstYoutube) {
                                playQueue.clear();
                                firstYoutube = true;
                                Developer.debugMsg(TAG, "Clear Data");
                            }
                            if (playQueue != null) {
                                if (playQueue.size() >= 0) {
                                    if (!playQueue.contains(playList.get(0))) {
                                        playQueue.add(playList.get(0));
                                    }
                                }
                            }
                            // This path uses only the first sent video, so the VIDEO_POS read
                            // above is replaced by that video's index in the queue.
                            nowPlayPositon = playQueue.getIndexOf(playList.get(0));
                            nowPlayVideo = playQueue.getAt(nowPlayPositon);
                        }
                        // Both paths above set nowPlayVideo, which updateNotification reads.
                        updateNotification();
                        // While isShowMenu() is false, the player is initialized and playback
                        // begins in onReady. Otherwise the video is loaded into the existing
                        // player at once.
                        if (!playerControl.isShowMenu()) {

                            playerControl.initialize(new YouTubeListener() {
                                @Override
                                public void onReady() {
                                    // View changes must run on the main thread, so making the
                                    // button visible is posted to the main looper.
                                    Handler handler = new Handler(Looper.getMainLooper());
                                    handler.post(() -> fullscreenButton.setVisibility(View.VISIBLE));
                                    playVideo(nowPlayPositon, nowPlayVideo.getVideoId(), 0);
                                }

                                @Override
                                public void onStateChange(int state) {
                                    // Only the ended state is acted on. QUEUE_ONE replays,
                                    // QUEUE_ALL advances and wraps to 0, and NON_QUEUE advances
                                    // but pauses after the last video. Example with 3 videos at
                                    // index 2: QUEUE_ALL plays index 0, NON_QUEUE pauses.
                                    switch (state) {
                                        case 0: // video ended
                                            switch (queueType) {
                                                case QUEUE_ONE:
                                                    playerControl.playVideo();
                                                    break;
                                                case QUEUE_ALL:
                                                    if (nowPlayPositon < playQueue.size() - 1) {
                                                        nowPlayVideo = playQueue.getAt(++nowPlayPositon);
                                                        playVideo(nowPlayPositon, nowPlayVideo.getVideoId(), 0);
                                                    } else {
                                                        nowPlayPositon = 0;
                                                        nowPlayVideo = playQueue.getAt(nowPlayPositon);
                                                        playVideo(nowPlayPositon, nowPlayVideo.getVideoId(), 0);
                                                    }
                                                    updateNotification();
                                                    break;
                                                case NON_QUEUE:
                                                    if (nowPlayPositon < playQueue.size() - 1) {
                                                        nowPlayVideo = playQueue.getAt(++nowPlayPositon);
                                                        playVideo(nowPlayPositon, nowPlayVideo.getVideoId(), 0);
                                                        updateNotification();
                                                    } else {
                                                        playerControl.pauseVideo();
                                                    }
                                                    break;
                                                default:
                                                    playerControl.pauseVideo();
                                                    break;
                                            }
                                            break;
                                    }
                                }

                                @Override
                                public void onVideoTitle(String videoTitle) {
                                    // The reported title goes to the queue adapter. The publish
                                    // date and description come from nowPlayVideo, so a null video
                                    // skips this update.
                                    if (adapter != null && nowPlayVideo != null) {
                                        adapter.setVideoTitle(videoTitle);
                                        adapter.setVideoDetail(nowPlayVideo.getPublishedAt());
                                        adapter.setVideoDescript(nowPlayVideo.getVideoDescript());
                                    }
                                }

                                @Override
                                public void onError(int error) {
                                    // For a video that cannot be embedded, a toast is shown and a
                                    // dialog offers to open it elsewhere. Both answers close the
                                    // service.
                                    if (error == PlayerView.ERROR_NOT_EMBEDDABLE) {
                                        Toast.makeText(appContext, "Video Not Playable In Embedded Player.", Toast.LENGTH_SHORT).show();
                                        showEmbedErrorDialogOptions();
                                    }
                                    super.onError(error);
                                }
                            }, true);
                        } else {
                            // This calls mPlayer directly, so the queue row selection and the
                            // scroll that playVideo performs do not happen on this path.
                            mPlayer.loadVideo(nowPlayVideo.getVideoId(), 0);
                            if (autoExpand) {
                                goFullScreen(null);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                } else if (intent.getAction().equals(ACTION_CLOSE)) {
                    close();
                } else if (intent.getAction().equals(ACTION_ZOOM)) {
                    // Sent from the notification. It expands the popup only when it is small.
                    if (isMinimzed) {
                        maximunWindow();
                        isMinimzed = false;
                    }
                } else if (intent.getAction().equals(ADDQUEUE)) {
                    // The video is read as a Serializable, unlike the Parcelable list of
                    // ACTION_PLAY. Duplicates are refused with a toast, and the list is refreshed
                    // either way.
                    VideoBean bean = (VideoBean) intent.getSerializableExtra("VIDEO_DATA");
                    if (!playQueue.contains(bean)) {
                        playQueue.add(bean);
                    } else {
                        Toast.makeText(appContext, getText(R.string.had_been_added_play_queue), Toast.LENGTH_LONG).show();
                    }
                    adapter.notifyDataSetChanged();
                } else if (intent.getAction().equals(ACTION_COLLAPSE)) {
                    // In save-energy mode this leaves that mode instead of shrinking. Otherwise it
                    // shrinks an expanded popup.
                    if (isSaveEnergy) {
                        saveEnergyWindow();
                    } else {
                        if (!isMinimzed) {
                            minimizeWindow();
                            isMinimzed = true;
                        }
                    }
                } else if (intent.getAction().equals(ACTION_CHANGE)) {
                    // Reapplies the stored popup size, but only while the popup is small.
                    if (isMinimzed) {
                        minimizeWindow();
                    }
                } else if (intent.getAction().equals(FULL_SCREENON)) {
                    if (mHardwareReceiver == null) {
                        mHardwareReceiver = new HardwareReceiver(appContext);
                        mHardwareReceiver.setHomeActionListener(this);
                        mHardwareReceiver.startListen();
                    }
                    // Shows the terms dialog over other apps unless the user chose not to see it
                    // again. A service has no activity window, so the dialog gets an overlay
                    // window type: TYPE_APPLICATION_OVERLAY from Android 8 and TYPE_SYSTEM_ERROR
                    // before it.
                    if (appSetting.getBoolean("SETTING_SHOW_NOTI", true)) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(appContext, R.style.AppTheme));
                        builder.setTitle(getString(R.string.youtube_error));
                        builder.setMessage(getString(R.string.youtube_terms));
                        builder.setPositiveButton(getString(R.string.ok), (dialogInterface, id) -> {

                        });

                        builder.setNegativeButton(getString(R.string.don_show), (dialogInterface, id) -> appSetting.edit().putBoolean("SETTING_SHOW_NOTI", false).apply());

                        AlertDialog dialog = builder.create();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            dialog.getWindow().setType(
                                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                        } else {
                            dialog.getWindow().setType(
                                    WindowManager.LayoutParams.TYPE_SYSTEM_ERROR);
                        }
                        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
                        dialog.show();
                    }

                } else if (intent.getAction().equals(FULL_SCREENOFF)) {
                    if (mHardwareReceiver == null) {
                        mHardwareReceiver = new HardwareReceiver(appContext);
                        mHardwareReceiver.setHomeActionListener(this);
                        mHardwareReceiver.startListen();
                    }
                    // Pauses playback and puts the terms text in the notification title, as
                    // onScreenOff does outside full screen.
                    playerControl.pauseVideo();

                    updateNotificationTitle(getString(R.string.youtube_terms));

                } else if (intent.getAction().equals(FULL_SCREENUNLOCK)) {
                    if (mHardwareReceiver == null) {
                        mHardwareReceiver = new HardwareReceiver(appContext);
                        mHardwareReceiver.setHomeActionListener(this);
                        mHardwareReceiver.startListen();
                    }

                    // Puts the video's title back in the notification and resumes playback.
                    if (nowPlayVideo != null) {
                        updateNotificationTitle(nowPlayVideo.getVideoTitle());
                    }

                    playerControl.playVideo();

                } else if (intent.getAction().equals(FULL_SCREENHOMEPRESS)) {
                    if (mHardwareReceiver == null) {
                        mHardwareReceiver = new HardwareReceiver(appContext);
                        mHardwareReceiver.setHomeActionListener(this);
                        mHardwareReceiver.startListen();
                    }

                    // Leaving full screen through home: the overlays are added back with the
                    // params saved in showFullscreenActivity, playback resumes and the window
                    // shrinks to the popup. Nothing happens while isMinimzed is true.
                    if (!isMinimzed) {
                        isFullScreen = false;
                        mWindowManager.addView(trashView, trashParams);
                        mWindowManager.addView(windowPlayer, globalParams);
                        mPlayer.play();
                        if (!isMinimzed) {
                            minimizeWindow();
                            isMinimzed = true;
                        }
                    }

                } else if (intent.getAction().equals(FULL_SCREENRECENTPRESS)) {
                    if (mHardwareReceiver == null) {
                        mHardwareReceiver = new HardwareReceiver(appContext);
                        mHardwareReceiver.setHomeActionListener(this);
                        mHardwareReceiver.startListen();
                    }

                    // Same handling as FULL_SCREENHOMEPRESS.
                    if (!isMinimzed) {
                        isFullScreen = false;
                        mWindowManager.addView(trashView, trashParams);
                        mWindowManager.addView(windowPlayer, globalParams);
                        mPlayer.play();
                        if (!isMinimzed) {
                            minimizeWindow();
                            isMinimzed = true;
                        }
                    }

                } else if (intent.getAction().equals(FULL_BACKPRESS)) {
                    if (mHardwareReceiver == null) {
                        mHardwareReceiver = new HardwareReceiver(appContext);
                        mHardwareReceiver.setHomeActionListener(this);
                        mHardwareReceiver.startListen();
                    }

                    // Back from full screen restores the expanded layout rather than the popup.
                    // The player height is derived from screenWidth through
                    // Developer.sixteenByNine and px2dp.
                    isFullScreen = false;

                    ViewGroup.LayoutParams mParams = wrapPlayer.getLayoutParams();
                    int mHeightFrame = Developer.sixteenByNine(screenWidth);
                    mParams.height = (int) Developer.px2dp(baseContext, mHeightFrame);
                    wrapPlayer.setLayoutParams(mParams);

                    shadowBackground.setVisibility(View.VISIBLE);
                    // Any exception from adding the views, such as a view that is still attached,
                    // is ignored so that playback still resumes.
                    try {
                        mWindowManager.addView(trashView, trashParams);
                        mWindowManager.addView(windowPlayer, globalParams);
                    } catch (Exception e) {
                    }
                    mPlayer.play();
                } else if (intent.getAction().equals(ACTION_HIDE_TOOLBAR)) {
                    // Flips the toolbar's visibility without saving the setting.
                    if (actionBar.getVisibility() == View.VISIBLE) {
                        actionBar.setVisibility(View.GONE);
                    } else {
                        actionBar.setVisibility(View.VISIBLE);
                    }
                } else if (intent.getAction().equals(ACTION_SAVE_ENERGY)) {

                }
            }
        }
        return START_NOT_STICKY;
    }

    /**
     * Reports a view for the video on an IO thread and only logs the result. The Disposable is
     * kept so onDestroy can dispose it.
     */
    private void updateVideoCount(String videoId) {

        disposable = Api.getInstance()
                .updateVideoCount(videoId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    Log.i(TAG, "updateVideoCount: updated video count");
                }, throwable -> {
                    Log.e(TAG, "updateVideoCount: error " + throwable.getLocalizedMessage());


                });
    }

    /**
     * Fills the suggestions page with the videos of the current video's channel. A newer load
     * replaces an unfinished one; suggestDisposable is disposed in onDestroy.
     */
    private void loadSuggestions() {
        if (nowPlayVideo == null) {
            return;
        }
        if (suggestDisposable != null) {
            suggestDisposable.dispose();
        }
        suggestDisposable = Api.getInstance()
                .getVideos(nowPlayVideo.getChannelId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(videos -> suggestAdapter.setList(videos),
                        throwable -> Log.e(TAG, "loadSuggestions: error " + throwable.getLocalizedMessage()));
    }

    /**
     * Offers to open the current video outside the embedded player. It tries the vnd.youtube
     * scheme first; if starting that throws, it opens the YouTube watch page in a new task. Either
     * answer then calls close.
     */
    private void showEmbedErrorDialogOptions() {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(appContext, R.style.AppTheme));
        builder.setTitle("Open With YouTube ?");
        builder.setPositiveButton("YES", (dialog, id) -> {
            try {
                Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube://" + nowPlayVideo.getVideoId()));
                startActivity(appIntent);
            } catch (Exception e) {
                Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + nowPlayVideo.getVideoId()));
                webIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(webIntent);
            }
            close();

        });
        builder.setNegativeButton("NO", (dialog, id) -> close());
        AlertDialog dialog = builder.create();
        // Same window-type choice as the terms dialog, because this dialog is also shown from a
        // service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            dialog.getWindow().setType(
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        else
            dialog.getWindow().setType(
                    WindowManager.LayoutParams.TYPE_SYSTEM_ERROR);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        dialog.show();
    }

    /**
     * Base overlay params. The window is not focusable, so keys stay with the app beneath; it is
     * not touch-modal, so touches outside pass through. It is translucent and anchored top-left at
     * 10,100. TYPE_SYSTEM_ALERT is replaced by TYPE_APPLICATION_OVERLAY on Android 8 and later,
     * where apps may not use the older type.
     */
    private WindowManager.LayoutParams params() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
        params.x = 10;
        params.y = 100;
        params.format = PixelFormat.TRANSLUCENT;
        params.gravity = Gravity.TOP | Gravity.LEFT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }
        return params;
    }

    /**
     * Edits globalParams in place and returns it, so every caller shares one params object.
     * Clearing and then setting FLAG_NOT_FOCUSABLE leaves it set, and the dim is cleared. The
     * window position in globalParams is left as it is, so the popup stays where it was dragged.
     */
    private WindowManager.LayoutParams minimizeParams(int x, int y, int width, int height) {
        globalParams.flags &= ~WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        globalParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        globalParams.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        globalParams.width = width;
        globalParams.height = height;
        isMinimzed = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            globalParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }

        return globalParams;
    }

    /**
     * Also edits globalParams in place. It makes the window focusable, dims whatever lies behind
     * it, and marks the popup as expanded.
     */
    private WindowManager.LayoutParams maximizeParams(int x, int y, int width, int height) {
        globalParams.flags &= ~WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        globalParams.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        globalParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;

        globalParams.width = width;
        globalParams.height = height;
        isMinimzed = false;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            globalParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }
        return globalParams;
    }

    /**
     * Runs on the main looper, so it can be called from any thread, and the work happens after the
     * current message. In full screen it resizes the window to screenHeight plus both bars wide
     * and screenWidth minus both bars high. Example: screenWidth 1080, screenHeight 2337, status
     * bar 63, navigation bar 126 gives 2526 by 891. Otherwise it expands the popup. consumer may
     * be null and runs last.
     */
    private void goFullScreen(Consumer<Void> consumer) {
        new Handler(Looper.getMainLooper()).post(() -> {
            isMinimzed = false;
            if (isFullScreen) {
                mWindowManager.updateViewLayout(windowPlayer, maximumOnFullScreen(screenHeight + statusBarHeight + navigationbarHeight, screenWidth - navigationbarHeight - statusBarHeight));

            } else {
                maximunWindow();
            }
            if (consumer != null) {
                consumer.accept(null);
            }
        });
    }

    /**
     * Drag and drop for the cover view. DOWN records the start point and shows the trash; MOVE
     * follows the finger and highlights the trash; UP hides it, treats a short press as a tap that
     * toggles the size, and closes the service when the popup is dropped on the trash.
     */
    private View.OnTouchListener getTouchListener() {
        return new View.OnTouchListener() {
            Boolean check = false;
            long startClickTime;
            static final int MAX_CLICK_DURATION = 200;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        initX = globalParams.x;
                        initY = globalParams.y;
                        initTouchX = event.getRawX();
                        initTouchY = event.getRawY();
                        startClickTime = Calendar.getInstance().getTimeInMillis();
                        trashView.setVisibility(View.VISIBLE);
                        return true;

                    case MotionEvent.ACTION_UP:
                        trashView.setVisibility(View.GONE);
                        long clickDuration = Calendar.getInstance().getTimeInMillis() - startClickTime;
                        if (((clickDuration - startClickTime) < MAX_CLICK_DURATION) && clickDuration < MAX_CLICK_DURATION) {
                            if (!isMinimzed) {
                                minimizeWindow();
                                isMinimzed = true;
                            } else {
                                goFullScreen(null);
                            }
                        }
                        // Dropped where the trash shows highlighted: close the player
                        if (globalParams.y + appSetting.getInt("SETTING_POUP_HEIGHT", screenWidth * 9 / 32) + pluginActionBarHeight >= screenHeight - resources.getDimensionPixelSize(R.dimen.view_trash_can_height) / 3) {
                            close();
                        }
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        globalParams.x = initX + (int) (event.getRawX() - initTouchX);
                        globalParams.y = initY + (int) (event.getRawY() - initTouchY);
                        // The trash zone starts where the popup's bottom (y plus stored height
                        // plus toolbar) reaches within a third of the trash height of the screen
                        // bottom. Example: screenHeight 2337, trash 150, height 303, toolbar 120
                        // gives the highlight once y is at least 1864.
                        if (globalParams.y + appSetting.getInt("SETTING_POUP_HEIGHT", screenWidth * 9 / 32) + pluginActionBarHeight >= screenHeight - resources.getDimensionPixelSize(R.dimen.view_trash_can_height) / 3) {
                            trashView.setBackground(resources.getDrawable(R.drawable.view_trash_background_activated));
                        } else {
                            trashView.setBackground(resources.getDrawable(R.drawable.view_trash_background));
                        }
                        // Each move updates the window's layout, so the popup follows the finger.
                        mWindowManager.updateViewLayout(windowPlayer, globalParams);
                        return true;

                }
                // Other actions, such as cancel, are not consumed.
                return false;

            }
        };
    }

    /**
     * Coming out of full screen in landscape resets the orientation to portrait. The player's height
     * is MATCH_PARENT, so it fills the popup. Controls are hidden and the cover takes the
     * drag and tap touches.
     */
    private void minimizeWindow() {
        isMinimzed = true;
        if (appSetting.getBoolean("setting_player_show_toolbar", true)) {
            actionBar.setVisibility(View.VISIBLE);
        }
        coverPlayerView.setVisibility(View.VISIBLE);
        if (isFullScreen && globalParams.screenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            globalParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            isFullScreen = false;
        }
        ViewGroup.MarginLayoutParams mParamsWrap = (ViewGroup.MarginLayoutParams) wrapWindowPlayer.getLayoutParams();
        mParamsWrap.setMargins(contentMargin, contentMargin, contentMargin, contentMargin);

        wrapWindowPlayer.setLayoutParams(mParamsWrap);

        ViewGroup.LayoutParams mParams = wrapPlayer.getLayoutParams();
        mParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        playerControl.setVisibility(View.GONE);
        shadowBackground.setVisibility(View.VISIBLE);
        wrapPlayer.setLayoutParams(mParams);
        // The stored size is read on every call, so a change made by changeSizeListener takes
        // effect here. The height is the stored video height plus toolbar and margin, minus 2 px.
        mWindowManager.updateViewLayout(windowPlayer, minimizeParams(10, 100, appSetting.getInt("SETTING_POUP_WIDTH", screenWidth / 2), appSetting.getInt("SETTING_POUP_HEIGHT", screenWidth / 2 * 9 / 16) + this.pluginActionBarHeight + this.contentMargin - 2));
    }

    /**
     * Expands the popup. It hides the cover, toolbar and shadow so touches reach the controls,
     * sets the player height from screenWidth through Developer.sixteenByNine and px2dp, and
     * removes the margins. Any exception is swallowed, so a failure part way leaves the steps done
     * so far in place.
     */
    private void maximunWindow() {
        try {
            coverPlayerView.setVisibility(View.GONE);
            actionBar.setVisibility(View.GONE);
            shadowBackground.setVisibility(View.GONE);
            ViewGroup.LayoutParams mParams = wrapPlayer.getLayoutParams();
            int mHeightFrame = Developer.sixteenByNine(screenWidth);
            mParams.height = (int) Developer.px2dp(appContext, mHeightFrame);
            wrapPlayer.setLayoutParams(mParams);

            ViewGroup.MarginLayoutParams mParamsWrap = (ViewGroup.MarginLayoutParams) wrapWindowPlayer.getLayoutParams();
            mParamsWrap.setMargins(0, 0, 0, 0);

            wrapWindowPlayer.setLayoutParams(mParamsWrap);


            // The window is sized from the screen dimensions converted by Developer.px2dp.
            // maximizeParams also sets isMinimzed to false.
            mWindowManager.updateViewLayout(windowPlayer, maximizeParams(0, 0, (int) Developer.px2dp(baseContext, screenWidth), (int) Developer.px2dp(baseContext, screenHeight)));
            playerControl.setVisibility(View.VISIBLE);
            playerControl.toggleControlsVisibility();
        } catch (Exception e) {
        }

    }

    /**
     * Toggles between the normal layout and a compact one that hides the info panel and centers
     * the player in its wrapper.
     */
    private void saveEnergyWindow() {
        if (isSaveEnergy) {
            isSaveEnergy = false;
            infoView.setVisibility(View.VISIBLE);
            wrapWindowPlayer.setGravity(Gravity.NO_GRAVITY);
        } else {
            isSaveEnergy = true;
            infoView.setVisibility(View.GONE);
            wrapWindowPlayer.setGravity(Gravity.CENTER);
        }
    }

    /**
     * Builds the full-screen layout in globalParams: no margins, the player filling the window,
     * origin at 0,0, focusable, and portrait orientation. x and y are the window's width and
     * height, not a position, and isFullScreen becomes true.
     */
    private WindowManager.LayoutParams maximumOnFullScreen(int x, int y) {
        coverPlayerView.setVisibility(View.GONE);
        actionBar.setVisibility(View.GONE);
        shadowBackground.setVisibility(View.GONE);
        globalParams.flags &= ~WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        globalParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        ViewGroup.MarginLayoutParams mParamsWrap = (ViewGroup.MarginLayoutParams) wrapWindowPlayer.getLayoutParams();
        mParamsWrap.setMargins(0, 0, 0, 0);

        wrapWindowPlayer.setLayoutParams(mParamsWrap);

        globalParams.width = x;
        globalParams.height = y;

        ViewGroup.LayoutParams mParams = wrapPlayer.getLayoutParams();
        mParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        wrapPlayer.setLayoutParams(mParams);

        globalParams.x = 0;
        globalParams.y = 0;
        isMinimzed = false;
        isFullScreen = true;


        playerControl.setVisibility(View.VISIBLE);
        playerControl.toggleControlsVisibility();
        return globalParams;
    }

    /**
     * The trash target is full width, wrap-content high and anchored bottom-left.
     */
    public WindowManager.LayoutParams getTrashParams() {

        // Rewrites the shared trashParams in place, replacing the size, gravity and position that
        // params() gave it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            trashParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }

        trashParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        trashParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        trashParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
        trashParams.x = 0;
        trashParams.y = 0;
        return trashParams;
    }

    private View.OnClickListener getStopServiceListener() {
        return stopServiceListener;
    }

    /**
     * Tears down in order. It tells subscribers the player is gone, disposes the network calls,
     * stops hardware events, releases the control, and removes both overlays. Removing a view that
     * is not attached, as in full screen, throws, and that is ignored. It then destroys the player
     * and nulls the statics, so isRunning becomes false.
     */
    @Override
    public void onDestroy() {
        Localazy.unregisterReceiver(this);
        super.onDestroy();
        EventBus.getDefault().post(new PlayerStateChange(false));
        if (disposable != null) {
            disposable.dispose();
        }
        if (suggestDisposable != null) {
            suggestDisposable.dispose();
        }
        if (mHardwareReceiver != null)
            mHardwareReceiver.stopListen();
        if (playerControl != null)
            playerControl.release();

        try {
            if (windowPlayer != null)
                mWindowManager.removeViewImmediate(windowPlayer);
            if (trashView != null)
                mWindowManager.removeViewImmediate(trashView);
        } catch (Exception e) {
        }

        if (mPlayer != null) {
            try {
                mPlayer.pause();
                mPlayer.destroy();
            } catch (Exception e) {
            }
        }

        mHardwareReceiver = null;
        windowPlayer = null;
        mWindowManager = null;
        globalParams = null;
        trashParams = null;
        appContext = null;
        baseContext = null;
        trashView = null;
        shadowBackground = null;
        wrapWindowPlayer = null;
        wrapPlayer = null;
        mPlayer = null;
        playerControl = null;
        infoView = null;
        coverPlayerView = null;
        closeWindow = null;
        actionBar = null;
        inflater = null;
        mNotificationManager = null;
        mNotification = null;
        appSetting = null;
        resources = null;
        adapter = null;
        playListId = null;
        builder = null;
        playQueue = null;
        stopServiceListener = null;

        // Removes the foreground notification posted under id 101.
        stopForeground(true);
        stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Cannot bind to this service.");
    }

    /**
     * Saves the repeat and shuffle modes, announces that the player is gone and stops the service.
     * stopSelf does not end the service at once: onDestroy does the cleanup later, so code after a
     * close call in the same handler still runs.
     */
    private void close() {
        if (appSetting != null) {
            appSetting.edit().putInt("SETTING_PLAYER_QUEUE", queueType).apply();
            appSetting.edit().putInt("SETTING_PLAYER_SHUFF", shuffType).apply();
        }
        EventBus.getDefault().post(new PlayerStateChange(false));
        stopSelf();
        stopForeground(true);
    }

    /**
     * Uses the shared RemoteViews as content and fires the given intent on tap. Android 8 and
     * later require a channel; creating the low-importance "main" channel again with the same id
     * has no further effect, so it is created on each build.
     */
    private Notification createNotification(PendingIntent mPendingIntent) {
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);
        mBuilder.setWhen(System.currentTimeMillis());
        mBuilder.setSmallIcon(R.drawable.ic_music_video_white_24dp);
        mBuilder.setContent(mRemoteView);
        mBuilder.setContentIntent(mPendingIntent);
        mBuilder.setDefaults(Notification.DEFAULT_ALL);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("main", "Player", NotificationManager.IMPORTANCE_LOW);
            mNotificationManager.createNotificationChannel(channel);
            mBuilder.setChannelId("main");
        }
        return mBuilder.build();
    }

    /**
     * Sets the title and posts a freshly built notification at once, then lets Picasso fill in the
     * cover. Each of the placeholder, loaded bitmap and error image posts the current notification
     * again. It needs nowPlayVideo set, and it needs zoomPlayIntent from showNotification.
     */
    private void updateNotification() {
        photoTarget = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                if (mRemoteView != null && bitmap != null) {
                    mRemoteView.setImageViewBitmap(R.id.player_notification_cover, bitmap);
                }
                if (mNotificationManager != null) {
                    mNotificationManager.notify(101, mNotification);
                }
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                if (mRemoteView != null && errorDrawable != null) {
                    // errorDrawable comes from R.drawable.error and must be a BitmapDrawable for
                    // this cast to hold.
                    mRemoteView.setImageViewBitmap(R.id.player_notification_cover, ((BitmapDrawable) errorDrawable).getBitmap());
                }
                if (mNotificationManager != null) {
                    mNotificationManager.notify(101, mNotification);
                }
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
                if (mRemoteView != null && placeHolderDrawable != null) {
                    if (mNotificationManager != null) {
                        mRemoteView.setImageViewBitmap(R.id.player_notification_cover, ((BitmapDrawable) placeHolderDrawable).getBitmap());
                        mNotificationManager.notify(101, mNotification);
                    }
                }
            }
        };

        // With no thumbnail, no load starts and the cover keeps the image it showed before.
        if (nowPlayVideo.getVideoThumb() != null && !nowPlayVideo.getVideoThumb().isEmpty()) {
            Picasso.get().load(nowPlayVideo.getVideoThumb()).placeholder(R.drawable.error).error(R.drawable.error).into(photoTarget);
        }
        mRemoteView.setTextViewText(R.id.player_notification_title, nowPlayVideo.getVideoTitle());
        mNotification = createNotification(zoomPlayIntent);
        mNotificationManager.notify(101, mNotification);
    }

    /**
     * Posts the last built notification again. Its RemoteViews is the shared mRemoteView, so the
     * new title appears.
     */
    private void updateNotificationTitle(String title) {
        mRemoteView.setTextViewText(R.id.player_notification_title, title);
        mNotificationManager.notify(101, mNotification);
    }

    /**
     * Builds the two service intents behind the notification's controls and starts the service in
     * the foreground under id 101, which later notify calls replace. Both PendingIntents use
     * request code 0 but have different actions, so they stay distinct. FLAG_IMMUTABLE is used
     * after Android 6.
     */
    private void showNotification() {
        Intent play = new Intent(this, PlayBackService.class);
        Intent closeNotification = new Intent(this, PlayBackService.class);
        play.setAction(ACTION_ZOOM);
        closeNotification.setAction(ACTION_CLOSE);
        int flag;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            flag = PendingIntent.FLAG_IMMUTABLE;
        } else {
            flag = 0;
        }
        zoomPlayIntent = PendingIntent.getService(this, 0, play, flag);

        mRemoteView.setOnClickPendingIntent(R.id.player_notification_title, zoomPlayIntent);
        mRemoteView.setOnClickPendingIntent(R.id.player_notification_cover, zoomPlayIntent);
        closeIntent = PendingIntent.getService(this, 0, closeNotification, flag);

        mRemoteView.setOnClickPendingIntent(R.id.player_notification_close, closeIntent);
        mNotification = createNotification(zoomPlayIntent);
        startForeground(101, mNotification);

    }

    @Override
    public void onHomePressed() {
        // Home while the popup is expanded shrinks it and toggles save-energy mode. Because
        // saveEnergyWindow toggles, a player already in that mode leaves it.
        if (!isMinimzed && !isFullScreen) {
            minimizeWindow();
            saveEnergyWindow();
            isMinimzed = true;
        }
    }

    @Override
    public void onHomeLongPressed() {
        // Same as onHomePressed.
        if (!isMinimzed && !isFullScreen) {
            minimizeWindow();
            saveEnergyWindow();
            isMinimzed = true;
        }
    }

    @Override
    public void onScreenOff() {
        // Pauses the popup player when the screen turns off. Full screen is left to the
        // FULL_SCREENOFF branch.
        if (!isFullScreen) {
            playerControl.pauseVideo();
            updateNotificationTitle(getString(R.string.youtube_terms));
        }
    }

    @Override
    public void onScreenOn() {
        // On Android 8 and later nothing happens here. Below 8, the terms dialog is shown outside
        // full screen unless the user turned it off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        } else {
            if (appSetting.getBoolean("SETTING_SHOW_NOTI", true) && !isFullScreen) {
                AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(appContext, R.style.AppTheme));
                builder.setTitle(getString(R.string.youtube_error));
                builder.setMessage(getString(R.string.youtube_terms));
                builder.setPositiveButton("OK", null);

                builder.setNegativeButton("DON'T SHOW AGAIN", (dialog, id) -> appSetting.edit().putBoolean("SETTING_SHOW_NOTI", false).apply());

                AlertDialog dialog = builder.create();
                dialog.getWindow().setType(
                        WindowManager.LayoutParams.TYPE_SYSTEM_ERROR);
                dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
                dialog.show();
            }
        }
    }

    @Override
    public void onUnlockScreen() {
        // Only acts once a video has been chosen and outside full screen. It puts the title back
        // in the notification and resumes playback.
        if (nowPlayVideo == null) {
            return;
        }
        if (!isFullScreen) {
            updateNotificationTitle(nowPlayVideo.getVideoTitle());
            playerControl.playVideo();
        }
    }

    /**
     * Advances the repeat mode from NON_QUEUE to QUEUE_ONE to QUEUE_ALL and back to NON_QUEUE, and
     * updates the icon and color. Any other stored value resets to NON_QUEUE. The mode is saved
     * only in close.
     */
    private void updatePlayerControl() {
        int queueIcon = R.drawable.ic_repeat_white_24dp;
        int queueColor = R.color.colorPrimary;
        switch (queueType) {
            case NON_QUEUE:
                queueIcon = R.drawable.ic_repeat_one_white_24dp;
                queueType = QUEUE_ONE;
                queueColor = R.color.colorPrimary;
                break;
            case QUEUE_ONE:
                queueIcon = R.drawable.ic_repeat_white_24dp;
                queueType = QUEUE_ALL;
                queueColor = R.color.colorPrimary;

                break;
            case QUEUE_ALL:
                queueIcon = R.drawable.ic_repeat_white_24dp;
                queueColor = R.color.c_floral_white;
                queueType = NON_QUEUE;
                break;
            default:
                queueType = NON_QUEUE;
                queueColor = R.color.c_floral_white;
                break;
        }

        playerControl.changeQueueIcon(queueIcon);
        playerControl.changeQueueMod(queueColor);
    }

    /**
     * Loads the video through the control view, marks its row in the queue adapter and scrolls the
     * list to it. position must be videoId's index in playQueue, or the wrong row is highlighted.
     */
    public void playVideo(int position, String videoId, long startAt) {
        playerControl.loadVideo(videoId, startAt);
        adapter.setSelectedPosition(position);
        infoView.getQueueList().smoothScrollToPosition(position);
    }

    /**
     * Wraps the given Resources with Localazy and caches the result. It wraps again only when a
     * Resources object with a different hashCode comes in.
     */
    private Resources getLocalazyResources(Resources resources) {
        super.getResources();
        if (localazyResources == null ||
                localazyResourcesHash != resources.hashCode()) {
            localazyResources = Localazy.wrapResources(resources);
            localazyResourcesHash = resources.hashCode();
        }
        return localazyResources;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Localazy is configured and initialized before the base context is attached. The wrapped
        // context then becomes this service's base, so resources the service reads go through it.
        Localazy.preconfigure(86400000, 14400000, 86400000, 14400000, 0, 300000, 2048, 262144, true, false);
        Localazy.init(newBase, LocalazyImpl.getInstance(), "YOUR_LOCALAZY_APP_ID", "b:release");
        super.attachBaseContext(Localazy.wrapContext(newBase, this));
    }

    @Override
    public Resources getResources() {
        // Every resource lookup in the service, including the dimensions read in initSystem and
        // initView, gets the Localazy-wrapped resources.
        return getLocalazyResources(super.getResources());
    }
}

package com.fensano.videos.floattube.ui.widget.player;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.evlavex.tvnewsapp.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * A WebView that runs the YouTube iframe player page (res/raw/player_iframe.html).
 * <p>
 * Commands go to the page as {@code javascript:} calls of its functions. The page answers through
 * a JavaScript interface named {@link #BRIDGE_NAME} ({@link PlayerBridge}), and every event is
 * handed to all registered {@link PlayerListener}s on the main thread. Commands sent before the
 * page reported ready (and after {@link #release()}) are dropped, since the page's player does not
 * exist then.
 * <p>
 * Numbers reported to the listeners:
 * <ul>
 * <li>state: the iframe's own values: -1 unstarted, 0 ended, 1 playing, 2 paused, 3 buffering,
 * 5 cued.</li>
 * <li>quality: 0 for 1080p and above ("hd1080", "hd1440", "hd2160", "highres"), 1 "hd720",
 * 2 "large", 3 "medium", 4 "small", 5 "tiny", 6 anything else ("default", "auto" or unknown).
 * Values below 2 are HD.</li>
 * <li>error: 1 invalid parameter (iframe 2), 2 HTML5 player error (iframe 5), 3 not playable in
 * an embedded player (iframe 101 and 150), 4 video not found (iframe 100), 0 any other code.</li>
 * </ul>
 */
public class PlayerView extends WebView {

    /**
     * Name under which the page finds {@link PlayerBridge} ({@code window.PlayerBridge}).
     */
    public static final String BRIDGE_NAME = "PlayerBridge";

    public static final int QUALITY_HD1080 = 0;
    public static final int QUALITY_HD720 = 1;
    public static final int QUALITY_LARGE = 2;
    public static final int QUALITY_MEDIUM = 3;
    public static final int QUALITY_SMALL = 4;
    public static final int QUALITY_TINY = 5;
    public static final int QUALITY_UNKNOWN = 6;

    public static final int ERROR_UNKNOWN = 0;
    public static final int ERROR_INVALID_PARAMETER = 1;
    public static final int ERROR_HTML5_PLAYER = 2;
    public static final int ERROR_NOT_EMBEDDABLE = 3;
    public static final int ERROR_VIDEO_NOT_FOUND = 4;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<PlayerListener> listeners = new ArrayList<>();
    private final PlayerBridge bridge = new PlayerBridge(this);
    /**
     * The listener given to the last initialize; a later initialize replaces it, so each owner
     * hears every event once.
     */
    private PlayerListener initListener;
    /**
     * True from the page's ready event until the page is loaded again or released. Only read and
     * written on the main thread.
     */
    private boolean ready;

    public PlayerView(Context context) {
        super(context);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Enables JavaScript, adds the listener and (re)loads the player page. The page reports ready
     * once the iframe player exists; commands work from then on.
     */
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public void initialize(PlayerListener listener) {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        if (initListener != null && initListener != listener) {
            listeners.remove(initListener);
        }
        initListener = listener;
        addListener(listener);
        ready = false;
        addJavascriptInterface(bridge, BRIDGE_NAME);
        loadDataWithBaseURL("https://www.youtube.com", readPage(), "text/html", "utf-8", null);
    }

    /**
     * Adds a listener once; adding the same one again does nothing.
     */
    public void addListener(PlayerListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Loads and plays the video from sec seconds.
     */
    public void loadVideo(String videoId, float sec) {
        run("loadVideo('" + videoId + "', " + sec + ")");
    }

    /**
     * Loads the video's thumbnail and waits for play; playback starts at sec seconds.
     */
    public void cueVideo(String videoId, float sec) {
        run("cueVideo('" + videoId + "', " + sec + ")");
    }

    public void play() {
        run("playVideo()");
    }

    public void pause() {
        run("pauseVideo()");
    }

    public void seekTo(int sec) {
        run("seekTo(" + sec + ")");
    }

    /**
     * Asks for an iframe quality name such as "hd720" or "small"; the player may ignore it.
     */
    public void changeQuality(String quality) {
        run("setPlaybackQuality('" + quality + "')");
    }

    /**
     * Removes the bridge and replaces the page with a blank one, so no more events arrive. WebView's own
     * destroy() still has to be called to free the view.
     */
    public void release() {
        ready = false;
        removeJavascriptInterface(BRIDGE_NAME);
        loadUrl("about:blank");
    }

    private void run(String call) {
        if (!ready) {
            return;
        }
        loadUrl("javascript:" + call);
    }

    private String readPage() {
        try (InputStream in = getResources().openRawResource(R.raw.player_iframe)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read the player page", e);
        }
    }

    /**
     * Maps an iframe quality name to the listener's number (see the class comment).
     */
    static int qualityOf(String quality) {
        if (quality == null) {
            return QUALITY_UNKNOWN;
        }
        switch (quality) {
            case "highres":
            case "hd2160":
            case "hd1440":
            case "hd1080":
                return QUALITY_HD1080;
            case "hd720":
                return QUALITY_HD720;
            case "large":
                return QUALITY_LARGE;
            case "medium":
                return QUALITY_MEDIUM;
            case "small":
                return QUALITY_SMALL;
            case "tiny":
                return QUALITY_TINY;
            default:
                return QUALITY_UNKNOWN;
        }
    }

    /**
     * Maps an iframe error code to the listener's number (see the class comment).
     */
    static int errorOf(int code) {
        switch (code) {
            case 2:
                return ERROR_INVALID_PARAMETER;
            case 5:
                return ERROR_HTML5_PLAYER;
            case 101:
            case 150:
                return ERROR_NOT_EMBEDDABLE;
            case 100:
                return ERROR_VIDEO_NOT_FOUND;
            default:
                return ERROR_UNKNOWN;
        }
    }

    /**
     * Runs the event on the main thread for a snapshot of the listeners, so a listener may add
     * others while it runs.
     */
    private void dispatch(final Event event) {
        mainHandler.post(() -> {
            for (PlayerListener listener : new ArrayList<>(listeners)) {
                event.send(listener);
            }
        });
    }

    private interface Event {
        void send(PlayerListener listener);
    }

    /**
     * The page's side of the player. The page calls these methods (on a WebView thread) with the
     * iframe's raw values; each is passed on to the listeners on the main thread.
     */
    public static class PlayerBridge {

        private final PlayerView player;

        PlayerBridge(PlayerView player) {
            this.player = player;
        }

        /**
         * The iframe player exists: commands are accepted from now on.
         */
        @JavascriptInterface
        public void sendReady() {
            player.mainHandler.post(() -> player.ready = true);
            player.dispatch(PlayerListener::onReady);
        }

        @JavascriptInterface
        public void sendStateChange(int state) {
            player.dispatch(listener -> listener.onStateChange(state));
        }

        @JavascriptInterface
        public void sendPlaybackQualityChange(String quality) {
            int value = qualityOf(quality);
            player.dispatch(listener -> listener.onPlaybackQualityChange(value));
        }

        @JavascriptInterface
        public void sendPlaybackRateChange(double rate) {
            player.dispatch(listener -> listener.onPlaybackRateChange(rate));
        }

        @JavascriptInterface
        public void sendError(int code) {
            int value = errorOf(code);
            player.dispatch(listener -> listener.onError(value));
        }

        @JavascriptInterface
        public void sendCurrentSecond(float second) {
            player.dispatch(listener -> listener.onCurrentSecond(second));
        }

        @JavascriptInterface
        public void sendVideoDuration(float duration) {
            player.dispatch(listener -> listener.onVideoDuration(duration));
        }

        @JavascriptInterface
        public void sendVideoId(String videoId) {
            player.dispatch(listener -> listener.onVideoId(videoId));
        }

        @JavascriptInterface
        public void sendVideoTitle(String title) {
            player.dispatch(listener -> listener.onVideoTitle(title));
        }

        @JavascriptInterface
        public void sendLog(String log) {
            player.dispatch(listener -> listener.onLog(log));
        }

        @JavascriptInterface
        public void sendApiChange() {
            player.dispatch(PlayerListener::onApiChange);
        }
    }

    /**
     * Events of the player page, always delivered on the main thread.
     */
    public interface PlayerListener {
        void onReady();

        /**
         * @param state -1 unstarted, 0 ended, 1 playing, 2 paused, 3 buffering, 5 cued
         */
        void onStateChange(int state);

        /**
         * @param quality 0 (1080p and up) to 5 (tiny), 6 unknown; below 2 is HD
         */
        void onPlaybackQualityChange(int quality);

        void onPlaybackRateChange(double rate);

        /**
         * @param error one of the ERROR_ constants; 3 means not playable in an embedded player
         */
        void onError(int error);

        void onCurrentSecond(float second);

        void onVideoDuration(float duration);

        void onVideoId(String videoId);

        void onVideoTitle(String videoTitle);

        void onLog(String log);

        void onApiChange();
    }
}

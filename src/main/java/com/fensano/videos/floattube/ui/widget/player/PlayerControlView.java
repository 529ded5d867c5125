/*
 * Overlays playback controls on a PlayerView. It inflates its own layout, turns taps on the play
 * button, quality label, seek bar and background into player commands, and redraws the labels,
 * seek bar and button visibility from the player's listener callbacks. setPlayer must run before
 * initialize, because initialize calls the player directly. When the device is offline, that call
 * is held until the network receiver reports a connection. Until initialization has happened,
 * loadVideo, cueVideo, seekTo, playVideo, pauseVideo and release only log and return. Fading
 * depends on the played, isVisible, canFadeControls and hideUI flags, and a main-looper handler
 * hides the controls three seconds after they are shown during playback.
 */
package com.fensano.videos.floattube.ui.widget.player;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.evlavex.tvnewsapp.R;
import com.fensano.videos.floattube.stream.PlayerResumer;
import com.fensano.videos.floattube.util.Developer;

import java.util.Objects;

@SuppressLint("ViewConstructor")
public class PlayerControlView extends FrameLayout implements
        PlayerView.PlayerListener,
        SeekBar.OnSeekBarChangeListener,
        NetworkReceiver.NetworkListener,
        View.OnClickListener {
    /**
     * Registered in initialize only when registerNetwork is true and unregistered in release; its
     * callbacks arrive in onNetworkAvailable and onNetworkUnavailable.
     */
    public final NetworkReceiver networkReceiver;
    private final View playerControlView;
    private final View black_panel;
    private final View wrap_control;
    private final TextView videoTitle;
    private final TextView videoCurrentTime;
    private final TextView videoDuration;
    private final ProgressBar progressBar;
    private final ImageView playButton;
    private final TextView changeQuality;
    private final ImageView fullScreenButton;
    private final ImageView skipNext;
    private final ImageView skipPrevious;
    private final ImageView shuffMod;
    private final ImageView playQueueMod;
    private final SeekBar seekBar;
    private final ImageView backPlayer;
    private final ImageView closeWindow;
    private final ImageView saveEnergy;
    private final ImageView launchApp;
    private final ImageView playerOption;
    private final RelativeLayout topDetail;
    /**
     * Mirrors the play/pause icon and is changed only through updateViewPlaybackState; it decides
     * whether showing the controls schedules an auto-hide and whether a finished seek is held in
     * newSeekBarProgress.
     */
    private boolean played = false;
    private final PlayerResumer playbackResumer;
    private PlayerView player;
    /**
     * Whether the last accepted fade went toward alpha 1; toggleControlsVisibility reads it to
     * pick the opposite target.
     */
    private boolean isVisible = false;
    /**
     * Set true only by states 1, 2 and 5 in onStateChange and false by states 3 and -1; while
     * false, fadeControls returns without changing anything.
     */
    private boolean canFadeControls = false;
    private final Handler handler;
    /**
     * Posted by startFadeOutViewTimer and removed in fadeControls and onStateChange, so a pending
     * hide is cancelled whenever the controls should stay up.
     */
    private final Runnable fadeOutRunnable = new Runnable() {
        @Override
        public void run() {
            PlayerControlView.this.fadeControls(0f);
        }
    };
    /**
     * Set by hideUI(boolean); while true, fadeControls ignores every request.
     */
    private boolean hideUI = false;
    /**
     * Holds the localized HD or SD label last shown, and stays null until the first quality
     * report; onClick compares it to decide which quality to request.
     */
    private String videoQuality;
    private boolean seekBarTouchStarted = false;
    /**
     * The second the user dragged to while playing, or -1 when there is none; onCurrentSecond
     * keeps the bar at that value until the player's reports catch up.
     */
    private int newSeekBarProgress = -1;
    /**
     * Set only when initialize finds the device offline; it clears itself after running, so
     * deferred initialization happens at most once.
     */
    private Callable onNetworkAvailableCallback;
    private boolean initialized = false;
    /**
     * Set by onReady and cleared by release; isReady exposes it.
     */
    private boolean ready = false;

    public boolean isReady() {
        return ready;
    }

    public PlayerControlView(@NonNull Context context) {
        this(context, null);
    }

    public PlayerControlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerControlView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With a non-null root, inflate attaches the layout to this FrameLayout and returns the
        // root, so playerControlView refers to this view and the lookups below search its own
        // children.
        playerControlView = LayoutInflater.from(getContext()).inflate(R.layout.view_player_control, this);
        black_panel = playerControlView.findViewById(R.id.black_pannel);
        wrap_control = playerControlView.findViewById(R.id.wrap_control);
        // The controls start hidden; fadeControls makes them VISIBLE when a fade-in starts.
        wrap_control.setVisibility(View.GONE);
        videoTitle = playerControlView.findViewById(R.id.play_video_title);
        videoCurrentTime = playerControlView.findViewById(R.id.control_play_current_time);
        videoDuration = playerControlView.findViewById(R.id.control_play_duration);
        progressBar = playerControlView.findViewById(R.id.control_play_progress);
        playButton = playerControlView.findViewById(R.id.control_play_button);
        changeQuality = playerControlView.findViewById(R.id.control_play_quality);
        fullScreenButton = playerControlView.findViewById(R.id.control_fullscreen_button);
        skipNext = playerControlView.findViewById(R.id.control_skip_next);
        skipPrevious = playerControlView.findViewById(R.id.control_skip_previous);
        shuffMod = playerControlView.findViewById(R.id.control_play_mod);
        playQueueMod = playerControlView.findViewById(R.id.control_play_queue);
        seekBar = playerControlView.findViewById(R.id.control_seek_bar);
        // Bound to the main looper so the delayed fade-out runs on the UI thread.
        handler = new Handler(Looper.getMainLooper());
        playbackResumer = new PlayerResumer(this);
        networkReceiver = new NetworkReceiver(this);
        backPlayer = playerControlView.findViewById(R.id.iv_back_large_player);
        closeWindow = playerControlView.findViewById(R.id.iv_close_on_full_player);
        saveEnergy = playerControlView.findViewById(R.id.iv_save_energy_mode);
        launchApp = playerControlView.findViewById(R.id.iv_launch_app);
        playerOption = playerControlView.findViewById(R.id.iv_player_option);
        topDetail = playerControlView.findViewById(R.id.drop_shadow_on_top);
        // These three views and the seek bar report to this class; the other buttons get their
        // handlers from the public set...Listener methods.
        black_panel.setOnClickListener(this);
        playButton.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);
        changeQuality.setOnClickListener(this);
    }

    /**
     * Initialize player
     *
     * @param youTubeListener listens for events happening with the player.
     * @param registerNetwork register network state
     */
    public void initialize(@NonNull final PlayerView.PlayerListener youTubeListener, boolean registerNetwork) {
        if (registerNetwork) {
            // The filter listens for the system connectivity-change broadcast, which
            // NetworkReceiver turns into network callbacks.
            this.getContext().registerReceiver(networkReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        }
        // When offline, player.initialize is wrapped in a callback that onNetworkAvailable runs on
        // the next connection, and initialized stays false until then; player must already be set,
        // since either path dereferences it.
        if (!Developer.isOnline(getContext())) {
            // Defer initialization until the network comes back
            onNetworkAvailableCallback = new Callable() {
                @Override
                public void call() {
                    Developer.debugMsg("YouTubePlayerView", "Network available. Initializing player.");
                    player.initialize(youTubeListener);
                    initialized = true;
                    onNetworkAvailableCallback = null;
                }
            };
        } else {
            player.initialize(youTubeListener);
            initialized = true;
        }
    }

    @Override
    public void onClick(View view) {
        // Routes clicks by view id; only the background panel, play button and quality label
        // registered in the constructor reach this method.
        int id = view.getId();
        if (id == R.id.black_pannel) {
            toggleControlsVisibility();
        } else if (id == R.id.control_play_button) {
            onPlayButtonPressed();
        } else if (id == R.id.control_play_quality) {
            // The label shows the current quality. Tapping "HD" requests "hd720"; any other label,
            // or none before the first quality report, requests "small".
            if (getResources().getString(R.string.hd_video).equals(videoQuality)) {
                if (player != null)
                    player.changeQuality("hd720");
            } else {
                if (player != null)
                    player.changeQuality("small");
            }
        }
    }

    /**
     * @param player the player this view controls
     */
    public void setPlayer(PlayerView player) {
        this.player = player;
        // The field is assigned before the check, so a null argument throws NullPointerException
        // with this message after player is already null.
        Objects.requireNonNull(this.player, "Please initial player variable!");
        // Adds this view as a listener, which routes state, time, duration, title and quality
        // events into the callbacks below.
        this.player.addListener(this);
    }

    private void startFadeOutViewTimer() {
        // Runs fadeOutRunnable 3000 ms from now unless something removes it first.
        handler.postDelayed(fadeOutRunnable, 3000);
    }

    private void onPlayButtonPressed() {
        // The flag is flipped first and the command follows the new value: from paused, played
        // becomes true, the pause icon appears and player.play() is called.
        updateViewPlaybackState(!played);
        if (played)
            player.play();
        else
            player.pause();
    }

    private void updateViewPlaybackState(boolean played) {
        this.played = played;
        int icon = played ? R.drawable.ic_pause_circle_outline_72dp : R.drawable.ic_play_circle_outline_72dp;
        playButton.setImageResource(icon);
    }

    private void updateQualityState(String quality) {
        // Only the exact string "large" produces the HD label; every other value produces the SD
        // label.
        int hd = quality.equals("large") ? R.string.hd_video : R.string.sd_video;
        videoQuality = getResources().getString(hd);
        changeQuality.setText(getResources().getString(hd));
    }

    public void setChangeQualityListener(OnClickListener onClickListener) {
        // Replaces the listener set in the constructor, so after this call onClick no longer
        // handles the quality label.
        this.changeQuality.setOnClickListener(onClickListener);
    }

    /**
     * Toggle visibility of controls
     */
    public void toggleControlsVisibility() {
        // Fades in when the controls are not visible and out when they are; the request is dropped
        // while fading is disabled.
        fadeControls(!isVisible ? 1f : 0);
    }

    private void fadeControls(final float finalAlpha) {
        // The early return happens before isVisible changes, so a rejected request leaves the
        // toggle state as it was.
        if (!canFadeControls || hideUI) return;
        isVisible = finalAlpha != 0;
        // Showing the controls during playback schedules an auto-hide; any other case cancels a
        // pending one, so the controls stay up while paused.
        if (finalAlpha == 1 && played)
            startFadeOutViewTimer();
        else
            handler.removeCallbacks(fadeOutRunnable);

        // A 300 ms alpha animation: the view becomes VISIBLE when a fade-in starts so it can be
        // drawn, and GONE when a fade-out ends so the hidden controls no longer take touches.
        wrap_control.animate().alpha(finalAlpha).setDuration(300).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (finalAlpha == 1)
                    PlayerControlView.this.wrap_control.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (finalAlpha == 0)
                    PlayerControlView.this.wrap_control.setVisibility(GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        }).start();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is in seconds because the maximum comes from the duration in seconds; this runs
        // for user drags and for setProgress in onCurrentSecond alike.
        videoCurrentTime.setText(Developer.formatTime(progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // While this flag is set, onCurrentSecond leaves the bar alone, so playback reports do not
        // fight the user's drag.
        seekBarTouchStarted = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The target is kept only during playback; when paused, the bar is already at the target
        // and nothing needs holding.
        if (played)
            newSeekBarProgress = seekBar.getProgress();
        player.seekTo(seekBar.getProgress());
        seekBarTouchStarted = false;
    }

    @Override
    public void onApiChange() {

    }

    @Override
    public void onStateChange(int state) {
        // Any state change drops a pending seek target, so onCurrentSecond follows the player
        // again.
        newSeekBarProgress = -1;
        // States 1, 2 and 5 take the branch that restores the buttons and enables fading; every
        // other state takes the first branch.
        boolean play = state == 1 || state == 2 || state == 5;

        if (!play) {
            updateViewPlaybackState(false);
            // This runs before states 3 and -1 clear canFadeControls, so the controls fade in only
            // if fading was already enabled by an earlier state.
            fadeControls(1f);
            if (state == 3) {
                // Show the loading indicator instead of the playback buttons
                playButton.setVisibility(INVISIBLE);
                skipPrevious.setVisibility(GONE);
                skipNext.setVisibility(GONE);
                playQueueMod.setVisibility(GONE);
                shuffMod.setVisibility(GONE);
                progressBar.setVisibility(VISIBLE);
                canFadeControls = false;
            }

            // State -1 paints the panel black, disables fading and swaps the loading indicator
            // back for the play button.
            if (state == -1) {
                black_panel.setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.black));
                canFadeControls = false;
                progressBar.setVisibility(GONE);
                playButton.setVisibility(VISIBLE);
            }

        } else {
            // Each optional button is shown only if a listener has been attached to it through the
            // set...Listener methods; the rest stay GONE.
            black_panel.setBackgroundColor(ContextCompat.getColor(player.getContext(), android.R.color.transparent));
            progressBar.setVisibility(GONE);
            playButton.setVisibility(VISIBLE);
            if (skipPrevious.hasOnClickListeners())
                skipPrevious.setVisibility(VISIBLE);
            else
                skipPrevious.setVisibility(GONE);
            if (playQueueMod.hasOnClickListeners())
                playQueueMod.setVisibility(VISIBLE);
            else
                playQueueMod.setVisibility(GONE);
            if (shuffMod.hasOnClickListeners())
                shuffMod.setVisibility(VISIBLE);
            else
                shuffMod.setVisibility(GONE);

            if (saveEnergy.hasOnClickListeners())
                saveEnergy.setVisibility(VISIBLE);
            else
                saveEnergy.setVisibility(GONE);

            if (skipNext.hasOnClickListeners())
                skipNext.setVisibility(VISIBLE);
            else
                skipNext.setVisibility(GONE);

            if (fullScreenButton.hasOnClickListeners())
                fullScreenButton.setVisibility(VISIBLE);
            else
                fullScreenButton.setVisibility(GONE);

            // Only state 1 sets the pause icon and schedules the auto-hide; states 2 and 5 show
            // the play icon and cancel any pending hide.
            canFadeControls = true;
            updateViewPlaybackState(state == 1);
            if (state == 1)
                startFadeOutViewTimer();
            else
                handler.removeCallbacks(fadeOutRunnable);
        }
    }

    @Override
    public void onError(int err) {

    }

    @Override
    public void onPlaybackRateChange(double rate) {
    }

    @Override
    public void onReady() {
        ready = true;
    }

    @Override
    public void onLog(String log) {
        Developer.debugMsg("VideoControlView", "Video Play Log" + log);
    }

    @Override
    public void onPlaybackQualityChange(int quality) {
        // Values below QUALITY_LARGE produce the HD label; the rest produce the SD label (see
        // updateQualityState).
        if (quality < PlayerView.QUALITY_LARGE) {
            updateQualityState("large");
        }
        // The two conditions are complementary, so exactly one update runs for each report.
        if (quality >= PlayerView.QUALITY_LARGE) {
            updateQualityState("hd1080");
        }
    }

    @Override
    public void onCurrentSecond(float sec) {
        // Reports are ignored while the user is dragging.
        if (seekBarTouchStarted) return;
        // Example: a seek to 90 s during playback stores 90, and a report of 12.3 s formats
        // differently, so the bar stays at 90 until a report formats to the same text as 90; a
        // target of 0 is never held because the check requires it to be above 0.
        if (newSeekBarProgress > 0 && !Developer.formatTime(sec).equals(Developer.formatTime(newSeekBarProgress)))
            return;
        newSeekBarProgress = -1;
        // The cast truncates, so a report of 12.9 s puts the bar at 12.
        seekBar.setProgress((int) sec);
    }

    @Override
    public void onVideoDuration(float sec) {
        videoDuration.setText(Developer.formatTime(sec));
        // The duration in whole seconds becomes the seek bar's range, which keeps progress values
        // in seconds.
        seekBar.setMax((int) sec);
    }

    /**
     * Set video title visibility
     *
     * @param state true to show the title, false to hide it
     */
    public void showTitle(boolean state) {
        videoTitle.setVisibility(state ? VISIBLE : GONE);
    }

    @Override
    public void onVideoId(String id) {

    }

    @Override
    public void onVideoTitle(String title) {
        videoTitle.setText(title);
    }

    /**
     * Resets the bar to an empty range before the next video reports its duration; the text clears
     * are posted, so they run later on the UI thread instead of inside this call.
     */
    void onNewVideo() {
        seekBar.setProgress(0);
        seekBar.setMax(0);
        videoDuration.post(new Runnable() {
            @Override
            public void run() {
                videoDuration.setText("");
            }
        });
        videoTitle.post(new Runnable() {
            @Override
            public void run() {
                videoTitle.setText("");
            }
        });
    }

    @Override
    public void onNetworkAvailable() {
        Developer.debugMsg("YouTubePlayerView", "Network available.");
        // The first connection after an offline initialize runs the deferred initialization.
        // Otherwise, including when initialize was never called, the PlayerResumer is asked to
        // resume.
        if (!initialized && onNetworkAvailableCallback != null) {
            onNetworkAvailableCallback.call();
        } else {
            playbackResumer.resume();
        }
    }

    @Override
    public void onNetworkUnavailable() {

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Load a video with the given videoId.
     *
     * @param videoId the video id
     * @param sec     start playing at this second
     */
    public void loadVideo(String videoId, float sec) {
        // This guard, repeated in cueVideo, release, seekTo, playVideo and pauseVideo, turns each
        // call into a logged no-op until initialization has happened.
        if (!initialized) {
            Developer.debugMsg("YouTubePlayerView", "the player has not been initialized");
            return;
        }
        player.loadVideo(videoId, sec);
        // The seek bar, duration and title are cleared after the new video is handed to the
        // player.
        onNewVideo();
    }

    /**
     * Cue a video with the given videoId.
     *
     * @param videoId the video id
     * @param sec     start playing at this second
     */
    public void cueVideo(String videoId, float sec) {
        if (!initialized) {
            Developer.debugMsg("YouTubePlayerView", "the player has not been initialized");
            return;
        }
        player.cueVideo(videoId, sec);
        onNewVideo();
    }

    /**
     * Release player
     */
    public void release() {
        // unregisterReceiver throws if the receiver was never registered (registerNetwork false),
        // so the failure is ignored. It runs first, since a player still waiting for the network
        // has registered it too.
        try {
            this.getContext().unregisterReceiver(networkReceiver);
        } catch (Exception ignored) {

        }
        if (!initialized) {
            Developer.debugMsg("YouTubePlayerView", "the player has not been initialized");
            return;
        }
        // ready is cleared before the player is released and destroyed, so isReady is false from
        // here on.
        ready = false;
        player.release();
        player.destroy();
    }

    public void seekTo(int sec) {
        if (!initialized) {
            Developer.debugMsg("YouTubePlayerView", "the player has not been initialized");
            return;
        }
        player.seekTo(sec);
    }

    public void playVideo() {
        if (!initialized) {
            Developer.debugMsg("YouTubePlayerView", "the player has not been initialized");
            return;
        }
        player.play();
    }

    public void pauseVideo() {
        if (!initialized) {
            Developer.debugMsg("YouTubePlayerView", "the player has not been initialized");
            return;
        }
        player.pause();
    }

    public void setSkipNextListener(OnClickListener onClickListener) {
        skipNext.setOnClickListener(onClickListener);
        // Passing null clears the listener, which hides the button; a non-null listener shows it.
        if (skipNext.hasOnClickListeners())
            skipNext.setVisibility(VISIBLE);
        else
            skipNext.setVisibility(GONE);
    }

    public void setSkipPreviousListener(OnClickListener onClickListener) {
        skipPrevious.setOnClickListener(onClickListener);
        if (skipPrevious.hasOnClickListeners())
            skipPrevious.setVisibility(VISIBLE);
        else
            skipPrevious.setVisibility(GONE);
    }

    public void setBackLargePlayerListener(OnClickListener onClickListener) {
        // A null argument is ignored here, so an earlier listener stays attached and the button
        // stays visible; the same holds for the setters below except the skip buttons.
        if (onClickListener != null)
            backPlayer.setOnClickListener(onClickListener);
        if (backPlayer.hasOnClickListeners())
            backPlayer.setVisibility(VISIBLE);
        else
            backPlayer.setVisibility(GONE);
    }

    public void setSaveEnergyListener(OnClickListener onClickListener) {
        if (onClickListener != null)
            saveEnergy.setOnClickListener(onClickListener);
        if (saveEnergy.hasOnClickListeners())
            saveEnergy.setVisibility(VISIBLE);
        else
            saveEnergy.setVisibility(GONE);
    }

    public void setPlayShuffListener(OnClickListener onClickListener) {
        if (onClickListener != null)
            shuffMod.setOnClickListener(onClickListener);
        if (shuffMod.hasOnClickListeners())
            shuffMod.setVisibility(VISIBLE);
        else
            shuffMod.setVisibility(GONE);
    }

    public void setPlayQueueListener(OnClickListener onClickListener) {
        if (onClickListener != null)
            playQueueMod.setOnClickListener(onClickListener);
        if (playQueueMod.hasOnClickListeners())
            playQueueMod.setVisibility(VISIBLE);
        else
            playQueueMod.setVisibility(GONE);
    }

    public void changeShuffIcon(int icon) {
        shuffMod.setImageDrawable(getResources().getDrawable(icon));
    }

    public void changeFullScreenIcon(int icon) {
        fullScreenButton.setImageDrawable(getResources().getDrawable(icon));
    }

    public void changeQueueIcon(int icon) {
        playQueueMod.setImageDrawable(getResources().getDrawable(icon));
    }

    public void changeShuffMod(int color) {
        // The argument is a color resource id; it is resolved against this context and applied as
        // a tint.
        shuffMod.setColorFilter(ContextCompat.getColor(getContext(), color));
    }

    public void changeQueueMod(int color) {
        playQueueMod.setColorFilter(ContextCompat.getColor(getContext(), color));
    }

    public void setFullScreenListener(OnClickListener onClickListener) {
        // A non-null listener leaves the button INVISIBLE, keeping its space, until state 1, 2 or
        // 5 makes it VISIBLE; null hides it but keeps any earlier listener, so those states show
        // it again.
        if (onClickListener != null) {
            fullScreenButton.setOnClickListener(onClickListener);
            fullScreenButton.setVisibility(View.INVISIBLE);
        } else
            fullScreenButton.setVisibility(GONE);
    }

    public void setCloseWindowListener(OnClickListener onClickListener) {
        if (onClickListener != null)
            closeWindow.setOnClickListener(onClickListener);
        if (closeWindow.hasOnClickListeners())
            closeWindow.setVisibility(VISIBLE);
        else
            closeWindow.setVisibility(GONE);
    }

    public void setLaunchAppListener(OnClickListener onClickListener) {
        if (onClickListener != null)
            launchApp.setOnClickListener(onClickListener);
        if (launchApp.hasOnClickListeners())
            launchApp.setVisibility(VISIBLE);
        else
            launchApp.setVisibility(GONE);
    }

    public void setPlayerOptionListener(OnClickListener onClickListener) {
        if (onClickListener != null)
            playerOption.setOnClickListener(onClickListener);
        if (playerOption.hasOnClickListeners())
            playerOption.setVisibility(VISIBLE);
        else
            playerOption.setVisibility(GONE);
    }

    void hideUI(final boolean state) {
        if(state){
            // INVISIBLE keeps the controls' layout space, and the flag stops fadeControls from
            // overriding this; passing false makes them VISIBLE whatever isVisible holds.
            wrap_control.setVisibility(INVISIBLE);
        }else{
            wrap_control.setVisibility(VISIBLE);
        }
        hideUI = state;
    }

    public void showTopControl(final boolean show) {
        if (show) {
            // Acts only on a real change of state: showing the top bar hides the title and sets
            // the enter-fullscreen icon, and hiding it does the reverse.
            if (topDetail.getVisibility() == GONE) {
                topDetail.setVisibility(VISIBLE);
                videoTitle.setVisibility(GONE);
                changeFullScreenIcon(R.drawable.ic_fullscreen_24dp);
            }
        } else {
            if (topDetail.getVisibility() == VISIBLE) {
                topDetail.setVisibility(GONE);
                videoTitle.setVisibility(VISIBLE);
                changeFullScreenIcon(R.drawable.ic_fullscreen_exit_24dp);
            }
        }
    }

    public boolean isShowMenu(){
        // Reports whether fading is enabled, which only states 1, 2 and 5 turn on.
        return canFadeControls;
    }


}

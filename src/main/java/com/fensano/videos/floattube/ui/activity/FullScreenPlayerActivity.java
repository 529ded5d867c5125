package com.fensano.videos.floattube.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MenuInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.evlavex.tvnewsapp.R;
import com.fensano.videos.floattube.stream.HardwareReceiver;
import com.fensano.videos.floattube.stream.PlayBackService;
import com.localazy.android.Localazy;
import com.localazy.android.LocalazyImpl;

/**
 * Full-screen screen of the floating player, opened by PlayBackService after it took its windows
 * off the screen. In landscape it moves the service's player (PlayBackService.getWrapPlayer())
 * into its own content view and resumes play.
 * <p>
 * Back, home and recent apps put the player back into the service's window wrap at index 1
 * (between the action row and the info view), send FULL_BACKPRESS, FULL_SCREENHOMEPRESS or
 * FULL_SCREENRECENTPRESS, whose handlers show the windows again, and finish. Screen off, screen on
 * and unlock only send FULL_SCREENOFF, FULL_SCREENON and FULL_SCREENUNLOCK: those handlers pause
 * or resume the player and do not show the windows again, so the player stays here.
 * <p>
 * The service's close and launch-app buttons take the player back themselves and then finish this
 * screen; the player is only handed back while this screen holds it, so it never happens twice.
 */
public class FullScreenPlayerActivity extends AppCompatActivity implements HardwareReceiver.HardwareActionListener {

    /**
     * The running instance, set in onCreate and cleared in its onDestroy.
     */
    public static FullScreenPlayerActivity fullScreenAct;
    /**
     * True between onStart and onStop.
     */
    public static boolean active;

    private Resources localazyResources = null;
    private int localazyResourcesHash = 0;
    private FrameLayout container;
    private HardwareReceiver hardwareReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fullScreenAct = this;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        container = new FrameLayout(this);
        container.setBackgroundColor(ContextCompat.getColor(this, R.color.player_fullscreen_background));
        setContentView(container);
        takePlayer();

        hardwareReceiver = new HardwareReceiver(this);
        hardwareReceiver.setHomeActionListener(this);
        hardwareReceiver.startListen();
    }

    /**
     * Moves the service's player out of whatever parent holds it (the service's window wrap, or
     * an earlier instance of this screen) into this screen, shows the full-screen top controls and
     * resumes play. Does nothing when the service is not running.
     */
    private void takePlayer() {
        RelativeLayout wrapPlayer = PlayBackService.getWrapPlayer();
        if (wrapPlayer == null || PlayBackService.playerControl == null) {
            return;
        }
        if (wrapPlayer.getParent() != null) {
            ((ViewGroup) wrapPlayer.getParent()).removeView(wrapPlayer);
        }
        container.addView(wrapPlayer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        PlayBackService.playerControl.showTopControl(true);
        PlayBackService.playerControl.playVideo();
    }

    /**
     * Puts the player back into the service's window wrap at index 1, if this screen holds it.
     *
     * @return true if it was handed back, false if this screen did not hold it
     */
    private boolean handBackPlayer() {
        RelativeLayout wrapPlayer = PlayBackService.getWrapPlayer();
        LinearLayout wrapWindowPlayer = PlayBackService.getWrapWindowPlayer();
        if (wrapPlayer == null || wrapWindowPlayer == null || wrapPlayer.getParent() != container) {
            return false;
        }
        container.removeView(wrapPlayer);
        wrapWindowPlayer.addView(wrapPlayer, 1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        PlayBackService.playerControl.showTopControl(false);
        return true;
    }

    /**
     * Hands the player back and, if it was here, tells the service; then finishes.
     */
    private void leave(String action) {
        if (handBackPlayer()) {
            sendToService(action);
        }
        finish();
    }

    private void sendToService(String action) {
        startService(new Intent(this, PlayBackService.class).setAction(action));
    }

    @Override
    public void onBackPressed() {
        if (handBackPlayer()) {
            sendToService(PlayBackService.FULL_BACKPRESS);
        }
        super.onBackPressed();
    }

    /**
     * Leaving by home or recent apps also reports here; whichever of this and the receiver comes
     * second finds the player already handed back.
     */
    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        leave(PlayBackService.FULL_SCREENHOMEPRESS);
    }

    @Override
    public void onHomePressed() {
        leave(PlayBackService.FULL_SCREENHOMEPRESS);
    }

    @Override
    public void onHomeLongPressed() {
        leave(PlayBackService.FULL_SCREENRECENTPRESS);
    }

    @Override
    public void onScreenOff() {
        sendToService(PlayBackService.FULL_SCREENOFF);
    }

    @Override
    public void onScreenOn() {
        sendToService(PlayBackService.FULL_SCREENON);
    }

    @Override
    public void onUnlockScreen() {
        sendToService(PlayBackService.FULL_SCREENUNLOCK);
    }

    @Override
    protected void onStart() {
        super.onStart();
        active = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        active = false;
    }

    @Override
    protected void onDestroy() {
        Localazy.unregisterReceiver(this);
        super.onDestroy();
        if (hardwareReceiver != null) {
            hardwareReceiver.stopListen();
            hardwareReceiver = null;
        }
        if (fullScreenAct == this) {
            fullScreenAct = null;
        }
    }

    // Caches the Localazy-wrapped resources, rewrapping when the underlying instance changes
    private Resources getLocalazyResources(Resources resources) {
        super.getResources();
        if (localazyResources == null || localazyResourcesHash != resources.hashCode()) {
            localazyResources = Localazy.wrapResources(resources);
            localazyResourcesHash = resources.hashCode();
        }
        return localazyResources;
    }

    @Override
    protected void attachBaseContext(Context context) {
        // Localazy is configured and initialized before the base context is wrapped.
        Localazy.preconfigure(86400000, 14400000, 86400000, 14400000, 0, 300000, 2048, 262144, true, false);
        Localazy.init(context, LocalazyImpl.getInstance(),
                "LOCALAZY_APP_KEY_PLACEHOLDER", "b:release");
        super.attachBaseContext(Localazy.wrapContext(context, this));
    }

    @Override
    public MenuInflater getMenuInflater() {
        return Localazy.wrapMenuInflater(this, super.getMenuInflater());
    }

    @Override
    public Resources getResources() {
        return getLocalazyResources(super.getResources());
    }
}

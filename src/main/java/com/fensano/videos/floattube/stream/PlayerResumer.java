package com.fensano.videos.floattube.stream;

import com.fensano.videos.floattube.ui.widget.player.PlayerControlView;

/**
 * Resumes playback when the network comes back (PlayerControlView calls {@link #resume()} on every
 * recovery after the player was initialized).
 * <p>
 * It keeps no state of its own and reads it from the control view: once the player is ready,
 * {@link PlayerControlView#isShowMenu()} is true while the last reported state was playing (1),
 * paused (2) or cued (5), and false after buffering (3) or unstarted (-1). A video that was
 * playing when the network dropped stalls in one of the latter, so only then is play sent; a
 * paused or cued video stays as the user left it.
 */
public class PlayerResumer {

    private final PlayerControlView playerControlView;

    public PlayerResumer(PlayerControlView playerControlView) {
        this.playerControlView = playerControlView;
    }

    public void resume() {
        if (playerControlView.isReady() && !playerControlView.isShowMenu()) {
            playerControlView.playVideo();
        }
    }
}

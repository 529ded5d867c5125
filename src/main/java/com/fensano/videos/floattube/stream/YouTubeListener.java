/*
 * Lets a caller pass a PlayerView.PlayerListener without writing out every callback. Any callback
 * it does not override is dropped silently.
 */
package com.fensano.videos.floattube.stream;

import com.fensano.videos.floattube.ui.widget.player.PlayerView;

/**
 * A {@link PlayerView.PlayerListener} whose methods all do nothing, so a caller overrides only the
 * events it needs.
 */
public class YouTubeListener implements PlayerView.PlayerListener {

    @Override
    public void onReady() {
    }

    /**
     * State codes are ignored here, so a caller that follows playback must override this method.
     */
    @Override
    public void onStateChange(int state) {
    }

    @Override
    public void onPlaybackQualityChange(int quality) {
    }

    @Override
    public void onPlaybackRateChange(double rate) {
    }

    /**
     * Errors are dropped too, so a caller that has to react to a failed video must override this
     * method.
     */
    @Override
    public void onError(int error) {
    }

    @Override
    public void onCurrentSecond(float second) {
    }

    @Override
    public void onVideoDuration(float duration) {
    }

    @Override
    public void onVideoId(String videoId) {
    }

    @Override
    public void onVideoTitle(String videoTitle) {
    }

    @Override
    public void onLog(String log) {
    }

    @Override
    public void onApiChange() {
    }
}

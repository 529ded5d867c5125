package com.fensano.videos.floattube.ui.widget.player;

/**
 * An action kept for later and run once with {@link #call()}; PlayerControlView keeps its
 * deferred player setup in one until the network is back.
 */
public interface Callable {
    void call();
}

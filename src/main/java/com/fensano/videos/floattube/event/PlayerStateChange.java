package com.fensano.videos.floattube.event;

/**
 * EventBus event that says whether the floating player service is running. The service posts it
 * when it starts and stops, and list screens post the current state when they resume or pause.
 */
public class PlayerStateChange {

    private final boolean running;

    public PlayerStateChange(boolean running) {
        this.running = running;
    }

    /**
     * True when the floating player is (or is being) started, false once it closes.
     */
    public boolean isRunning() {
        return running;
    }
}

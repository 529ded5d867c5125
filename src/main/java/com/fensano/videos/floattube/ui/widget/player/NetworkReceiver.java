package com.fensano.videos.floattube.ui.widget.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fensano.videos.floattube.util.Developer;

/**
 * Receives android.net.conn.CONNECTIVITY_CHANGE (the owner registers it) and tells its listener
 * whether the device is online afterwards. Every such broadcast is passed on, so the listener may
 * hear the same state more than once.
 */
public class NetworkReceiver extends BroadcastReceiver {

    private static final String CONNECTIVITY_CHANGE = "android.net.conn.CONNECTIVITY_CHANGE";

    private final NetworkListener networkListener;

    public NetworkReceiver(NetworkListener networkListener) {
        this.networkListener = networkListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!CONNECTIVITY_CHANGE.equals(intent.getAction())) {
            return;
        }
        if (Developer.isOnline(context)) {
            networkListener.onNetworkAvailable();
        } else {
            networkListener.onNetworkUnavailable();
        }
    }

    public interface NetworkListener {
        void onNetworkAvailable();

        void onNetworkUnavailable();
    }
}

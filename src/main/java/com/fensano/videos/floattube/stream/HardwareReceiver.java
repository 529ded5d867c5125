package com.fensano.videos.floattube.stream;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

/**
 * Watches the home and recent-apps keys, the screen going off and on, and the user unlocking the
 * device, and reports them to one {@link HardwareActionListener}.
 * <p>
 * Home and recent apps arrive as ACTION_CLOSE_SYSTEM_DIALOGS with the extra "reason" set to
 * "homekey" or "recentapps"; recent apps is reported as {@link HardwareActionListener#onHomeLongPressed()}.
 * Unlocking is ACTION_USER_PRESENT.
 */
public class HardwareReceiver {

    private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
    private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
    private static final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";

    private final Context context;
    private final IntentFilter filter;
    private final BroadcastReceiver receiver;
    private HardwareActionListener listener;
    private boolean listening;

    public HardwareReceiver(Context context) {
        this.context = context;
        filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                dispatch(intent);
            }
        };
    }

    public void setHomeActionListener(HardwareActionListener listener) {
        this.listener = listener;
    }

    /**
     * Registers the receiver; a second call while listening does nothing. From Android 13 the
     * receiver is registered as exported, because ACTION_CLOSE_SYSTEM_DIALOGS is not counted as a
     * system-only broadcast and apps targeting 14 must then give a flag.
     */
    public void startListen() {
        if (listening) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
        listening = true;
    }

    /**
     * Unregisters the receiver; does nothing when it is not listening.
     */
    public void stopListen() {
        if (!listening) {
            return;
        }
        listening = false;
        context.unregisterReceiver(receiver);
    }

    private void dispatch(Intent intent) {
        String action = intent.getAction();
        if (listener == null || action == null) {
            return;
        }
        switch (action) {
            case Intent.ACTION_CLOSE_SYSTEM_DIALOGS:
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                if (SYSTEM_DIALOG_REASON_HOME_KEY.equals(reason)) {
                    listener.onHomePressed();
                } else if (SYSTEM_DIALOG_REASON_RECENT_APPS.equals(reason)) {
                    listener.onHomeLongPressed();
                }
                break;
            case Intent.ACTION_SCREEN_OFF:
                listener.onScreenOff();
                break;
            case Intent.ACTION_SCREEN_ON:
                listener.onScreenOn();
                break;
            case Intent.ACTION_USER_PRESENT:
                listener.onUnlockScreen();
                break;
        }
    }

    public interface HardwareActionListener {
        void onHomePressed();

        /**
         * The recent-apps key (a long press of home on older devices).
         */
        void onHomeLongPressed();

        void onScreenOff();

        void onScreenOn();

        void onUnlockScreen();
    }
}

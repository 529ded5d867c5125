package com.fensano.videos.floattube;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.evlavex.tvnewsapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as a launcher would (README: mvn -q test -Dtest=AppLauncher): the stub API
 * server, then SplashActivity, then each activity the current one starts, printing what every
 * screen shows. Where a screen waits for the user, it takes the plain way forward: the first
 * answer of a dialog, Next, Skip. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        Context context = TestHost.start();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        for (int screen = 0; intent != null && screen < 12; screen++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            intent = follow(activity);
        }
    }

    /** Lets the screen work for up to 10 s of app time and returns the activity it starts, if any. */
    private static Intent follow(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        View forward = forwardButton(activity);
        boolean shown = false;
        for (int tick = 0; tick < 40; tick++) {
            TestHost.await(() -> true);
            sleep();
            TestHost.advance(250);
            Intent next = TestHost.nextStarted(activity);
            if (next != null) {
                if (!shown) print(activity.getWindow().getDecorView());
                return next;
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                print(dialog.getWindow().getDecorView());
                if (dialog instanceof AlertDialog) {
                    ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                }
                dialog.dismiss();
            }
            if (forward != null && tick == 12) {
                print(activity.getWindow().getDecorView());
                System.out.println("   [tap " + ((TextView) forward).getText() + "]");
                forward.performClick();
                shown = true;
            }
        }
        if (!shown) print(activity.getWindow().getDecorView());
        return null;
    }

    private static View forwardButton(Activity activity) {
        View next = activity.findViewById(R.id.btnNext);
        return next != null ? next : activity.findViewById(R.id.btnSkip);
    }

    /** Prints the texts of the visible views in tree order, and each list's size. */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            System.out.println("   [list of " + ((RecyclerView) view).getAdapter().getItemCount() + " rows]");
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() > 0) System.out.println("   " + text.toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}

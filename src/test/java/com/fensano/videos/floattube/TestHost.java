package com.fensano.videos.floattube;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.evlavex.tvnewsapp.BuildConfig;
import com.fensano.videos.floattube.stubserver.StubApiServer;

import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.URI;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part that Robolectric leaves to the test: the stub API server on the port that
 * BuildConfig.API_BASE_URL names, the manifest's content providers, and waiting for work that runs
 * on io threads and answers on the main looper.
 */
public final class TestHost {

    private static StubApiServer server;

    private TestHost() {
    }

    /** Starts the stub server once per JVM and installs Picasso's provider, as process start would. */
    public static Context start() {
        synchronized (TestHost.class) {
            if (server == null) {
                try {
                    server = StubApiServer.start(URI.create(BuildConfig.API_BASE_URL).getPort());
                } catch (UncheckedIOException e) {
                    // Another sandbox of this JVM (its own copy of this class) already serves the port.
                    if (!(e.getCause() instanceof BindException)) throw e;
                }
            }
        }
        RxJavaPlugins.reset();
        Context context = RuntimeEnvironment.getApplication();
        context.getContentResolver().acquireContentProviderClient("com.evlavex.tvnewsapp.com.squareup.picasso").close();
        return context;
    }

    /** Runs the main looper until the condition holds, letting io threads answer; fails after 10 s. */
    public static void await(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Holds the work that is put on the io scheduler from now on, until releaseIo. */
    public static TestScheduler holdIo() {
        TestScheduler io = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        return io;
    }

    /** Runs the held io work that is still wanted, and puts the real io scheduler back. */
    public static void releaseIo(TestScheduler io) {
        RxJavaPlugins.reset();
        io.triggerActions();
    }

    /** Moves the main looper's clock on, running what was posted for that time. */
    public static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The activity that the given one started last, or null; consumes it. */
    public static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}

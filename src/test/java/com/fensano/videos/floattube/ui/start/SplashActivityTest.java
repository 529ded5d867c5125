/*
 * Drives SplashActivity under Robolectric against the stub API and the TestHost clock, and checks
 * three exits. On the first run the splash shows a cached channel count and then a fresh one, and
 * opens SuggestionActivity with the filter. On later runs it goes to HomeActivity after four
 * seconds, and only the first of those splashes is counted. With a country extra it fills the
 * Playlist from that country's notification videos and opens PlayerActivity. The tests set up and
 * read their state through the Preference and Playlist singletons.
 */
package com.fensano.videos.floattube.ui.start;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.evlavex.tvnewsapp.R;
import com.fensano.videos.floattube.TestHost;
import com.fensano.videos.floattube.backend.Api;
import com.fensano.videos.floattube.domain.DataCount;
import com.fensano.videos.floattube.domain.FilterResponse;
import com.fensano.videos.floattube.domain.VideoBean;
import com.fensano.videos.floattube.stubserver.StubApiServer;
import com.fensano.videos.floattube.ui.activity.PlayerActivity;
import com.fensano.videos.floattube.ui.home.HomeActivity;
import com.fensano.videos.floattube.util.ConsentPrefs;
import com.fensano.videos.floattube.util.Playlist;
import com.fensano.videos.floattube.util.Preference;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import io.reactivex.schedulers.TestScheduler;

import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The splash shows counts and the loading text, then moves on by the saved state. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() {
        TestHost.start();
        // Marking consent as shown before every test keeps the consent step out of each splash
        // flow checked here.
        ConsentPrefs.getInstance().setShown();
    }

    @Test
    public void firstRunShowsCachedThenFreshCountsAndOpensTheSuggestionsWithTheFilter() throws Exception {
        JsonArray channels;
        // The expected counts come from the same data file the stub server serves, so they follow
        // that file rather than fixed numbers.
        try (Reader reader = Files.newBufferedReader(Paths.get(StubApiServer.DEFAULT_DATA))) {
            channels = new Gson().fromJson(reader, JsonObject.class).getAsJsonArray("channels");
        }
        // distinct returns a sorted TreeSet, so this list holds the unique countries in
        // alphabetical order, and the filter's country list must match that order below.
        List<String> countries = new ArrayList<>(distinct(channels, "country"));
        DataCount fresh = new DataCount(channels.size(), countries.size(), distinct(channels, "language").size());
        // A stale cached count of 1 channel, 2 countries and 3 languages lets the test tell the
        // first text shown apart from the fresh one.
        Preference.getInstance().saveCount(new DataCount(1, 2, 3));

        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).create();
        SplashActivity splash = controller.get();
        // The watcher is attached after create() and before start(), so it records every channel
        // text set from then on; the assertion expects exactly the cached value and then the fresh
        // one.
        List<String> shown = new ArrayList<>();
        ((TextView) splash.findViewById(R.id.tvChannelCount)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                shown.add(s.toString());
            }
        });
        controller.start().postCreate(null).resume().visible();
        // Waits until all three count views show the fresh numbers, compared as one '|'-joined
        // string.
        TestHost.await(() -> shownCounts(splash).equals(counts(splash, fresh)));
        assertEquals(Arrays.asList(splash.getString(R.string.number_channels_placeholder, 1),
                splash.getString(R.string.number_channels_placeholder, fresh.getChannelCount())), shown);
        assertEquals(fresh.getChannelCount(), Preference.getInstance().getCount().getChannelCount());

        TextView loading = splash.findViewById(R.id.tvLoading);
        assertEquals(splash.getString(R.string.loading), loading.getText().toString());
        // One second on the TestHost clock adds two dots to the loading text.
        TestHost.advance(1000);
        assertEquals(splash.getString(R.string.loading) + "..", loading.getText().toString());

        Intent[] next = new Intent[1];
        // The one-slot array lets the lambda keep the intent it finds, so the test can use it
        // after the wait.
        TestHost.await(() -> (next[0] = TestHost.nextStarted(splash)) != null);
        assertEquals(SuggestionActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(countries, ((FilterResponse) next[0].getSerializableExtra("filter")).getCountries());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void laterRunsGoHomeAfterFourSecondsAndOnlyTheFirstSkipsTheAd() {
        // With the suggestion step done, the splash goes home instead of to SuggestionActivity.
        Preference.getInstance().setSuggestionDone();
        // The first open shows no ad and counts the splash.
        Activity first = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Nothing has started at 3900 ms; the next 100 ms reaches four seconds and starts
        // HomeActivity.
        TestHost.advance(3900);
        assertNull(TestHost.nextStarted(first));
        TestHost.advance(100);
        assertEquals(HomeActivity.class.getName(), TestHost.nextStarted(first).getComponent().getClassName());
        assertTrue(first.isFinishing());
        assertEquals(1, Preference.getInstance().getSplashCounter());

        // Later opens try an ad (none fills) and go home all the same, uncounted.
        Activity second = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The second splash also waits the full four seconds, and with no ad filled it still
        // starts HomeActivity.
        TestHost.advance(4000);
        assertEquals(HomeActivity.class.getName(), TestHost.nextStarted(second).getComponent().getClassName());
        assertEquals(1, Preference.getInstance().getSplashCounter());
    }

    @Test
    public void countryExtraPlaysThatCountrysNotificationVideosFullScreen() {
        Preference.getInstance().setSuggestionDone();
        Intent intent = new Intent().putExtra("country", "DE");
        // holdIo returns the scheduler that io work is queued on, so the notification videos
        // cannot arrive until releaseIo runs it.
        TestScheduler io = TestHost.holdIo();
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, intent).setup();
        // Leaving before the videos arrive and coming back still plays them.
        controller.pause().stop();
        // The videos are released only after the activity is paused and stopped, so the splash
        // must keep the result and act on it after restart() and resume().
        TestHost.releaseIo(io);
        controller.restart().resume();
        Activity splash = controller.get();
        Intent[] next = new Intent[1];
        TestHost.await(() -> (next[0] = TestHost.nextStarted(splash)) != null);
        assertEquals(PlayerActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(next[0].getBooleanExtra("remote", false));

        // The expected ids come from the same Api call; the non-empty check stops the list
        // comparison from passing on two empty lists.
        List<String> expected = ids(Api.getInstance().notificationVideos("DE").blockingGet());
        assertFalse(expected.isEmpty());
        assertEquals(expected, ids(Playlist.getInstance().getItems()));
        assertEquals(expected.get(0), Playlist.getInstance().current().get().getVideoId());
        // A splash that leaves for the player does not add to the splash counter.
        assertEquals(0, Preference.getInstance().getSplashCounter());
    }

    /**
     * Collects one string field from every channel, deduplicated and sorted; each element must be
     * an object that holds the field, or get returns null and getAsString throws.
     */
    private static TreeSet<String> distinct(JsonArray array, String field) {
        TreeSet<String> set = new TreeSet<>();
        for (JsonElement element : array) set.add(element.getAsJsonObject().get(field).getAsString());
        return set;
    }

    private static List<String> ids(List<VideoBean> videos) {
        return videos.stream().map(VideoBean::getVideoId).collect(Collectors.toList());
    }

    /**
     * Joins the three texts the splash should show for a DataCount with '|', in the same order
     * shownCounts reads the views, so the two can be compared as one string.
     */
    private static String counts(Activity activity, DataCount count) {
        return activity.getString(R.string.number_channels_placeholder, count.getChannelCount()) + "|"
                + activity.getString(R.string.number_countries_placeholder, count.getCountryCount()) + "|"
                + activity.getString(R.string.number_languages_placeholder, count.getLanguageCount());
    }

    private static String shownCounts(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tvChannelCount)).getText() + "|"
                + ((TextView) activity.findViewById(R.id.tvCountryCount)).getText() + "|"
                + ((TextView) activity.findViewById(R.id.tvLanguageCount)).getText();
    }
}

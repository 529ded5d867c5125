/*
 * Runs AddFavouriteActivity for a stored British user. It checks that the screen lists the
 * server's GB channels by view count, prefills the search field with the country and filters by
 * typed text. It also checks that the button's label switches as a star is toggled, and that the
 * button leads to HomeActivity. The expected titles come from Api.search with the same country and
 * sort, so order is compared as is. titles lays the RecyclerView out at a fixed size so that its
 * child rows exist to be read.
 */
package com.fensano.videos.floattube.ui.start;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlavex.tvnewsapp.R;
import com.fensano.videos.floattube.TestHost;
import com.fensano.videos.floattube.backend.Api;
import com.fensano.videos.floattube.domain.Channel;
import com.fensano.videos.floattube.domain.UserData;
import com.fensano.videos.floattube.ui.home.HomeActivity;
import com.fensano.videos.floattube.util.Preference;
import com.fensano.videos.floattube.util.bean.SearchRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import io.reactivex.schedulers.TestScheduler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** Channels filtered by the search field, stars toggle favourites, the button goes home. */
@RunWith(RobolectricTestRunner.class)
public class AddFavouriteActivityTest {

    @Before
    public void setUp() {
        TestHost.start();
    }

    @Test
    public void searchStarAndGoHome() {
        // The stored country GB decides which channels load and what the search field starts with.
        Preference.getInstance().saveUser(new UserData("GB", "en", true));
        // The expected order: GB channels by view count, highest first.
        List<String> british = Api.getInstance().search(SearchRequest.builder().country("GB")
                .sort(new SearchRequest.Sort("viewCount", SearchRequest.Sort.Direction.DESC)).build())
                .blockingGet().stream().map(Channel::getTitle).collect(Collectors.toList());

        // An empty expectation would let an empty screen pass the comparison below.
        assertFalse(british.isEmpty());
        // IO is held so the pause and resume below happen while the channel load is pending.
        TestScheduler io = TestHost.holdIo();
        ActivityController<AddFavouriteActivity> controller = Robolectric.buildActivity(AddFavouriteActivity.class).setup();
        // Leaving while the channels load drops the load; coming back runs it again.
        controller.pause().stop().restart().resume();
        TestHost.releaseIo(io);
        Activity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.rvChannels);
        TextView search = activity.findViewById(R.id.etSearch);
        Button button = activity.findViewById(R.id.btnSkip);
        TestHost.await(() -> list.getAdapter() != null);
        // The search field starts with the user's country code.
        assertEquals("GB", search.getText().toString());
        assertEquals(british, titles(list));

        search.setText("HARBOR");
        // Both matching channels stay here, whereas SearchActivity keeps only the DEMAND one.
        assertEquals(Arrays.asList("Harborline News", "Harborline Live"), titles(list));
        search.setText("no such channel");
        assertEquals(View.GONE, list.getVisibility());
        search.setText("harbor");
        assertEquals(2, titles(list).size());

        // The second laid-out child is the second match after the filter.
        View star = list.getChildAt(1).findViewById(R.id.ivChannelStar);
        star.performClick();
        // One starred favourite turns Skip into Done, the second tap unstars it and brings Skip
        // back, and the third tap stars it again before leaving.
        assertEquals(activity.getString(R.string.done), button.getText().toString());
        star.performClick();
        assertEquals(activity.getString(R.string.skip), button.getText().toString());
        star.performClick();

        button.performClick();
        // Disabled at once, before any navigation is started.
        assertFalse(button.isEnabled());
        // The condition is already true, so this only lets pending work run once, and with no ad
        // shown nothing starts yet.
        TestHost.await(() -> true); // no ad fills
        assertNull(TestHost.nextStarted(activity));
        // HomeActivity is started only after another 500 of test time.
        TestHost.advance(500);
        assertEquals(HomeActivity.class.getName(), TestHost.nextStarted(activity).getComponent().getClassName());
    }

    /** The titles of the rows shown, after a layout pass. */
    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        // A hidden list yields no titles, which covers the no-match case.
        if (list.getVisibility() != View.VISIBLE) return titles;
        // The list is measured at a fixed 1080 by 1920 so the RecyclerView creates children, and
        // only rows that fit that screen are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.tvChannelTitle)).getText().toString());
        }
        return titles;
    }
}

/*
 * Launches HomeActivity and checks that it has two tabs, Mix and Live, linked to the pager's two
 * fragments. It checks that picking the second entry of the day spinner posts exactly one
 * StoriesRequest on the default EventBus, and that the toolbar's search action starts
 * SearchActivity. A Requests subscriber is registered only around the spinner change and is
 * unregistered in a finally block, because the bus is static and would otherwise keep it for later
 * tests.
 */
package com.fensano.videos.floattube.ui.home;

import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.evlavex.tvnewsapp.R;
import com.fensano.videos.floattube.TestHost;
import com.fensano.videos.floattube.ui.activity.SearchActivity;
import com.fensano.videos.floattube.ui.fragment.list.LiveRecommendFragment;
import com.fensano.videos.floattube.ui.fragment.list.MixFragment;
import com.fensano.videos.floattube.util.bean.StoriesRequest;
import com.google.android.material.tabs.TabLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Home shows the Mix and Live tabs, posts stories-filter changes and opens the search. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /** Hears the requests posted on the default EventBus, as MixFragment does. */
    public static class Requests {
        /**
         * Each delivered request is appended in arrival order, so the test can assert that exactly
         * one arrived.
         */
        final List<StoriesRequest> received = new ArrayList<>();

        /**
         * EventBus finds this public method by its annotation and calls it for StoriesRequest
         * posts.
         */
        @Subscribe
        public void on(StoriesRequest request) {
            received.add(request);
        }
    }

    @Before
    public void setUp() {
        TestHost.start();
    }

    @Test
    public void tabsFilterAndSearch() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TabLayout tabs = home.findViewById(R.id.sm_trending_list);
        ViewPager pager = home.findViewById(R.id.trending_main_pager);
        assertEquals(2, tabs.getTabCount());
        assertEquals(home.getString(R.string.start_tab_mix), tabs.getTabAt(0).getText().toString());
        assertEquals(home.getString(R.string.start_tab_live), tabs.getTabAt(1).getText().toString());
        // Selecting tab 1 must move the pager to page 1, which shows the tabs drive it.
        tabs.getTabAt(1).select();
        assertEquals(1, pager.getCurrentItem());
        // The fragment manager's fragments, in order, must be the pager's pages: Mix first, then
        // Live.
        List<Class<?>> pages = new ArrayList<>();
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) pages.add(fragment.getClass());
        assertEquals(List.of(MixFragment.class, LiveRecommendFragment.class), pages);

        Requests requests = new Requests();
        EventBus.getDefault().register(requests);
        try {
            ((Spinner) home.findViewById(R.id.spNoDay)).setSelection(1);
            // The selection listener runs after setSelection returns rather than inside it, so
            // time is advanced before reading what was received.
            TestHost.advance(100);
            StoriesRequest expected = StoriesRequest.defaultReq();
            expected.setHours(24L);
            // Relies on StoriesRequest equality, and a one-element list also rules out a second
            // post.
            assertEquals(Collections.singletonList(expected), requests.received);
        } finally {
            EventBus.getDefault().unregister(requests);
        }

        Toolbar toolbar = home.findViewById(R.id.trending_toolbar);
        // performIdentifierAction returns true only when the item was handled.
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.action_search, 0));
        assertEquals(SearchActivity.class.getName(), TestHost.nextStarted(home).getComponent().getClassName());
    }
}

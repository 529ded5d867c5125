/*
 * Drives SearchActivity under Robolectric against the backend reached through Api. It checks that
 * typed text filters the DEMAND channel list regardless of case, and that a query with no match
 * replaces the list with an error view that has no retry button. It also checks that clicking a
 * row raises that channel's view count, and starts ListVideoActivity only for a channel that has a
 * playlist. Expected sizes and view counts are read from Api with blockingGet in the test itself,
 * so every assertion compares the screen with the same data rather than with fixed numbers.
 */
package com.fensano.videos.floattube.ui.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlavex.tvnewsapp.R;
import com.evlavex.tvnewsapp.databinding.ActivitySearchBinding;
import com.fensano.videos.floattube.TestHost;
import com.fensano.videos.floattube.backend.Api;
import com.fensano.videos.floattube.domain.Channel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Searching the DEMAND channels and opening one's playlist. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Before
    public void setUp() {
        // The Context that TestHost.start returns, which other tests keep, is not needed here.
        TestHost.start();
    }

    @Test
    public void filtersDemandChannelsWhileTypingAndOpensPlaylists() {
        // Robolectric's setup drives the activity through create, start and resume, so its views
        // exist before they are bound.
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // The activity's layout root is the first child of android.R.id.content, and binding it
        // gives typed access to etSearch, recyclerView and errorView.
        ActivitySearchBinding views = ActivitySearchBinding.bind(
                ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        // The full DEMAND list is the expected size of the unfiltered list, both before typing and
        // after the field is cleared.
        List<Channel> demand = Api.getInstance().channels(Channel.Type.DEMAND).blockingGet();
        // The adapter may still be null when setup returns, so the null check comes first and each
        // poll avoids a NullPointerException.
        TestHost.await(() -> views.recyclerView.getAdapter() != null && views.recyclerView.getAdapter().getItemCount() == demand.size());

        // "harbor" matches the DEMAND Harborline News only, not the LIVE Harborline Live.
        views.etSearch.setText("HARBOR");
        // The count is asserted right after setText with no wait, so the filter must apply inside
        // the text-change callback.
        assertEquals(1, views.recyclerView.getAdapter().getItemCount());
        assertEquals("Harborline News", title(views.recyclerView, 0));

        views.etSearch.setText("no such channel");
        assertEquals(View.VISIBLE, views.errorView.getVisibility());
        assertEquals(View.GONE, views.recyclerView.getVisibility());
        assertEquals(activity.getString(R.string.no_search_channels),
                ((TextView) views.errorView.findViewById(R.id.tvErrorMessage)).getText().toString());
        assertEquals(View.GONE, views.errorView.findViewById(R.id.btnErrorRetry).getVisibility());

        // Clearing the field must bring back the whole list and make it visible again.
        views.etSearch.setText("");
        assertEquals(View.VISIBLE, views.recyclerView.getVisibility());
        assertEquals(demand.size(), views.recyclerView.getAdapter().getItemCount());

        // A click counts a view; a channel with a playlist opens it, one without opens nothing.
        views.etSearch.setText("Northfield");
        // Northfield is the channel without a playlist here, so its click must raise the count by
        // one yet start nothing.
        long before = viewCount("northfield-daily");
        row(views.recyclerView, 0).performClick();
        // viewCount asks the backend again on each poll, so this waits until the click's report
        // has reached it.
        TestHost.await(() -> viewCount("northfield-daily") == before + 1);
        assertNull(TestHost.nextStarted(activity));

        views.etSearch.setText("harbor");
        long harborBefore = viewCount("harborline-news");
        row(views.recyclerView, 0).performClick();
        // The Intent is asserted with no wait, so it must be started within the click itself,
        // while the count is only awaited afterwards.
        Intent started = TestHost.nextStarted(activity);
        assertEquals(ListVideoActivity.class.getName(), started.getComponent().getClassName());
        // The channel travels as a Serializable extra under "channel", the key
        // PlayListFragmentTest also uses to open ListVideoActivity.
        assertEquals("harborline-news", ((Channel) started.getSerializableExtra("channel")).getId());
        TestHost.await(() -> viewCount("harborline-news") == harborBefore + 1);
    }

    private static long viewCount(String channelId) {
        return Api.getInstance().channelInfo(channelId).blockingGet().getViewCount();
    }

    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, which
        // would make itemView throw, so time is advanced first.
        TestHost.advance(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String title(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.tvChannelTitle)).getText().toString();
    }
}

package com.fensano.videos.floattube.ui.fragment.list;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evlavex.tvnewsapp.databinding.FragmentTopVideosBinding;
import com.fensano.videos.floattube.TestHost;
import com.fensano.videos.floattube.backend.Api;
import com.fensano.videos.floattube.domain.Channel;
import com.fensano.videos.floattube.domain.VideoBean;
import com.fensano.videos.floattube.ui.activity.PlayerActivity;
import com.fensano.videos.floattube.util.Developer;
import com.fensano.videos.floattube.util.Playlist;
import com.fensano.videos.floattube.util.Preference;
import com.fensano.videos.floattube.util.bean.StoriesRequest;
import com.google.gson.Gson;
import com.osamabinomar.android.favorite.FavoriteHandler;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import io.reactivex.schedulers.TestScheduler;

import java.lang.reflect.Field;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The Mix list of the favourite channels, as HomeActivity hosts it. */
@RunWith(RobolectricTestRunner.class)
public class MixFragmentTest {

    private Context context;
    private FavoriteHandler<Channel> favourites;
    private ActivityController<FragmentActivity> host;

    @Before
    public void setUp() {
        context = TestHost.start();
        Developer.NO_OF_VIDEOS_CLICKED = 0;
        Preference.getInstance().setPipEnabled(false);
        favourites = new FavoriteHandler<>(context, Channel.class);
    }

    @Test
    public void showsFavouritesMixPlaysFollowsRequestsRefreshesAndRetries() throws Exception {
        favourites.add(channel("harborline-news"));
        favourites.add(channel("thames-corner"));
        TestScheduler io = TestHost.holdIo();
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = host.get();
        MixFragment fragment = new MixFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Leaving while the list loads cancels the load; coming back runs it again.
        host.pause().stop().restart().resume();
        TestHost.releaseIo(io);
        FragmentTopVideosBinding views = FragmentTopVideosBinding.bind(fragment.requireView());
        List<String> expected = ids(Api.getInstance().mix(favourites.getAll(), StoriesRequest.defaultReq()).blockingGet());
        TestHost.await(() -> views.recyclerView.getAdapter() != null && views.recyclerView.getAdapter().getItemCount() == expected.size());

        // Clicks 1 and 2 play at once; click 3 tries an ad first (none fills) and still plays.
        for (int i = 0; i < 3; i++) {
            row(views.recyclerView, i).performClick();
            assertEquals(PlayerActivity.class.getName(), TestHost.nextStarted(activity).getComponent().getClassName());
            assertEquals(expected, ids(Playlist.getInstance().getItems()));
            assertEquals(i, Playlist.getInstance().getCurrentIndex());
        }

        // A request posted on EventBus (as StoriesFilterView does) reloads with it.
        StoriesRequest wider = StoriesRequest.defaultReq();
        wider.setHours(72L);
        wider.setCount(20);
        EventBus.getDefault().post(wider);
        List<String> widerIds = ids(Api.getInstance().mix(favourites.getAll(), wider).blockingGet());
        assertTrue(widerIds.size() > expected.size());
        TestHost.await(() -> views.recyclerView.getAdapter().getItemCount() == widerIds.size());

        // Pull to refresh reads the favourites again.
        favourites.add(channel("rheinblick"));
        List<String> refreshed = ids(Api.getInstance().mix(favourites.getAll(), wider).blockingGet());
        assertTrue(refreshed.size() > widerIds.size());
        pull(views.swipeRefresh);
        TestHost.await(() -> views.recyclerView.getAdapter().getItemCount() == refreshed.size());

        // After a request change an error shows the error view; Retry loads again. A stored
        // favourite without an id makes the server fail the request.
        Channel broken = new Gson().fromJson("{\"title\":\"broken\"}", Channel.class);
        favourites.add(broken);
        EventBus.getDefault().post(StoriesRequest.defaultReq());
        TestHost.await(() -> views.errorView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, views.recyclerView.getVisibility());
        favourites.remove(broken);
        views.errorView.findViewById(com.evlavex.tvnewsapp.R.id.btnErrorRetry).performClick();
        List<String> retried = ids(Api.getInstance().mix(favourites.getAll(), StoriesRequest.defaultReq()).blockingGet());
        TestHost.await(() -> views.recyclerView.getVisibility() == View.VISIBLE
                && views.recyclerView.getAdapter().getItemCount() == retried.size());
        assertEquals(View.GONE, views.errorView.getVisibility());
    }

    /** Stops the fragment, so it leaves EventBus (a static) before other tests post requests. */
    @After
    public void tearDown() {
        if (host != null) host.pause().stop().destroy();
    }

    private static Channel channel(String id) {
        return Api.getInstance().channelInfo(id).blockingGet();
    }

    private static List<String> ids(List<VideoBean> videos) {
        return videos.stream().map(VideoBean::getVideoId).collect(Collectors.toList());
    }

    static View row(RecyclerView list, int position) {
        TestHost.advance(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The end of a pull gesture: SwipeRefreshLayout calls its listener once its spinner animation
     * ends, and view animations do not run here.
     */
    private static void pull(SwipeRefreshLayout layout) throws ReflectiveOperationException {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }
}

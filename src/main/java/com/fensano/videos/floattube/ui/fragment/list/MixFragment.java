/*
 * Feeds BaseVideoListFragment with a mixed list built from favorite channels and a StoriesRequest,
 * and reloads when a new request arrives on the EventBus. The request starts from the default with
 * hours set to 8; while no request has arrived and it still equals the default, a load failure
 * triggers a reload instead of the error view.
 */
package com.fensano.videos.floattube.ui.fragment.list;

import android.os.Bundle;

import com.osamabinomar.android.favorite.FavoriteHandler;
import com.evlavex.tvnewsapp.R;
import com.fensano.videos.floattube.backend.Api;
import com.fensano.videos.floattube.domain.Channel;
import com.fensano.videos.floattube.domain.VideoBean;
import com.fensano.videos.floattube.util.bean.StoriesRequest;

import io.reactivex.Single;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MixFragment extends BaseVideoListFragment {

    private FavoriteHandler<Channel> favoriteHandler;
    private StoriesRequest request = StoriesRequest.defaultReq();
    /**
     * Set by onRequestChange and never cleared, which turns off the retry in showError.
     */
    private boolean requestChange = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before onViewCreated runs the first load.
        request.setHours(8L);
        favoriteHandler = new FavoriteHandler<>(getContext(), Channel.class);
    }

    @Override
    public Single<List<VideoBean>> call() {
        // Favorites are read each time call() runs, so changes since the last load are picked up.
        return Api.getInstance().mix(favoriteHandler.getAll(), request);
    }

    @Override
    protected void showError(Throwable throwable) {
        // While the user hasn't changed the request, retry with the default request instead of showing the error
        if (!requestChange && request.equals(StoriesRequest.defaultReq())) {
            request.setHours(8L);
            reloadData();
        } else super.showError(throwable);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The isRegistered check keeps register from being called twice.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN_ORDERED delivers on the main thread, where reloadData may touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onRequestChange(StoriesRequest req) {
        requestChange = true;
        // Replaces the request object, so the next call() sends the received one.
        this.request = req;
        reloadData();
    }

    @Override
    public int getErrorIcon() {
        return R.drawable.ic_favorite_black_24dp;
    }

    @Override
    public String bottomText() {
        return null;
    }

}

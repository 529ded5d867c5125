/*
 * Runs an onboarding screen where the user picks favourite channels before reaching the home
 * screen. onCreate wires the skip button and search listener, then getChannels loads every channel
 * sorted by view count into the shared field all. Typed keywords are filtered from that list into
 * a single reused adapter, and the adapter's favourite count switches the button label between
 * skip and done. Pressing the button shows an ad and then opens HomeActivity after a short delay.
 * onStop cancels an unfinished load, and onStart restarts it, using the still-visible progress bar
 * as the marker.
 */
package com.fensano.videos.floattube.ui.start;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.localazy.android.Localazy;
import com.localazy.android.LocalazyImpl;
import com.evlavex.tvnewsapp.R;
import com.evlavex.tvnewsapp.databinding.ActivityAddFavouriteBinding;
import com.fensano.videos.floattube.backend.Api;
import com.fensano.videos.floattube.domain.Channel;
import com.fensano.videos.floattube.domain.UserData;
import com.fensano.videos.floattube.ui.adapter.LinearChannelAdapter;
import com.fensano.videos.floattube.ui.home.HomeActivity;
import com.fensano.videos.floattube.util.ChannelHelper;
import com.fensano.videos.floattube.util.FacebookAdUtil;
import com.fensano.videos.floattube.util.Preference;
import com.fensano.videos.floattube.util.bean.SearchRequest;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class AddFavouriteActivity extends AppCompatActivity implements View.OnClickListener {

    private ActivityAddFavouriteBinding binding;
    private LinearChannelAdapter adapter;
    /**
     * Full channel list from the last successful load; it stays null until then, and
     * searchChannels treats null as nothing to show.
     */
    private ArrayList<Channel> all;
    private FacebookAdUtil facebookAdUtil;
    /**
     * The current channel load; onStop disposes it and onStart checks whether it was disposed.
     */
    private Disposable disposable;
    /**
     * Created with the activity on the main thread; it holds only the delayed move to home, which
     * onDestroy clears.
     */
    private final Handler handler = new Handler();
    /**
     * Cached Localazy wrapper, paired with the hashCode of the Resources it wraps so a new
     * underlying instance is detected.
     */
    private Resources localazyResources = null;
    private int localazyResourcesHash = 0;

    /**
     * Finishing the caller keeps Back from returning to the previous start screen.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, AddFavouriteActivity.class));
        activity.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAddFavouriteBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.btnSkip.setOnClickListener(this);
        facebookAdUtil = new FacebookAdUtil();
        setTextChangeListener();
        getChannels();
    }

    @Override
    public void onClick(View v) {
        // showNextProgress disables the button first, so a second tap while the ad is pending does
        // nothing.
        if (v == binding.btnSkip) {
            showNextProgress();
            // Navigation waits for the ad utility to invoke this callback, and the result it
            // passes is ignored.
            facebookAdUtil.showAd(this, getLifecycle(), result -> {
                moveToMain();
                return null;
            });
        }
    }

    private void showNextProgress() {
        binding.btnSkip.setEnabled(false);
        binding.btnSkip.shrink();
        binding.btnSkip.setIconTintResource(android.R.color.transparent);
        binding.relicButtonProgress.setVisibility(View.VISIBLE);
    }

    private void getChannels() {
        showProgress();
        // Runs on the io scheduler and delivers to the main thread, because the callbacks touch
        // views.
        disposable = Api.getInstance()
                .search(getAllCountriesSearch())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(all -> {
                    hideProgress();
                    // The lambda parameter shadows the field, so this.all is needed to store the
                    // list.
                    this.all = all;
                    UserData user = Preference.getInstance().getUser();
                    // With a saved country, the country is written into the search field instead
                    // of showing the full list. Whether a filtered list then appears depends on
                    // the search view's listener.
                    if (user != null && user.getCountry() != null) {
                        binding.searchView.setText(user.getCountry());
                    } else {
                        setUpRecycler(this.all);
                    }
                }, e -> {
                    // The list stays hidden on failure because showProgress hid it, and only the
                    // error dialog appears.
                    hideProgress();
                    new MaterialAlertDialogBuilder(this)
                            .setMessage(e.getLocalizedMessage())
                            .show();
                });
    }

    private void setTextChangeListener() {
        binding.searchView.setListener(this::searchChannels);
    }

    /**
     * The request carries an empty country value and sorts on viewCount, highest first.
     */
    private SearchRequest getAllCountriesSearch() {
        return SearchRequest.builder()
                .country("")
                .sort(new SearchRequest.Sort("viewCount", SearchRequest.Sort.Direction.DESC))
                .build();
    }

    private void searchChannels(String keyword) {
        // Clearing and nulling the adapter means the next non-empty search builds a fresh layout
        // manager and adapter in setUpRecycler.
        if (TextUtils.isEmpty(keyword) || all == null) {
            binding.rvChannels.setAdapter(null);
            adapter = null;
            binding.rvChannels.setVisibility(View.GONE);
            return;
        }
        ArrayList<Channel> searchList = ChannelHelper.searchList(all, keyword);
        // No matches hides the list instead of showing an empty adapter.
        if (searchList.isEmpty()) {
            showEmpty();
        } else {
            setUpRecycler(searchList);
        }
    }

    private void setUpRecycler(ArrayList<Channel> channels) {
        binding.rvChannels.setVisibility(View.VISIBLE);
        // Only the first call creates the layout manager and adapter and registers the favourite
        // listener. Later calls swap the list and redraw everything.
        if (adapter == null) {
            binding.rvChannels.setLayoutManager(new LinearLayoutManager(this));
            adapter = new LinearChannelAdapter(this, getSupportFragmentManager());
            adapter.setList(channels);
            adapter.setFavoriteCountListener(this::onFavorite);
            binding.rvChannels.setAdapter(adapter);
        } else {
            adapter.setList(channels);
            adapter.notifyDataSetChanged();
        }
    }

    private void onFavorite(int favoriteSize) {
        // Example: favouriting two channels gives the done label, and removing both brings back
        // skip.
        binding.btnSkip.setText(getString(favoriteSize > 0 ? R.string.done : R.string.skip));
    }

    private void moveToMain() {
        // Waits 500 ms before opening HomeActivity, then finishes so Back does not return here.
        handler.postDelayed(() -> {
            startActivity(new Intent(this, HomeActivity.class));
            finish();
        }, 500);
    }

    private void showProgress() {
        binding.rvChannels.setVisibility(View.GONE);
        binding.progressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgress() {
        binding.progressBar.setVisibility(View.GONE);
    }

    private void showEmpty() {
        binding.rvChannels.setVisibility(View.GONE);
        binding.progressBar.setVisibility(View.GONE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A channel load that onStop dropped left the progress showing, so it runs again.
        if (disposable != null && disposable.isDisposed() && binding.progressBar.getVisibility() == View.VISIBLE) getChannels();
    }

    @Override
    protected void onStop() {
        // The progress bar is left visible, which lets onStart recognise an interrupted load.
        if (disposable != null) disposable.dispose();
        super.onStop();
    }

    // Caches the Localazy-wrapped resources until the underlying instance changes
    private Resources getLocalazyResources(Resources resources) {
        super.getResources();
        // A Resources object whose hashCode differs from the cached one is wrapped again; an equal
        // hash returns the cached wrapper.
        if (localazyResources == null || localazyResourcesHash != resources.hashCode()) {
            localazyResources = Localazy.wrapResources(resources);
            localazyResourcesHash = resources.hashCode();
        }
        return localazyResources;
    }

    @Override
    protected void attachBaseContext(Context context) {
        // attachBaseContext runs before onCreate, so Localazy is configured and initialised before
        // any later resource lookup goes through the wrapped context.
        Localazy.preconfigure(86400000, 14400000, 86400000, 14400000, 0, 300000, 2048, 262144, true, false);
        Localazy.init(context, LocalazyImpl.getInstance(), "YOUR_LOCALAZY_APP_KEY", "b:release");
        super.attachBaseContext(Localazy.wrapContext(context, this));
    }

    @Override
    public MenuInflater getMenuInflater() {
        return Localazy.wrapMenuInflater(this, super.getMenuInflater());
    }

    @Override
    public Resources getResources() {
        return getLocalazyResources(super.getResources());
    }

    @Override
    protected void onDestroy() {
        // Removing pending callbacks stops the delayed move from starting HomeActivity after this
        // activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
        Localazy.unregisterReceiver(this);
    }

}

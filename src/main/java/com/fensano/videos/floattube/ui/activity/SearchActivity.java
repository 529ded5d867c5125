/*
 * Shows the on-demand channels from ChannelHelper and filters them as the user types. loadChannels
 * fetches the list asynchronously, keeps a copy as the unfiltered source, creates the adapter and
 * shows everything. Each text change runs performSearch, which either shows the matching channels
 * through onSuccess or shows an error view through onError. Search does nothing until the adapter
 * exists, so typing before the load completes has no effect. Tapping a channel records a view and
 * opens ListVideoActivity when the channel has a playlist id; Localazy wrapping matches
 * PlayerActivity.
 */
package com.fensano.videos.floattube.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.localazy.android.Localazy;
import com.localazy.android.LocalazyImpl;
import com.evlavex.tvnewsapp.R;
import com.evlavex.tvnewsapp.databinding.ActivitySearchBinding;
import com.fensano.videos.floattube.App;
import com.fensano.videos.floattube.domain.Channel;
import com.fensano.videos.floattube.event.PlayerStateChange;
import com.fensano.videos.floattube.stream.PlayBackService;
import com.fensano.videos.floattube.ui.adapter.LinearChannelAdapter;
import com.fensano.videos.floattube.util.ChannelHelper;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchActivity extends AppCompatActivity {
    private ActivitySearchBinding binding;
    /**
     * Null until the channel callback runs; performSearch returns early while it is null.
     */
    private LinearChannelAdapter demandAdapter;
    /**
     * The full, unfiltered list; an empty query shows it again.
     */
    private ArrayList<Channel> channels;
    private Resources localazyResources = null;
    private int localazyResourcesHash = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySearchBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.trendingToolbar);

        //noinspection ConstantConditions
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The watcher is attached right after the load starts, so keystrokes that arrive before
        // the callback are ignored by performSearch.
        loadChannels();
        binding.etSearch.addTextChangedListener(searchWatcher);
        binding.etSearch.requestFocus();

    }

    private void loadChannels() {
        binding.progressBar.setVisibility(View.VISIBLE);


        ChannelHelper.getInstance().getChannels(Channel.Type.DEMAND, list -> {
            if (binding != null) {
                binding.progressBar.setVisibility(View.GONE);
            }
            // Copying the list gives this activity its own snapshot to filter, apart from the list
            // ChannelHelper passed in.
            channels = new ArrayList<>(list);
            // The adapter is created only here, so every load builds a new one before showing the
            // full list.
            setAdapter();
            onSuccess(channels);
        });
    }

    private void setAdapter() {
        demandAdapter = new LinearChannelAdapter(this, getSupportFragmentManager());
        binding.recyclerView.setAdapter(demandAdapter);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The position is bounds-checked against the list the adapter passes back. Every valid tap
        // updates the channel's view count, but only channels with a playlist id open
        // ListVideoActivity, with the channel as the "channel" extra.
        demandAdapter.setOnClickItemListener((list, position) -> {
            if (position >= 0 && position < list.size()) {
                Channel channel = list.get(position);
                ChannelHelper.getInstance().updateChannelView(channel.getId());
                if (channel.getPlaylistId() != null) {
                    startActivity(new Intent(this, ListVideoActivity.class).putExtra("channel", channel));
                }
            }
        });
    }

    private final TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The whole field text is read on each change, so every keystroke filters the full
            // list again from scratch.
            performSearch(binding.etSearch.getText().toString());
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private void performSearch(String text) {
        if (demandAdapter == null) {
            return;
        }
        // Clearing the field restores the full list; if the channels are not loaded yet, nothing
        // changes.
        if (TextUtils.isEmpty(text)) {
            if (channels != null) {
                onSuccess(channels);
            }
            return;
        }


        // Filters the unfiltered list, never the previous result, so deleting characters can bring
        // matches back.
        ArrayList<Channel> filtered = ChannelHelper.searchList(channels, text);


        if (filtered.size() > 0) {
            onSuccess(filtered);
        } else {
            // With no matches, the list is hidden and the no_search_channels string from the App
            // instance is shown in the error view.
            onError(new Throwable(App.getInstance().getString(R.string.no_search_channels)));
        }
    }


    /**
     * Hides the progress bar and error view and shows the list, then replaces the adapter's
     * contents with the given channels.
     */
    private void onSuccess(ArrayList<Channel> channels) {
        binding.progressBar.setVisibility(View.GONE);
        binding.errorView.setVisibility(View.GONE);
        binding.recyclerView.setVisibility(View.VISIBLE);
        demandAdapter.setList(channels);
        demandAdapter.notifyDataSetChanged();
    }

    /**
     * The mirror of onSuccess: hides the list and progress bar and shows the throwable's message
     * in the error view.
     */
    private void onError(Throwable throwable) {
        binding.recyclerView.setVisibility(View.GONE);
        binding.progressBar.setVisibility(View.GONE);
        binding.errorView.setErrorText(throwable.getMessage());
        binding.errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow, turned on in onCreate, closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Passes PlayBackService.isRunning() through the same handler the event bus subscription
        // calls.
        onPlayerStateChange(new PlayerStateChange(PlayBackService.isRunning()));
    }

    // Caches the Localazy-wrapped resources, rewrapping when the underlying instance changes
    private Resources getLocalazyResources(Resources resources) {
        super.getResources();
        // The hash comparison detects a new Resources instance, for example after a configuration
        // change, and triggers a rewrap.
        if (localazyResources == null || localazyResourcesHash != resources.hashCode()) {
            localazyResources = Localazy.wrapResources(resources);
            localazyResourcesHash = resources.hashCode();
        }
        return localazyResources;
    }

    @Override
    protected void attachBaseContext(Context context) {
        // Localazy is set up before the base context is wrapped, so this activity's base context
        // is the Localazy-wrapped one.
        Localazy.preconfigure(86400000, 14400000, 86400000, 14400000, 0, 300000, 2048, 262144, true, false);
        Localazy.init(context, LocalazyImpl.getInstance(),
                "LOCALAZY_APP_KEY_PLACEHOLDER", "b:release");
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
        super.onDestroy();
        // Releases the receiver Localazy registered for this activity.
        Localazy.unregisterReceiver(this);
    }

    /**
     * MAIN_ORDERED delivers events on the main thread, queued in posting order.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onPlayerStateChange(PlayerStateChange playerStateChange) {

    }
}

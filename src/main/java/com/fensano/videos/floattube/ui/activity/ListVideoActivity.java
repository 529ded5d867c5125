/*
 * Hosts a single channel's playlist screen and sends its context, resources and menu inflater
 * through Localazy, so lookups go through that library. attachBaseContext sets Localazy up and
 * wraps the base context before anything else runs. getResources then hands out a cached wrapper,
 * and onDestroy unregisters the Localazy receiver.
 */
package com.fensano.videos.floattube.ui.activity;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MenuInflater;

import androidx.appcompat.app.AppCompatActivity;

import com.localazy.android.Localazy;
import com.localazy.android.LocalazyImpl;
import com.evlavex.tvnewsapp.databinding.TabHomeBinding;
import com.fensano.videos.floattube.domain.Channel;
import com.fensano.videos.floattube.ui.fragment.PlayListFragment;

/**
 * Shows one channel's playlist: the Serializable "channel" extra goes to a PlayListFragment in
 * tab_home's frame. The fragment brings its own toolbar.
 */
public class ListVideoActivity extends AppCompatActivity {

    private TabHomeBinding binding;
    private Resources localazyResources = null;
    private int localazyResourcesHash = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = TabHomeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // After re-creation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            // The cast throws ClassCastException if the extra holds a Serializable of another
            // type.
            Channel channel = (Channel) getIntent().getSerializableExtra("channel");
            getSupportFragmentManager().beginTransaction()
                    .replace(binding.homeTabTransaction.getId(), PlayListFragment.newInstance(channel))
                    .commit();
        }
    }

    // Caches the Localazy-wrapped resources, rewrapping when the underlying instance changes
    private Resources getLocalazyResources(Resources resources) {
        super.getResources();
        // A new wrapper is made when none exists yet or when the passed Resources' hash code
        // differs from the stored one; otherwise every call returns the same wrapper.
        if (localazyResources == null || localazyResourcesHash != resources.hashCode()) {
            localazyResources = Localazy.wrapResources(resources);
            localazyResourcesHash = resources.hashCode();
        }
        return localazyResources;
    }

    @Override
    protected void attachBaseContext(Context context) {
        // Init must come before super.attachBaseContext, because the context passed up is the one
        // Localazy wraps.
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
        // Routing every lookup here means views and code read through the same cached wrapper.
        return getLocalazyResources(super.getResources());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Localazy.unregisterReceiver(this);
    }
}

package com.fensano.videos.floattube.ui.home;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MenuInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.localazy.android.Localazy;
import com.localazy.android.LocalazyImpl;
import com.evlavex.tvnewsapp.R;
import com.evlavex.tvnewsapp.databinding.ViewActivityHomeBinding;
import com.evlavex.tvnewsapp.databinding.ViewFragmentTrendingBinding;
import com.fensano.videos.floattube.ui.activity.SearchActivity;
import com.fensano.videos.floattube.ui.fragment.list.LiveRecommendFragment;
import com.fensano.videos.floattube.ui.fragment.list.MixFragment;

/**
 * Home screen: the Mix and Live lists as tabs, the stories filter that drives Mix, and a search
 * action in the toolbar that opens SearchActivity.
 */
public class HomeActivity extends AppCompatActivity {
    private ViewActivityHomeBinding binding;
    private ViewFragmentTrendingBinding trendingBinding;
    private Resources localazyResources = null;
    private int localazyResourcesHash = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ViewActivityHomeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        trendingBinding = ViewFragmentTrendingBinding.inflate(getLayoutInflater(), binding.mainFragment, true);

        // The toolbar gets its menu (menu_home) from the layout; only the search item acts.
        trendingBinding.trendingToolbar.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.action_search) {
                startActivity(new Intent(this, SearchActivity.class));
                return true;
            }
            return false;
        });

        // The settings view (StoriesFilterView) sets itself up and posts its requests to MixFragment
        // over EventBus, so it needs nothing here.
        trendingBinding.trendingMainPager.setAdapter(new HomePagerAdapter(getSupportFragmentManager()));
        trendingBinding.smTrendingList.setupWithViewPager(trendingBinding.trendingMainPager);
    }

    /**
     * The two tabs: Mix first, then Live. Only the shown page is resumed.
     */
    private class HomePagerAdapter extends FragmentPagerAdapter {

        HomePagerAdapter(FragmentManager fm) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return position == 0 ? new MixFragment() : new LiveRecommendFragment();
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return getString(position == 0 ? R.string.start_tab_mix : R.string.start_tab_live);
        }
    }

    // Caches the Localazy-wrapped resources until the underlying instance changes
    private Resources getLocalazyResources(Resources resources) {
        super.getResources();
        if (localazyResources == null || localazyResourcesHash != resources.hashCode()) {
            localazyResources = Localazy.wrapResources(resources);
            localazyResourcesHash = resources.hashCode();
        }
        return localazyResources;
    }

    @Override
    protected void attachBaseContext(Context context) {
        // Localazy must be set up before the base context is attached, since the wrapped context
        // then serves all strings.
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
        super.onDestroy();
        Localazy.unregisterReceiver(this);
    }

}

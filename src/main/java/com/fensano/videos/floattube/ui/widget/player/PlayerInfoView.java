/*
 * Builds a vertical panel holding a tab strip linked to a ViewPager whose pages come from
 * ViewPagerAdapter; every constructor funnels into init, and the queue and suggestion lists are
 * exposed straight from the adapter.
 */
package com.fensano.videos.floattube.ui.widget.player;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.evlavex.tvnewsapp.R;
import com.fensano.videos.floattube.ui.adapter.ViewPagerAdapter;

public class PlayerInfoView extends LinearLayout {
    private ViewPagerAdapter adapter;
    private ContextThemeWrapper contextThemeWrapper;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    public PlayerInfoView(Context context) {
        super(context);
        init(context);
    }

    public PlayerInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PlayerInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public PlayerInfoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(final Context context) {
        setOrientation(LinearLayout.VERTICAL);
        // The layout is inflated through a wrapper themed with AppTheme, so its attributes resolve
        // from that style whatever the host context's theme; the adapter still gets the original
        // context.
        contextThemeWrapper = new ContextThemeWrapper(context, R.style.AppTheme);
        View view = LayoutInflater.from(contextThemeWrapper).inflate(R.layout.view_player_info, this);
        viewPager = view.findViewById(R.id.view_player_info_view_pager);
        tabLayout = view.findViewById(R.id.view_player_info_tabs);

        adapter = new ViewPagerAdapter(context);
        viewPager.setAdapter(adapter);
        // Creates one tab for each adapter page and keeps the selected tab and the current page in
        // step.
        tabLayout.setupWithViewPager(viewPager);
    }

    public RecyclerView getQueueList() {
        return adapter.getQueueList();
    }

    public RecyclerView getSuggestionList() {
        return adapter.getSuggestionList();
    }

    public void setOnPageChangedListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        // A null argument is ignored, so the earlier listener stays; a non-null one replaces it
        // rather than adding to it.
        if (onPageChangeListener != null)
            viewPager.setOnPageChangeListener(onPageChangeListener);
    }
}

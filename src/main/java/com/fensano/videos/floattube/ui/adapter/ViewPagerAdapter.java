package com.fensano.videos.floattube.ui.adapter;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.evlavex.tvnewsapp.R;
import com.evlavex.tvnewsapp.databinding.ViewPlayerQueueEntryBinding;

/**
 * The two pages of the player's info pager: "Up next" (view_player_queue_entry, whose list is
 * {@link #getQueueList()}) and "Suggestions" (a list made here, {@link #getSuggestionList()}). Both pages
 * are built in the constructor, so their lists can be set up before the pager shows them.
 */
public class ViewPagerAdapter extends PagerAdapter {

    private final View queuePage;
    private final RecyclerView queueList;
    private final RecyclerView suggestionList;
    private final String[] titles;

    public ViewPagerAdapter(Context context) {
        Context themed = new ContextThemeWrapper(context, R.style.AppTheme);
        ViewPlayerQueueEntryBinding binding = ViewPlayerQueueEntryBinding.inflate(LayoutInflater.from(themed));
        queuePage = binding.getRoot();
        queueList = binding.rvPlayQueue;
        suggestionList = new RecyclerView(themed);
        suggestionList.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        titles = new String[]{
                context.getString(R.string.player_tab_up_next),
                context.getString(R.string.player_tab_suggestions)
        };
    }

    /**
     * The play queue list (page 0).
     */
    public RecyclerView getQueueList() {
        return queueList;
    }

    /**
     * The suggestions list (page 1).
     */
    public RecyclerView getSuggestionList() {
        return suggestionList;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View page = position == 0 ? queuePage : suggestionList;
        if (page.getParent() != null) {
            ((ViewGroup) page.getParent()).removeView(page);
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}

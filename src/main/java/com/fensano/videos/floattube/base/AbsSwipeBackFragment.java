package com.fensano.videos.floattube.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.evlavex.tvnewsapp.R;

/**
 * Base of pushed screens with their own toolbar. Unlike AbsMainFragment, setContentView inflates
 * the layout at once, so getView() returns it right after the call (a subclass may bind it inside
 * onCreate); onCreateView hands the same view to the fragment manager.
 */
public abstract class AbsSwipeBackFragment extends AbsMainFragment {

    /**
     * The view inflated by setContentView; it stays the fragment's root for its whole life.
     */
    private View contentView;

    /**
     * Inflates the layout immediately with the host's inflater. Call it from onCreate or later.
     */
    @Override
    protected void setContentView(@LayoutRes int layoutResId) {
        super.setContentView(layoutResId);
        contentView = getLayoutInflater().inflate(layoutResId, null, false);
    }

    /**
     * Returns the view installed by setContentView, detached from any earlier container.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (contentView == null) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        if (contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        return contentView;
    }

    /**
     * The fragment's view, or before onCreateView the view that setContentView installed.
     */
    @Nullable
    @Override
    public View getView() {
        View view = super.getView();
        return view != null ? view : contentView;
    }

    /**
     * Shows a back arrow on the toolbar; tapping it acts like the Back key of the host activity.
     */
    protected void initToolbarBack(Toolbar toolbar) {
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_24dp);
        toolbar.setNavigationOnClickListener(v -> {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                activity.onBackPressed();
            }
        });
    }
}

package com.fensano.videos.floattube.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Base of the main screen fragments. A subclass names its layout with setContentView in onCreate;
 * onCreateView inflates it, so onViewCreated receives the inflated view.
 */
public abstract class AbsMainFragment extends Fragment {

    @LayoutRes
    private int contentLayoutId;

    /**
     * Stores the layout that onCreateView inflates. Call it from onCreate.
     */
    protected void setContentView(@LayoutRes int layoutResId) {
        this.contentLayoutId = layoutResId;
    }

    /**
     * Inflates the layout given to setContentView; without one it behaves like a plain Fragment.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (contentLayoutId == 0) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        return inflater.inflate(contentLayoutId, container, false);
    }

    /**
     * The activity hosting this fragment (used to show interstitials); null while detached.
     */
    @Nullable
    public FragmentActivity getLifecycleActivity() {
        return getActivity();
    }
}

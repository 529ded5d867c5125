/*
 * Inflates or wraps the view_fragment_live layout under a FrameLayout root. It exposes a reset
 * Button, a ProgressBar, a RecyclerView and a RelativeLayout for the no-results state. The inflate
 * overloads delegate to bind, which finds the four children by id in field order and stops at the
 * first absent one with a NullPointerException naming it. A built instance therefore holds only
 * non-null views.
 */
package com.evlavex.tvnewsapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlavex.tvnewsapp.R;

/**
 * A view binding for {@link FrameLayout} to interact with the XML layout.
 */
public final class ViewFragmentLiveBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button filterResetBtn;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final RecyclerView lvDiscoveryList;

  @NonNull
  public final RelativeLayout noFilterResultsView;

  private ViewFragmentLiveBinding(@NonNull FrameLayout rootView, @NonNull Button filterResetBtn,
      @NonNull ProgressBar loadingView, @NonNull RecyclerView lvDiscoveryList,
      @NonNull RelativeLayout noFilterResultsView) {
    this.rootView = rootView;
    this.filterResetBtn = filterResetBtn;
    this.loadingView = loadingView;
    this.lvDiscoveryList = lvDiscoveryList;
    this.noFilterResultsView = noFilterResultsView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFragmentLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFragmentLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without being returned. Attaching happens below only when
    // asked, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.view_fragment_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFragmentLiveBinding bind(@NonNull View rootView) {
    // id tracks the lookup under way. For example, when filter_reset_btn and loading_view resolve
    // but lv_discovery_list does not, the break leaves id at lv_discovery_list, and
    // no_filter_results_view is never searched.
    int id;
    missingId: {
      id = R.id.filter_reset_btn;
      Button filterResetBtn = ViewBindings.findChildViewById(rootView, id);
      if (filterResetBtn == null) {
        break missingId;
      }

      id = R.id.loading_view;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.lv_discovery_list;
      RecyclerView lvDiscoveryList = ViewBindings.findChildViewById(rootView, id);
      if (lvDiscoveryList == null) {
        break missingId;
      }

      id = R.id.no_filter_results_view;
      RelativeLayout noFilterResultsView = ViewBindings.findChildViewById(rootView, id);
      if (noFilterResultsView == null) {
        break missingId;
      }

      // The root cast requires a FrameLayout; another root type throws ClassCastException even
      // when all four children exist.
      return new ViewFragmentLiveBinding((FrameLayout) rootView, filterResetBtn, loadingView,
          lvDiscoveryList, noFilterResultsView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

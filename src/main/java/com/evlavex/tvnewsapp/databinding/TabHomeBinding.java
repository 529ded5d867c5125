/*
 * Wraps the tab_home layout, whose root FrameLayout is also exposed as homeTabTransaction, so
 * getRoot and that field return one view. Building it through inflate or bind involves no child
 * lookups.
 */
package com.evlavex.tvnewsapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evlavex.tvnewsapp.R;

/**
 * A view binding for {@link FrameLayout} to interact with the XML layout.
 */
public final class TabHomeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView; no separate child exists under this name.
   */
  @NonNull
  public final FrameLayout homeTabTransaction;

  private TabHomeBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout homeTabTransaction) {
    this.rootView = rootView;
    this.homeTabTransaction = homeTabTransaction;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tab_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabHomeBinding bind(@NonNull View rootView) {
    // A null root is rejected here with a NullPointerException naming rootView. The cast that
    // follows throws ClassCastException for a root that is not a FrameLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout homeTabTransaction = (FrameLayout) rootView;

    return new TabHomeBinding((FrameLayout) rootView, homeTabTransaction);
  }
}

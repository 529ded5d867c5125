/*
 * Ties the six required views of the dialog_fullscreen layout to typed fields under a LinearLayout
 * root: an app bar, toolbar, tab layout, blur image, content frame and progress bar. Both inflate
 * overloads create the tree and hand it to bind. bind resolves each child by id in field order and
 * constructs the binding only when every one is found. A missing view ends the search at that id
 * and produces a NullPointerException carrying its resource name.
 */
package com.evlavex.tvnewsapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.evlavex.tvnewsapp.R;

public final class DialogFullscreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout baseAppBar;

  @NonNull
  public final ImageView baseBlurView;

  @NonNull
  public final FrameLayout baseChildContent;

  @NonNull
  public final ProgressBar mainLoadingBar;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  private DialogFullscreenBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout baseAppBar,
      @NonNull ImageView baseBlurView, @NonNull FrameLayout baseChildContent,
      @NonNull ProgressBar mainLoadingBar, @NonNull TabLayout tabLayout,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.baseAppBar = baseAppBar;
    this.baseBlurView = baseBlurView;
    this.baseChildContent = baseChildContent;
    this.mainLoadingBar = mainLoadingBar;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFullscreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root comes back detached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is fixed to false so that the layout root, rather than the parent, is returned. A
    // true attachToParent requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.dialog_fullscreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFullscreenBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.baseAppBar;
      AppBarLayout baseAppBar = ViewBindings.findChildViewById(rootView, id);
      if (baseAppBar == null) {
        break missingId;
      }

      id = R.id.baseBlurView;
      ImageView baseBlurView = ViewBindings.findChildViewById(rootView, id);
      if (baseBlurView == null) {
        break missingId;
      }

      id = R.id.baseChildContent;
      FrameLayout baseChildContent = ViewBindings.findChildViewById(rootView, id);
      if (baseChildContent == null) {
        break missingId;
      }

      id = R.id.mainLoadingBar;
      ProgressBar mainLoadingBar = ViewBindings.findChildViewById(rootView, id);
      if (mainLoadingBar == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // This is the androidx.appcompat Toolbar. A view with this id but of another type fails the
      // assignment with ClassCastException rather than counting as missing.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new DialogFullscreenBinding((LinearLayout) rootView, baseAppBar, baseBlurView,
          baseChildContent, mainLoadingBar, tabLayout, toolbar);
    }
    // If toolbar were the only absent view, the five earlier lookups would all succeed and the
    // message would end in :id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

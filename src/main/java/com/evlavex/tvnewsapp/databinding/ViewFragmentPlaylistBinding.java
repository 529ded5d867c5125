/*
 * Inflates or wraps the view_fragment_playlist layout, a CoordinatorLayout holding a collapsing
 * app bar with a toolbar and an ImageView, plus a ProgressBar and a RecyclerView. Both inflate
 * overloads end in bind, which finds five children by id in a set order. It throws a
 * NullPointerException naming the first one absent. The root itself is exposed twice, through
 * getRoot and through mainContent.
 */
package com.evlavex.tvnewsapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.evlavex.tvnewsapp.R;

/**
 * A view binding for {@link CoordinatorLayout} to interact with the XML layout.
 */
public final class ViewFragmentPlaylistBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final ImageView ivGenresThumbToolbar;

  @NonNull
  public final ProgressBar loadingView;

  /**
   * Holds the root CoordinatorLayout, the same object getRoot returns, not a separate child.
   */
  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final AppBarLayout playlistAppbar;

  @NonNull
  public final Toolbar playlistToolbar;

  @NonNull
  public final RecyclerView rvPlaylistVideo;

  private ViewFragmentPlaylistBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull ImageView ivGenresThumbToolbar,
      @NonNull ProgressBar loadingView, @NonNull CoordinatorLayout mainContent,
      @NonNull AppBarLayout playlistAppbar, @NonNull Toolbar playlistToolbar,
      @NonNull RecyclerView rvPlaylistVideo) {
    this.rootView = rootView;
    this.collapsingToolbar = collapsingToolbar;
    this.ivGenresThumbToolbar = ivGenresThumbToolbar;
    this.loadingView = loadingView;
    this.mainContent = mainContent;
    this.playlistAppbar = playlistAppbar;
    this.playlistToolbar = playlistToolbar;
    this.rvPlaylistVideo = rvPlaylistVideo;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFragmentPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFragmentPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent while attaching by hand gives parent-based layout params yet
    // returns the CoordinatorLayout itself. attachToParent true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.view_fragment_playlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFragmentPlaylistBinding bind(@NonNull View rootView) {
    // Before each lookup id is set to the id being searched, so a break leaves the failing id for
    // the message. For instance, a layout lacking playlist_toolbar but holding the views before it
    // ends with an exception naming playlist_toolbar, and rv_playlist_video is not searched.
    int id;
    missingId: {
      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.iv_genres_thumb_toolbar;
      ImageView ivGenresThumbToolbar = ViewBindings.findChildViewById(rootView, id);
      if (ivGenresThumbToolbar == null) {
        break missingId;
      }

      id = R.id.loading_view;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // mainContent is the root cast, not an id lookup, so it leaves id unchanged and cannot
      // trigger the missing-view branch. A root that is not a CoordinatorLayout throws
      // ClassCastException here.
      CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

      id = R.id.playlist_appbar;
      AppBarLayout playlistAppbar = ViewBindings.findChildViewById(rootView, id);
      if (playlistAppbar == null) {
        break missingId;
      }

      id = R.id.playlist_toolbar;
      Toolbar playlistToolbar = ViewBindings.findChildViewById(rootView, id);
      if (playlistToolbar == null) {
        break missingId;
      }

      id = R.id.rv_playlist_video;
      RecyclerView rvPlaylistVideo = ViewBindings.findChildViewById(rootView, id);
      if (rvPlaylistVideo == null) {
        break missingId;
      }

      return new ViewFragmentPlaylistBinding((CoordinatorLayout) rootView, collapsingToolbar,
          ivGenresThumbToolbar, loadingView, mainContent, playlistAppbar, playlistToolbar,
          rvPlaylistVideo);
    }
    // getResourceName gives the failing id in package:type/entry form for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

package com.evlavex.tvnewsapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.evlavex.tvnewsapp.R;
import com.fensano.videos.floattube.ui.widget.SearchView;

/**
 * Holds the views of activity_add_favourite: the search field, the channel list, its
 * progress bar and the skip button with the progress shown over it while the ad loads.
 * Every field is non-null once an instance exists, because the only constructor is private and
 * bind checks each view first.
 */
public final class ActivityAddFavouriteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ExtendedFloatingActionButton btnSkip;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ProgressBar relicButtonProgress;

  @NonNull
  public final RecyclerView rvChannels;

  @NonNull
  public final SearchView searchView;

  private ActivityAddFavouriteBinding(@NonNull RelativeLayout rootView,
      @NonNull ExtendedFloatingActionButton btnSkip, @NonNull ProgressBar progressBar,
      @NonNull ProgressBar relicButtonProgress, @NonNull RecyclerView rvChannels,
      @NonNull SearchView searchView) {
    this.rootView = rootView;
    this.btnSkip = btnSkip;
    this.progressBar = progressBar;
    this.relicButtonProgress = relicButtonProgress;
    this.rvChannels = rvChannels;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddFavouriteBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is attached to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddFavouriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root rather than the parent,
    // which bind needs. With attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_add_favourite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddFavouriteBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.btnSkip;
      ExtendedFloatingActionButton btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.relicButtonProgress;
      ProgressBar relicButtonProgress = ViewBindings.findChildViewById(rootView, id);
      if (relicButtonProgress == null) {
        break missingId;
      }

      id = R.id.rvChannels;
      RecyclerView rvChannels = ViewBindings.findChildViewById(rootView, id);
      if (rvChannels == null) {
        break missingId;
      }

      id = R.id.searchView;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      // Reached only when every child was found. A root that is not a RelativeLayout throws
      // ClassCastException here.
      return new ActivityAddFavouriteBinding((RelativeLayout) rootView, btnSkip, progressBar,
          relicButtonProgress, rvChannels, searchView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

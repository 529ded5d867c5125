package com.evlavex.tvnewsapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.evlavex.tvnewsapp.R;

/**
 * Holds the views of activity_player: the library's player view above the list of the
 * playlist.
 * Every field is non-null once an instance exists, because the only constructor is private and
 * bind checks each view first.
 */
public final class ActivityPlayerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final YouTubePlayerView playerView;

  @NonNull
  public final RecyclerView recyclerView;

  private ActivityPlayerBinding(@NonNull LinearLayout rootView,
      @NonNull YouTubePlayerView playerView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.playerView = playerView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is attached to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root rather than the parent,
    // which bind needs. With attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlayerBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.playerView;
      YouTubePlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Reached only when every child was found. A root that is not a LinearLayout throws
      // ClassCastException here.
      return new ActivityPlayerBinding((LinearLayout) rootView, playerView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

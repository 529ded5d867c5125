/*
 * Binds R.layout.view_player_notificon, a FrameLayout root with two ImageViews and a TextView, to
 * public final fields. inflate creates the tree and passes it to bind. bind resolves close, cover
 * and title by id in that order and constructs the binding only when all three are present. On the
 * first missing view it throws a NullPointerException carrying that view's resource name.
 */
package com.evlavex.tvnewsapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlavex.tvnewsapp.R;

public final class ViewPlayerNotificonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView playerNotificationClose;

  @NonNull
  public final ImageView playerNotificationCover;

  @NonNull
  public final TextView playerNotificationTitle;

  /**
   * Private; only bind calls it, after every argument has been found non-null.
   */
  private ViewPlayerNotificonBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView playerNotificationClose, @NonNull ImageView playerNotificationCover,
      @NonNull TextView playerNotificationTitle) {
    this.rootView = rootView;
    this.playerNotificationClose = playerNotificationClose;
    this.playerNotificationCover = playerNotificationCover;
    this.playerNotificationTitle = playerNotificationTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPlayerNotificonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPlayerNotificonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation keeps the returned view the layout's own root. Attaching
    // afterward requires a non-null parent.
    View root = inflater.inflate(R.layout.view_player_notificon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPlayerNotificonBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // If player_notification_close is missing, cover and title are never looked up and the message
    // names close.
    missingId: {
      id = R.id.player_notification_close;
      ImageView playerNotificationClose = ViewBindings.findChildViewById(rootView, id);
      if (playerNotificationClose == null) {
        break missingId;
      }

      id = R.id.player_notification_cover;
      ImageView playerNotificationCover = ViewBindings.findChildViewById(rootView, id);
      if (playerNotificationCover == null) {
        break missingId;
      }

      id = R.id.player_notification_title;
      TextView playerNotificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (playerNotificationTitle == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the layout root is a FrameLayout.
      return new ViewPlayerNotificonBinding((FrameLayout) rootView, playerNotificationClose,
          playerNotificationCover, playerNotificationTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

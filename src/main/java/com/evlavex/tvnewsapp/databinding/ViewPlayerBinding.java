/*
 * Wraps an inflated R.layout.view_player tree so callers get typed, non-null references to eleven
 * child views plus the root. Both inflate overloads end by handing the inflated tree to bind. bind
 * resolves every child by id in a fixed order and only then calls the private constructor, so an
 * instance exists only when all lookups succeed. The root must be a BackGroundView because bind
 * casts it, and getRoot returns that same object. A missing child stops binding with a
 * NullPointerException that names the absent id.
 */
package com.evlavex.tvnewsapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlavex.tvnewsapp.R;
import com.fensano.videos.floattube.ui.widget.BackGroundView;
import com.fensano.videos.floattube.ui.widget.player.PlayerControlView;
import com.fensano.videos.floattube.ui.widget.player.PlayerInfoView;
import com.fensano.videos.floattube.ui.widget.player.PlayerView;

public final class ViewPlayerBinding implements ViewBinding {
  /**
   * This is the view passed to bind, not one looked up by id; it is kept apart from the public
   * children and exposed only through getRoot.
   */
  @NonNull
  private final BackGroundView rootView;

  @NonNull
  public final ImageView btnChangeSize;

  @NonNull
  public final View coverVideoView;

  @NonNull
  public final ImageView fullscreenButton;

  @NonNull
  public final PlayerControlView playerControlView;

  @NonNull
  public final View playerShadowBackground;

  @NonNull
  public final RelativeLayout playerWrapContent;

  @NonNull
  public final LinearLayout viewPlayerActionBar;

  @NonNull
  public final PlayerInfoView viewPlayerBottomInfo;

  @NonNull
  public final ImageView viewPlayerCollapsedDelete;

  @NonNull
  public final PlayerView viewPlayerWebView;

  @NonNull
  public final LinearLayout wrapPlayer;

  /**
   * Private so that bind is the only way in, which guarantees every argument was found before it
   * is stored.
   */
  private ViewPlayerBinding(@NonNull BackGroundView rootView, @NonNull ImageView btnChangeSize,
      @NonNull View coverVideoView, @NonNull ImageView fullscreenButton,
      @NonNull PlayerControlView playerControlView, @NonNull View playerShadowBackground,
      @NonNull RelativeLayout playerWrapContent, @NonNull LinearLayout viewPlayerActionBar,
      @NonNull PlayerInfoView viewPlayerBottomInfo, @NonNull ImageView viewPlayerCollapsedDelete,
      @NonNull PlayerView viewPlayerWebView, @NonNull LinearLayout wrapPlayer) {
    this.rootView = rootView;
    this.btnChangeSize = btnChangeSize;
    this.coverVideoView = coverVideoView;
    this.fullscreenButton = fullscreenButton;
    this.playerControlView = playerControlView;
    this.playerShadowBackground = playerShadowBackground;
    this.playerWrapContent = playerWrapContent;
    this.viewPlayerActionBar = viewPlayerActionBar;
    this.viewPlayerBottomInfo = viewPlayerBottomInfo;
    this.viewPlayerCollapsedDelete = viewPlayerCollapsedDelete;
    this.viewPlayerWebView = viewPlayerWebView;
    this.wrapPlayer = wrapPlayer;
  }

  @Override
  @NonNull
  public BackGroundView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means nothing is attached and the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that LayoutInflater returns the layout's own root
    // instead of parent. parent is still passed so the root's layout params are built for that
    // container. When attachToParent is true, parent must be non-null, and the root is added as
    // its child before binding.
    View root = inflater.inflate(R.layout.view_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPlayerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The labelled block is the single exit for failures: the first lookup that returns null
    // breaks out with id still holding that lookup's id, skipping the constructor call. Lookups
    // run in the order below, so if btnChangeSize and wrap_player were both absent, only
    // btnChangeSize would be reported.
    missingId: {
      id = R.id.btnChangeSize;
      ImageView btnChangeSize = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeSize == null) {
        break missingId;
      }

      id = R.id.cover_video_view;
      View coverVideoView = ViewBindings.findChildViewById(rootView, id);
      if (coverVideoView == null) {
        break missingId;
      }

      id = R.id.fullscreenButton;
      ImageView fullscreenButton = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenButton == null) {
        break missingId;
      }

      id = R.id.player_control_view;
      PlayerControlView playerControlView = ViewBindings.findChildViewById(rootView, id);
      if (playerControlView == null) {
        break missingId;
      }

      id = R.id.player_shadow_background;
      View playerShadowBackground = ViewBindings.findChildViewById(rootView, id);
      if (playerShadowBackground == null) {
        break missingId;
      }

      id = R.id.player_wrap_content;
      RelativeLayout playerWrapContent = ViewBindings.findChildViewById(rootView, id);
      if (playerWrapContent == null) {
        break missingId;
      }

      id = R.id.view_player_action_bar;
      LinearLayout viewPlayerActionBar = ViewBindings.findChildViewById(rootView, id);
      if (viewPlayerActionBar == null) {
        break missingId;
      }

      id = R.id.view_player_bottom_info;
      PlayerInfoView viewPlayerBottomInfo = ViewBindings.findChildViewById(rootView, id);
      if (viewPlayerBottomInfo == null) {
        break missingId;
      }

      id = R.id.view_player_collapsed_delete;
      ImageView viewPlayerCollapsedDelete = ViewBindings.findChildViewById(rootView, id);
      if (viewPlayerCollapsedDelete == null) {
        break missingId;
      }

      id = R.id.view_player_web_view;
      PlayerView viewPlayerWebView = ViewBindings.findChildViewById(rootView, id);
      if (viewPlayerWebView == null) {
        break missingId;
      }

      id = R.id.wrap_player;
      LinearLayout wrapPlayer = ViewBindings.findChildViewById(rootView, id);
      if (wrapPlayer == null) {
        break missingId;
      }

      // Reached only after all eleven lookups returned non-null. The cast throws
      // ClassCastException if the layout root is not a BackGroundView.
      return new ViewPlayerBinding((BackGroundView) rootView, btnChangeSize, coverVideoView,
          fullscreenButton, playerControlView, playerShadowBackground, playerWrapContent,
          viewPlayerActionBar, viewPlayerBottomInfo, viewPlayerCollapsedDelete, viewPlayerWebView,
          wrapPlayer);
    }
    // getResourceName gives the full package:type/entry name, so a missing wrap_player produces a
    // message ending in id/wrap_player rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

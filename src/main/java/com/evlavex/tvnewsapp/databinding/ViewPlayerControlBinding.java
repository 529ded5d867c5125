/*
 * Binds the R.layout.view_player_control tree, whose root must be a FrameLayout, to twenty-three
 * typed public fields. Callers either inflate the layout through one of the inflate overloads or
 * pass an existing tree to bind. Both paths end in bind, which resolves each child by id and calls
 * the private constructor only when none is missing. The fields are final and set once, so a
 * binding keeps pointing at the same widgets for its lifetime. getRoot returns the FrameLayout the
 * lookups started from, and a missing child makes bind throw a NullPointerException naming the id.
 */
package com.evlavex.tvnewsapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlavex.tvnewsapp.R;

public final class ViewPlayerControlBinding implements ViewBinding {
  /**
   * Holds the same object bind received, cast to FrameLayout; every child below is found beneath
   * it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View blackPannel;

  @NonNull
  public final ImageView controlFullscreenButton;

  @NonNull
  public final LinearLayout controlHoriz;

  @NonNull
  public final ImageView controlPlayButton;

  @NonNull
  public final TextView controlPlayCurrentTime;

  @NonNull
  public final TextView controlPlayDuration;

  @NonNull
  public final ImageView controlPlayMod;

  @NonNull
  public final ProgressBar controlPlayProgress;

  @NonNull
  public final TextView controlPlayQuality;

  @NonNull
  public final ImageView controlPlayQueue;

  @NonNull
  public final LinearLayout controlRight;

  @NonNull
  public final SeekBar controlSeekBar;

  @NonNull
  public final ImageView controlSkipNext;

  @NonNull
  public final ImageView controlSkipPrevious;

  @NonNull
  public final View dropShadowAtBottom;

  @NonNull
  public final RelativeLayout dropShadowOnTop;

  @NonNull
  public final ImageView ivBackLargePlayer;

  @NonNull
  public final ImageView ivCloseOnFullPlayer;

  @NonNull
  public final ImageView ivLaunchApp;

  @NonNull
  public final ImageView ivPlayerOption;

  @NonNull
  public final ImageView ivSaveEnergyMode;

  @NonNull
  public final TextView playVideoTitle;

  @NonNull
  public final RelativeLayout wrapControl;

  /**
   * Private, so bind is the only caller, and it passes the views in field order. Adding a view to
   * this binding therefore means adding a field, a parameter, an assignment and a lookup together.
   */
  private ViewPlayerControlBinding(@NonNull FrameLayout rootView, @NonNull View blackPannel,
      @NonNull ImageView controlFullscreenButton, @NonNull LinearLayout controlHoriz,
      @NonNull ImageView controlPlayButton, @NonNull TextView controlPlayCurrentTime,
      @NonNull TextView controlPlayDuration, @NonNull ImageView controlPlayMod,
      @NonNull ProgressBar controlPlayProgress, @NonNull TextView controlPlayQuality,
      @NonNull ImageView controlPlayQueue, @NonNull LinearLayout controlRight,
      @NonNull SeekBar controlSeekBar, @NonNull ImageView controlSkipNext,
      @NonNull ImageView controlSkipPrevious, @NonNull View dropShadowAtBottom,
      @NonNull RelativeLayout dropShadowOnTop, @NonNull ImageView ivBackLargePlayer,
      @NonNull ImageView ivCloseOnFullPlayer, @NonNull ImageView ivLaunchApp,
      @NonNull ImageView ivPlayerOption, @NonNull ImageView ivSaveEnergyMode,
      @NonNull TextView playVideoTitle, @NonNull RelativeLayout wrapControl) {
    this.rootView = rootView;
    this.blackPannel = blackPannel;
    this.controlFullscreenButton = controlFullscreenButton;
    this.controlHoriz = controlHoriz;
    this.controlPlayButton = controlPlayButton;
    this.controlPlayCurrentTime = controlPlayCurrentTime;
    this.controlPlayDuration = controlPlayDuration;
    this.controlPlayMod = controlPlayMod;
    this.controlPlayProgress = controlPlayProgress;
    this.controlPlayQuality = controlPlayQuality;
    this.controlPlayQueue = controlPlayQueue;
    this.controlRight = controlRight;
    this.controlSeekBar = controlSeekBar;
    this.controlSkipNext = controlSkipNext;
    this.controlSkipPrevious = controlSkipPrevious;
    this.dropShadowAtBottom = dropShadowAtBottom;
    this.dropShadowOnTop = dropShadowOnTop;
    this.ivBackLargePlayer = ivBackLargePlayer;
    this.ivCloseOnFullPlayer = ivCloseOnFullPlayer;
    this.ivLaunchApp = ivLaunchApp;
    this.ivPlayerOption = ivPlayerOption;
    this.ivSaveEnergyMode = ivSaveEnergyMode;
    this.playVideoTitle = playVideoTitle;
    this.wrapControl = wrapControl;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPlayerControlBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent: nothing is attached and no container layout params are
    // applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPlayerControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes LayoutInflater return the layout's root rather than
    // parent, which is what bind and its FrameLayout cast need. When attachToParent is true the
    // root is added to parent afterward, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.view_player_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPlayerControlBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any null lookup breaks out of this block with id set to the failed lookup, so the code after
    // the block can name it. Checks stop at the first failure: with control_seek_bar and
    // wrap_control both absent, the message names control_seek_bar.
    missingId: {
      id = R.id.black_pannel;
      // findChildViewById is generic, so its result is cast to each local's declared type. A View
      // local accepts any widget, while the typed locals below throw ClassCastException if the id
      // exists but belongs to a different widget class.
      View blackPannel = ViewBindings.findChildViewById(rootView, id);
      if (blackPannel == null) {
        break missingId;
      }

      id = R.id.control_fullscreen_button;
      ImageView controlFullscreenButton = ViewBindings.findChildViewById(rootView, id);
      if (controlFullscreenButton == null) {
        break missingId;
      }

      id = R.id.control_horiz;
      LinearLayout controlHoriz = ViewBindings.findChildViewById(rootView, id);
      if (controlHoriz == null) {
        break missingId;
      }

      id = R.id.control_play_button;
      ImageView controlPlayButton = ViewBindings.findChildViewById(rootView, id);
      if (controlPlayButton == null) {
        break missingId;
      }

      id = R.id.control_play_current_time;
      TextView controlPlayCurrentTime = ViewBindings.findChildViewById(rootView, id);
      if (controlPlayCurrentTime == null) {
        break missingId;
      }

      id = R.id.control_play_duration;
      TextView controlPlayDuration = ViewBindings.findChildViewById(rootView, id);
      if (controlPlayDuration == null) {
        break missingId;
      }

      id = R.id.control_play_mod;
      ImageView controlPlayMod = ViewBindings.findChildViewById(rootView, id);
      if (controlPlayMod == null) {
        break missingId;
      }

      id = R.id.control_play_progress;
      // The ProgressBar here and the SeekBar for control_seek_bar are separate lookups, so the
      // layout needs both ids even though SeekBar extends ProgressBar.
      ProgressBar controlPlayProgress = ViewBindings.findChildViewById(rootView, id);
      if (controlPlayProgress == null) {
        break missingId;
      }

      id = R.id.control_play_quality;
      TextView controlPlayQuality = ViewBindings.findChildViewById(rootView, id);
      if (controlPlayQuality == null) {
        break missingId;
      }

      id = R.id.control_play_queue;
      ImageView controlPlayQueue = ViewBindings.findChildViewById(rootView, id);
      if (controlPlayQueue == null) {
        break missingId;
      }

      id = R.id.control_right;
      LinearLayout controlRight = ViewBindings.findChildViewById(rootView, id);
      if (controlRight == null) {
        break missingId;
      }

      id = R.id.control_seek_bar;
      SeekBar controlSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (controlSeekBar == null) {
        break missingId;
      }

      id = R.id.control_skip_next;
      ImageView controlSkipNext = ViewBindings.findChildViewById(rootView, id);
      if (controlSkipNext == null) {
        break missingId;
      }

      id = R.id.control_skip_previous;
      ImageView controlSkipPrevious = ViewBindings.findChildViewById(rootView, id);
      if (controlSkipPrevious == null) {
        break missingId;
      }

      id = R.id.drop_shadow_at_bottom;
      View dropShadowAtBottom = ViewBindings.findChildViewById(rootView, id);
      if (dropShadowAtBottom == null) {
        break missingId;
      }

      id = R.id.drop_shadow_on_top;
      // dropShadowOnTop is bound as a RelativeLayout, unlike dropShadowAtBottom, which is a plain
      // View, so the layout must declare it as a RelativeLayout or a subclass.
      RelativeLayout dropShadowOnTop = ViewBindings.findChildViewById(rootView, id);
      if (dropShadowOnTop == null) {
        break missingId;
      }

      id = R.id.iv_back_large_player;
      ImageView ivBackLargePlayer = ViewBindings.findChildViewById(rootView, id);
      if (ivBackLargePlayer == null) {
        break missingId;
      }

      id = R.id.iv_close_on_full_player;
      ImageView ivCloseOnFullPlayer = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseOnFullPlayer == null) {
        break missingId;
      }

      id = R.id.iv_launch_app;
      ImageView ivLaunchApp = ViewBindings.findChildViewById(rootView, id);
      if (ivLaunchApp == null) {
        break missingId;
      }

      id = R.id.iv_player_option;
      ImageView ivPlayerOption = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayerOption == null) {
        break missingId;
      }

      id = R.id.iv_save_energy_mode;
      ImageView ivSaveEnergyMode = ViewBindings.findChildViewById(rootView, id);
      if (ivSaveEnergyMode == null) {
        break missingId;
      }

      id = R.id.play_video_title;
      TextView playVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (playVideoTitle == null) {
        break missingId;
      }

      id = R.id.wrap_control;
      RelativeLayout wrapControl = ViewBindings.findChildViewById(rootView, id);
      if (wrapControl == null) {
        break missingId;
      }

      // Reached only when all twenty-three lookups found a view; the cast fails with
      // ClassCastException if the layout root is not a FrameLayout.
      return new ViewPlayerControlBinding((FrameLayout) rootView, blackPannel,
          controlFullscreenButton, controlHoriz, controlPlayButton, controlPlayCurrentTime,
          controlPlayDuration, controlPlayMod, controlPlayProgress, controlPlayQuality,
          controlPlayQueue, controlRight, controlSeekBar, controlSkipNext, controlSkipPrevious,
          dropShadowAtBottom, dropShadowOnTop, ivBackLargePlayer, ivCloseOnFullPlayer, ivLaunchApp,
          ivPlayerOption, ivSaveEnergyMode, playVideoTitle, wrapControl);
    }
    // Turns the stored int id back into its resource name, so a missing wrap_control yields a
    // message ending in id/wrap_control, which is easier to match to the layout than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

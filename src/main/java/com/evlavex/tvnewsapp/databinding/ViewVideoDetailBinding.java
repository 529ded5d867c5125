/*
 * Binds the views of the video-detail layout to typed final fields, so callers reach them without
 * repeated lookups. The inflate methods build the view tree from the layout and hand it to bind.
 * bind finds each required child by id, stops at the first one that is absent, and reports it. The
 * root is cast to LinearLayout, so the layout's top element must be one. All fields are set once
 * in the private constructor.
 */
package com.evlavex.tvnewsapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlavex.tvnewsapp.R;

public final class ViewVideoDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView collapseImageView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final TextView detailTextView;

  @NonNull
  public final ImageView shareImageView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final FrameLayout viewVideoDetailsTitleContainer;

  private ViewVideoDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView collapseImageView, @NonNull TextView descriptionTextView,
      @NonNull TextView detailTextView, @NonNull ImageView shareImageView,
      @NonNull TextView titleTextView, @NonNull FrameLayout viewVideoDetailsTitleContainer) {
    this.rootView = rootView;
    this.collapseImageView = collapseImageView;
    this.descriptionTextView = descriptionTextView;
    this.detailTextView = detailTextView;
    this.shareImageView = shareImageView;
    this.titleTextView = titleTextView;
    this.viewVideoDetailsTitleContainer = viewVideoDetailsTitleContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVideoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root element's layout params are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVideoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach argument is always false here, so attaching happens explicitly below; when
    // attachToParent is true, parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.view_video_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVideoDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the error.
    int id;
    // Any failed lookup breaks out of this labeled block to the error path, so reaching the return
    // means all six views were found. For example, if detailTextView is absent, the error names
    // that id even if later views are also missing.
    missingId: {
      id = R.id.collapseImageView;
      ImageView collapseImageView = ViewBindings.findChildViewById(rootView, id);
      if (collapseImageView == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.detailTextView;
      TextView detailTextView = ViewBindings.findChildViewById(rootView, id);
      if (detailTextView == null) {
        break missingId;
      }

      id = R.id.shareImageView;
      ImageView shareImageView = ViewBindings.findChildViewById(rootView, id);
      if (shareImageView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.view_video_details_title_container;
      FrameLayout viewVideoDetailsTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewVideoDetailsTitleContainer == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ViewVideoDetailBinding((LinearLayout) rootView, collapseImageView,
          descriptionTextView, detailTextView, shareImageView, titleTextView,
          viewVideoDetailsTitleContainer);
    }
    // Turns the last recorded id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

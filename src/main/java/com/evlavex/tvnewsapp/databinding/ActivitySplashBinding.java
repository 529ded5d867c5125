/*
 * Ties the views of the activity_splash layout to typed fields, so a screen can reach the image,
 * the three count labels and the loading animation without doing its own lookups. Both inflate
 * overloads end in bind. bind finds each required child by id and builds the object only when all
 * five exist; otherwise it throws and names the first id it could not find. The fields are final,
 * so a binding keeps referring to the one inflated tree it was built from.
 */
package com.evlavex.tvnewsapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.massarttech.android.dots.textview.TextAndAnimationView;
import com.evlavex.tvnewsapp.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView tvChannelCount;

  @NonNull
  public final TextView tvCountryCount;

  @NonNull
  public final TextView tvLanguageCount;

  @NonNull
  public final TextAndAnimationView tvLoading;

  private ActivitySplashBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView,
      @NonNull TextView tvChannelCount, @NonNull TextView tvCountryCount,
      @NonNull TextView tvLanguageCount, @NonNull TextAndAnimationView tvLoading) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.tvChannelCount = tvChannelCount;
    this.tvCountryCount = tvCountryCount;
    this.tvLanguageCount = tvLanguageCount;
    this.tvLoading = tvLoading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the returned root is unattached and has no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so a non-null parent only supplies layout params. If
    // attachToParent is true and parent is null, addView throws.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.tvChannelCount;
      TextView tvChannelCount = ViewBindings.findChildViewById(rootView, id);
      if (tvChannelCount == null) {
        break missingId;
      }

      id = R.id.tvCountryCount;
      TextView tvCountryCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCountryCount == null) {
        break missingId;
      }

      id = R.id.tvLanguageCount;
      TextView tvLanguageCount = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguageCount == null) {
        break missingId;
      }

      id = R.id.tvLoading;
      TextAndAnimationView tvLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvLoading == null) {
        break missingId;
      }

      // This line is reached only after every lookup succeeded. The cast throws if the layout's
      // top element is not a LinearLayout.
      return new ActivitySplashBinding((LinearLayout) rootView, imageView, tvChannelCount,
          tvCountryCount, tvLanguageCount, tvLoading);
    }
    // Lookups run in field order. If tvChannelCount and tvLoading were both absent, only
    // tvChannelCount is reported, in package:type/entry form such as package:id/tvChannelCount.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

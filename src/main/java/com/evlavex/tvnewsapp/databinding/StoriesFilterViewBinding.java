/*
 * Inflates or wraps the stories_filter_view layout under a LinearLayout root. It exposes an info
 * ImageView, a language TextView, a nested LinearLayout and two Spinners. The inflate overloads
 * delegate to bind, which looks up the five children by id in a fixed order and throws at the
 * first one absent. Every public field of a built instance is therefore non-null.
 */
package com.evlavex.tvnewsapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlavex.tvnewsapp.R;

/**
 * A view binding for {@link LinearLayout} to interact with the XML layout.
 */
public final class StoriesFilterViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnInfoDaySp;

  @NonNull
  public final TextView languageTextView;

  @NonNull
  public final LinearLayout spLanguage;

  @NonNull
  public final Spinner spNoDay;

  @NonNull
  public final Spinner spNoVideo;

  private StoriesFilterViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnInfoDaySp,
      @NonNull TextView languageTextView, @NonNull LinearLayout spLanguage,
      @NonNull Spinner spNoDay, @NonNull Spinner spNoVideo) {
    this.rootView = rootView;
    this.btnInfoDaySp = btnInfoDaySp;
    this.languageTextView = languageTextView;
    this.spLanguage = spLanguage;
    this.spNoDay = spNoDay;
    this.spNoVideo = spNoVideo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoriesFilterViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoriesFilterViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params here. The view is added by hand when attachToParent is
    // true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.stories_filter_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoriesFilterViewBinding bind(@NonNull View rootView) {
    // Each step stores its id before the lookup, so the id left in place at a break is the one
    // that failed. If btnInfoDaySp and languageTextView resolve but spLanguage does not, the
    // message names spLanguage, and the later views are never searched.
    int id;
    missingId: {
      id = R.id.btnInfoDaySp;
      ImageView btnInfoDaySp = ViewBindings.findChildViewById(rootView, id);
      if (btnInfoDaySp == null) {
        break missingId;
      }

      id = R.id.languageTextView;
      TextView languageTextView = ViewBindings.findChildViewById(rootView, id);
      if (languageTextView == null) {
        break missingId;
      }

      id = R.id.spLanguage;
      LinearLayout spLanguage = ViewBindings.findChildViewById(rootView, id);
      if (spLanguage == null) {
        break missingId;
      }

      id = R.id.spNoDay;
      Spinner spNoDay = ViewBindings.findChildViewById(rootView, id);
      if (spNoDay == null) {
        break missingId;
      }

      id = R.id.spNoVideo;
      Spinner spNoVideo = ViewBindings.findChildViewById(rootView, id);
      if (spNoVideo == null) {
        break missingId;
      }

      // Reaching this line means all five lookups succeeded. The root must be a LinearLayout, or
      // the cast throws ClassCastException.
      return new StoriesFilterViewBinding((LinearLayout) rootView, btnInfoDaySp, languageTextView,
          spLanguage, spNoDay, spNoVideo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

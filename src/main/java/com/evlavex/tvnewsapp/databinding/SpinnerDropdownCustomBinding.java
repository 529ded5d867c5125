/*
 * Wraps the spinner_dropdown_custom layout, whose root is itself the TextView text1, so getRoot
 * and text1 return the same view. inflate always ends in bind, which needs no child lookup and
 * only checks the root for null before casting.
 */
package com.evlavex.tvnewsapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evlavex.tvnewsapp.R;

/**
 * A view binding for {@link TextView} to interact with the XML layout.
 */
public final class SpinnerDropdownCustomBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView text1;

  private SpinnerDropdownCustomBinding(@NonNull TextView rootView, @NonNull TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerDropdownCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerDropdownCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attaching by hand keeps the returned View the inflated TextView
    // rather than the parent.
    View root = inflater.inflate(R.layout.spinner_dropdown_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerDropdownCustomBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a TextView. Any other View type makes this cast throw ClassCastException,
    // with no missing-id message.
    TextView text1 = (TextView) rootView;

    return new SpinnerDropdownCustomBinding((TextView) rootView, text1);
  }
}

/*
 * Inflates or wraps the search_view layout, whose root is a MaterialCardView, and exposes its
 * close icon and search EditText as typed fields. Both inflate overloads end in bind, which finds
 * each required child by id and throws if one is absent, so a built instance holds only non-null
 * views. The private root and the public rootView field refer to the same card.
 */
package com.evlavex.tvnewsapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.evlavex.tvnewsapp.R;

/**
 * A view binding for {@link MaterialCardView} to interact with the XML layout.
 */
public final class SearchViewBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView_;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final MaterialCardView rootView;

  private SearchViewBinding(@NonNull MaterialCardView rootView_, @NonNull ImageView closeIcon,
      @NonNull EditText etSearch, @NonNull MaterialCardView rootView) {
    this.rootView_ = rootView_;
    this.closeIcon = closeIcon;
    this.etSearch = etSearch;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView_;
  }

  @NonNull
  public static SearchViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attach set to false lets the parent supply layout params while
    // the returned View stays the inflated card rather than the parent. Attaching is then done by
    // hand, and attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.search_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchViewBinding bind(@NonNull View rootView) {
    // id always holds the last id tried, so after a break the exception names the first missing
    // view. For example, a found closeIcon but an absent etSearch yields a message naming
    // etSearch.
    int id;
    missingId: {
      id = R.id.closeIcon;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      MaterialCardView rootView_ = (MaterialCardView) rootView;

      return new SearchViewBinding((MaterialCardView) rootView, closeIcon, etSearch, rootView_);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

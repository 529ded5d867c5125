/*
 * Binds R.layout.view_trash_bottom, a RelativeLayout root holding a single ImageView, so callers
 * reach the icon without their own lookup. inflate inflates the layout and calls bind. bind
 * returns the binding when view_trash_can_icon is found and otherwise throws a
 * NullPointerException naming it.
 */
package com.evlavex.tvnewsapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlavex.tvnewsapp.R;

public final class ViewTrashBottomBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView viewTrashCanIcon;

  private ViewTrashBottomBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView viewTrashCanIcon) {
    this.rootView = rootView;
    this.viewTrashCanIcon = viewTrashCanIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTrashBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTrashBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout root; parent is required only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_trash_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTrashBottomBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.view_trash_can_icon;
      ImageView viewTrashCanIcon = ViewBindings.findChildViewById(rootView, id);
      if (viewTrashCanIcon == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new ViewTrashBottomBinding((RelativeLayout) rootView, viewTrashCanIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Ties the custom_about_pop layout to a binding whose single required child is the txtclose image.
 * inflate builds the tree and hands it to bind. bind returns the binding only when txtclose is
 * found under the root, and throws naming that id when it is not.
 */
package com.evlavex.tvnewsapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlavex.tvnewsapp.R;

public final class CustomAboutPopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView txtclose;

  private CustomAboutPopBinding(@NonNull LinearLayout rootView, @NonNull ImageView txtclose) {
    this.rootView = rootView;
    this.txtclose = txtclose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomAboutPopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomAboutPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached during inflation, so inflate returns the layout root, not the
    // parent. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.custom_about_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomAboutPopBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.txtclose;
      ImageView txtclose = ViewBindings.findChildViewById(rootView, id);
      if (txtclose == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout.
      return new CustomAboutPopBinding((LinearLayout) rootView, txtclose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

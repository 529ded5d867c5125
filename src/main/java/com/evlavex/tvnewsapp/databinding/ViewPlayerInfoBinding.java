/*
 * Binds R.layout.view_player_info, a RelativeLayout root holding a TabLayout and a ViewPager, to
 * typed fields. Both inflate overloads inflate without attaching and then call bind. bind finds
 * the tabs first and the pager second and builds the binding only if both exist; otherwise it
 * throws a NullPointerException naming the missing id.
 */
package com.evlavex.tvnewsapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.evlavex.tvnewsapp.R;

public final class ViewPlayerInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TabLayout viewPlayerInfoTabs;

  @NonNull
  public final ViewPager viewPlayerInfoViewPager;

  private ViewPlayerInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull TabLayout viewPlayerInfoTabs, @NonNull ViewPager viewPlayerInfoViewPager) {
    this.rootView = rootView;
    this.viewPlayerInfoTabs = viewPlayerInfoTabs;
    this.viewPlayerInfoViewPager = viewPlayerInfoViewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPlayerInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPlayerInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout root. If attachToParent is true,
    // parent must be non-null and receives the root as a child.
    View root = inflater.inflate(R.layout.view_player_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPlayerInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The tabs are checked before the pager, so if both are missing the error names
    // view_player_info_tabs.
    missingId: {
      id = R.id.view_player_info_tabs;
      TabLayout viewPlayerInfoTabs = ViewBindings.findChildViewById(rootView, id);
      if (viewPlayerInfoTabs == null) {
        break missingId;
      }

      id = R.id.view_player_info_view_pager;
      ViewPager viewPlayerInfoViewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPlayerInfoViewPager == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a RelativeLayout.
      return new ViewPlayerInfoBinding((RelativeLayout) rootView, viewPlayerInfoTabs,
          viewPlayerInfoViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

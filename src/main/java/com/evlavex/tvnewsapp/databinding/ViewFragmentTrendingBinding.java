/*
 * Inflates or wraps the view_fragment_trending layout under a RelativeLayout root and exposes
 * twelve children. These are a toolbar, a TabLayout, a ViewPager, a filter frame and filter row,
 * three LinearLayouts, three TextViews and a StoriesFilterView settings panel. Both inflate
 * overloads end in bind, which finds the twelve views by id one after another and throws a
 * NullPointerException naming the first id not found. A built instance therefore holds only
 * non-null views, cast to the declared widget types.
 */
package com.evlavex.tvnewsapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.evlavex.tvnewsapp.R;
import com.fensano.videos.floattube.ui.widget.StoriesFilterView;

/**
 * A view binding for {@link RelativeLayout} to interact with the XML layout.
 */
public final class ViewFragmentTrendingBinding implements ViewBinding {
  /**
   * Returned by getRoot. Unlike the twelve public fields, it is the view bind was given, not a
   * looked-up child.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout filterFrame;

  @NonNull
  public final LinearLayout filterView;

  @NonNull
  public final TextView languageTextView;

  @NonNull
  public final TextView placeTextView;

  @NonNull
  public final TextView regionTextView;

  /**
   * The view found under settingsView is assigned to this custom type. A view of another class
   * there makes bind throw ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public final StoriesFilterView settingsView;

  @NonNull
  public final TabLayout smTrendingList;

  @NonNull
  public final LinearLayout spLanguage;

  @NonNull
  public final LinearLayout spPlace;

  @NonNull
  public final LinearLayout spRegion;

  @NonNull
  public final ViewPager trendingMainPager;

  @NonNull
  public final Toolbar trendingToolbar;

  private ViewFragmentTrendingBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout filterFrame, @NonNull LinearLayout filterView,
      @NonNull TextView languageTextView, @NonNull TextView placeTextView,
      @NonNull TextView regionTextView, @NonNull StoriesFilterView settingsView,
      @NonNull TabLayout smTrendingList, @NonNull LinearLayout spLanguage,
      @NonNull LinearLayout spPlace, @NonNull LinearLayout spRegion,
      @NonNull ViewPager trendingMainPager, @NonNull Toolbar trendingToolbar) {
    this.rootView = rootView;
    this.filterFrame = filterFrame;
    this.filterView = filterView;
    this.languageTextView = languageTextView;
    this.placeTextView = placeTextView;
    this.regionTextView = regionTextView;
    this.settingsView = settingsView;
    this.smTrendingList = smTrendingList;
    this.spLanguage = spLanguage;
    this.spPlace = spPlace;
    this.spRegion = spRegion;
    this.trendingMainPager = trendingMainPager;
    this.trendingToolbar = trendingToolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFragmentTrendingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFragmentTrendingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent while attaching by hand keeps the returned View the RelativeLayout
    // root. attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.view_fragment_trending, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFragmentTrendingBinding bind(@NonNull View rootView) {
    // id is reassigned before every lookup so that, after a break, it names the view that failed.
    // With a layout holding filterFrame and filterView but no languageTextView, the message names
    // languageTextView, and the remaining nine lookups are skipped.
    int id;
    missingId: {
      id = R.id.filterFrame;
      FrameLayout filterFrame = ViewBindings.findChildViewById(rootView, id);
      if (filterFrame == null) {
        break missingId;
      }

      id = R.id.filterView;
      LinearLayout filterView = ViewBindings.findChildViewById(rootView, id);
      if (filterView == null) {
        break missingId;
      }

      id = R.id.languageTextView;
      TextView languageTextView = ViewBindings.findChildViewById(rootView, id);
      if (languageTextView == null) {
        break missingId;
      }

      id = R.id.placeTextView;
      TextView placeTextView = ViewBindings.findChildViewById(rootView, id);
      if (placeTextView == null) {
        break missingId;
      }

      id = R.id.regionTextView;
      TextView regionTextView = ViewBindings.findChildViewById(rootView, id);
      if (regionTextView == null) {
        break missingId;
      }

      id = R.id.settingsView;
      StoriesFilterView settingsView = ViewBindings.findChildViewById(rootView, id);
      if (settingsView == null) {
        break missingId;
      }

      // A TabLayout is expected under sm_trending_list. As with every lookup, a view of another
      // type there fails with ClassCastException instead of the missing-view message.
      id = R.id.sm_trending_list;
      TabLayout smTrendingList = ViewBindings.findChildViewById(rootView, id);
      if (smTrendingList == null) {
        break missingId;
      }

      id = R.id.spLanguage;
      LinearLayout spLanguage = ViewBindings.findChildViewById(rootView, id);
      if (spLanguage == null) {
        break missingId;
      }

      id = R.id.spPlace;
      LinearLayout spPlace = ViewBindings.findChildViewById(rootView, id);
      if (spPlace == null) {
        break missingId;
      }

      id = R.id.spRegion;
      LinearLayout spRegion = ViewBindings.findChildViewById(rootView, id);
      if (spRegion == null) {
        break missingId;
      }

      id = R.id.trending_main_pager;
      ViewPager trendingMainPager = ViewBindings.findChildViewById(rootView, id);
      if (trendingMainPager == null) {
        break missingId;
      }

      id = R.id.trending_toolbar;
      Toolbar trendingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (trendingToolbar == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the root must be a RelativeLayout, or this
      // cast throws ClassCastException.
      return new ViewFragmentTrendingBinding((RelativeLayout) rootView, filterFrame, filterView,
          languageTextView, placeTextView, regionTextView, settingsView, smTrendingList, spLanguage,
          spPlace, spRegion, trendingMainPager, trendingToolbar);
    }
    // The id left by the last assignment above is turned into its resource name, so the message
    // identifies the one view that broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

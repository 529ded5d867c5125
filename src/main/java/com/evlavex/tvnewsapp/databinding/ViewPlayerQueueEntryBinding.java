/*
 * Binds R.layout.view_player_queue_entry, a LinearLayout root with one RecyclerView. inflate hands
 * the inflated tree to bind, which either returns a binding holding both views or throws a
 * NullPointerException naming rv_play_queue when it is absent.
 */
package com.evlavex.tvnewsapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlavex.tvnewsapp.R;

public final class ViewPlayerQueueEntryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvPlayQueue;

  private ViewPlayerQueueEntryBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvPlayQueue) {
    this.rootView = rootView;
    this.rvPlayQueue = rvPlayQueue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPlayerQueueEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPlayerQueueEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the LinearLayout root. parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_player_queue_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPlayerQueueEntryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // With a single lookup, id can only hold rv_play_queue when the block is left early.
    missingId: {
      id = R.id.rv_play_queue;
      RecyclerView rvPlayQueue = ViewBindings.findChildViewById(rootView, id);
      if (rvPlayQueue == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ViewPlayerQueueEntryBinding((LinearLayout) rootView, rvPlayQueue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Ties the views of the dialog_channel_info layout, one image and ten text views, to typed fields
 * under a ScrollView root. Both inflate overloads create the tree and call bind. bind looks up the
 * eleven required children in field order and builds the binding only once all are present. If any
 * is missing, bind stops at the first absent one and throws with its resource name, so a partly
 * filled binding is never returned.
 */
package com.evlavex.tvnewsapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.evlavex.tvnewsapp.R;

public final class DialogChannelInfoBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView addressTextView;

  @NonNull
  public final ShapeableImageView channelImageView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final TextView emailTextView;

  @NonNull
  public final TextView facebookTextView;

  @NonNull
  public final TextView linkTextView;

  @NonNull
  public final TextView phoneTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView twitterTextView;

  @NonNull
  public final TextView webTextView;

  @NonNull
  public final TextView wikiTextView;

  /**
   * The constructor is private, so instances come only from bind, which supplies every view after
   * its null check.
   */
  private DialogChannelInfoBinding(@NonNull ScrollView rootView,
      @NonNull TextView addressTextView, @NonNull ShapeableImageView channelImageView,
      @NonNull TextView descriptionTextView, @NonNull TextView emailTextView,
      @NonNull TextView facebookTextView, @NonNull TextView linkTextView,
      @NonNull TextView phoneTextView, @NonNull TextView titleTextView,
      @NonNull TextView twitterTextView, @NonNull TextView webTextView,
      @NonNull TextView wikiTextView) {
    this.rootView = rootView;
    this.addressTextView = addressTextView;
    this.channelImageView = channelImageView;
    this.descriptionTextView = descriptionTextView;
    this.emailTextView = emailTextView;
    this.facebookTextView = facebookTextView;
    this.linkTextView = linkTextView;
    this.phoneTextView = phoneTextView;
    this.titleTextView = titleTextView;
    this.twitterTextView = twitterTextView;
    this.webTextView = webTextView;
    this.wikiTextView = wikiTextView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChannelInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes null and false, which returns a detached root with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChannelInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is fixed to false so that inflate returns the layout root instead of the parent. When
    // a parent is given, it only shapes the layout params. If attachToParent is true and parent is
    // null, addView fails.
    View root = inflater.inflate(R.layout.dialog_channel_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChannelInfoBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.addressTextView;
      TextView addressTextView = ViewBindings.findChildViewById(rootView, id);
      if (addressTextView == null) {
        break missingId;
      }

      id = R.id.channelImageView;
      // A view with this id that is not a ShapeableImageView passes no null check; it fails this
      // assignment with ClassCastException.
      ShapeableImageView channelImageView = ViewBindings.findChildViewById(rootView, id);
      if (channelImageView == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.emailTextView;
      TextView emailTextView = ViewBindings.findChildViewById(rootView, id);
      if (emailTextView == null) {
        break missingId;
      }

      id = R.id.facebookTextView;
      TextView facebookTextView = ViewBindings.findChildViewById(rootView, id);
      if (facebookTextView == null) {
        break missingId;
      }

      id = R.id.linkTextView;
      TextView linkTextView = ViewBindings.findChildViewById(rootView, id);
      if (linkTextView == null) {
        break missingId;
      }

      id = R.id.phoneTextView;
      TextView phoneTextView = ViewBindings.findChildViewById(rootView, id);
      if (phoneTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.twitterTextView;
      TextView twitterTextView = ViewBindings.findChildViewById(rootView, id);
      if (twitterTextView == null) {
        break missingId;
      }

      id = R.id.webTextView;
      TextView webTextView = ViewBindings.findChildViewById(rootView, id);
      if (webTextView == null) {
        break missingId;
      }

      id = R.id.wikiTextView;
      TextView wikiTextView = ViewBindings.findChildViewById(rootView, id);
      if (wikiTextView == null) {
        break missingId;
      }

      // This line is reached only after all eleven lookups succeeded, so each public field is
      // non-null as annotated.
      return new DialogChannelInfoBinding((ScrollView) rootView, addressTextView, channelImageView,
          descriptionTextView, emailTextView, facebookTextView, linkTextView, phoneTextView,
          titleTextView, twitterTextView, webTextView, wikiTextView);
    }
    // Lookups follow field order. If addressTextView and wikiTextView were both absent, the
    // message names only addressTextView, in package:type/entry form ending in
    // :id/addressTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

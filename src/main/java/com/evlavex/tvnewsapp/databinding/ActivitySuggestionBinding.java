/*
 * Ties the eleven required views of the activity_suggestion layout to typed fields: text inputs
 * and their layouts, two switches and their rows, two labels and a floating action button. Both
 * inflate overloads end in bind. bind looks the children up one by one and constructs the binding
 * only once all are present; otherwise it throws with the resource name of the first missing one.
 * A binding holds final references to a single tree, so it stays valid only for the hierarchy it
 * was built from.
 */
package com.evlavex.tvnewsapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.evlavex.tvnewsapp.R;

public final class ActivitySuggestionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ExtendedFloatingActionButton btnNext;

  @NonNull
  public final TextInputEditText countryTextView;

  @NonNull
  public final TextInputEditText languageTextView;

  @NonNull
  public final LinearLayout layoutNotification;

  @NonNull
  public final LinearLayout pipLayout;

  @NonNull
  public final TextInputLayout spCountry;

  @NonNull
  public final TextInputLayout spLanguage;

  @NonNull
  public final SwitchCompat switchNotification;

  @NonNull
  public final SwitchCompat switchPip;

  @NonNull
  public final TextView tvNotification;

  @NonNull
  public final TextView tvTitle;

  private ActivitySuggestionBinding(@NonNull RelativeLayout rootView,
      @NonNull ExtendedFloatingActionButton btnNext, @NonNull TextInputEditText countryTextView,
      @NonNull TextInputEditText languageTextView, @NonNull LinearLayout layoutNotification,
      @NonNull LinearLayout pipLayout, @NonNull TextInputLayout spCountry,
      @NonNull TextInputLayout spLanguage, @NonNull SwitchCompat switchNotification,
      @NonNull SwitchCompat switchPip, @NonNull TextView tvNotification,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.countryTextView = countryTextView;
    this.languageTextView = languageTextView;
    this.layoutNotification = layoutNotification;
    this.pipLayout = pipLayout;
    this.spCountry = spCountry;
    this.spLanguage = spLanguage;
    this.switchNotification = switchNotification;
    this.switchPip = switchPip;
    this.tvNotification = tvNotification;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySuggestionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the result is a detached root without container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySuggestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so that inflate returns the layout root rather than the parent.
    // Adding the root afterwards gives the same tree, but a true attachToParent then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_suggestion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySuggestionBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      // The eleven lookups run in the order the fields are declared. If btnNext and tvTitle were
      // both missing, id would hold R.id.btnNext when the block is left, so only btnNext is named.
      id = R.id.btnNext;
      ExtendedFloatingActionButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.countryTextView;
      TextInputEditText countryTextView = ViewBindings.findChildViewById(rootView, id);
      if (countryTextView == null) {
        break missingId;
      }

      id = R.id.languageTextView;
      TextInputEditText languageTextView = ViewBindings.findChildViewById(rootView, id);
      if (languageTextView == null) {
        break missingId;
      }

      id = R.id.layoutNotification;
      LinearLayout layoutNotification = ViewBindings.findChildViewById(rootView, id);
      if (layoutNotification == null) {
        break missingId;
      }

      id = R.id.pipLayout;
      LinearLayout pipLayout = ViewBindings.findChildViewById(rootView, id);
      if (pipLayout == null) {
        break missingId;
      }

      id = R.id.spCountry;
      TextInputLayout spCountry = ViewBindings.findChildViewById(rootView, id);
      if (spCountry == null) {
        break missingId;
      }

      id = R.id.spLanguage;
      TextInputLayout spLanguage = ViewBindings.findChildViewById(rootView, id);
      if (spLanguage == null) {
        break missingId;
      }

      id = R.id.switchNotification;
      // The returned view is cast to SwitchCompat by this assignment. A view with this id but of
      // another class therefore fails with ClassCastException instead of being treated as missing.
      SwitchCompat switchNotification = ViewBindings.findChildViewById(rootView, id);
      if (switchNotification == null) {
        break missingId;
      }

      id = R.id.switchPip;
      SwitchCompat switchPip = ViewBindings.findChildViewById(rootView, id);
      if (switchPip == null) {
        break missingId;
      }

      id = R.id.tvNotification;
      TextView tvNotification = ViewBindings.findChildViewById(rootView, id);
      if (tvNotification == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // This line is reachable only when none of the eleven lookups returned null, so every public
      // field is non-null as annotated.
      return new ActivitySuggestionBinding((RelativeLayout) rootView, btnNext, countryTextView,
          languageTextView, layoutNotification, pipLayout, spCountry, spLanguage, switchNotification,
          switchPip, tvNotification, tvTitle);
    }
    // Turns the numeric id back into its package:type/entry name, so the exception text names the
    // view instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed, non-null references to the back button, name text, avatar preview, name input and
 * save button of activity_last_name_avatar_edit. Callers inflate through either overload, which
 * forwards to bind, or call bind on an existing tree. bind looks up all five IDs once, in order,
 * and builds the binding only when every one is found. The root must be a LinearLayout.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.functions.last_name_avatar.view.LastNameAvatarView;
import com.dalritro.pipi.wallpaper.R;

/** Holds the views of activity_last_name_avatar_edit (hand-written: the build has no view binding generator). */
public final class ActivityLastNameAvatarEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final LastNameAvatarView previewView;

  @NonNull
  public final EditText nameInput;

  @NonNull
  public final TextView saveButton;

  /**
   * Only bind calls this constructor, after every lookup has returned non-null, so each public
   * field is non-null.
   */
  private ActivityLastNameAvatarEditBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton, @NonNull TextView nameText, @NonNull LastNameAvatarView previewView, @NonNull EditText nameInput, @NonNull TextView saveButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.nameText = nameText;
    this.previewView = previewView;
    this.nameInput = nameInput;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLastNameAvatarEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLastNameAvatarEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater so that the layout root comes back rather than the parent.
    // Attaching is done by hand afterwards, and only when asked.
    View root = inflater.inflate(R.layout.activity_last_name_avatar_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLastNameAvatarEditBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID being looked up when break runs, so getResourceName below names the
    // first absent view. For example, with back_button and name_text found and preview_view
    // absent, the message names preview_view.
    missingId: {
      id = R.id.back_button;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.preview_view;
      // The generic findViewById result is cast to LastNameAvatarView on assignment. A view with
      // this ID but a different class throws ClassCastException here instead of reaching the
      // missing-ID path.
      LastNameAvatarView previewView = rootView.findViewById(id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.name_input;
      EditText nameInput = rootView.findViewById(id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.save_button;
      TextView saveButton = rootView.findViewById(id);
      if (saveButton == null) {
        break missingId;
      }

      // Casting the root to LinearLayout means a layout with a different top-level view fails
      // here, after all five lookups have succeeded.
      return new ActivityLastNameAvatarEditBinding((LinearLayout) rootView, backButton, nameText, previewView, nameInput, saveButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

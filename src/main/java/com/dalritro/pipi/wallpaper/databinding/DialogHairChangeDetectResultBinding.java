/*
 * Gives typed, non-null references to the image, close button, description, start button,
 * highlight label and recommendation label of dialog_hair_change_detect_result. Either inflate
 * overload creates the tree and passes it to bind, or bind wraps an existing tree. bind resolves
 * the six IDs in a fixed order and either returns a complete binding or throws naming the first
 * one missing. The root must be a FrameLayout.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

/** Holds the views of dialog_hair_change_detect_result (hand-written: the build has no view binding generator). */
public final class DialogHairChangeDetectResultBinding implements ViewBinding {
  /**
   * Top view that getRoot returns, and the view a dialog would take as its content.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView descView;

  @NonNull
  public final TextView startButton;

  @NonNull
  public final TextView highlightView;

  @NonNull
  public final TextView recommendView;

  private DialogHairChangeDetectResultBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageView, @NonNull ImageView closeButton, @NonNull TextView descView, @NonNull TextView startButton, @NonNull TextView highlightView, @NonNull TextView recommendView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.closeButton = closeButton;
    this.descView = descView;
    this.startButton = startButton;
    this.highlightView = highlightView;
    this.recommendView = recommendView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHairChangeDetectResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHairChangeDetectResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so that the returned view is the layout root. Attaching is done by hand
    // and only when requested, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_hair_change_detect_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHairChangeDetectResultBinding bind(@NonNull View rootView) {
    int id;
    // id holds the ID of the lookup in progress, so breaking out of the labeled block leaves the
    // failing ID for getResourceName. For example, if image_view and close_button are found and
    // desc_view is not, the message names desc_view.
    missingId: {
      id = R.id.image_view;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.desc_view;
      TextView descView = rootView.findViewById(id);
      if (descView == null) {
        break missingId;
      }

      id = R.id.start_button;
      TextView startButton = rootView.findViewById(id);
      if (startButton == null) {
        break missingId;
      }

      id = R.id.highlight_view;
      TextView highlightView = rootView.findViewById(id);
      if (highlightView == null) {
        break missingId;
      }

      id = R.id.recommend_view;
      TextView recommendView = rootView.findViewById(id);
      if (recommendView == null) {
        break missingId;
      }

      // Built only when all six lookups succeed. The FrameLayout cast throws ClassCastException if
      // the layout's top view has another type.
      return new DialogHairChangeDetectResultBinding((FrameLayout) rootView, imageView, closeButton, descView, startButton, highlightView, recommendView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

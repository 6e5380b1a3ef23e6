/*
 * Gives typed, non-null references to the close view and the retake and confirm labels of
 * activity_i2v_take_photo_preview, whose root is a FrameLayout. The inflate overloads create the
 * tree and pass it to bind, or bind is given an existing tree. bind resolves all three views in
 * one pass or fails with the first missing ID, so a binding object never holds a partial set of
 * views.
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

/** Holds the views of activity_i2v_take_photo_preview (hand-written: the build has no view binding generator). */
public final class ActivityI2vTakePhotoPreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView closeView;

  @NonNull
  public final TextView retakeView;

  @NonNull
  public final TextView confirmView;

  private ActivityI2vTakePhotoPreviewBinding(@NonNull FrameLayout rootView, @NonNull ImageView closeView, @NonNull TextView retakeView, @NonNull TextView confirmView) {
    this.rootView = rootView;
    this.closeView = closeView;
    this.retakeView = retakeView;
    this.confirmView = confirmView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityI2vTakePhotoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityI2vTakePhotoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the returned view is the layout root; a supplied parent is used only
    // for layout params unless attachToParent asks for addView, which then needs that parent to be
    // non-null.
    View root = inflater.inflate(R.layout.activity_i2v_take_photo_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityI2vTakePhotoPreviewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order close_view, retake_view, confirm_view, and id tracks the current
    // one. If both retake_view and confirm_view are absent, only retake_view is reported.
    missingId: {
      id = R.id.close_view;
      ImageView closeView = rootView.findViewById(id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.retake_view;
      TextView retakeView = rootView.findViewById(id);
      if (retakeView == null) {
        break missingId;
      }

      id = R.id.confirm_view;
      TextView confirmView = rootView.findViewById(id);
      if (confirmView == null) {
        break missingId;
      }

      // A root of any type other than FrameLayout fails this cast with ClassCastException.
      return new ActivityI2vTakePhotoPreviewBinding((FrameLayout) rootView, closeView, retakeView, confirmView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

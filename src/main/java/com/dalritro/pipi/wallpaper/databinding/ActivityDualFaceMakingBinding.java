/*
 * Wraps the activity_dual_face_making layout and exposes a back button, a thumbnail image and a
 * DualFaceCountdownView as non-null fields on a LinearLayout root. Both inflate overloads funnel
 * into bind. Every instance has therefore passed the same lookup of all three IDs, in field order.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.functions.dual_face_change.making.DualFaceCountdownView;
import com.dalritro.pipi.wallpaper.R;

/** Holds the views of activity_dual_face_making (hand-written: the build has no view binding generator). */
public final class ActivityDualFaceMakingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView thumbImage;

  /**
   * Typed as the app's own DualFaceCountdownView, so the layout must place that class or a
   * subclass at countdown_view. findViewById returns it through a generic cast, and any other
   * class there fails with ClassCastException at the assignment in bind.
   */
  @NonNull
  public final DualFaceCountdownView countdownView;

  private ActivityDualFaceMakingBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton, @NonNull ImageView thumbImage, @NonNull DualFaceCountdownView countdownView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.thumbImage = thumbImage;
    this.countdownView = countdownView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDualFaceMakingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDualFaceMakingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false even when attaching, then added by hand. The parent is
    // still passed so the root gets LayoutParams suited to it, and it must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_dual_face_making, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDualFaceMakingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.back_button;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.thumb_image;
      ImageView thumbImage = rootView.findViewById(id);
      if (thumbImage == null) {
        break missingId;
      }

      id = R.id.countdown_view;
      DualFaceCountdownView countdownView = rootView.findViewById(id);
      if (countdownView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so bind rejects a view of any other type with
      // ClassCastException rather than the missing-view error.
      return new ActivityDualFaceMakingBinding((LinearLayout) rootView, backButton, thumbImage, countdownView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed, non-null references to the close, manage and confirm buttons and to the
 * target-bundle and user-image-library views of dialog_dual_face_selecting. The inflate overloads
 * build the tree and forward it to bind, or bind wraps an existing tree. bind checks the five IDs
 * in a fixed order and produces a binding only when all of them resolve. The root must be a
 * LinearLayout.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.functions.dual_face_change.selecting.view.DualFaceTargetBundleView;
import com.dalritro.pipi.wallpaper.functions.dual_face_change.selecting.view.DualFaceUserImgLibView;
import com.dalritro.pipi.wallpaper.R;

/** Holds the views of dialog_dual_face_selecting (hand-written: the build has no view binding generator). */
public final class DialogDualFaceSelectingBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the view a dialog would use as its content.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView manageButton;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final DualFaceTargetBundleView targetBundleView;

  @NonNull
  public final DualFaceUserImgLibView userImgLibView;

  private DialogDualFaceSelectingBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton, @NonNull ImageView manageButton, @NonNull TextView confirmButton, @NonNull DualFaceTargetBundleView targetBundleView, @NonNull DualFaceUserImgLibView userImgLibView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.manageButton = manageButton;
    this.confirmButton = confirmButton;
    this.targetBundleView = targetBundleView;
    this.userImgLibView = userImgLibView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDualFaceSelectingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDualFaceSelectingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches on its own, so the returned view is the layout root. When
    // attachToParent is true it is added to parent by hand, and parent must then be non-null.
    View root = inflater.inflate(R.layout.dialog_dual_face_selecting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDualFaceSelectingBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before calling findViewById, so a break leaves the failing
    // ID in place. For example, if confirm_button is absent, the message names confirm_button even
    // when the two custom views after it are also absent.
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.manage_button;
      ImageView manageButton = rootView.findViewById(id);
      if (manageButton == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      TextView confirmButton = rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.target_bundle_view;
      // The result is cast to the custom view class on assignment. A view with this ID but a
      // different class throws ClassCastException rather than taking the missing-ID path.
      DualFaceTargetBundleView targetBundleView = rootView.findViewById(id);
      if (targetBundleView == null) {
        break missingId;
      }

      id = R.id.user_img_lib_view;
      DualFaceUserImgLibView userImgLibView = rootView.findViewById(id);
      if (userImgLibView == null) {
        break missingId;
      }

      // Built only after all five lookups succeed. A root that is not a LinearLayout fails the
      // cast with ClassCastException.
      return new DialogDualFaceSelectingBinding((LinearLayout) rootView, closeButton, manageButton, confirmButton, targetBundleView, userImgLibView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

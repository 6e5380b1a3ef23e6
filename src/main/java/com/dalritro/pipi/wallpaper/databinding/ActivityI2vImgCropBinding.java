/*
 * Binds activity_i2v_img_crop: a close button, a CropImageView from the canhub cropper library,
 * and change-image and confirm texts, all inside a LinearLayout root. Both inflate overloads end
 * in bind. bind throws for the first of the four IDs it cannot find and otherwise returns a
 * binding with all four set.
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

import com.canhub.cropper.CropImageView;
import com.dalritro.pipi.wallpaper.R;

/** Holds the views of activity_i2v_img_crop (hand-written: the build has no view binding generator). */
public final class ActivityI2vImgCropBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnClose;

  /**
   * The binding sets no image or crop options on this view; it only locates it by crop_image_view.
   */
  @NonNull
  public final CropImageView cropImageView;

  @NonNull
  public final TextView btnChangeImg;

  @NonNull
  public final TextView btnConfirm;

  private ActivityI2vImgCropBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClose, @NonNull CropImageView cropImageView, @NonNull TextView btnChangeImg, @NonNull TextView btnConfirm) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.cropImageView = cropImageView;
    this.btnChangeImg = btnChangeImg;
    this.btnConfirm = btnConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityI2vImgCropBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityI2vImgCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, then added to the parent by hand only when attachToParent
    // is true. A null parent with attachToParent true makes addView throw.
    View root = inflater.inflate(R.layout.activity_i2v_img_crop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityI2vImgCropBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.crop_image_view;
      CropImageView cropImageView = rootView.findViewById(id);
      if (cropImageView == null) {
        break missingId;
      }

      id = R.id.btn_change_img;
      TextView btnChangeImg = rootView.findViewById(id);
      if (btnChangeImg == null) {
        break missingId;
      }

      // btn_confirm is the same R.id constant that activity_hair_change_exec uses. Each binding
      // resolves it only within its own root, so the two views never collide.
      id = R.id.btn_confirm;
      TextView btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      // Reached only after all four lookups succeeded. The cast requires the inflated root to be a
      // LinearLayout.
      return new ActivityI2vImgCropBinding((LinearLayout) rootView, btnClose, cropImageView, btnChangeImg, btnConfirm);
    }
    // Turns the int held in id into its resource name for the message, so a missing crop view is
    // reported by a name ending in id/crop_image_view rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

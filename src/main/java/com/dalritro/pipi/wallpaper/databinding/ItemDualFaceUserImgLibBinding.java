/*
 * Binds the item_dual_face_user_img_lib row: the user's image, a selection mark and a delete
 * button image under a ConstraintLayout root. inflate creates the row and passes it to bind. bind
 * finds the three images by ID in order and throws at the first one missing, naming it.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

/** Holds the views of item_dual_face_user_img_lib (hand-written: the build has no view binding generator). */
public final class ItemDualFaceUserImgLibBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivUserImg;

  @NonNull
  public final ImageView selectedMark;

  /**
   * Filled from ID iv_btn_delete, so the field name and the layout ID differ.
   */
  @NonNull
  public final ImageView deleteBtn;

  private ItemDualFaceUserImgLibBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivUserImg, @NonNull ImageView selectedMark, @NonNull ImageView deleteBtn) {
    this.rootView = rootView;
    this.ivUserImg = ivUserImg;
    this.selectedMark = selectedMark;
    this.deleteBtn = deleteBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDualFaceUserImgLibBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDualFaceUserImgLibBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_dual_face_user_img_lib, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDualFaceUserImgLibBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in the order iv_user_img, selected_mark, iv_btn_delete. With two views
      // missing, only the first of them is reported, since the block is left at the first break.
      id = R.id.iv_user_img;
      ImageView ivUserImg = rootView.findViewById(id);
      if (ivUserImg == null) {
        break missingId;
      }

      id = R.id.selected_mark;
      ImageView selectedMark = rootView.findViewById(id);
      if (selectedMark == null) {
        break missingId;
      }

      id = R.id.iv_btn_delete;
      ImageView deleteBtn = rootView.findViewById(id);
      if (deleteBtn == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type throws ClassCastException here
      // after all three lookups succeed.
      return new ItemDualFaceUserImgLibBinding((ConstraintLayout) rootView, ivUserImg, selectedMark, deleteBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

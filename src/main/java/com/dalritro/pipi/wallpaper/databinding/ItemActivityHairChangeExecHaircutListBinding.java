/*
 * Binds the item_activity_hair_change_exec_haircut_list row: an image and a selection view under a
 * FrameLayout root. inflate creates the row and passes it to bind, which looks both children up by
 * ID and throws an exception naming the first one absent.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

/** Holds the views of item_activity_hair_change_exec_haircut_list (hand-written: the build has no view binding generator). */
public final class ItemActivityHairChangeExecHaircutListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Filled from the view with ID iv_haircut, not an iv_thumb ID, so layout edits must keep that
   * ID.
   */
  @NonNull
  public final ImageView ivThumb;

  /**
   * Typed as plain View, so any view class the layout places under view_selected binds without a
   * cast.
   */
  @NonNull
  public final View viewSelected;

  private ItemActivityHairChangeExecHaircutListBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivThumb, @NonNull View viewSelected) {
    this.rootView = rootView;
    this.ivThumb = ivThumb;
    this.viewSelected = viewSelected;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemActivityHairChangeExecHaircutListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemActivityHairChangeExecHaircutListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_activity_hair_change_exec_haircut_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemActivityHairChangeExecHaircutListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, the error message below reports the
      // ID that was not found.
      id = R.id.iv_haircut;
      ImageView ivThumb = rootView.findViewById(id);
      if (ivThumb == null) {
        break missingId;
      }

      id = R.id.view_selected;
      View viewSelected = rootView.findViewById(id);
      if (viewSelected == null) {
        break missingId;
      }

      return new ItemActivityHairChangeExecHaircutListBinding((FrameLayout) rootView, ivThumb, viewSelected);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

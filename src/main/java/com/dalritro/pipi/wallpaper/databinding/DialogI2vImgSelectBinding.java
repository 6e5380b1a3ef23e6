/*
 * Binds the eight child views of the dialog_i2v_img_select layout under a LinearLayout root: two
 * pick areas, each with a preview image and a remove button, plus clear and confirm text buttons.
 * Callers either inflate the layout through inflate, which always hands the new root to bind, or
 * pass an already inflated root straight to bind. bind looks every view up once, so callers reach
 * them through the final fields instead of repeated findViewById calls.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

/** Holds the views of dialog_i2v_img_select (hand-written: the build has no view binding generator). */
public final class DialogI2vImgSelectBinding implements ViewBinding {
  /**
   * The layout's top view. bind only casts it to LinearLayout and never looks it up by ID, so a
   * root of another type fails with a ClassCastException, and only after all eight child lookups
   * have succeeded.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout leftPickArea;

  @NonNull
  public final ImageView leftPreviewImage;

  @NonNull
  public final ImageView leftRemoveButton;

  @NonNull
  public final FrameLayout rightPickArea;

  @NonNull
  public final ImageView rightPreviewImage;

  @NonNull
  public final ImageView rightRemoveButton;

  @NonNull
  public final TextView clearButton;

  @NonNull
  public final TextView confirmButton;

  private DialogI2vImgSelectBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout leftPickArea, @NonNull ImageView leftPreviewImage, @NonNull ImageView leftRemoveButton, @NonNull FrameLayout rightPickArea, @NonNull ImageView rightPreviewImage, @NonNull ImageView rightRemoveButton, @NonNull TextView clearButton, @NonNull TextView confirmButton) {
    this.rootView = rootView;
    this.leftPickArea = leftPickArea;
    this.leftPreviewImage = leftPreviewImage;
    this.leftRemoveButton = leftRemoveButton;
    this.rightPickArea = rightPickArea;
    this.rightPreviewImage = rightPreviewImage;
    this.rightRemoveButton = rightRemoveButton;
    this.clearButton = clearButton;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogI2vImgSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout_ attributes have no parent to build layout params
    // from and the view is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogI2vImgSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the returned View is the layout
    // root rather than parent. A non-null parent still supplies the layout params.
    View root = inflater.inflate(R.layout.dialog_i2v_img_select, parent, false);
    // Attaching requires a non-null parent: with attachToParent true and parent null, addView
    // throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogI2vImgSelectBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block while id still holds the ID just searched, so
    // the code after it can name exactly which view is missing. Lookups run in the order written
    // and stop at the first miss.
    missingId: {
      id = R.id.left_pick_area;
      FrameLayout leftPickArea = rootView.findViewById(id);
      if (leftPickArea == null) {
        break missingId;
      }

      id = R.id.left_preview_image;
      ImageView leftPreviewImage = rootView.findViewById(id);
      if (leftPreviewImage == null) {
        break missingId;
      }

      id = R.id.left_remove_button;
      ImageView leftRemoveButton = rootView.findViewById(id);
      if (leftRemoveButton == null) {
        break missingId;
      }

      id = R.id.right_pick_area;
      FrameLayout rightPickArea = rootView.findViewById(id);
      if (rightPickArea == null) {
        break missingId;
      }

      id = R.id.right_preview_image;
      ImageView rightPreviewImage = rootView.findViewById(id);
      if (rightPreviewImage == null) {
        break missingId;
      }

      id = R.id.right_remove_button;
      ImageView rightRemoveButton = rootView.findViewById(id);
      if (rightRemoveButton == null) {
        break missingId;
      }

      id = R.id.clear_button;
      TextView clearButton = rootView.findViewById(id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      TextView confirmButton = rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null, so no field of a built binding is
      // ever null.
      return new DialogI2vImgSelectBinding((LinearLayout) rootView, leftPickArea, leftPreviewImage, leftRemoveButton, rightPickArea, rightPreviewImage, rightRemoveButton, clearButton, confirmButton);
    }
    // getResourceName turns the ID into its package:type/entry name; for example, the name ends in
    // id/clear_button when the clear button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the item_activity_i2v_list row: an image, a title text and a vip tag image under a
 * FrameLayout root. inflate builds the row and hands it to bind. bind finds the three children in
 * order and constructs the binding only when all are present.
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

/** Holds the views of item_activity_i2v_list (hand-written: the build has no view binding generator). */
public final class ItemActivityI2vListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Filled from ID iv_img; field names here do not match the layout IDs one to one.
   */
  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView vipTag;

  private ItemActivityI2vListBinding(@NonNull FrameLayout rootView, @NonNull ImageView image, @NonNull TextView title, @NonNull ImageView vipTag) {
    this.rootView = rootView;
    this.image = image;
    this.title = title;
    this.vipTag = vipTag;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemActivityI2vListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemActivityI2vListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_activity_i2v_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemActivityI2vListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_img;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Last lookup. If only vip_tag is absent, id is R.id.vip_tag when the block is left, and the
      // message names it.
      id = R.id.vip_tag;
      ImageView vipTag = rootView.findViewById(id);
      if (vipTag == null) {
        break missingId;
      }

      return new ItemActivityI2vListBinding((FrameLayout) rootView, image, title, vipTag);
    }
    // getResourceName gives the full package:type/entry form of the ID; for example, it ends in
    // id/title when the title view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

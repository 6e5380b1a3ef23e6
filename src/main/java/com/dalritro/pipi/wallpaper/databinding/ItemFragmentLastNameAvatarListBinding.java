/*
 * Binds the item_fragment_last_name_avatar_list row: an image view and a vip badge image under a
 * ConstraintLayout root. inflate creates the row and hands it to bind, which looks both images up
 * by ID and builds the binding only if both exist.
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

/** Holds the views of item_fragment_last_name_avatar_list (hand-written: the build has no view binding generator). */
public final class ItemFragmentLastNameAvatarListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView vipBadge;

  private ItemFragmentLastNameAvatarListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView, @NonNull ImageView vipBadge) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.vipBadge = vipBadge;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFragmentLastNameAvatarListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFragmentLastNameAvatarListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the row root is returned. A non-null parent still supplies layout
    // params from the row's layout_ attributes.
    View root = inflater.inflate(R.layout.item_fragment_last_name_avatar_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFragmentLastNameAvatarListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image_view;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      // Reached only when image_view was found. If vip_badge is absent, the block exits with id
      // set to R.id.vip_badge.
      id = R.id.vip_badge;
      ImageView vipBadge = rootView.findViewById(id);
      if (vipBadge == null) {
        break missingId;
      }

      return new ItemFragmentLastNameAvatarListBinding((ConstraintLayout) rootView, imageView, vipBadge);
    }
    // The message becomes the prefix followed by the resource name; for example, it ends in
    // id/vip_badge when the badge is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

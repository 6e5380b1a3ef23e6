/*
 * Wraps one inflated item layout of the play-way editor: it looks up the background, image, mask
 * and name views once, by id, and keeps them as fields so callers reach them without further
 * lookups. Both inflate overloads end in bind, as does a caller that already has a root. bind
 * fails loudly when any required view is absent.
 */
package com.zentavo.xiu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zentavo.xiu.R;

/** Holds the views of zentavo_item_play_way_edit (hand-written: the build has no view binding generator). */
public final class ZentavoItemPlayWayEditBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View itemBackground;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ImageView mask;

  @NonNull
  public final TextView nameText;

  private ZentavoItemPlayWayEditBinding(@NonNull FrameLayout rootView, @NonNull View itemBackground, @NonNull ImageView avatar, @NonNull ImageView mask, @NonNull TextView nameText) {
    this.rootView = rootView;
    this.itemBackground = itemBackground;
    this.avatar = avatar;
    this.mask = mask;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZentavoItemPlayWayEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZentavoItemPlayWayEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the view is added by hand afterwards. So
    // parent only supplies the layout params here, and attaching stays under attachToParent.
    View root = inflater.inflate(R.layout.zentavo_item_play_way_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZentavoItemPlayWayEditBinding bind(@NonNull View rootView) {
    // id always holds the id of the last lookup, so when a lookup fails the exception below names
    // exactly that view.
    int id;
    missingId: {
      id = R.id.view_select;
      View itemBackground = rootView.findViewById(id);
      if (itemBackground == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.iv_selected_mask;
      ImageView mask = rootView.findViewById(id);
      if (mask == null) {
        break missingId;
      }

      id = R.id.tv_edit_item_name;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a layout whose root is another view type fails here
      // with a ClassCastException.
      return new ZentavoItemPlayWayEditBinding((FrameLayout) rootView, itemBackground, avatar, mask, nameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

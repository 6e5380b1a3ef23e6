/*
 * Binds the views of one layout into final fields: a ConstraintLayout root, an image, a BLTextView
 * and a TextView. Both inflate overloads inflate the layout without attaching it and pass the root
 * to bind. bind looks up each child by ID and calls the private constructor only after every
 * lookup succeeds. The root also serves as the container field.
 */
package com.zentavo.xiu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.noober.background.view.BLTextView;
import com.zentavo.xiu.R;

/**
 * Holds the views of zentavo_acitivity_play_way_preview. Every field is non-null once bind
 * returns, because bind throws before construction if any view is absent.
 */
public final class ZentavoAcitivityPlayWayPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, because bind passes the root for both, so changes made through either
   * reach the same layout.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView previewImage;

  @NonNull
  public final BLTextView selectButton;

  @NonNull
  public final TextView title;

  private ZentavoAcitivityPlayWayPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ImageView previewImage,
      @NonNull BLTextView selectButton, @NonNull TextView title) {
    this.rootView = rootView;
    this.container = container;
    this.previewImage = previewImage;
    this.selectButton = selectButton;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZentavoAcitivityPlayWayPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build the root's layout params from, so the
    // layout attributes on the root element of the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZentavoAcitivityPlayWayPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached so that bind receives the new root, and the parent
    // is passed only so the inflater can build layout params. Passing true for attachToParent with
    // a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.zentavo_acitivity_play_way_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZentavoAcitivityPlayWayPreviewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each break leaves id holding the ID that just failed, which the code after the block turns
    // into the message; only the return inside the block avoids the throw.
    missingId: {
      // The root itself serves as container, so it needs no lookup by ID. A root that is not a
      // ConstraintLayout throws ClassCastException here.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.iv_preview;
      ImageView previewImage = rootView.findViewById(id);
      if (previewImage == null) {
        break missingId;
      }

      id = R.id.tv_btn_select;
      BLTextView selectButton = rootView.findViewById(id);
      if (selectButton == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new ZentavoAcitivityPlayWayPreviewBinding((ConstraintLayout) rootView, container,
          previewImage, selectButton, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gathers the child views of the image matting detail layout into one object under a
 * ConstraintLayout root. The children include two RecyclerViews, a NatureImageMattingView, several
 * ImageViews and two BLTextView buttons. Both inflate overloads inflate the layout without
 * attaching it through the inflater and hand the root to bind. bind looks up each ID in turn and
 * calls the private constructor only once every lookup has succeeded, so a partly filled binding
 * never exists.
 */
package com.zentavo.xiu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.quaronia.nature.imagematting.stickerview.NatureImageMattingView;
import com.noober.background.view.BLConstraintLayout;
import com.noober.background.view.BLTextView;
import com.zentavo.xiu.R;

/**
 * Holds the views of zentavo_activity_image_matting_detail, rooted in a ConstraintLayout. Every
 * field is non-null once bind returns, because bind throws before construction if any of the 13
 * lookups fails.
 */
public final class ZentavoActivityImageMattingDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Fields are declared in a different order from the lookups in bind, and each is tied to its ID
   * only by the constructor's parameter position. For example, addImageButton comes from
   * tv_add_image and adContainer from fl_ad_container.
   */
  @NonNull
  public final BLTextView addImageButton;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView ivBackgroundImage;

  @NonNull
  public final BLTextView confirmButton;

  @NonNull
  public final Space bottomSpace;

  @NonNull
  public final BLConstraintLayout bottomOptions;

  @NonNull
  public final FrameLayout flImage;

  @NonNull
  public final ImageView ivForegroundImage;

  /**
   * Bound from R.id.cv_image; the view with that ID must be a NatureImageMattingView or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final NatureImageMattingView cvImage;

  @NonNull
  public final RecyclerView imageList;

  @NonNull
  public final ImageView loadingImage;

  @NonNull
  public final LinearLayout makingLayout;

  @NonNull
  public final RecyclerView tabList;

  /**
   * The parameter order must match the argument order at the single call in bind. Four parameters
   * are ImageViews and two are BLTextViews, so swapping two of the same type would still compile
   * but would put views in the wrong fields.
   */
  private ZentavoActivityImageMattingDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull BLTextView addImageButton, @NonNull FrameLayout adContainer,
      @NonNull ImageView backButton, @NonNull ImageView ivBackgroundImage,
      @NonNull BLTextView confirmButton, @NonNull Space bottomSpace,
      @NonNull BLConstraintLayout bottomOptions, @NonNull FrameLayout flImage,
      @NonNull ImageView ivForegroundImage, @NonNull NatureImageMattingView cvImage,
      @NonNull RecyclerView imageList, @NonNull ImageView loadingImage,
      @NonNull LinearLayout makingLayout, @NonNull RecyclerView tabList) {
    this.rootView = rootView;
    this.addImageButton = addImageButton;
    this.adContainer = adContainer;
    this.backButton = backButton;
    this.ivBackgroundImage = ivBackgroundImage;
    this.confirmButton = confirmButton;
    this.bottomSpace = bottomSpace;
    this.bottomOptions = bottomOptions;
    this.flImage = flImage;
    this.ivForegroundImage = ivForegroundImage;
    this.cvImage = cvImage;
    this.imageList = imageList;
    this.loadingImage = loadingImage;
    this.makingLayout = makingLayout;
    this.tabList = tabList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZentavoActivityImageMattingDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout params from the XML are not generated, so the caller
    // sets them when adding the root somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZentavoActivityImageMattingDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root rather than
    // the parent, which is what bind needs. Attaching is done afterwards with addView, and that
    // call requires a non-null parent.
    View root = inflater.inflate(R.layout.zentavo_activity_image_matting_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZentavoActivityImageMattingDetailBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Lookups run in the alphabetical order of the ID names, not field order, so when several
    // views are missing the one whose name sorts first is reported. For example, with iv_back and
    // tv_confirm both absent, the message names iv_back.
    missingId: {
      id = R.id.cl_bottom_options;
      // findViewById searches rootView and its descendants, and its generic result is cast to the
      // declared type. A view with the right ID but the wrong class therefore throws
      // ClassCastException instead of breaking out.
      BLConstraintLayout bottomOptions = rootView.findViewById(id);
      if (bottomOptions == null) {
        break missingId;
      }

      id = R.id.cv_image;
      NatureImageMattingView cvImage = rootView.findViewById(id);
      if (cvImage == null) {
        break missingId;
      }

      id = R.id.fl_ad_container;
      FrameLayout adContainer = rootView.findViewById(id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.fl_image;
      FrameLayout flImage = rootView.findViewById(id);
      if (flImage == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.iv_background_image;
      ImageView ivBackgroundImage = rootView.findViewById(id);
      if (ivBackgroundImage == null) {
        break missingId;
      }

      id = R.id.iv_foreground_image;
      ImageView ivForegroundImage = rootView.findViewById(id);
      if (ivForegroundImage == null) {
        break missingId;
      }

      id = R.id.iv_loading;
      ImageView loadingImage = rootView.findViewById(id);
      if (loadingImage == null) {
        break missingId;
      }

      id = R.id.ll_making;
      LinearLayout makingLayout = rootView.findViewById(id);
      if (makingLayout == null) {
        break missingId;
      }

      id = R.id.rv_image_list;
      RecyclerView imageList = rootView.findViewById(id);
      if (imageList == null) {
        break missingId;
      }

      id = R.id.rv_tab_list;
      RecyclerView tabList = rootView.findViewById(id);
      if (tabList == null) {
        break missingId;
      }

      id = R.id.space_bottom;
      Space bottomSpace = rootView.findViewById(id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.tv_add_image;
      BLTextView addImageButton = rootView.findViewById(id);
      if (addImageButton == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      BLTextView confirmButton = rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }

      // This root cast runs only after every lookup succeeds, so a root that is not a
      // ConstraintLayout throws ClassCastException even when all IDs are present.
      return new ZentavoActivityImageMattingDetailBinding((ConstraintLayout) rootView,
          addImageButton, adContainer, backButton, ivBackgroundImage, confirmButton, bottomSpace,
          bottomOptions, flImage, ivForegroundImage, cvImage, imageList, loadingImage, makingLayout,
          tabList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

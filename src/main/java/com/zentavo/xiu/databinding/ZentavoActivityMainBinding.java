/*
 * Collects the views of the main layout under a FrameLayout root: fourteen ImageViews, one
 * RecyclerView and one ScrollView. inflate builds the view tree and delegates to bind, which
 * resolves the IDs one by one in alphabetical order. bind stops at the first absent view to throw
 * with its resource name, and builds the binding through the private constructor only when every
 * ID resolves. bind can also be called directly on a root inflated elsewhere, with the same
 * requirements.
 */
package com.zentavo.xiu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zentavo.xiu.R;

/**
 * Holds the views of zentavo_activity_main, rooted in a FrameLayout. All 16 IDs must be present
 * in the inflated layout or bind throws, so every field is non-null in a constructed binding.
 */
public final class ZentavoActivityMainBinding implements ViewBinding {
  /**
   * Private; callers reach it only through getRoot, which returns it typed as FrameLayout rather
   * than plain View.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Declaration order differs from the order of lookups in bind, and the constructor's parameter
   * positions are what connect each local variable to its field.
   */
  @NonNull
  public final ImageView dailyBlessIcon;

  /**
   * Bound from R.id.rv_feature_huawei, which must hold a RecyclerView or subclass, or bind throws
   * ClassCastException.
   */
  @NonNull
  public final RecyclerView rvFeatureHuawei;

  @NonNull
  public final ImageView genderSwitchIcon;

  @NonNull
  public final ImageView ivLogoHuawei;

  @NonNull
  public final ImageView logoIcon;

  @NonNull
  public final ImageView mainBannerCartoonIcon;

  @NonNull
  public final ImageView mainBannerPhotoConvertIcon;

  @NonNull
  public final ImageView mainBannerSwitchBackgroundIcon;

  /**
   * The only ScrollView field; the view with R.id.sv_normal_channel_layout must be a ScrollView or
   * a subclass of it.
   */
  @NonNull
  public final ScrollView svNormalChannelLayout;

  @NonNull
  public final ImageView smartPhotoFrameIcon;

  @NonNull
  public final ImageView subtitleInterestingPlayWayIcon;

  @NonNull
  public final ImageView subtitlePhotoConvertIcon;

  @NonNull
  public final ImageView topBannerAgeGenerationIcon;

  @NonNull
  public final ImageView topBannerPhotoConvertIcon;

  @NonNull
  public final ImageView ivUserCenterHuawei;

  @NonNull
  public final ImageView userCenterIcon;

  /**
   * Fourteen of the parameters are ImageViews, so a reordering mistake at the call in bind
   * compiles silently and binds the wrong icon to a field. Keep the argument list in bind in step
   * with this parameter list.
   */
  private ZentavoActivityMainBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView dailyBlessIcon, @NonNull RecyclerView rvFeatureHuawei,
      @NonNull ImageView genderSwitchIcon, @NonNull ImageView ivLogoHuawei,
      @NonNull ImageView logoIcon, @NonNull ImageView mainBannerCartoonIcon,
      @NonNull ImageView mainBannerPhotoConvertIcon,
      @NonNull ImageView mainBannerSwitchBackgroundIcon,
      @NonNull ScrollView svNormalChannelLayout, @NonNull ImageView smartPhotoFrameIcon,
      @NonNull ImageView subtitleInterestingPlayWayIcon,
      @NonNull ImageView subtitlePhotoConvertIcon, @NonNull ImageView topBannerAgeGenerationIcon,
      @NonNull ImageView topBannerPhotoConvertIcon, @NonNull ImageView ivUserCenterHuawei,
      @NonNull ImageView userCenterIcon) {
    this.rootView = rootView;
    this.dailyBlessIcon = dailyBlessIcon;
    this.rvFeatureHuawei = rvFeatureHuawei;
    this.genderSwitchIcon = genderSwitchIcon;
    this.ivLogoHuawei = ivLogoHuawei;
    this.logoIcon = logoIcon;
    this.mainBannerCartoonIcon = mainBannerCartoonIcon;
    this.mainBannerPhotoConvertIcon = mainBannerPhotoConvertIcon;
    this.mainBannerSwitchBackgroundIcon = mainBannerSwitchBackgroundIcon;
    this.svNormalChannelLayout = svNormalChannelLayout;
    this.smartPhotoFrameIcon = smartPhotoFrameIcon;
    this.subtitleInterestingPlayWayIcon = subtitleInterestingPlayWayIcon;
    this.subtitlePhotoConvertIcon = subtitlePhotoConvertIcon;
    this.topBannerAgeGenerationIcon = topBannerAgeGenerationIcon;
    this.topBannerPhotoConvertIcon = topBannerPhotoConvertIcon;
    this.ivUserCenterHuawei = ivUserCenterHuawei;
    this.userCenterIcon = userCenterIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZentavoActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no layout params generated from its XML attributes; callers
    // that add the root to a container later supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZentavoActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is this layout's root, which bind casts to
    // FrameLayout; attaching happens after inflation and dereferences parent, so true with null
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.zentavo_activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZentavoActivityMainBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // A break skips straight to the lines after the block with id still set to the failed lookup;
    // reaching the return means all sixteen lookups found a view.
    missingId: {
      // findViewById checks rootView itself and all its descendants, so a matching ID anywhere in
      // the tree satisfies the lookup, and the first match found is the one used.
      id = R.id.iv_bottom_feature_daily_bless;
      ImageView dailyBlessIcon = rootView.findViewById(id);
      if (dailyBlessIcon == null) {
        break missingId;
      }

      id = R.id.iv_bottom_feature_gender_switch;
      ImageView genderSwitchIcon = rootView.findViewById(id);
      if (genderSwitchIcon == null) {
        break missingId;
      }

      id = R.id.iv_bottom_feature_smart_photo_frame;
      ImageView smartPhotoFrameIcon = rootView.findViewById(id);
      if (smartPhotoFrameIcon == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView logoIcon = rootView.findViewById(id);
      if (logoIcon == null) {
        break missingId;
      }

      // iv_logo and this ID are both required, as are both user-center IDs, so a layout must
      // contain every one of them even if only some are shown.
      id = R.id.iv_logo_huawei;
      ImageView ivLogoHuawei = rootView.findViewById(id);
      if (ivLogoHuawei == null) {
        break missingId;
      }

      id = R.id.iv_main_banner_cartoon;
      ImageView mainBannerCartoonIcon = rootView.findViewById(id);
      if (mainBannerCartoonIcon == null) {
        break missingId;
      }

      id = R.id.iv_main_banner_photo_convert;
      ImageView mainBannerPhotoConvertIcon = rootView.findViewById(id);
      if (mainBannerPhotoConvertIcon == null) {
        break missingId;
      }

      id = R.id.iv_main_banner_switch_background;
      ImageView mainBannerSwitchBackgroundIcon = rootView.findViewById(id);
      if (mainBannerSwitchBackgroundIcon == null) {
        break missingId;
      }

      id = R.id.iv_subtitle_interesting_play_way;
      ImageView subtitleInterestingPlayWayIcon = rootView.findViewById(id);
      if (subtitleInterestingPlayWayIcon == null) {
        break missingId;
      }

      id = R.id.iv_subtitle_photo_convert;
      ImageView subtitlePhotoConvertIcon = rootView.findViewById(id);
      if (subtitlePhotoConvertIcon == null) {
        break missingId;
      }

      id = R.id.iv_top_banner_age_generation;
      ImageView topBannerAgeGenerationIcon = rootView.findViewById(id);
      if (topBannerAgeGenerationIcon == null) {
        break missingId;
      }

      id = R.id.iv_top_banner_photo_convert;
      ImageView topBannerPhotoConvertIcon = rootView.findViewById(id);
      if (topBannerPhotoConvertIcon == null) {
        break missingId;
      }

      id = R.id.iv_user_center;
      ImageView userCenterIcon = rootView.findViewById(id);
      if (userCenterIcon == null) {
        break missingId;
      }

      id = R.id.iv_user_center_huawei;
      ImageView ivUserCenterHuawei = rootView.findViewById(id);
      if (ivUserCenterHuawei == null) {
        break missingId;
      }

      // The last two lookups use non-ImageView types; the generic findViewById result is cast on
      // assignment, so a wrong view class throws ClassCastException here rather than breaking out.
      id = R.id.rv_feature_huawei;
      RecyclerView rvFeatureHuawei = rootView.findViewById(id);
      if (rvFeatureHuawei == null) {
        break missingId;
      }

      id = R.id.sv_normal_channel_layout;
      ScrollView svNormalChannelLayout = rootView.findViewById(id);
      if (svNormalChannelLayout == null) {
        break missingId;
      }

      // The FrameLayout cast is reached only after all lookups pass, so a root of another type
      // fails with ClassCastException, not the missing-view message.
      return new ZentavoActivityMainBinding((FrameLayout) rootView, dailyBlessIcon,
          rvFeatureHuawei, genderSwitchIcon, ivLogoHuawei, logoIcon, mainBannerCartoonIcon,
          mainBannerPhotoConvertIcon, mainBannerSwitchBackgroundIcon, svNormalChannelLayout,
          smartPhotoFrameIcon, subtitleInterestingPlayWayIcon, subtitlePhotoConvertIcon,
          topBannerAgeGenerationIcon, topBannerPhotoConvertIcon, ivUserCenterHuawei, userCenterIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

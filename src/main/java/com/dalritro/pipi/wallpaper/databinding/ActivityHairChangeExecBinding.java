/*
 * Holds the thirty-six views of the activity_hair_change_exec layout as typed, non-null fields
 * under a FrameLayout root. They include an inner llRoot, the original and result images, compare,
 * save, unlock and confirm texts, locked and edit panels, four layout sections, the level widgets,
 * three ivTony and three ivCheck images, four tip texts and the rvHaircut list. inflate only
 * builds the view tree and passes it to bind. bind looks the IDs up in field order and either
 * returns a binding with every field set or throws for the first one missing, so callers never
 * need null checks on these fields.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

/** Holds the views of activity_hair_change_exec (hand-written: the build has no view binding generator). */
public final class ActivityHairChangeExecBinding implements ViewBinding {
  /**
   * The outer FrameLayout returned by getRoot. llRoot is always a different view, since a
   * FrameLayout can never pass the LinearLayout cast that llRoot's lookup performs.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final ImageView backButton;

  /**
   * originalImage and resultImage are two separate ImageViews, and the binding loads nothing into
   * either.
   */
  @NonNull
  public final ImageView originalImage;

  @NonNull
  public final ImageView resultImage;

  /**
   * Declared as TextView, so the layout may put a TextView or any subclass such as Button at
   * compare_button. The same holds for save_button, unlock_button and btn_confirm.
   */
  @NonNull
  public final TextView compareButton;

  @NonNull
  public final TextView saveButton;

  /**
   * lockedLayout and editLayout are both required, so both must exist in the layout at once even
   * if only one is meant to be visible. findViewById finds views whatever their visibility.
   */
  @NonNull
  public final LinearLayout lockedLayout;

  @NonNull
  public final LinearLayout editLayout;

  @NonNull
  public final TextView unlockButton;

  /**
   * The four sections collapsed, expanded, detail and bottom are each looked up across the whole
   * tree. Their nesting inside llRoot or elsewhere therefore does not matter to bind.
   */
  @NonNull
  public final LinearLayout layoutCollapsed;

  @NonNull
  public final LinearLayout layoutExpanded;

  @NonNull
  public final LinearLayout layoutDetail;

  @NonNull
  public final LinearLayout layoutBottom;

  /**
   * flPulse and flLevelBg share the FrameLayout type with the three level buttons. A layout change
   * that turns any of them into another container class breaks bind with ClassCastException, not
   * the missing-view error.
   */
  @NonNull
  public final FrameLayout flPulse;

  @NonNull
  public final FrameLayout flLevelBg;

  @NonNull
  public final ImageView ivLevelIcon;

  @NonNull
  public final ImageView ivLevelBorder;

  @NonNull
  public final TextView tvLevelTitle;

  @NonNull
  public final TextView tvLevelValue;

  @NonNull
  public final TextView tvLevelNote;

  @NonNull
  public final TextView tvLevelTip;

  @NonNull
  public final FrameLayout levelOneButton;

  @NonNull
  public final FrameLayout levelTwoButton;

  @NonNull
  public final FrameLayout levelThreeButton;

  /**
   * Numbered 1 to 3 like the level buttons. bind requires all three of iv_tony_1 to iv_tony_3 and
   * of iv_check_1 to iv_check_3, so a layout with only two of either set cannot be bound.
   */
  @NonNull
  public final ImageView ivTony1;

  @NonNull
  public final ImageView ivTony2;

  @NonNull
  public final ImageView ivTony3;

  @NonNull
  public final ImageView ivCheck1;

  @NonNull
  public final ImageView ivCheck2;

  @NonNull
  public final ImageView ivCheck3;

  /**
   * The test and normal tip texts come in pairs for levels one and two only, with no level-three
   * counterpart, and all four IDs are required.
   */
  @NonNull
  public final TextView testLevelOneTip;

  @NonNull
  public final TextView testLevelTwoTip;

  @NonNull
  public final TextView normalLevelOneTip;

  @NonNull
  public final TextView normalLevelTwoTip;

  /**
   * bind sets neither an adapter nor a layout manager, so rvHaircut has only what the layout XML
   * declares when the binding is returned.
   */
  @NonNull
  public final RecyclerView rvHaircut;

  @NonNull
  public final TextView btnConfirm;

  /**
   * Parameters follow the lookup order in bind. Many neighbours share a type, such as the ivTony
   * and ivCheck images, so swapping two arguments would still compile and silently attach a field
   * to the wrong view.
   */
  private ActivityHairChangeExecBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout llRoot, @NonNull ImageView backButton, @NonNull ImageView originalImage, @NonNull ImageView resultImage, @NonNull TextView compareButton, @NonNull TextView saveButton, @NonNull LinearLayout lockedLayout, @NonNull LinearLayout editLayout, @NonNull TextView unlockButton, @NonNull LinearLayout layoutCollapsed, @NonNull LinearLayout layoutExpanded, @NonNull LinearLayout layoutDetail, @NonNull LinearLayout layoutBottom, @NonNull FrameLayout flPulse, @NonNull FrameLayout flLevelBg, @NonNull ImageView ivLevelIcon, @NonNull ImageView ivLevelBorder, @NonNull TextView tvLevelTitle, @NonNull TextView tvLevelValue, @NonNull TextView tvLevelNote, @NonNull TextView tvLevelTip, @NonNull FrameLayout levelOneButton, @NonNull FrameLayout levelTwoButton, @NonNull FrameLayout levelThreeButton, @NonNull ImageView ivTony1, @NonNull ImageView ivTony2, @NonNull ImageView ivTony3, @NonNull ImageView ivCheck1, @NonNull ImageView ivCheck2, @NonNull ImageView ivCheck3, @NonNull TextView testLevelOneTip, @NonNull TextView testLevelTwoTip, @NonNull TextView normalLevelOneTip, @NonNull TextView normalLevelTwoTip, @NonNull RecyclerView rvHaircut, @NonNull TextView btnConfirm) {
    this.rootView = rootView;
    this.llRoot = llRoot;
    this.backButton = backButton;
    this.originalImage = originalImage;
    this.resultImage = resultImage;
    this.compareButton = compareButton;
    this.saveButton = saveButton;
    this.lockedLayout = lockedLayout;
    this.editLayout = editLayout;
    this.unlockButton = unlockButton;
    this.layoutCollapsed = layoutCollapsed;
    this.layoutExpanded = layoutExpanded;
    this.layoutDetail = layoutDetail;
    this.layoutBottom = layoutBottom;
    this.flPulse = flPulse;
    this.flLevelBg = flLevelBg;
    this.ivLevelIcon = ivLevelIcon;
    this.ivLevelBorder = ivLevelBorder;
    this.tvLevelTitle = tvLevelTitle;
    this.tvLevelValue = tvLevelValue;
    this.tvLevelNote = tvLevelNote;
    this.tvLevelTip = tvLevelTip;
    this.levelOneButton = levelOneButton;
    this.levelTwoButton = levelTwoButton;
    this.levelThreeButton = levelThreeButton;
    this.ivTony1 = ivTony1;
    this.ivTony2 = ivTony2;
    this.ivTony3 = ivTony3;
    this.ivCheck1 = ivCheck1;
    this.ivCheck2 = ivCheck2;
    this.ivCheck3 = ivCheck3;
    this.testLevelOneTip = testLevelOneTip;
    this.testLevelTwoTip = testLevelTwoTip;
    this.normalLevelOneTip = normalLevelOneTip;
    this.normalLevelTwoTip = normalLevelTwoTip;
    this.rvHaircut = rvHaircut;
    this.btnConfirm = btnConfirm;
  }

  /**
   * Returns the FrameLayout itself, narrowing the View return type of ViewBinding, so callers get
   * the root already typed.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the root's layout_width and layout_height cannot be turned into
   * LayoutParams, so whatever later adds the root supplies its size.
   */
  @NonNull
  public static ActivityHairChangeExecBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHairChangeExecBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToRoot false. A non-null parent still lets the inflater build
    // LayoutParams for the root. The view is added by hand only when attachToParent is true, which
    // requires a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.activity_hair_change_exec, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the layout's own root. Every ID is searched within its subtree, including
   * rootView itself, and it is finally cast to FrameLayout.
   */
  @NonNull
  public static ActivityHairChangeExecBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is left at the first null lookup, and because id is overwritten just
    // before each search, it then names the missing view. For example, if a layout drops
    // iv_check_2 but keeps every view before it, id holds R.id.iv_check_2 and the views after it
    // are never searched. The exception names only that one; a second missing ID shows up only
    // after the first is restored.
    missingId: {
      id = R.id.ll_root;
      LinearLayout llRoot = rootView.findViewById(id);
      if (llRoot == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.original_image;
      ImageView originalImage = rootView.findViewById(id);
      if (originalImage == null) {
        break missingId;
      }

      id = R.id.result_image;
      ImageView resultImage = rootView.findViewById(id);
      if (resultImage == null) {
        break missingId;
      }

      id = R.id.compare_button;
      TextView compareButton = rootView.findViewById(id);
      if (compareButton == null) {
        break missingId;
      }

      id = R.id.save_button;
      TextView saveButton = rootView.findViewById(id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.locked_layout;
      LinearLayout lockedLayout = rootView.findViewById(id);
      if (lockedLayout == null) {
        break missingId;
      }

      id = R.id.edit_layout;
      LinearLayout editLayout = rootView.findViewById(id);
      if (editLayout == null) {
        break missingId;
      }

      id = R.id.unlock_button;
      TextView unlockButton = rootView.findViewById(id);
      if (unlockButton == null) {
        break missingId;
      }

      id = R.id.layout_collapsed;
      LinearLayout layoutCollapsed = rootView.findViewById(id);
      if (layoutCollapsed == null) {
        break missingId;
      }

      id = R.id.layout_expanded;
      LinearLayout layoutExpanded = rootView.findViewById(id);
      if (layoutExpanded == null) {
        break missingId;
      }

      id = R.id.layout_detail;
      LinearLayout layoutDetail = rootView.findViewById(id);
      if (layoutDetail == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      LinearLayout layoutBottom = rootView.findViewById(id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.fl_pulse;
      FrameLayout flPulse = rootView.findViewById(id);
      if (flPulse == null) {
        break missingId;
      }

      id = R.id.fl_level_bg;
      FrameLayout flLevelBg = rootView.findViewById(id);
      if (flLevelBg == null) {
        break missingId;
      }

      id = R.id.iv_level_icon;
      ImageView ivLevelIcon = rootView.findViewById(id);
      if (ivLevelIcon == null) {
        break missingId;
      }

      id = R.id.iv_level_border;
      ImageView ivLevelBorder = rootView.findViewById(id);
      if (ivLevelBorder == null) {
        break missingId;
      }

      id = R.id.tv_level_title;
      TextView tvLevelTitle = rootView.findViewById(id);
      if (tvLevelTitle == null) {
        break missingId;
      }

      id = R.id.tv_level_value;
      TextView tvLevelValue = rootView.findViewById(id);
      if (tvLevelValue == null) {
        break missingId;
      }

      id = R.id.tv_level_note;
      TextView tvLevelNote = rootView.findViewById(id);
      if (tvLevelNote == null) {
        break missingId;
      }

      id = R.id.tv_level_tip;
      TextView tvLevelTip = rootView.findViewById(id);
      if (tvLevelTip == null) {
        break missingId;
      }

      id = R.id.level_one_button;
      FrameLayout levelOneButton = rootView.findViewById(id);
      if (levelOneButton == null) {
        break missingId;
      }

      id = R.id.level_two_button;
      FrameLayout levelTwoButton = rootView.findViewById(id);
      if (levelTwoButton == null) {
        break missingId;
      }

      id = R.id.level_three_button;
      FrameLayout levelThreeButton = rootView.findViewById(id);
      if (levelThreeButton == null) {
        break missingId;
      }

      id = R.id.iv_tony_1;
      ImageView ivTony1 = rootView.findViewById(id);
      if (ivTony1 == null) {
        break missingId;
      }

      id = R.id.iv_tony_2;
      ImageView ivTony2 = rootView.findViewById(id);
      if (ivTony2 == null) {
        break missingId;
      }

      id = R.id.iv_tony_3;
      ImageView ivTony3 = rootView.findViewById(id);
      if (ivTony3 == null) {
        break missingId;
      }

      id = R.id.iv_check_1;
      ImageView ivCheck1 = rootView.findViewById(id);
      if (ivCheck1 == null) {
        break missingId;
      }

      id = R.id.iv_check_2;
      ImageView ivCheck2 = rootView.findViewById(id);
      if (ivCheck2 == null) {
        break missingId;
      }

      id = R.id.iv_check_3;
      ImageView ivCheck3 = rootView.findViewById(id);
      if (ivCheck3 == null) {
        break missingId;
      }

      id = R.id.test_level_one_tip;
      TextView testLevelOneTip = rootView.findViewById(id);
      if (testLevelOneTip == null) {
        break missingId;
      }

      id = R.id.test_level_two_tip;
      TextView testLevelTwoTip = rootView.findViewById(id);
      if (testLevelTwoTip == null) {
        break missingId;
      }

      id = R.id.normal_level_one_tip;
      TextView normalLevelOneTip = rootView.findViewById(id);
      if (normalLevelOneTip == null) {
        break missingId;
      }

      id = R.id.normal_level_two_tip;
      TextView normalLevelTwoTip = rootView.findViewById(id);
      if (normalLevelTwoTip == null) {
        break missingId;
      }

      id = R.id.rv_haircut;
      RecyclerView rvHaircut = rootView.findViewById(id);
      if (rvHaircut == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      TextView btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      // Reached only when all thirty-six lookups succeeded, so the constructor never receives
      // null.
      return new ActivityHairChangeExecBinding((FrameLayout) rootView, llRoot, backButton, originalImage, resultImage, compareButton, saveButton, lockedLayout, editLayout, unlockButton, layoutCollapsed, layoutExpanded, layoutDetail, layoutBottom, flPulse, flLevelBg, ivLevelIcon, ivLevelBorder, tvLevelTitle, tvLevelValue, tvLevelNote, tvLevelTip, levelOneButton, levelTwoButton, levelThreeButton, ivTony1, ivTony2, ivTony3, ivCheck1, ivCheck2, ivCheck3, testLevelOneTip, testLevelTwoTip, normalLevelOneTip, normalLevelTwoTip, rvHaircut, btnConfirm);
    }
    // getResourceName turns the int ID into its package:type/entry form, so for a dropped
    // iv_check_2 the message ends in a name like id/iv_check_2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds activity_i2v_making, whose ConstraintLayout root holds a back button, a StyledPlayerView,
 * a prompt image and an upload Group. It also holds two thumbnails, hint, duration and upload
 * texts, a submit button, and a making panel with I2VLoadingView, tip text and a ProgressBar.
 * inflate only builds the tree. bind checks the fourteen IDs in field order and returns a binding
 * only when all are present, so no field is ever null afterwards.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.functions.img2video.view.I2VLoadingView;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.dalritro.pipi.wallpaper.R;

/** Holds the views of activity_i2v_making (hand-written: the build has no view binding generator). */
public final class ActivityI2vMakingBinding implements ViewBinding {
  /**
   * bind casts the root to ConstraintLayout, so a layout whose root is any other type fails with
   * ClassCastException after all lookups succeed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final StyledPlayerView playerView;

  @NonNull
  public final ImageView promptImage;

  /**
   * Group is a ConstraintLayout helper: setting its visibility or elevation applies to every view
   * listed in its constraint_referenced_ids. The binding does not record which views those are.
   */
  @NonNull
  public final Group uploadGroup;

  @NonNull
  public final ImageView thumbView1;

  @NonNull
  public final ImageView thumbView2;

  @NonNull
  public final TextView groupHint;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final TextView uploadHint;

  @NonNull
  public final TextView submitButton;

  @NonNull
  public final LinearLayout makingLayout;

  /**
   * Typed as the app's I2VLoadingView, so a view of another class at loading_view fails the cast
   * in bind.
   */
  @NonNull
  public final I2VLoadingView loadingView;

  @NonNull
  public final TextView tipText;

  /**
   * The binding sets neither max nor progress, so the bar starts with whatever the layout
   * declares; the default max of ProgressBar is 100.
   */
  @NonNull
  public final ProgressBar progressBar;

  /**
   * Parameters follow the lookup order in bind. Several ImageViews and TextViews sit next to each
   * other, so swapping two of them would compile and wire a field to the wrong view.
   */
  private ActivityI2vMakingBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton, @NonNull StyledPlayerView playerView, @NonNull ImageView promptImage, @NonNull Group uploadGroup, @NonNull ImageView thumbView1, @NonNull ImageView thumbView2, @NonNull TextView groupHint, @NonNull TextView durationText, @NonNull TextView uploadHint, @NonNull TextView submitButton, @NonNull LinearLayout makingLayout, @NonNull I2VLoadingView loadingView, @NonNull TextView tipText, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.playerView = playerView;
    this.promptImage = promptImage;
    this.uploadGroup = uploadGroup;
    this.thumbView1 = thumbView1;
    this.thumbView2 = thumbView2;
    this.groupHint = groupHint;
    this.durationText = durationText;
    this.uploadHint = uploadHint;
    this.submitButton = submitButton;
    this.makingLayout = makingLayout;
    this.loadingView = loadingView;
    this.tipText = tipText;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityI2vMakingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityI2vMakingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToRoot false. The parent still shapes the root's LayoutParams,
    // and it must be non-null when attachToParent is true because addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.activity_i2v_making, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityI2vMakingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.back_button;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.player_view;
      StyledPlayerView playerView = rootView.findViewById(id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.prompt_image;
      ImageView promptImage = rootView.findViewById(id);
      if (promptImage == null) {
        break missingId;
      }

      // Group extends View through ConstraintHelper, so findViewById can return it like any other
      // view.
      id = R.id.upload_group;
      Group uploadGroup = rootView.findViewById(id);
      if (uploadGroup == null) {
        break missingId;
      }

      id = R.id.thumb_view_1;
      ImageView thumbView1 = rootView.findViewById(id);
      if (thumbView1 == null) {
        break missingId;
      }

      id = R.id.thumb_view_2;
      ImageView thumbView2 = rootView.findViewById(id);
      if (thumbView2 == null) {
        break missingId;
      }

      id = R.id.group_hint;
      TextView groupHint = rootView.findViewById(id);
      if (groupHint == null) {
        break missingId;
      }

      id = R.id.duration_text;
      TextView durationText = rootView.findViewById(id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.upload_hint;
      TextView uploadHint = rootView.findViewById(id);
      if (uploadHint == null) {
        break missingId;
      }

      id = R.id.submit_button;
      TextView submitButton = rootView.findViewById(id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.making_layout;
      LinearLayout makingLayout = rootView.findViewById(id);
      if (makingLayout == null) {
        break missingId;
      }

      id = R.id.loading_view;
      I2VLoadingView loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.tip_text;
      TextView tipText = rootView.findViewById(id);
      if (tipText == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      return new ActivityI2vMakingBinding((ConstraintLayout) rootView, backButton, playerView, promptImage, uploadGroup, thumbView1, thumbView2, groupHint, durationText, uploadHint, submitButton, makingLayout, loadingView, tipText, progressBar);
    }
    // On a break, id holds the first missing ID. For example, if tip_text were absent but
    // everything before it present, the message would name an entry ending in id/tip_text and
    // progress_bar would never be checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

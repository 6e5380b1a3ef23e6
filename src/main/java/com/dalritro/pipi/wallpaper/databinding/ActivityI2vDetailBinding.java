/*
 * Binds the activity_i2v_detail layout: a StyledPlayerView, a cover image, a back button, title
 * and description texts and a make button, all under a FrameLayout root. inflate builds the tree
 * and hands it to bind. bind checks the six IDs in field order and throws for the first missing
 * one, so a returned binding always has every field set.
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

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.dalritro.pipi.wallpaper.R;

/** Holds the views of activity_i2v_detail (hand-written: the build has no view binding generator). */
public final class ActivityI2vDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The ExoPlayer StyledPlayerView renders no video until a Player is set on it with setPlayer.
   * The binding only hands over the view and attaches no player.
   */
  @NonNull
  public final StyledPlayerView playerView;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView descText;

  @NonNull
  public final TextView makeButton;

  private ActivityI2vDetailBinding(@NonNull FrameLayout rootView, @NonNull StyledPlayerView playerView, @NonNull ImageView coverImage, @NonNull ImageView backButton, @NonNull TextView titleText, @NonNull TextView descText, @NonNull TextView makeButton) {
    this.rootView = rootView;
    this.playerView = playerView;
    this.coverImage = coverImage;
    this.backButton = backButton;
    this.titleText = titleText;
    this.descText = descText;
    this.makeButton = makeButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityI2vDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityI2vDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached, with the parent used only for the root's LayoutParams. Attaching
    // is a separate addView, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_i2v_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityI2vDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.player_view;
      StyledPlayerView playerView = rootView.findViewById(id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.cover_image;
      ImageView coverImage = rootView.findViewById(id);
      if (coverImage == null) {
        break missingId;
      }

      // back_button is an ID shared with other layouts such as activity_i2v_making. findViewById
      // searches only this rootView's tree, so the same ID on another screen is never returned
      // here.
      id = R.id.back_button;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.desc_text;
      TextView descText = rootView.findViewById(id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.make_button;
      TextView makeButton = rootView.findViewById(id);
      if (makeButton == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a layout whose root is another type fails with
      // ClassCastException after all six views were found.
      return new ActivityI2vDetailBinding((FrameLayout) rootView, playerView, coverImage, backButton, titleText, descText, makeButton);
    }
    // On a break, id still holds the last ID searched. If make_button were absent, for instance,
    // the message would name an entry ending in id/make_button, since every earlier lookup passed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed, non-null references to the back button, player view, share-media list and share and
 * save buttons of activity_i2v_result. Both inflate overloads end in bind, and bind can also be
 * handed a view tree that was inflated elsewhere. bind looks each view up once, and the final
 * fields keep those references for as long as the binding object lives. The layout's top view must
 * be a LinearLayout, because bind casts the root to that type.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.dalritro.pipi.wallpaper.R;

/** Holds the views of activity_i2v_result (hand-written: the build has no view binding generator). */
public final class ActivityI2vResultBinding implements ViewBinding {
  /**
   * Top of the tree that getRoot returns. The caller passes it to setContentView or adds it to a
   * container.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final StyledPlayerView playerView;

  @NonNull
  public final RecyclerView rvShareMedia;

  @NonNull
  public final TextView btnShare;

  @NonNull
  public final TextView btnSave;

  private ActivityI2vResultBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack, @NonNull StyledPlayerView playerView, @NonNull RecyclerView rvShareMedia, @NonNull TextView btnShare, @NonNull TextView btnSave) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.playerView = playerView;
    this.rvShareMedia = rvShareMedia;
    this.btnShare = btnShare;
    this.btnSave = btnSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityI2vResultBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes get no container to turn them into params,
    // so the caller has to size and place the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityI2vResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so that the layout root is returned rather than the
    // parent, while a non-null parent still supplies the root's layout params. If attachToParent
    // is true, parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.activity_i2v_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityI2vResultBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup jumps out of the labeled block to one shared error path. Because id is set
    // just before each lookup, the message names the first missing view in lookup order. For
    // example, if btn_back is found but player_view is not, the message reports player_view.
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.player_view;
      StyledPlayerView playerView = rootView.findViewById(id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.rv_share_media;
      RecyclerView rvShareMedia = rootView.findViewById(id);
      if (rvShareMedia == null) {
        break missingId;
      }

      id = R.id.btn_share;
      TextView btnShare = rootView.findViewById(id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.btn_save;
      TextView btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      // The cast throws ClassCastException, not the NullPointerException below, when the layout's
      // top view is not a LinearLayout.
      return new ActivityI2vResultBinding((LinearLayout) rootView, btnBack, playerView, rvShareMedia, btnShare, btnSave);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

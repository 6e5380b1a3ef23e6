/*
 * Gives typed, non-null references to the list, the previous and next buttons, and the close and
 * confirm buttons of dialog_hair_change_manual. The inflate overloads create the tree and hand it
 * to bind, or bind wraps a tree inflated elsewhere. bind checks the five IDs in order and builds
 * the binding only when every one resolves. The root must be a LinearLayout.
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

import com.dalritro.pipi.wallpaper.R;

/** Holds the views of dialog_hair_change_manual (hand-written: the build has no view binding generator). */
public final class DialogHairChangeManualBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A RecyclerView displays nothing until the caller sets a layout manager and an adapter on it.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView prevButton;

  @NonNull
  public final TextView nextButton;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView confirmButton;

  private DialogHairChangeManualBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView, @NonNull TextView prevButton, @NonNull TextView nextButton, @NonNull ImageView closeButton, @NonNull TextView confirmButton) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.prevButton = prevButton;
    this.nextButton = nextButton;
    this.closeButton = closeButton;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHairChangeManualBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHairChangeManualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the layout root is returned. With attachToParent
    // true, it is added by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_hair_change_manual, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHairChangeManualBinding bind(@NonNull View rootView) {
    int id;
    // One shared error path for five lookups. The reported ID is the first failure in the order
    // recycler_view, prev_button, next_button, close_button, confirm_button.
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.prev_button;
      TextView prevButton = rootView.findViewById(id);
      if (prevButton == null) {
        break missingId;
      }

      id = R.id.next_button;
      TextView nextButton = rootView.findViewById(id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      TextView confirmButton = rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException, even though all
      // five views were found.
      return new DialogHairChangeManualBinding((LinearLayout) rootView, recyclerView, prevButton, nextButton, closeButton, confirmButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

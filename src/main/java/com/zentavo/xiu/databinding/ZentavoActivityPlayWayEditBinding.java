/*
 * Hand-written view binding for the zentavo_activity_play_way_edit layout: inflate builds the
 * layout and passes it to bind, which looks up eight views by id and fails fast with the missing
 * id's resource name if any is absent. The root must be a ConstraintLayout, and every view is
 * fixed at construction in a final field.
 */
package com.zentavo.xiu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.noober.background.view.BLTextView;
import com.zentavo.xiu.R;

/** Holds the views of zentavo_activity_play_way_edit (hand-written: the build has no view binding generator). */
public final class ZentavoActivityPlayWayEditBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, as the ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView title;

  @NonNull
  public final BLTextView saveButton;

  @NonNull
  public final ImageView previewImage;

  @NonNull
  public final RecyclerView typeList;

  @NonNull
  public final ConstraintLayout loadingLayout;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final TextView loadingText;

  /**
   * Private so instances come only from bind, which has already checked every argument for null.
   */
  private ZentavoActivityPlayWayEditBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton, @NonNull TextView title, @NonNull BLTextView saveButton, @NonNull ImageView previewImage, @NonNull RecyclerView typeList, @NonNull ConstraintLayout loadingLayout, @NonNull ProgressBar loadingBar, @NonNull TextView loadingText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.title = title;
    this.saveButton = saveButton;
    this.previewImage = previewImage;
    this.typeList = typeList;
    this.loadingLayout = loadingLayout;
    this.loadingBar = loadingBar;
    this.loadingText = loadingText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZentavoActivityPlayWayEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout params from the XML are dropped until it is
    // added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZentavoActivityPlayWayEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent so its layout params are generated, but never attaches there;
    // attaching is done by addView below. A null parent with attachToParent true throws a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.zentavo_activity_play_way_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZentavoActivityPlayWayEditBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so the error path can name the view that was not found.
    int id;
    // The labeled block lets each failed lookup break straight to the error code below; only a
    // complete set of views reaches the return.
    missingId: {
      id = R.id.iv_back;
      // findViewById searches the root and all its descendants, so views inside included layouts
      // still match.
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_save_btn;
      BLTextView saveButton = rootView.findViewById(id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.iv_preview;
      ImageView previewImage = rootView.findViewById(id);
      if (previewImage == null) {
        break missingId;
      }

      id = R.id.rv_type_list;
      RecyclerView typeList = rootView.findViewById(id);
      if (typeList == null) {
        break missingId;
      }

      id = R.id.cl_loading;
      ConstraintLayout loadingLayout = rootView.findViewById(id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar loadingBar = rootView.findViewById(id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.tv_loading_progress;
      TextView loadingText = rootView.findViewById(id);
      if (loadingText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ZentavoActivityPlayWayEditBinding((ConstraintLayout) rootView, backButton, title, saveButton, previewImage, typeList, loadingLayout, loadingBar, loadingText);
    }
    // getResourceName gives a package:type/entry string for the missing id, so the message points
    // at the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a binding with a null field, so the @NonNull fields always hold
    // views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

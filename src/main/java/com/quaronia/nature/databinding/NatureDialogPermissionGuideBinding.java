/*
 * Binds the permission-guide dialog layout to typed fields, as generated view bindings do. inflate
 * inflates the layout without attaching it, adds the root to the parent when asked, and passes the
 * root to bind, which finds the five text views by id. A missing view makes bind throw a
 * NullPointerException that names the missing id, so a layout change fails at bind time rather
 * than on first use. The root must be a LinearLayout for the cast to succeed.
 */
package com.quaronia.nature.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quaronia.nature.R;

/** Holds the views of nature_dialog_permission_guide (hand-written: the build has no view binding generator). */
public final class NatureDialogPermissionGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvHuaweiTip;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnGrant;

  private NatureDialogPermissionGuideBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull TextView tvDescription, @NonNull TextView tvHuaweiTip, @NonNull TextView btnCancel, @NonNull TextView btnGrant) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvDescription = tvDescription;
    this.tvHuaweiTip = tvHuaweiTip;
    this.btnCancel = btnCancel;
    this.btnGrant = btnGrant;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NatureDialogPermissionGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is neither attached nor given layout params from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NatureDialogPermissionGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, since inflating attached would return the parent;
    // addView then attaches the root, and bind gets the root itself.
    View root = inflater.inflate(R.layout.nature_dialog_permission_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NatureDialogPermissionGuideBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: a missing view breaks out with id still holding that view's id, which skips
    // the constructor.
    missingId: {
      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = rootView.findViewById(id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_huawei_guide;
      TextView tvHuaweiTip = rootView.findViewById(id);
      if (tvHuaweiTip == null) {
        break missingId;
      }

      id = R.id.tv_cancel_btn;
      TextView btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.tv_go_to_setting_btn;
      TextView btnGrant = rootView.findViewById(id);
      if (btnGrant == null) {
        break missingId;
      }

      return new NatureDialogPermissionGuideBinding((LinearLayout) rootView, tvTitle, tvDescription, tvHuaweiTip, btnCancel, btnGrant);
    }
    // Names the first missing view; for example, if only tv_cancel_btn is absent, the message
    // gives its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of the mine layout, a LinearLayout root holding five ConstraintLayout rows and
 * one TextView, into final fields. inflate creates the tree and passes its root to bind. bind
 * resolves each ID in alphabetical order of the ID names and throws on the first missing one, so
 * the private constructor runs only with all six views found.
 */
package com.zentavo.xiu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zentavo.xiu.R;

/**
 * Holds the views of zentavo_activity_mine, rooted in a LinearLayout. All six fields are non-null
 * once bind returns.
 */
public final class ZentavoActivityMineBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as LinearLayout, which narrows the View return type declared by
   * ViewBinding.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView beianInfo;

  @NonNull
  public final ConstraintLayout beianLayout;

  @NonNull
  public final ConstraintLayout feedbackLayout;

  @NonNull
  public final ConstraintLayout privacyAgreementLayout;

  @NonNull
  public final ConstraintLayout revokeAgreementLayout;

  @NonNull
  public final ConstraintLayout userAgreementLayout;

  /**
   * Five parameters share the ConstraintLayout type, so the compiler cannot catch two of them
   * swapped at the call in bind.
   */
  private ZentavoActivityMineBinding(@NonNull LinearLayout rootView,
      @NonNull TextView beianInfo, @NonNull ConstraintLayout beianLayout,
      @NonNull ConstraintLayout feedbackLayout,
      @NonNull ConstraintLayout privacyAgreementLayout,
      @NonNull ConstraintLayout revokeAgreementLayout,
      @NonNull ConstraintLayout userAgreementLayout) {
    this.rootView = rootView;
    this.beianInfo = beianInfo;
    this.beianLayout = beianLayout;
    this.feedbackLayout = feedbackLayout;
    this.privacyAgreementLayout = privacyAgreementLayout;
    this.revokeAgreementLayout = revokeAgreementLayout;
    this.userAgreementLayout = userAgreementLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZentavoActivityMineBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's XML layout attributes without generated layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZentavoActivityMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout's root; addView then attaches it
    // manually and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.zentavo_activity_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZentavoActivityMineBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // id always holds the most recent lookup, so after a break the message names the ID that
    // failed. For example, if cl_feedback and tv_beian_info are both absent, cl_feedback is
    // reported because it is looked up first.
    missingId: {
      id = R.id.cl_beian;
      ConstraintLayout beianLayout = rootView.findViewById(id);
      if (beianLayout == null) {
        break missingId;
      }

      id = R.id.cl_feedback;
      ConstraintLayout feedbackLayout = rootView.findViewById(id);
      if (feedbackLayout == null) {
        break missingId;
      }

      id = R.id.cl_privacy_agreement;
      ConstraintLayout privacyAgreementLayout = rootView.findViewById(id);
      if (privacyAgreementLayout == null) {
        break missingId;
      }

      id = R.id.cl_revoke_user_agreement;
      ConstraintLayout revokeAgreementLayout = rootView.findViewById(id);
      if (revokeAgreementLayout == null) {
        break missingId;
      }

      id = R.id.cl_user_agreement;
      ConstraintLayout userAgreementLayout = rootView.findViewById(id);
      if (userAgreementLayout == null) {
        break missingId;
      }

      // The only TextView lookup; the generic findViewById result is cast on assignment, so a view
      // of another class with this ID throws ClassCastException.
      id = R.id.tv_beian_info;
      TextView beianInfo = rootView.findViewById(id);
      if (beianInfo == null) {
        break missingId;
      }

      // The LinearLayout cast runs after all six lookups pass, so a root of another type throws
      // ClassCastException rather than the missing-view message.
      return new ZentavoActivityMineBinding((LinearLayout) rootView, beianInfo, beianLayout,
          feedbackLayout, privacyAgreementLayout, revokeAgreementLayout, userAgreementLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

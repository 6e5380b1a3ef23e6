/*
 * Binds the layout_permission_warning_dialog layout to typed references for its ConstraintLayout
 * root, an ImageView and two TextViews. The field names differ from the layout ids: iv1 becomes
 * icon, tv1 becomes title, and tvMessage becomes message. Both inflate overloads funnel into bind,
 * which throws naming the first missing id, so any returned binding has all three views.
 */
package com.dalritro.pipi.wallpaper.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.base.R;

import unnamed.StringCrypto;

public final class LayoutPermissionWarningDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView message;

    /**
     * Private. bind is the only caller and has already null-checked icon, title and message.
     */
    private LayoutPermissionWarningDialogBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView icon,
            @NonNull TextView title,
            @NonNull TextView message
    ) {
        this.rootView = rootView;
        this.icon = icon;
        this.title = title;
        this.message = message;
    }

    @NonNull
    public static LayoutPermissionWarningDialogBinding bind(@NonNull View rootView) {
        // The lookup order is iv1, tv1, tvMessage, and id is updated before each step. A layout
        // missing only tv1 therefore reports R.id.tv1, and a layout missing iv1 reports that id
        // without attempting the other lookups.
        int id = R.id.iv1;
        ImageView icon = rootView.findViewById(id);
        if (icon != null) {
            id = R.id.tv1;
            TextView titleTv = rootView.findViewById(id);
            if (titleTv != null) {
                id = R.id.tvMessage;
                TextView messageTv = rootView.findViewById(id);
                if (messageTv != null) {
                    // The root must be a ConstraintLayout for this cast to succeed. Any other root
                    // type fails with ClassCastException.
                    return new LayoutPermissionWarningDialogBinding(
                            (ConstraintLayout) rootView,
                            icon,
                            titleTv,
                            messageTv
                    );
                }
            }
        }
        // Resolves id to its "package:type/entry" name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringCrypto.decrypt("").concat(missingId));
    }

    @NonNull
    public static LayoutPermissionWarningDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument inflate with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutPermissionWarningDialogBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false keeps inflate from returning the parent, so bind receives the layout root
        // itself while layout params still come from parent.
        View root = inflater.inflate(R.layout.layout_permission_warning_dialog, parent, false);
        // parent must be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}

/*
 * Binds the dialog_before_to_request_permission layout to typed references for its
 * ConstraintLayout root and three TextViews. Both inflate overloads end in bind, and a view that
 * is already inflated can also go straight to bind. bind fails fast if any expected child is
 * absent, so a constructed binding always holds non-null views.
 */
package com.dalritro.pipi.wallpaper.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.base.R;

import unnamed.StringCrypto;

public final class DialogBeforeToRequestPermissionBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tvInfo;
    @NonNull
    public final TextView tvKnow;
    @NonNull
    public final TextView tvTitle;

    /**
     * Private, so every instance comes from bind, which has already checked each view for null.
     */
    private DialogBeforeToRequestPermissionBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull TextView tvInfo,
            @NonNull TextView tvKnow,
            @NonNull TextView tvTitle
    ) {
        this.rootView = rootView;
        this.tvInfo = tvInfo;
        this.tvKnow = tvKnow;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static DialogBeforeToRequestPermissionBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so when a lookup fails it still holds the id that
        // was missing. For example, if tvInfo is found but tvKnow is not, the exception names
        // R.id.tvKnow.
        int id = R.id.tvInfo;
        TextView tvInfo = rootView.findViewById(id);
        if (tvInfo != null) {
            id = R.id.tvKnow;
            TextView tvKnow = rootView.findViewById(id);
            if (tvKnow != null) {
                id = R.id.tvTitle;
                TextView tvTitle = rootView.findViewById(id);
                if (tvTitle != null) {
                    return new DialogBeforeToRequestPermissionBinding(
                            (ConstraintLayout) rootView,
                            tvInfo,
                            tvKnow,
                            tvTitle
                    );
                }
            }
        }
        // getResourceName returns the full "package:type/entry" form, so the message identifies
        // the exact missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringCrypto.decrypt("").concat(missingId));
    }

    @NonNull
    public static DialogBeforeToRequestPermissionBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and is not attached
        // anywhere.
        return inflate(inflater, null, false);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogBeforeToRequestPermissionBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's own root rather than the parent,
        // which bind needs for its ConstraintLayout cast. The parent is still passed so that
        // layout params are generated for it.
        View root = inflater.inflate(R.layout.dialog_before_to_request_permission, parent, false);
        // A true attachToParent needs a non-null parent, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}

/*
 * Binds the dialog_permission_pre_tips layout to typed references for its BLConstraintLayout root,
 * a BLTextView button and two plain TextViews. The inflate overloads inflate the layout and then
 * call bind, which looks up tv_btn_known, tv_description and tv_title in that order. It throws on
 * the first one it cannot find, so any returned binding has every view present.
 */
package com.dalritro.pipi.wallpaper.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.noober.background.view.BLConstraintLayout;
import com.noober.background.view.BLTextView;
import com.dalritro.pipi.wallpaper.base.R;

import unnamed.StringCrypto;

public final class DialogPermissionPreTipsBinding implements ViewBinding {
    @NonNull
    private final BLConstraintLayout rootView;

    @NonNull
    public final BLTextView btnKnown;
    @NonNull
    public final TextView tvDescription;
    @NonNull
    public final TextView tvTitle;

    /**
     * Only reachable from bind, after every lookup has succeeded.
     */
    private DialogPermissionPreTipsBinding(
            @NonNull BLConstraintLayout rootView,
            @NonNull BLTextView btnKnown,
            @NonNull TextView tvDescription,
            @NonNull TextView tvTitle
    ) {
        this.rootView = rootView;
        this.btnKnown = btnKnown;
        this.tvDescription = tvDescription;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static DialogPermissionPreTipsBinding bind(@NonNull View rootView) {
        // The snake_case layout ids map to camelCase fields, for example tv_btn_known becomes
        // btnKnown. id always tracks the lookup in progress so the error can name it.
        int id = R.id.tv_btn_known;
        BLTextView btnKnown = rootView.findViewById(id);
        if (btnKnown != null) {
            id = R.id.tv_description;
            TextView tvDescription = rootView.findViewById(id);
            if (tvDescription != null) {
                id = R.id.tv_title;
                TextView tvTitle = rootView.findViewById(id);
                if (tvTitle != null) {
                    // The cast requires the layout root to be a BLConstraintLayout. A root of any
                    // other type throws ClassCastException here, not the missing-view exception.
                    return new DialogPermissionPreTipsBinding(
                            (BLConstraintLayout) rootView,
                            btnKnown,
                            tvDescription,
                            tvTitle
                    );
                }
            }
        }
        // Reached only when a lookup returned null. id then holds that lookup's id, for example
        // R.id.tv_description if the button was found but the description was not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringCrypto.decrypt("").concat(missingId));
    }

    @NonNull
    public static DialogPermissionPreTipsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    @NonNull
    public BLConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPermissionPreTipsBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so that inflate returns the inflated root itself and bind can cast
        // it. Passing the parent still gives the root matching layout params.
        View root = inflater.inflate(R.layout.dialog_permission_pre_tips, parent, false);
        // Adding manually requires parent to be non-null whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}

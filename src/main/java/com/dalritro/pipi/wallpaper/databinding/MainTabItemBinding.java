/*
 * Binds the tab item layout's icon and label to typed fields. inflate inflates the layout without
 * attaching it, adds it to the parent when asked, then passes the root to bind. bind looks up both
 * views by id and throws if either is absent. The root is cast to LinearLayout, so the layout's
 * root view must be one.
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
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

/** View binding of main_tab_item (missing from the first commit). */
public final class MainTabItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView label;

    private MainTabItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon, @NonNull TextView label) {
        this.rootView = rootView;
        this.icon = icon;
        this.label = label;
    }

    @NonNull
    public static MainTabItemBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup so the exception names whichever view was not found;
        // e.g. with the icon present and the label absent, the message carries the resource name
        // of R.id.label.
        int id = R.id.main_iv_item_icon;
        ImageView icon = rootView.findViewById(id);
        if (icon != null) {
            id = R.id.label;
            TextView label = rootView.findViewById(id);
            if (label != null) {
                return new MainTabItemBinding((LinearLayout) rootView, icon, label);
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }

    @NonNull
    public static MainTabItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainTabItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                             boolean attachToParent) {
        // The view is inflated detached and added afterwards because inflating with attach set to
        // true would return the parent rather than the inflated root that bind needs; the parent
        // is still passed so the root gets its layout params.
        View root = inflater.inflate(R.layout.main_tab_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}

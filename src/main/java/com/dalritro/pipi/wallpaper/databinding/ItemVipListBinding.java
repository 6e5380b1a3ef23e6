/*
 * Binds the item_vip_list row: a title, a button text and three text views (prefix, amount and
 * suffix) under a FrameLayout root. inflate creates the row and passes it to bind, which looks up
 * the five text views by ID and throws at the first one missing. The root is stored twice: once
 * privately for getRoot and once in the public rootView field.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.dalritro.pipi.wallpaper.R;

/** View binding of item_vip_list (missing from the first commit). */
public final class ItemVipListBinding implements ViewBinding {
    /**
     * Returned by getRoot; holds the same object as rootView.
     */
    @NonNull
    private final FrameLayout rootLayout;
    /**
     * Public alias of the root view, not a child looked up by ID. bind passes the same cast root
     * for both this field and rootLayout, so any change made through it affects what getRoot
     * returns.
     */
    @NonNull
    public final FrameLayout rootView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView buttonView;
    @NonNull
    public final TextView prefixView;
    @NonNull
    public final TextView amountView;
    @NonNull
    public final TextView suffixView;

    private ItemVipListBinding(@NonNull FrameLayout rootLayout, @NonNull FrameLayout rootView, @NonNull TextView titleView, @NonNull TextView buttonView, @NonNull TextView prefixView, @NonNull TextView amountView, @NonNull TextView suffixView) {
        this.rootLayout = rootLayout;
        this.rootView = rootView;
        this.titleView = titleView;
        this.buttonView = buttonView;
        this.prefixView = prefixView;
        this.amountView = amountView;
        this.suffixView = suffixView;
    }

    /**
     * Only the five text views are searched; the root needs no lookup because both root fields are
     * filled from the argument itself.
     */
    @NonNull
    public static ItemVipListBinding bind(@NonNull View rootView) {
        TextView titleView = rootView.findViewById(R.id.titleView);
        if (titleView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.titleView));
        }
        TextView buttonView = rootView.findViewById(R.id.buttonView);
        if (buttonView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.buttonView));
        }
        TextView prefixView = rootView.findViewById(R.id.prefixView);
        if (prefixView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.prefixView));
        }
        TextView amountView = rootView.findViewById(R.id.amountView);
        if (amountView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.amountView));
        }
        TextView suffixView = rootView.findViewById(R.id.suffixView);
        if (suffixView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.suffixView));
        }
        // Both root arguments come from the same cast, so a non-FrameLayout root throws
        // ClassCastException here after all lookups have passed.
        return new ItemVipListBinding((FrameLayout) rootView, (FrameLayout) rootView, titleView, buttonView, prefixView, amountView, suffixView);
    }

    @NonNull
    public static ItemVipListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemVipListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached, with parent used only for layout params. Attachment happens through
        // addView when requested, which needs a non-null parent.
        View root = inflater.inflate(R.layout.item_vip_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }
}

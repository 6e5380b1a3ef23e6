/*
 * Binds the fragment_mine_work_i2v layout: back and delete text buttons, an empty-state text view,
 * a RecyclerView and a PageRefreshLayout, all under a FrameLayout root. inflate creates the tree
 * and hands its root to bind, and bind may also be called directly on a root inflated elsewhere.
 * Each lookup throws as soon as it fails, so a binding is only ever built with every view present.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.dalritro.pipi.wallpaper.R;
import com.drake.brv.PageRefreshLayout;

/** View binding of fragment_mine_work_i2v (missing from the first commit). */
public final class FragmentMineWorkI2vBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final TextView backButton;
    @NonNull
    public final TextView deleteButton;
    @NonNull
    public final TextView emptyView;
    @NonNull
    public final RecyclerView recyclerView;
    /**
     * Found by ID like the other children. Since findViewById also matches the view it is called
     * on, this may be a descendant or the root itself.
     */
    @NonNull
    public final PageRefreshLayout refreshLayout;

    private FragmentMineWorkI2vBinding(@NonNull FrameLayout rootView, @NonNull TextView backButton, @NonNull TextView deleteButton, @NonNull TextView emptyView, @NonNull RecyclerView recyclerView, @NonNull PageRefreshLayout refreshLayout) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.deleteButton = deleteButton;
        this.emptyView = emptyView;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

    /**
     * Looks the five views up in the order written and throws on the first one findViewById cannot
     * find, naming its resource entry. Unlike the label-and-break form in the other bindings here,
     * each check builds its own message.
     */
    @NonNull
    public static FragmentMineWorkI2vBinding bind(@NonNull View rootView) {
        TextView backButton = rootView.findViewById(R.id.backButton);
        if (backButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.backButton));
        }
        TextView deleteButton = rootView.findViewById(R.id.deleteButton);
        if (deleteButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.deleteButton));
        }
        TextView emptyView = rootView.findViewById(R.id.emptyView);
        if (emptyView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.emptyView));
        }
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.recyclerView));
        }
        PageRefreshLayout refreshLayout = rootView.findViewById(R.id.refreshLayout);
        if (refreshLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.refreshLayout));
        }
        // The root type is not checked until this cast, so a non-FrameLayout root throws
        // ClassCastException even after every child lookup succeeded.
        return new FragmentMineWorkI2vBinding((FrameLayout) rootView, backButton, deleteButton, emptyView, recyclerView, refreshLayout);
    }

    @NonNull
    public static FragmentMineWorkI2vBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMineWorkI2vBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that inflate returns the layout root. A non-null parent only
        // supplies layout params until the explicit addView below.
        View root = inflater.inflate(R.layout.fragment_mine_work_i2v, parent, false);
        // Requires a non-null parent when true, otherwise addView throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}

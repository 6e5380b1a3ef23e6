/*
 * Binds the item_mine_work_list_i2v row: a thumbnail image, a state icon with its state text, and
 * a selection image under a FrameLayout root. inflate creates the row and hands its root to bind,
 * which can also be called on a root inflated elsewhere. bind checks each child in turn and throws
 * a NullPointerException naming the first missing ID, so every field of a built binding is
 * non-null.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.dalritro.pipi.wallpaper.R;

/** View binding of item_mine_work_list_i2v (missing from the first commit). */
public final class ItemMineWorkListI2vBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final ImageView thumbImage;
    @NonNull
    public final ImageView stateIcon;
    @NonNull
    public final TextView stateText;
    @NonNull
    public final ImageView selectView;

    private ItemMineWorkListI2vBinding(@NonNull FrameLayout rootView, @NonNull ImageView thumbImage, @NonNull ImageView stateIcon, @NonNull TextView stateText, @NonNull ImageView selectView) {
        this.rootView = rootView;
        this.thumbImage = thumbImage;
        this.stateIcon = stateIcon;
        this.stateText = stateText;
        this.selectView = selectView;
    }

    /**
     * Lookups run thumbImage, stateIcon, stateText, selectView. Each failure throws immediately,
     * so with several children missing only the first in this order is reported.
     */
    @NonNull
    public static ItemMineWorkListI2vBinding bind(@NonNull View rootView) {
        ImageView thumbImage = rootView.findViewById(R.id.thumbImage);
        if (thumbImage == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.thumbImage));
        }
        ImageView stateIcon = rootView.findViewById(R.id.stateIcon);
        if (stateIcon == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.stateIcon));
        }
        TextView stateText = rootView.findViewById(R.id.stateText);
        if (stateText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.stateText));
        }
        ImageView selectView = rootView.findViewById(R.id.selectView);
        if (selectView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.selectView));
        }
        // The FrameLayout cast is the only check on the root type; a different root throws
        // ClassCastException after all four lookups pass.
        return new ItemMineWorkListI2vBinding((FrameLayout) rootView, thumbImage, stateIcon, stateText, selectView);
    }

    @NonNull
    public static ItemMineWorkListI2vBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMineWorkListI2vBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_mine_work_list_i2v, parent, false);
        // attachToParent true needs a non-null parent. The view is added here, after inflation,
        // because inflate was told not to attach it.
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

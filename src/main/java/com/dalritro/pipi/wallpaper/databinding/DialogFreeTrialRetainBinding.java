/*
 * Gives typed, non-null references to the image and the close and retain buttons of
 * dialog_free_trial_retain. The inflate overloads create the tree and pass it to bind, which
 * checks the three IDs one after another. The root must be a LinearLayout.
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

/** View binding of dialog_free_trial_retain (missing from the first commit). */
public final class DialogFreeTrialRetainBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView ivImage;
    @NonNull
    public final TextView btnClose;
    @NonNull
    public final TextView btnRetain;

    private DialogFreeTrialRetainBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivImage, @NonNull TextView btnClose, @NonNull TextView btnRetain) {
        this.rootView = rootView;
        this.ivImage = ivImage;
        this.btnClose = btnClose;
        this.btnRetain = btnRetain;
    }

    @NonNull
    public static DialogFreeTrialRetainBinding bind(@NonNull View rootView) {
        // Each missing view throws straight away with its own ID constant, so no shared id
        // variable is needed. The first absent view in the order ivImage, btnClose, btnRetain is
        // the one reported.
        ImageView ivImage = rootView.findViewById(R.id.ivImage);
        if (ivImage == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ivImage));
        }
        TextView btnClose = rootView.findViewById(R.id.btnClose);
        if (btnClose == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.btnClose));
        }
        TextView btnRetain = rootView.findViewById(R.id.btnRetain);
        if (btnRetain == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.btnRetain));
        }
        // Reached only when all three lookups found a view. A root of another type fails the
        // LinearLayout cast.
        return new DialogFreeTrialRetainBinding((LinearLayout) rootView, ivImage, btnClose, btnRetain);
    }

    @NonNull
    public static DialogFreeTrialRetainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFreeTrialRetainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached so that the layout root is bound. If attachToParent is true, parent
        // must be non-null for addView.
        View root = inflater.inflate(R.layout.dialog_free_trial_retain, parent, false);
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

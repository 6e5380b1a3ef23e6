/*
 * Gives typed, non-null references to the fifteen views of dialog_grant_vip_full: an agreement
 * checkbox, a cover frame, a free-trial entry label, back and two payment icons, two payment rows,
 * a player view, the grant container, four agreement and description labels, and the product list.
 * The inflate overloads produce the tree and hand it to bind, which looks up each ID in turn and
 * throws on the first one missing. The finished object holds every view, so callers can wire
 * listeners and adapters without further lookups. The root must be a FrameLayout.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.dalritro.pipi.wallpaper.R;
import com.google.android.exoplayer2.ui.StyledPlayerView;

/** View binding of dialog_grant_vip_full (missing from the first commit). */
public final class DialogGrantVipFullBinding implements ViewBinding {
    /**
     * Top view of the dialog layout, returned by getRoot. It is a FrameLayout, which bind enforces
     * with a cast.
     */
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final CheckBox cbAgree;
    @NonNull
    public final FrameLayout flCover;
    @NonNull
    public final TextView freeTrialEntry;
    @NonNull
    public final ImageView imgBack;
    @NonNull
    public final ImageView imgPayAli;
    @NonNull
    public final ImageView imgPayWx;
    @NonNull
    public final LinearLayout llAliPay;
    @NonNull
    public final LinearLayout llWxPay;
    /**
     * A StyledPlayerView from the ExoPlayer UI library. The binding only finds it; attaching a
     * player to it is left to the caller.
     */
    @NonNull
    public final StyledPlayerView playerView;
    @NonNull
    public final RelativeLayout rlGrantVip;
    @NonNull
    public final TextView tvAgreement;
    @NonNull
    public final TextView tvAutoRenewAgreement;
    @NonNull
    public final TextView tvProductDes;
    @NonNull
    public final TextView tvVipAgreementPre;
    /**
     * A RecyclerView shows no items until the caller gives it a layout manager and an adapter; the
     * binding only supplies the reference.
     */
    @NonNull
    public final RecyclerView vipList;

    /**
     * Only bind calls this constructor, and only after all fifteen lookups have returned non-null,
     * so each field here is a non-null reference. The arguments follow the same order as the
     * lookups in bind.
     */
    private DialogGrantVipFullBinding(@NonNull FrameLayout rootView, @NonNull CheckBox cbAgree, @NonNull FrameLayout flCover, @NonNull TextView freeTrialEntry, @NonNull ImageView imgBack, @NonNull ImageView imgPayAli, @NonNull ImageView imgPayWx, @NonNull LinearLayout llAliPay, @NonNull LinearLayout llWxPay, @NonNull StyledPlayerView playerView, @NonNull RelativeLayout rlGrantVip, @NonNull TextView tvAgreement, @NonNull TextView tvAutoRenewAgreement, @NonNull TextView tvProductDes, @NonNull TextView tvVipAgreementPre, @NonNull RecyclerView vipList) {
        this.rootView = rootView;
        this.cbAgree = cbAgree;
        this.flCover = flCover;
        this.freeTrialEntry = freeTrialEntry;
        this.imgBack = imgBack;
        this.imgPayAli = imgPayAli;
        this.imgPayWx = imgPayWx;
        this.llAliPay = llAliPay;
        this.llWxPay = llWxPay;
        this.playerView = playerView;
        this.rlGrantVip = rlGrantVip;
        this.tvAgreement = tvAgreement;
        this.tvAutoRenewAgreement = tvAutoRenewAgreement;
        this.tvProductDes = tvProductDes;
        this.tvVipAgreementPre = tvVipAgreementPre;
        this.vipList = vipList;
    }

    @NonNull
    public static DialogGrantVipFullBinding bind(@NonNull View rootView) {
        // Lookups run in declaration order, and each throws at once with the ID it failed on. The
        // first absent view is the one reported; for example, a missing flCover is named even if
        // vipList is missing too.
        CheckBox cbAgree = rootView.findViewById(R.id.cbAgree);
        if (cbAgree == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.cbAgree));
        }
        // findViewById searches the root and its descendants and returns the first view with this
        // ID. If two views share flCover, only the first one found is bound.
        FrameLayout flCover = rootView.findViewById(R.id.flCover);
        if (flCover == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.flCover));
        }
        TextView freeTrialEntry = rootView.findViewById(R.id.freeTrialEntry);
        if (freeTrialEntry == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.freeTrialEntry));
        }
        ImageView imgBack = rootView.findViewById(R.id.imgBack);
        if (imgBack == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.imgBack));
        }
        // The two icon lookups differ only in their ID. An ID that refers to a view of another
        // class fails the assignment cast with ClassCastException instead of the null check.
        ImageView imgPayAli = rootView.findViewById(R.id.imgPayAli);
        if (imgPayAli == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.imgPayAli));
        }
        ImageView imgPayWx = rootView.findViewById(R.id.imgPayWx);
        if (imgPayWx == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.imgPayWx));
        }
        LinearLayout llAliPay = rootView.findViewById(R.id.llAliPay);
        if (llAliPay == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.llAliPay));
        }
        LinearLayout llWxPay = rootView.findViewById(R.id.llWxPay);
        if (llWxPay == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.llWxPay));
        }
        // Assigning the generic findViewById result to StyledPlayerView casts it. A plain view
        // carrying this ID would throw ClassCastException here.
        StyledPlayerView playerView = rootView.findViewById(R.id.playerView);
        if (playerView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.playerView));
        }
        RelativeLayout rlGrantVip = rootView.findViewById(R.id.rlGrantVip);
        if (rlGrantVip == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.rlGrantVip));
        }
        TextView tvAgreement = rootView.findViewById(R.id.tvAgreement);
        if (tvAgreement == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvAgreement));
        }
        TextView tvAutoRenewAgreement = rootView.findViewById(R.id.tvAutoRenewAgreement);
        if (tvAutoRenewAgreement == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvAutoRenewAgreement));
        }
        TextView tvProductDes = rootView.findViewById(R.id.tvProductDes);
        if (tvProductDes == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvProductDes));
        }
        TextView tvVipAgreementPre = rootView.findViewById(R.id.tvVipAgreementPre);
        if (tvVipAgreementPre == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvVipAgreementPre));
        }
        // This is the last lookup. Reaching the constructor call below proves all fifteen IDs
        // resolved in this tree.
        RecyclerView vipList = rootView.findViewById(R.id.vipList);
        if (vipList == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.vipList));
        }
        // Casts the root to FrameLayout. A layout with a different top-level view throws
        // ClassCastException here, after every lookup has already succeeded.
        return new DialogGrantVipFullBinding((FrameLayout) rootView, cbAgree, flCover, freeTrialEntry, imgBack, imgPayAli, imgPayWx, llAliPay, llWxPay, playerView, rlGrantVip, tvAgreement, tvAutoRenewAgreement, tvProductDes, tvVipAgreementPre, vipList);
    }

    @NonNull
    public static DialogGrantVipFullBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogGrantVipFullBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false to the inflater so that the layout root, not the parent, is returned and
        // bound. When attachToParent is true, parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.dialog_grant_vip_full, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        // Always returns the view that bind received as its root, and that view is never replaced.
        return rootView;
    }
}

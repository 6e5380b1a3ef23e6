/*
 * Gives typed, non-null references to the tab layout and the ViewPager2 of activity_main. It also
 * exposes the root under a second public name. The inflate overloads feed bind, and bind must find
 * both IDs before it builds the object. The root must be a LinearLayout.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.main.view.InterceptableTabLayout;

/** View binding of activity_main (missing from the first commit). */
public final class ActivityMainBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * Same object as rootView, assigned from it in the constructor. It is kept public so callers
     * can reach the root without getRoot.
     */
    @NonNull
    public final LinearLayout rootMain;
    @NonNull
    public final InterceptableTabLayout tabLayout;
    @NonNull
    public final ViewPager2 viewPager;

    private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull InterceptableTabLayout tabLayout,
                                @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.rootMain = rootView;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // id is set to R.id.tabLayout before that lookup and switched to R.id.viewPager only once
        // tabLayout is found. The message below therefore names whichever view was missing first.
        int id = R.id.tabLayout;
        InterceptableTabLayout tabLayout = rootView.findViewById(id);
        if (tabLayout != null) {
            id = R.id.viewPager;
            ViewPager2 viewPager = rootView.findViewById(id);
            if (viewPager != null) {
                return new ActivityMainBinding((LinearLayout) rootView, tabLayout, viewPager);
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the int ID into its
        // package:type/entry name for the message.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        // The root is inflated unattached so that bind receives the layout root. addView runs only
        // when requested, and it needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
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

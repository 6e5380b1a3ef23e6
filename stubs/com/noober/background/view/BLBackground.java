// Stand-in for BackgroundLibrary (com.noober.background, not served by the registry): turns a view's bl_* layout
// attributes into its background drawable.
package com.noober.background.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.dalritro.pipi.wallpaper.R;
import com.noober.background.drawable.DrawableCreator;

final class BLBackground {
    private BLBackground() {
    }

    /**
     * Reads only solid color, gradient start, end and angle, one corner radius, and stroke width
     * and color; other bl_* attributes the library knows, such as per-corner radii or
     * pressed-state colors, are ignored here.
     */
    static void apply(View view, Context context, AttributeSet attrs) {
        if (attrs == null) return;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BackgroundLibrary);
        try {
            if (a.getIndexCount() == 0) return;
            DrawableCreator.Builder b = new DrawableCreator.Builder();
            if (a.hasValue(R.styleable.BackgroundLibrary_bl_solid_color))
                b.setSolidColor(a.getColor(R.styleable.BackgroundLibrary_bl_solid_color, 0));
            if (a.hasValue(R.styleable.BackgroundLibrary_bl_gradient_startColor) || a.hasValue(R.styleable.BackgroundLibrary_bl_gradient_endColor)) {
                b.setGradientColor(a.getColor(R.styleable.BackgroundLibrary_bl_gradient_startColor, 0),
                        a.getColor(R.styleable.BackgroundLibrary_bl_gradient_endColor, 0));
                b.setGradientAngle(a.getInt(R.styleable.BackgroundLibrary_bl_gradient_angle, 0));
            }
            if (a.hasValue(R.styleable.BackgroundLibrary_bl_corners_radius))
                b.setCornersRadius(a.getDimension(R.styleable.BackgroundLibrary_bl_corners_radius, 0f));
            if (a.hasValue(R.styleable.BackgroundLibrary_bl_stroke_width)) {
                b.setStrokeWidth(a.getDimension(R.styleable.BackgroundLibrary_bl_stroke_width, 0f));
                b.setStrokeColor(a.getColor(R.styleable.BackgroundLibrary_bl_stroke_color, 0));
            }
            view.setBackground(b.build());
        } finally {
            a.recycle();
        }
    }
}

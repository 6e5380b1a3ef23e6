/*
 * A TabLayout whose three constructors each call forceMinTabWidth after the superclass constructor
 * has run. That method uses reflection to write 10 into a private int field of TabLayout, whose
 * name comes from StringCrypto.decode.
 */
package com.dalritro.pipi.wallpaper.home.elment

import android.content.Context
import android.util.AttributeSet

import androidx.annotation.AttrRes

import com.google.android.material.tabs.TabLayout

import java.lang.reflect.Field

import unnamed.StringCrypto

class MinAbleTabLayout : TabLayout {
    constructor(context: Context) : super(context) {
        forceMinTabWidth()
    }

    private fun forceMinTabWidth() {
        try {
            val aClass: Class<*> = TabLayout::class.java
            // If the field is missing or cannot be set, the exception is only printed and
            // construction carries on.
            val fTabMinWidth: Field = aClass.getDeclaredField(StringCrypto.decode(""))
            fTabMinWidth.isAccessible = true //突破private访问限制
            fTabMinWidth.set(this, 10)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        forceMinTabWidth()
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        @AttrRes defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        forceMinTabWidth()
    }
}

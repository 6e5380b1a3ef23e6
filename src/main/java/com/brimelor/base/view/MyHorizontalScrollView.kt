/*
 * Stops any ancestor from intercepting touches that reach this horizontal scroller, and caches
 * child views by id in a map that the caller clears.
 */
package com.brimelor.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.HorizontalScrollView

class MyHorizontalScrollView : HorizontalScrollView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        this.parent.requestDisallowInterceptTouchEvent(true)
        return super.dispatchTouchEvent(ev)
    }
    val viewCache = mutableMapOf<Int, View>()

    fun clearViewCache() {
        viewCache.clear()
    }

    fun findViewByIdWithCache(id: Int): View? {
        return viewCache.getOrPut(id) {
            // A missing id returns null from the whole method without caching it, so later calls
            // search again.
            findViewById<View>(id) ?: return null
        }
    }
}

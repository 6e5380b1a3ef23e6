/*
 * Frame layout that, on every touch event, asks its parent not to intercept, so the gesture
 * reaches this view's children. It also caches child views by id.
 */
package com.brimelor.wallpaper.base.custom

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

class SuperFrameLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    constructor(context: Context) : this(context, null)

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // 请求父容器不拦截事件，以便于自己处理事件
        parent.requestDisallowInterceptTouchEvent(true)
        return super.dispatchTouchEvent(ev)
    }

    val viewCache = mutableMapOf<Int, View>()
    fun clearCache() {
        viewCache.clear()
    }

    /**
     * Only views that are found get cached. An id with no match is searched again on each call,
     * and a cached view keeps being returned until clearCache runs.
     */
    fun findViewCached(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }
}

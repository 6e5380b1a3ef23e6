/*
 * Lets a host block tab selection. On each finger lift, the layout finds which tab view contains
 * the touch point and passes that tab's position to interceptTabClick. A true answer makes the
 * layout claim the gesture, so the tab never gets the tap.
 */
package com.dalritro.pipi.wallpaper.main.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.google.android.material.tabs.TabLayout

class InterceptableTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TabLayout(context, attrs, defStyleAttr) {

    /**
     * Gets the tapped tab's position. Returning true blocks the click, while false or a null
     * callback keeps normal handling.
     */
    var interceptTabClick: ((position: Int) -> Boolean)? = null

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Only ACTION_UP is checked, so down and move events still reach the tabs and scrolling
        // behaves as usual.
        if (ev.action == MotionEvent.ACTION_UP) {
            val tab = getTabAt(ev)
            if (tab != null && interceptTabClick?.invoke(tab.position) == true) {
                return true
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    private fun getTabAt(event: MotionEvent): Tab? {
        val x = event.x.toInt()
        val y = event.y.toInt()
        for (i in 0 until tabCount) {
            val tab = getTabAt(i)
            val tabView = tab?.view
            // Edges are compared inclusively, so a point on a shared border matches the
            // lower-indexed tab first.
            if (tabView != null && tabView.left <= x && tabView.right >= x && tabView.top <= y && tabView.bottom >= y) {
                return getTabAt(i)
            }
        }
        return null
    }
}

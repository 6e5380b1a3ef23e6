/*
 * Keeps one debug float view for each activity in a weak map. The view is created on the
 * activity's first resume and taken off its window when the activity is destroyed. The other
 * lifecycle events are ignored.
 */
package com.dalritro.pipi.wallpaper

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.brimelor.wallpaper.base.modify.SqWindowManagerFloatView
import java.util.WeakHashMap

/**
 * In debug mode, puts the debug float button (it opens DebugAct) over each screen (missing from the first commit):
 * a panel of the screen's window, added once that window is attached and removed with the screen.
 */
class DebugCallback : Application.ActivityLifecycleCallbacks {
    /**
     * Weak keys let a destroyed activity be collected even when onActivityDestroyed never removed
     * its entry.
     */
    private val floatViews = WeakHashMap<Activity, SqWindowManagerFloatView>()

    override fun onActivityResumed(activity: Activity) {
        // Resume runs many times, so this check keeps a screen from getting a second float view.
        if (floatViews.containsKey(activity)) return
        val floatView = SqWindowManagerFloatView(activity)
        floatViews[activity] = floatView
        // Adding is posted to the decor view's queue and not done inside onActivityResumed.
        activity.window.decorView.post { floatView.addToWindow() }
    }

    override fun onActivityDestroyed(activity: Activity) {
        val floatView = floatViews.remove(activity) ?: return
        // If the posted add never ran, the view is not attached and is only dropped from the map;
        // removeViewImmediate takes it off at once.
        if (floatView.isAttachedToWindow) floatView.mWindowManager.removeViewImmediate(floatView)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}

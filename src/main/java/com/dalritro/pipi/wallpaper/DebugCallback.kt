package com.dalritro.pipi.wallpaper

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.ViewGroup
import com.brimelor.wallpaper.base.modify.SqWindowManagerFloatView

/**
 * In debug mode, puts the debug float button (it opens DebugAct) on each screen (missing from the first commit).
 */
class DebugCallback : Application.ActivityLifecycleCallbacks {
    override fun onActivityResumed(activity: Activity) {
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        for (i in 0 until content.childCount) {
            if (content.getChildAt(i) is SqWindowManagerFloatView) return
        }
        content.addView(SqWindowManagerFloatView(activity))
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}

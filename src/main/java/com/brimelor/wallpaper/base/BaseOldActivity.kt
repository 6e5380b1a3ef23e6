/*
 * Keeps the old view-cache method names working by delegating each to its BaseActivity
 * counterpart; both stay open to overriding.
 */
package com.brimelor.wallpaper.base

import android.view.View
import androidx.annotation.IdRes

/**
 * The older name of [BaseActivity] (missing from the first commit), with its older names of the view cache.
 */
abstract class BaseOldActivity : BaseActivity() {

    open fun findViewByIdCached(@IdRes id: Int): View? = findCachedViewById(id)

    open fun clearFindViewByIdCache() {
        clearViewCache()
    }
}

/*
 * Launch screen. initView starts the progress bar, then initData shows the AdSdk auth dialog and
 * maps its outcome to a code. On 200 the launch count is incremented and LauncherPresenter starts.
 * On 500 the activity closes, and any other code does nothing. Swipe-back is turned off, and found
 * views are kept in viewCache until clearFindViewByIdCache.
 */
package com.dalritro.pipi.wallpaper.launcher

import android.view.View
import com.brimelor.wallpaper.base.BaseOldActivity
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.launcher.elment.LaunchProgressBar
import unnamed.AdSdk
import unnamed.AuthDialogListener
import unnamed.StringCrypto
import unnamed.UserSettings

class MyLauncherActivity : BaseOldActivity() {

    private val viewCache = mutableMapOf<Int, View>()

    /**
     * lazy builds the presenter on first use in startLauncher, so a run that closes through 500
     * never creates it.
     */
    private val launcherPresenter by lazy { LauncherPresenter(this) }

	override fun getLayoutId(): Int = R.layout.activity_launcher

    override fun isSwipeBackEnabled(): Boolean = false

    override fun initView() {
		super.initView()
		// The as cast throws if the view is missing (null) or is not a LaunchProgressBar.
		val progressBar = findViewByIdCached(R.id.progressLaunch) as LaunchProgressBar
		progressBar.startProgress()
    }

    override fun initData() {
        runLaunchCallback { code ->
            when(code) {
                200 -> {
                    startLauncher()
                }
                500 -> {
                    finishActivity()
                }
                else -> Unit
            }
        }
    }

    // Reports 200 when the dialog succeeds and 500 when it fails with code 2
    private fun runLaunchCallback(async: (Int) -> Unit) {
        AdSdk.showAuthDialog(this, object : AuthDialogListener {
            override fun onSuccess() {
                async.invoke(200)
            }

            override fun onError(code: Int) {
                // Error codes other than 2 never call back, so the screen stays open with no
                // navigation.
                if (code == 2)
                    async.invoke(500)
            }

        })
    }

    fun startLauncher() {
        // The count goes up before the presenter starts, once per successful dialog.
        UserSettings.incrementLaunchCount()
        launcherPresenter.start()
    }

    private fun finishActivity() {
        finish()
    }

    override fun clearFindViewByIdCache() {
        viewCache.clear()
    }

    override fun findViewByIdCached(id: Int): View? {
        val cachedMap = viewCache
        val cachedView = cachedMap[id]
        return if (cachedView == null) {
            val mapView = findViewById<View>(id)
            if (mapView == null) {
                null
            } else {
                cachedMap[id] = mapView
                mapView
            }
        } else cachedView
    }

    companion object {
        /**
         * JvmField exposes LOG_TAG to Java as a plain static field without a getter.
         */
        @JvmField
        val LOG_TAG = StringCrypto.decrypt("")
    }
}

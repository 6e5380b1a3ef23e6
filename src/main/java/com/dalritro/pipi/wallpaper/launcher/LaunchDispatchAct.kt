/*
 * Chooses the first screen at startup. onCreate sets the layout and calls dispatch at once. A user
 * with a pending login goes through LoginRouter, and everyone else goes to MyLauncherActivity.
 * Both branches finish this activity, so it leaves the back stack right after routing. Found views
 * are kept in viewCache until clearViewCache.
 */
package com.dalritro.pipi.wallpaper.launcher

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.brimelor.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.R
import unnamed.LoginRouter
import unnamed.StringCrypto
import unnamed.UserSettings

class LaunchDispatchAct : AppCompatActivity() {
    private val viewCache = mutableMapOf<Int, View>()

    private fun dispatch() {
        if (UserSettings.isPendingLogin()) {
            Tag.messageTag(StringCrypto.decrypt(""))
            LoginRouter.route(this)
            finish()
        } else {
            Tag.messageTag(StringCrypto.decrypt(""))
            // setClass retargets the incoming intent, so its extras, action and data pass
            // unchanged to MyLauncherActivity.
            intent.apply {
                setClass(this@LaunchDispatchAct, MyLauncherActivity::class.java)
                startActivity(this)
            }
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_launch_dispatch)
        dispatch()
    }

    fun findCachedView(id: Int): View? {
        val cachedMap = viewCache
        val cachedView = cachedMap[id]
        // A null result is not stored, so a missing id is looked up again each time.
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

    fun clearViewCache() {
        viewCache.clear()
    }
}

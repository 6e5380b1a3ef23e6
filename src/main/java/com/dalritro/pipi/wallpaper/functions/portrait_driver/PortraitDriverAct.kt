/*
 * Shows PortraitDriverFragment inside flContainer of the activity's layout, attaching it when
 * observers are initialized. The companion launcher opens this activity from any Context.
 */
package com.dalritro.pipi.wallpaper.functions.portrait_driver

import android.content.Context
import android.content.Intent
import android.view.View
import com.brimelor.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.R

class PortraitDriverAct : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_portrait_driver
    }

    override fun initObservers() {
        super.initObservers()
        val transaction = supportFragmentManager.beginTransaction()
        // replace removes any fragment already in flContainer, so flContainer ends up holding only
        // this new PortraitDriverFragment.
        transaction.replace(R.id.flContainer, PortraitDriverFragment())
        transaction.commit()
    }

    companion object Launcher {

        fun start(context: Context) {
            context.startActivity(Intent(context, PortraitDriverAct::class.java))
        }
    }
}

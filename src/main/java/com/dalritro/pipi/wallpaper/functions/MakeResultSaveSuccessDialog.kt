/*
 * Shows a centred popup that confirms a save, fills its ad slot and reports the user's response
 * through the callback. onCreate wires the tvKnow button and starts the ad. The button reports 1
 * and then dismisses the popup, and onDismiss reports 0.
 */
package com.dalritro.pipi.wallpaper.functions

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.R
import unnamed.AdLoader2
import unnamed.ResultCallback3
import unnamed.ViewState

@SuppressLint("ViewConstructor")
class MakeResultSaveSuccessDialog(context: Context, private val callback: ResultCallback3<Int>) :
        BaseCenterPopupView(context) {

    private fun loadAd() {
        val act = context
        // Showing the ad needs an Activity, so no ad is requested when the popup was built with
        // any other kind of Context.
        if (act !is Activity) {
            return
        }
        val loader = AdLoader2.Builder(AdTag.AD_33004)
                .showOnLoad()
                .container(ViewState().apply {
                    // The ad is placed in the flAd frame of the layout from getImplLayoutId, which
                    // is why loadAd is called from onCreate.
                    container = findViewById<FrameLayout>(R.id.flAd)
                })
                .build()
        loader.showAd(act)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_make_result_save_success
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tvKnow).setOnClickListener {
            callback.call(1)
            dismiss()
        }
        loadAd()
    }

    override fun onDismiss() {
        super.onDismiss()
        callback.call(0)
    }
}

/*
 * Bottom popup that asks the user to pick a gender for the hair-change feature and passes the
 * choice to a callback. show() builds it through XPopup with outside-touch dismissal, shadow and
 * blur turned off, so a gender tap or a back press is the way out. Each tap logs an analytics
 * event, calls the callback with BOY or GIRL, then dismisses. Every dismissal logs one more event
 * in onDismiss.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.widget.ImageView
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.dialog.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.R
import unnamed.AnalyticsTracker
import com.lxj.xpopup.XPopup
import unnamed.ResultCallback3
import unnamed.StringCrypto

/**
 *@Tips 换发型性别选择弹窗
 */
@SuppressLint("ViewConstructor")
class GenderSelectDialog(
    context: Context,
    private val callback: ResultCallback3<GenderEnum>
) : BaseBottomPopupView(context) {

    override fun onDismiss() {
        super.onDismiss()
        trackEvent("", StringCrypto.decrypt(""))
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_change_hair_gender_select
    }

    override fun onCreate() {
        super.onCreate()

        findViewById<ImageView>(R.id.ivMan).setOnClickListener {
            trackEvent(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
            // The callback runs before dismiss(), while the popup is still showing.
            callback.call(GenderEnum.BOY)
            dismiss()
        }
        findViewById<ImageView>(R.id.ivWoman).setOnClickListener {
            trackEvent(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
            callback.call(GenderEnum.GIRL)
            dismiss()
        }
    }

    override fun onBackPressed(): Boolean {
        trackEvent(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
        // When the context is an Activity, back finishes the whole hosting screen rather than just
        // the popup; otherwise the base handling decides.
        if (context is Activity) {
            (context as Activity).finish()
            return true
        }
        return super.onBackPressed()
    }

    private fun trackEvent(page: String, action: String) {

        // Every event goes under one event name, with page and action passed after two fixed
        // property arguments.
        AnalyticsTracker.instance.trackEvent(
            StringCrypto.decrypt(""),
            AnalyticsTracker.instance.buildProperties(
                StringCrypto.decrypt(""), StringCrypto.decrypt(""), page, action
            )
        )
    }

    companion object {
        fun show(context: Context, callback: ResultCallback3<GenderEnum>) {
            XPopup.Builder(context)
                .dismissOnTouchOutside(false)
                .hasShadowBg(false)
                .hasBlurBg(false)
                .asCustom(GenderSelectDialog(context, callback))
                .show()
        }
    }

}

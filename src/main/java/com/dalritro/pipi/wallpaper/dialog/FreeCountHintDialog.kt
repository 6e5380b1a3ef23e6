/*
 * A full-screen hint popup, opened through the companion show, which wraps a new instance in an
 * XPopup builder. Every display logs a page-view event. Each of its two controls, the close icon
 * and the confirm area, logs its own click event and then dismisses. Both paths therefore end the
 * same way and differ only in the reported button. No callback or result is returned to the
 * caller.
 */
package com.dalritro.pipi.wallpaper.dialog

import android.app.Activity
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.R
import unnamed.AnalyticsTracker
import com.lxj.xpopup.XPopup
import unnamed.StringCrypto

class FreeCountHintDialog(var mActivity: Activity) : BaseFullScreenPopupView(mActivity) {

    override fun getImplLayoutId() = R.layout.dialog_free_count_hint

    override fun onShow() {
        super.onShow()
        // The page-view event carries no buttonName, unlike the two click events below.
        val simpleProperties = AnalyticsTracker.instance.buildProperties(
            eventType = StringCrypto.decrypt(""),
            pageName = StringCrypto.decrypt(""),
            pageId = StringCrypto.decrypt("")
        )
        AnalyticsTracker.instance.trackEvent(
            StringCrypto.decrypt(""),
            simpleProperties
        )
    }

    override fun onCreate() {
        super.onCreate()
        // The close click is reported first, so the event is sent even though the popup closes
        // right after.
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            val simpleProperties = AnalyticsTracker.instance.buildProperties(
                eventType = StringCrypto.decrypt(""),
                pageName = StringCrypto.decrypt(""),
                buttonName = StringCrypto.decrypt(""),
                pageId = StringCrypto.decrypt("")
            )
            AnalyticsTracker.instance.trackEvent(
                StringCrypto.decrypt(""),
                simpleProperties
            )
            dismiss()
        }
        // Confirm does nothing beyond reporting and dismissing, so from the caller's side it
        // behaves like close.
        findViewById<ConstraintLayout>(R.id.confirm).setOnClickListener {
            val simpleProperties = AnalyticsTracker.instance.buildProperties(
                eventType = StringCrypto.decrypt(""),
                pageName = StringCrypto.decrypt(""),
                buttonName = StringCrypto.decrypt(""),
                pageId = StringCrypto.decrypt("")
            )
            AnalyticsTracker.instance.trackEvent(
                StringCrypto.decrypt(""),
                simpleProperties
            )
            dismiss()
        }
    }

    companion object {
        /**
         * Each call creates a fresh dialog instance, so no state carries over between showings.
         */
        fun show(activity: Activity) {
            XPopup.Builder(activity).asCustom(FreeCountHintDialog(activity)).show()
        }
    }
}

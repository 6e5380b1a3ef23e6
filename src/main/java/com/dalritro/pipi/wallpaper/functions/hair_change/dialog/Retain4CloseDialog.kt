/*
 * A centered popup asks the user whether to stay, and its message names the recommended hairstyle.
 * Each of its two buttons logs an analytics event with the current hairstyle, page tag and
 * material details, then dismisses the popup. Showing the popup logs an event too. Only the stay
 * button sets the flag, so onDismiss sends that path to onConfirm and every other dismissal to
 * close.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.dialog

import android.app.Activity
import android.widget.TextView
import androidx.annotation.Keep
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.hair_change.bean.HairChangeBean
import unnamed.AnalyticsTracker
import unnamed.StringCrypto
import unnamed.UserSettings

/**
 * params holds the hairstyle being viewed (tony) and the one named in the message (recommendTony);
 * callback gets exactly one call for each dismissal.
 */
class Retain4CloseDialog(activity: Activity, private var params: ParamsBean, var callback: RetainDialogCallback) : BaseCenterPopupView(activity) {
    // Set when the user chooses to stay; decides which callback fires on dismiss.
    private var confirmed = false
    /**
     * The layout must contain tvMessage, tvExit and tvRetain, because onCreate looks each one up
     * by id.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_retain_for_close
    }

    override fun onCreate() {
        super.onCreate()
        // The message is built by putting text before and after recommendTony.extName.
        findViewById<TextView>(R.id.tvMessage).text = StringCrypto.decrypt("") + params.recommendTony.extName + StringCrypto.decrypt("")
        findViewById<TextView>(R.id.tvExit).setOnClickListener {
            // If hairResultBean is null, the material id and name are sent as empty strings.
            AnalyticsTracker.instance.trackEvent(StringCrypto.decrypt(""), AnalyticsTracker.instance.buildProperties(StringCrypto.decrypt(""), StringCrypto.decrypt(""), StringCrypto.decrypt(""), StringCrypto.decrypt(""), params.tony.extName, gender = UserSettings.gender.code, fromPageTag = params.fromPageTag.info, materialId = params.tony.hairResultBean?.materialId ?: "", materialName = params.tony.hairResultBean?.name ?: "", canWatchAd = params.unLockTony, isfree = params.gender.toString()))

            dismiss()
        }
        findViewById<TextView>(R.id.tvRetain).setOnClickListener {
            AnalyticsTracker.instance.trackEvent(StringCrypto.decrypt(""), AnalyticsTracker.instance.buildProperties(StringCrypto.decrypt(""), StringCrypto.decrypt(""), StringCrypto.decrypt(""), StringCrypto.decrypt(""), params.tony.extName, gender = UserSettings.gender.code,fromPageTag = params.fromPageTag.info, materialId = params.tony.hairResultBean?.materialId ?: "", materialName = params.tony.hairResultBean?.name ?: "", canWatchAd = params.unLockTony, isfree = params.gender.toString()))

            // This must be set before dismiss(), because onDismiss reads it to pick the callback.
            confirmed = true
            dismiss()
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        // Any dismissal not started by tvRetain leaves confirmed false, so it ends in close().
        if (confirmed) callback.onConfirm() else callback.close()

    }

    override fun onShow() {
        super.onShow()
        // Unlike the two click events, this one passes null as the third property.
        AnalyticsTracker.instance.trackEvent(StringCrypto.decrypt(""), AnalyticsTracker.instance.buildProperties(StringCrypto.decrypt(""), StringCrypto.decrypt(""), null, StringCrypto.decrypt(""), params.tony.extName, gender = UserSettings.gender.code,fromPageTag = params.fromPageTag.info, materialId = params.tony.hairResultBean?.materialId ?: "", materialName = params.tony.hairResultBean?.name ?: "", canWatchAd = params.unLockTony, isfree = params.gender.toString()))

    }

    @Keep
    data class ParamsBean(var tony: HairChangeBean, var isFree: Boolean, var fromPageTag: PageTag, var gender: Int, var unLockTony: String, var recommendTony: HairChangeBean)

    interface RetainDialogCallback {
        fun onConfirm()

        fun close()
    }
}

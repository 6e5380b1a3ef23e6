/*
 * Shows a centered popup after a hair-change result is saved, with a close button and three share
 * buttons that each log an analytics event and then open an external app through AppLinkHelper.
 * Callers build a ParamsBean and go through Launcher.show, which wraps the dialog in an XPopup
 * builder. onCreate then wires the buttons and starts an ad in the flAd frame. Each share event
 * and the final dismiss event read the same ParamsBean.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.Keep

import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.utils.AppLinkHelper
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.hair_change.bean.HairChangeBean

import unnamed.AdLoader2
import unnamed.AnalyticsTracker
import com.lxj.xpopup.XPopup
import unnamed.StringCrypto
import unnamed.UserSettings
import unnamed.ViewState

@SuppressLint("ViewConstructor")
class SaveSuccessDialog(private val mContext: Context, var paramsBean: ParamsBean) :
    BaseCenterPopupView(mContext) {
    override fun getImplLayoutId(): Int = R.layout.dialog_save_success

    companion object Launcher {
        fun show(
            context: Context, paramsBean: ParamsBean
        ) {
            // A new dialog instance is built on every call and keeps a reference to the given
            // ParamsBean.
            XPopup.Builder(context).asCustom(SaveSuccessDialog(context, paramsBean)).show()
        }
    }

    private fun loadAd() {
        // the ad can only be shown inside an Activity
        val activity = context as? Activity ?: return
        // The ad shows as soon as it loads, rendered into the flAd frame; findViewById needs the
        // inflated layout, which is why this runs from onCreate.
        val adLoader = AdLoader2.Builder(AdTag.AD_33005)
            .showOnLoad()
            .container(ViewState().also {
                it.container = findViewById<FrameLayout>(R.id.flAd)
            })
            .build()
        adLoader.showAd(activity)
    }

    private fun bindClickListeners() {
        findViewById<TextView>(R.id.tvKnow).setOnClickListener {
            dismiss()
        }
        findViewById<ImageView>(R.id.ivWxShared).setOnClickListener {
            shareToApp(AppLinkHelper.AppInfo.Wechat)
        }
        findViewById<ImageView>(R.id.ivDyShared).setOnClickListener {
            shareToApp(AppLinkHelper.AppInfo.DouYin)
        }
        findViewById<ImageView>(R.id.ivKsShared).setOnClickListener {
            shareToApp(AppLinkHelper.AppInfo.KS)
        }
    }

    /**
     * Logs the share with the target app's name before handing off to AppLinkHelper; when the hair
     * result is null, materialId and name are sent as empty strings instead.
     */
    private fun shareToApp(appInfo: AppLinkHelper.AppInfo) {
        AnalyticsTracker.track(
            StringCrypto.decrypt(""),
            AnalyticsTracker.buildParams(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                paramsBean.tony.extName,
                code = UserSettings.getGender().code,
                info = paramsBean.fromPageTag.info,
                materialId = paramsBean.tony.hairResultBean?.materialId ?: "",
                shareApp = appInfo.appName,
                name = paramsBean.tony.hairResultBean?.name ?: "",
                gender = paramsBean.gender.toString()
            )
        )
        AppLinkHelper.openApp(mContext, appInfo)
    }

    override fun onCreate() {
        super.onCreate()
        // Buttons are bound before the ad request starts.
        bindClickListeners()
        loadAd()
    }

    override fun onDismiss() {
        super.onDismiss()
        // Runs for every way the dialog closes, not only the tvKnow button; unlike the share event
        // it also sends faceShape as style, which is -1 when the caller left it unset.
        AnalyticsTracker.track(
            StringCrypto.decrypt(""),
            AnalyticsTracker.buildParams(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                source = StringCrypto.decrypt(""),
                extName = paramsBean.tony.extName,
                code = UserSettings.getGender().code,
                info = paramsBean.fromPageTag.info,
                materialId = paramsBean.tony.hairResultBean?.materialId ?: "",
                name = paramsBean.tony.hairResultBean?.name ?: "",
                gender = paramsBean.gender.toString(),
                style = paramsBean.faceShape.toString()
            )
        )
    }

    @Keep
    data class ParamsBean(
        var tony: HairChangeBean,
        var isFree: Boolean,
        var fromPageTag: PageTag,
        var gender: Int,
        var faceShape: Int = -1,
    )
}

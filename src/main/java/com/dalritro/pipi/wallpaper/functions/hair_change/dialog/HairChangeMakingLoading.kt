/*
 * Shows a full-screen waiting popup while a hair change is being made. It loads the chosen local
 * photo, picks its background and border by the style's level, and logs analytics when it shows
 * and when its close button is tapped. Neither the close button nor the back key dismisses it
 * directly; both open the retain dialog, and only that dialog's callback runs onComplete and then
 * dismisses. The companion's show builds the popup and keeps a weak reference to it, so
 * dismissLoading can close it from elsewhere.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.widget.ImageView
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import com.luck.picture.lib.entity.LocalMedia
import com.lxj.xpopup.enums.PopupAnimation
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.hair_change.bean.HairChangeBean
import java.lang.ref.WeakReference
import unnamed.AnalyticsTracker
import com.bumptech.glide.Glide
import com.lxj.xpopup.XPopup
import unnamed.StringCrypto
import unnamed.UserSettings

/**
 * Built only in code with its required parameters, through the companion's show.
 */
@SuppressLint("ViewConstructor")
class HairChangeMakingLoading(
    private val activity: Activity,
    var paramsBean: ParamsBean,
    var callback: LoadingCallback,
) : BaseFullScreenPopupView(activity) {

    /**
     * faceShape defaults to -1, so analytics report "-1" when no face shape was set; a null
     * localMedia means no preview is loaded.
     */
    @Keep
    data class ParamsBean(
        var localMedia: LocalMedia?,
        var tony: HairChangeBean,
        var isFree: Boolean,
        var fromPageTag: PageTag,
        var gender: Int,
        var faceShape: Int = -1,
    )


    /**
     * Set in onShow; the close handler subtracts it from the current time to report how long the
     * popup was visible.
     */
    private var startTime: Long = 0

    interface LoadingCallback {
        fun onComplete()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_hair_change_making_loading
    }

    override fun onCreate() {
        super.onCreate()
        // If localMedia or its path is null, the preview image keeps its layout default.
        val url = paramsBean.localMedia?.path
        if (url != null) {
            Glide.with(activity).load(url).into(findViewById<ImageView>(R.id.imgPreView))
        }
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            val params = AnalyticsTracker.getProperties(
                page = StringCrypto.decrypt(""),
                module = StringCrypto.decrypt(""),
                action = StringCrypto.decrypt(""),
                type = StringCrypto.decrypt(""),
                style = paramsBean.tony.extName,
                status = UserSettings.getCurrentStatus().code,
                source = paramsBean.fromPageTag.info,
                genderType = paramsBean.gender.toString(),
                faceType = paramsBean.faceShape.toString(),
                duration = (System.currentTimeMillis() - startTime).toString()
            )
            AnalyticsTracker.trackEvent(StringCrypto.decrypt(""), params)
            showRetainDialog()
        }

        // Levels 1 to 3 pick matching resources; any other value, such as 0 or 4, falls back to
        // the level 1 background, and the border below does the same.
        findViewById<ConstraintLayout>(R.id.bg).setBackgroundResource(when (paramsBean.tony.level) {
            1 -> R.mipmap.bg_change_hair_level_1
            2 -> R.mipmap.bg_change_hair_level_2
            3 -> R.mipmap.bg_change_hair_level_3
            else -> R.mipmap.bg_change_hair_level_1
        })
        findViewById<ImageView>(R.id.imgBorder).setBackgroundResource(when (paramsBean.tony.level) {
            1 -> R.mipmap.img_change_hair_border_level_1
            2 -> R.mipmap.img_change_hair_border_level_2
            3 -> R.mipmap.img_change_hair_border_level_3
            else -> R.mipmap.img_change_hair_border_level_1
        })
    }

    /**
     * This callback is the only path by which the popup closes itself: onComplete runs first, then
     * dismiss, which leads to onDestroy.
     */
    private fun showRetainDialog() {
        HairChangeMakingRetainDialog.show(
            activity,
            paramsBean
        ) {
            callback.onComplete()
            dismiss()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes the retain dialog too, so it does not stay open after this popup is gone.
        HairChangeMakingRetainDialog.notifyDismiss()
    }

    override fun onBackPressed(): Boolean {
        // Returning true consumes the back key, and show also turns off dismissOnBackPressed, so
        // back only opens the retain dialog.
        showRetainDialog()
        return true
    }

    override fun onShow() {
        super.onShow()

        val params = AnalyticsTracker.getProperties(
            page = StringCrypto.decrypt(""),
            module = StringCrypto.decrypt(""),
            type = StringCrypto.decrypt(""),
            style = paramsBean.tony.extName,
            status = UserSettings.getCurrentStatus().code,
            source = paramsBean.fromPageTag.info,
            genderType = paramsBean.gender.toString(),
            faceType = paramsBean.faceShape.toString()
        )
        AnalyticsTracker.trackEvent(StringCrypto.decrypt(""), params)
        // Start of the display time reported when the close button is pressed
        startTime = System.currentTimeMillis()
    }

    companion object {

        /**
         * Only the most recently shown popup is tracked; a second show replaces the reference.
         */
        private var dialogReference: WeakReference<HairChangeMakingLoading>? = null

        fun show(activity: Activity, bean: ParamsBean, callback: LoadingCallback) {
            val loading = HairChangeMakingLoading(activity, bean, callback)
            dialogReference = WeakReference(loading)
            XPopup.Builder(activity)
                .popupAnimation(PopupAnimation.NoAnimation)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .isDestroyOnDismiss(true)
                .asCustom(loading).show()
        }

        fun dismissLoading() {
            // Does nothing if the popup was never shown or has been collected; clearing the field
            // makes a second call a no-op.
            dialogReference?.get()?.dismiss()
            dialogReference = null
        }
    }
}

/*
 * Full-screen guide popup that plays a finger animation over a hint and tells a confirm apart from
 * a cancel. Tapping tvSet sets closeState to 1, dismisses, then hands the bean to
 * OnGuideConfirmListener. Tapping vRoot only dismisses. onDismiss reads closeState, so the cancel
 * event is tracked only when the popup closed without the set button. doAfterShow tracks an
 * exposure event and saves a flag in SPUtils that isGuideShown() later reads.
 */
package com.dalritro.pipi.wallpaper.dialog

import android.content.Context
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import unnamed.AnalyticsTracker
import unnamed.StringCrypto

/**
 * 特效引导Dialog
 * 展示引导提示，点击设置按钮后关闭本弹窗并回调确认，点击其他区域仅关闭弹窗
 */
class EffectsGuideDialog(
    context: Context,
    var bean: MaterialBean,
    private var listener: OnGuideConfirmListener
) : BaseFullScreenPopupView(context) {

    // 0：未点击设置按钮  1：点击设置按钮
    var closeState = 0

    /**
     * Receives the same bean the dialog was built with, after the popup has been asked to dismiss.
     */
    interface OnGuideConfirmListener {
        fun onConfirm(bean: MaterialBean)
    }

    companion object {
        /**
         * The fallback literal becomes the key whenever the decrypted value is empty, so the flag
         * always has a non-empty key.
         */
        private val guideKey = StringCrypto.decrypt("").ifEmpty { "effects_guide_shown" }

        /**
         * 判断引导是否已展示过
         * @return true：已展示过；false：未展示过
         */
        fun isGuideShown(): Boolean {
            // Returns false until markGuideShown has stored the flag.
            return SPUtils.getInstance().getBoolean(guideKey, false)
        }

        /**
         * 标记引导已展示
         */
        fun markGuideShown() {
            SPUtils.getInstance().put(guideKey, true)
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_effects_guide
    }

    /**
     * closeState still 0 means the popup closed by any route other than the set button, such as a
     * vRoot tap.
     */
    override fun onDismiss() {
        super.onDismiss()
        if (closeState == 0) {
            // 取消弹窗
            AnalyticsTracker.trackEvent(
                StringCrypto.decrypt(""),
                AnalyticsTracker.buildProperties(
                    trigger_title = StringCrypto.decrypt(""),
                    trigger_banner = StringCrypto.decrypt(""),
                    btn_name = StringCrypto.decrypt(""),
                    trigger_btn = StringCrypto.decrypt(""),
                    value = bean.materialId.toString(),
                    function_type = bean.name.toString(),
                    face_type = bean.faceType
                )
            )
        }
    }

    override fun onShow() {
        super.onShow()
        // The animation is loaded and started on every onShow.
        val shakeAnimation = AnimationUtils.loadAnimation(
            context, R.anim.anim_effects_guide_dialog_finger
        )
        findViewById<ImageView>(R.id.imgFinger).startAnimation(shakeAnimation)

        findViewById<TextView>(R.id.tvSet).setOnClickListener {
            AnalyticsTracker.trackEvent(
                StringCrypto.decrypt(""),
                AnalyticsTracker.buildProperties(
                    trigger_title = StringCrypto.decrypt(""),
                    trigger_banner = StringCrypto.decrypt(""),
                    btn_name = StringCrypto.decrypt(""),
                    trigger_btn = StringCrypto.decrypt(""),
                    value = bean.materialId.toString(),
                    function_type = bean.name.toString(),
                    face_type = bean.faceType
                )
            )
            // Must be set before dismiss() so onDismiss sees 1 and skips the cancel event.
            closeState = 1
            dismiss(); listener.onConfirm(bean)
        }
        // Leaves closeState at 0, so onDismiss tracks a cancel.
        findViewById<View>(R.id.vRoot).setOnClickListener {
            dismiss()
        }
    }

    override fun doAfterShow() {
        super.doAfterShow()
        AnalyticsTracker.trackEvent(
            StringCrypto.decrypt(""),
            AnalyticsTracker.buildProperties(
                trigger_title = StringCrypto.decrypt(""),
                trigger_banner = StringCrypto.decrypt(""),
                trigger_btn = StringCrypto.decrypt(""),
                value = bean.materialId.toString(),
                function_type = bean.name.toString(),
                face_type = bean.faceType
            )
        )
        // The flag is saved once the popup is shown, not on confirm, so a cancelled guide also
        // counts as shown.
        markGuideShown() // 标记已展示
    }
}

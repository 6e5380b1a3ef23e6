/*
 * Shows a centered popup after a failed payment with a retain button and a close icon, and reports
 * the user's choice through Callback. Each click first sends an analytics event built from the
 * PayTask2 order number, pay type and content item fields, then dismisses the popup. The retain
 * click sets resultCode to 1 before dismissing, so onDismiss calls onRetain. Any dismissal without
 * that flag calls close. Another event is sent when the view detaches from the window, and the
 * popup width is capped at the screen width minus 64dp.
 */
package com.dalritro.pipi.wallpaper.vip.dialog

import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.R
import unnamed.AnalyticsTracker
import unnamed.PayTask2
import unnamed.StringCrypto
import unnamed.UserSettings

/**
 * payTask supplies the host activity and every analytics value. A null contentItem turns its exec
 * id and extName into empty strings.
 */
class PayFailedDialog(
    var payTask: PayTask2,
    var callback: Callback
) : BaseCenterPopupView(payTask.activity) {

    interface Callback {
        fun onRetain()
        fun close()
    }

    override fun getImplLayoutId() = R.layout.dialog_pay_failed
    /**
     * With a 1080px screen at density 3, 64dp is 192px, so the cap is 888px, leaving a 32dp margin
     * on each side.
     */
    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64f)
    }

    override fun onCreate() {
        super.onCreate()
        popupImplView.findViewById<TextView>(R.id.tvRetain).setOnClickListener {
            AnalyticsTracker.trackEvent(
                StringCrypto.decrypt(""),
                AnalyticsTracker.buildProperties(
                    activityName = StringCrypto.decrypt(""),
                    pageName = StringCrypto.decrypt(""),
                    clickType = StringCrypto.decrypt(""),
                    action = StringCrypto.decrypt(""),
                    goodsIds = payTask.goodsInfo.des,
                    sex = UserSettings.gender.code,
                    exeId = payTask.contentItem?.execId ?: "",
                    orderNumber = payTask.orderNo,
                    odds = payTask.contentItem?.extName ?: "",
                    goodsName = payTask.goodsDetail.showGoodsName ?: "",
                    payType = payTask.payType
                )
            )
            // 1 marks that the dialog was closed through the retain button
            resultCode = 1
            dismiss()
        }
        // This handler leaves resultCode at 0, so the dismissal is reported as close.
        popupImplView.findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            AnalyticsTracker.trackEvent(
                StringCrypto.decrypt(""),
                AnalyticsTracker.buildProperties(
                    activityName = StringCrypto.decrypt(""),
                    pageName = StringCrypto.decrypt(""),
                    clickType = StringCrypto.decrypt(""),
                    action = StringCrypto.decrypt(""),
                    orderNumber = payTask.orderNo,
                    odds = payTask.contentItem?.extName ?: "",
                    payType = payTask.payType
                )
            )
            dismiss()
        }
    }

    /**
     * Only the retain handler sets this to 1, and onDismiss reads it. Each new dialog instance
     * starts at 0.
     */
    private var resultCode = 0
    override fun onDismiss() {
        super.onDismiss()
        if (resultCode == 1) {
            callback.onRetain()
        } else {
            callback.close()
        }
    }

    /**
     * Runs on every detach, after any click event, and adds the gender and goods fields that the
     * close click event leaves out.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        AnalyticsTracker.trackEvent(
            StringCrypto.decrypt(""),
            AnalyticsTracker.buildProperties(
                activityName = StringCrypto.decrypt(""),
                pageName = StringCrypto.decrypt(""),
                action = StringCrypto.decrypt(""),
                sex = UserSettings.gender.code,
                exeId = payTask.contentItem?.execId ?: "",
                orderNumber = payTask.orderNo,
                odds = payTask.contentItem?.extName ?: "",
                goodsName = payTask.goodsDetail.showGoodsName ?: "",
                payType = payTask.payType,
                goodsIds = payTask.goodsInfo.des
            )
        )
    }
}

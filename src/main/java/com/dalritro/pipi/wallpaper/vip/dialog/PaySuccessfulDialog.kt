/*
 * Shows a centered popup after a successful payment with a finish button and a close icon. Both
 * clicks send an analytics event carrying the order number, pay type and content item extName,
 * then dismiss the popup. onDismiss forwards every dismissal to callback.close, so the host cannot
 * tell which button was used. A fuller event with gender, exec id, goods name and goods
 * description is sent when the view detaches. The width is capped at the screen width minus 64dp.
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

class PaySuccessfulDialog(
    var payTask: PayTask2,
    var callback: Callback
) : BaseCenterPopupView(payTask.activity) {

    interface Callback {
        fun close()
    }

    override fun getImplLayoutId() = R.layout.dialog_pay_successful
    /**
     * On a 720px screen at density 2, 64dp is 128px, so the popup is at most 592px wide.
     */
    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64f)
    }

    override fun onCreate() {
        super.onCreate()
        // A null contentItem gives an empty odds value rather than failing.
        popupImplView.findViewById<TextView>(R.id.tvFinish).setOnClickListener {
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
     * There is no result flag here, so every dismissal path ends in the same close call.
     */
    override fun onDismiss() {
        super.onDismiss()
        callback.close()
    }

    /**
     * Sent on every detach, after any click event. goodsInfo.des is passed as goodsDes here.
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
                goodsDes = payTask.goodsInfo.des
            )
        )
    }
}

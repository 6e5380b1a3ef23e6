/*
 * Shows a centered popup that asks the user to accept the membership and auto-renewal agreements
 * before paying. An analytics event is logged each time it appears. The cancel and agree buttons
 * each log their own event and dismiss the popup, and only agree then invokes agreeCallback. Two
 * link views build an agreement URL by joining a value from UserSettings with decrypted fragments,
 * then open it. The companion show builds the popup through XPopup on an Activity.
 */
package com.dalritro.pipi.wallpaper.vip.dialog

import android.app.Activity
import android.content.Context
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.R
import unnamed.AnalyticsTracker
import com.lxj.xpopup.XPopup
import unnamed.StringCrypto
import unnamed.UserSettings
import unnamed.openUrl

/**
 * agreeCallback is a var, so it can be replaced after construction, and the agree button always
 * runs the current value.
 */
class MakeSureAgree4PayDialog(
    context: Context,
    var agreeCallback: () -> Unit
) : BaseCenterPopupView(context) {

    override fun getImplLayoutId(): Int =
        R.layout.dialog_make_sure_agree_for_pay_dialog

    /**
     * The width is capped at the screen width minus 64 dp; for example, a 1080 px screen at
     * density 3 gives 1080 − 192 = 888 px.
     */
    override fun getMaxWidth(): Int =
        ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64f)

    /**
     * This only delegates to the base class and adds no cleanup.
     */
    override fun onDismiss() {
        super.onDismiss()
    }

    override fun onShow() {
        super.onShow()
        // The third property argument is null here, while the button events pass a decrypted value
        // in that slot.
        AnalyticsTracker.trackEvent(
            StringCrypto.decrypt(""),
            AnalyticsTracker.buildProperties(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                null,
                StringCrypto.decrypt("")
            )
        )
    }


    override fun onCreate() {
        // The base onCreate runs first so the layout exists before findViewById is used in
        // initClickListeners.
        super.onCreate()

        initViews()
        initClickListeners()
    }

    /**
     * 初始化视图
     */
    private fun initViews() {

    }


    /**
     * 初始化点击监听器
     */
    private fun initClickListeners() {


        // 取消按钮
        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            AnalyticsTracker.trackEvent(
                StringCrypto.decrypt(""),
                AnalyticsTracker.buildProperties(
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt("")
                )
            )
            // Cancel only logs and dismisses; the caller is not notified.
            dismiss()

        }

        // 同意按钮
        findViewById<TextView>(R.id.tvAgree).setOnClickListener {
            AnalyticsTracker.trackEvent(
                StringCrypto.decrypt(""),
                AnalyticsTracker.buildProperties(
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt("")
                )
            )
            dismiss()
            // The callback is invoked right after dismiss() is requested, not after the dismissal
            // completes, so it may run while the popup is still closing.
            agreeCallback.invoke()
        }


        // 会员协议点击，打开链接
        findViewById<TextView>(R.id.tvAgreeVip).setOnClickListener {
            val urlPart = StringCrypto.decrypt("")
            val url = UserSettings.vipAgreementUrl
            // The URL is a decrypted prefix, the stored agreement URL, a decrypted piece, urlPart
            // and a decrypted suffix, concatenated in that order.
            context.openUrl("${StringCrypto.decrypt("")}$url${StringCrypto.decrypt("")}$urlPart${StringCrypto.decrypt("")}")

        }


        // 自动续费协议点击，打开链接
        findViewById<TextView>(R.id.tvAgreeAuto).setOnClickListener {
            val urlPart = StringCrypto.decrypt("")
            val url = UserSettings.autoPayAgreementUrl
            // This follows the same assembly as the membership link but uses autoPayAgreementUrl.
            context.openUrl("${StringCrypto.decrypt("")}$url${StringCrypto.decrypt("")}$urlPart${StringCrypto.decrypt("")}")
        }

    }


    companion object {
        /**
         * 显示弹窗
         * @param activity Activity
         * @param agreeCallback 同意协议回调
         */
        fun show(
            activity: Activity,
            agreeCallback: () -> Unit
        ) {
            // Nothing is returned, unlike FreeTrialRetainDialog.show, so callers cannot dismiss
            // this popup themselves, and the shadow background keeps the builder default.
            XPopup.Builder(activity)
                .asCustom(
                    MakeSureAgree4PayDialog(
                        activity,
                        agreeCallback,
                    )
                )
                .show()
        }
    }
}

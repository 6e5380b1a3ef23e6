/*
 * Shows a centered satisfaction popup after a result, with a success icon when isSuccess is true,
 * and reports each interaction to analytics. The companion show() builds it through XPopup with
 * outside-touch and back-press dismissal turned off, so it closes through the close icon or one of
 * the two choices. The close icon goes through onBackPressed, which reports, calls dismissCallback
 * with true and dismisses. The satisfy and displeasure options report, swap the two icons, call
 * feedbackCallback with true or false, then dismiss. Each report reads the current payload from
 * MakeResultAct and is silently skipped when it cannot be used.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.annotation.SuppressLint
import android.content.Context
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.MakeResultAct
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import unnamed.AnalyticsTracker
import com.lxj.xpopup.XPopup
import unnamed.ResultCallback3
import unnamed.SceneMapper
import unnamed.StringCrypto

/**
 * isSuccess only controls the ivSuccess icon and the extra field of the exposure report, and scene
 * is mapped to a name for analytics.
 */
@SuppressLint("ViewConstructor")
class SaveSuccessCustomerFeedbackDialog(
    context: Context,
    private val isSuccess: Boolean,
    private val scene: FunctionScene,
    private val feedbackCallback: ResultCallback3<Boolean>,
    private val dismissCallback: ResultCallback3<Boolean>
) : BaseCenterPopupView(context) {

    companion object {

        /**
         * The only construction path shown; the popup is built and shown in one call, so callers
         * keep no reference to it.
         */
        fun show(
            context: Context,
            isSuccess: Boolean,
            scene: FunctionScene,
            feedbackCallback: ResultCallback3<Boolean>,
            dismissCallback: ResultCallback3<Boolean>
        ) {
            XPopup.Builder(context)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(
                    SaveSuccessCustomerFeedbackDialog(
                        context,
                        isSuccess,
                        scene,
                        feedbackCallback,
                        dismissCallback
                    )
                )
                .show()
        }
    }

    /**
     * feedback goes to btn_name, detail to trigger_btn and extra to element_id; a null videoNo or
     * name is sent as an empty string.
     */
    private fun reportFeedback(feedback: String, detail: String = StringCrypto.decrypt(""), extra: String = "") {
        // Without a payload, or with an item that is not a MaterialBean, nothing is tracked and no
        // error is raised.
        val shareInfo = MakeResultAct.getPayload() ?: return
        val bean = shareInfo.item as? MaterialBean ?: return
        val shareType = shareInfo.sharePath

        AnalyticsTracker.trackEvent(
            StringCrypto.decrypt(""),
            AnalyticsTracker.buildProperties(
                trigger_title = StringCrypto.decrypt(""),
                trigger_banner = StringCrypto.decrypt(""),
                btn_name = feedback,
                trigger_btn = detail,
                finish_status = shareType,
                element_id = extra,
                value = bean.videoNo.orEmpty(),
                scene = SceneMapper.getSceneName(scene),
                function_type = bean.name.orEmpty()
            )
        )
    }

    /**
     * Returning true marks the back event as handled after reporting, notifying dismissCallback
     * and dismissing.
     */
    override fun onBackPressed(): Boolean {
        reportFeedback(StringCrypto.decrypt(""))
        dismissCallback.call(true)
        dismiss()
        return true
    }

    override fun doAfterShow() {
        super.doAfterShow()
        reportFeedback(
            "",
            StringCrypto.decrypt(""),
            StringCrypto.decrypt(if (isSuccess) "" else "")
        )
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_save_success_customer_feedback
    }

    override fun onShow() {
        super.onShow()

        // The close icon reuses onBackPressed, so both paths send the same report and callback.
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            onBackPressed()
        }
        findViewById<ConstraintLayout>(R.id.clDispleasure).setOnClickListener {
            // 不满意
            reportFeedback(StringCrypto.decrypt(""))

            findViewById<ImageView>(R.id.ivSatisfy).setImageResource(R.mipmap.ic_feedback_unselect)
            findViewById<ImageView>(R.id.ivDispleasure).setImageResource(R.mipmap.ic_feedback_select)
            // On this path only feedbackCallback fires; dismissCallback is not called.
            feedbackCallback.call(false)
            dismiss()
        }
        findViewById<ConstraintLayout>(R.id.clSatisfy).setOnClickListener {
            // 满意
            reportFeedback(StringCrypto.decrypt(""))

            findViewById<ImageView>(R.id.ivSatisfy).setImageResource(R.mipmap.ic_feedback_select)
            findViewById<ImageView>(R.id.ivDispleasure).setImageResource(R.mipmap.ic_feedback_unselect)
            feedbackCallback.call(true)
            dismiss()
        }

        // Visibility is set in both branches so each onShow leaves the icon in a state that
        // matches isSuccess.
        if (isSuccess) {
            findViewById<ImageView>(R.id.ivSuccess).isVisible = true
        } else {
            findViewById<ImageView>(R.id.ivSuccess).isVisible = false
        }
    }
}

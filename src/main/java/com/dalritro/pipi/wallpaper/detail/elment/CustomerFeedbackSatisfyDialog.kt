/*
 * Shows a centered feedback popup whose radio options come from
 * SpecialEffectsModuleHelper.getGoodIdeas(), and reports analytics events for showing, selecting,
 * submitting, closing and tapping the link text. The companion show() turns off outside taps and
 * back presses, so only submitting with a choice or tapping the close icon dismisses it. Every
 * dismissal reaches onDismiss, which passes true to the callback. All reporting goes through
 * reportClick, which sends nothing unless MakeResultAct offers a payload holding a MaterialBean.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import unnamed.ColorResolver

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.detail.activity.MakeResultAct
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import kotlinx.android.synthetic.main.dialog_customer_feedback_satisfy.view.*
import unnamed.AnalyticsTracker
import unnamed.DeviceReporter
import com.lxj.xpopup.XPopup
import unnamed.ResultCallback3
import unnamed.SceneMapper
import unnamed.StringCrypto

@SuppressLint("ViewConstructor")
class CustomerFeedbackSatisfyDialog(
    context: Context,
    var scene: FunctionScene
    , private val resultCallback: ResultCallback3<Boolean>
) : BaseCenterPopupView(context) {

    companion object {
        /**
         * Callers need only this; the options load themselves once the view is laid out in
         * onCreate.
         */
        fun show(context: Context, scene: FunctionScene, resultCallback: ResultCallback3<Boolean>) {
            XPopup.Builder(context)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false).dismissOnTouchOutside(false)
                .asCustom(
                    CustomerFeedbackSatisfyDialog(context, scene, resultCallback)
                )
                .show()
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        // Submit and close both pass true here, so the caller cannot tell from the result which
        // one ended the dialog.
        resultCallback.call(true)
    }

    override fun onShow() {
        super.onShow()
        reportClick("", contentType = StringCrypto.decrypt(""))
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tvSubmit).setOnClickListener {
            // -1 means no button is checked, so a toast is shown and the dialog stays open.
            if (radioGroup.checkedRadioButtonId == -1) {
                ToastUtils.showShort(StringCrypto.decrypt(""))
                return@setOnClickListener
            }
            val checkedText = radioGroup.findViewById<RadioButton>(radioGroup.checkedRadioButtonId).text.toString()
            // The event content is the checked button's label text, not its id.
            reportClick(StringCrypto.decrypt(""), content = checkedText)
            ToastUtils.showShort(StringCrypto.decrypt(""))
            dismiss()
        }

        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            reportClick(StringCrypto.decrypt(""))
            dismiss()
        }

        findViewById<FlowRadioGroup>(R.id.radioGroup).setOnCheckedChangeListener { group, checkedId ->
            if (radioGroup.checkedRadioButtonId == -1) {
                return@setOnCheckedChangeListener
            }
            val checkedText = radioGroup.findViewById<RadioButton>(radioGroup.checkedRadioButtonId).text.toString()
            reportClick(StringCrypto.decrypt(""), content = checkedText)
        }

        SpanUtils.with(findViewById<TextView>(R.id.tvMore))
            .append(StringCrypto.decrypt(""))
            .setClickSpan(ColorResolver.parseColor(StringCrypto.decrypt(""), R.color.home_feedback_link),true) {
                reportClick(StringCrypto.decrypt(""))
                DeviceReporter.reportPlain(context)
            }
            .create()

        // Posted so that the options are added after the group has been attached and laid out.
        radioGroup.post {
            loadOptions()
        }
    }

    private fun loadOptions(){
        val ideas = SpecialEffectsModuleHelper.getGoodIdeas()
        // Clearing first makes a repeated call replace the options rather than append duplicates.
        radioGroup.removeAllViews()
        ideas.forEach {
            addOptionView(it)
        }
    }

    private fun addOptionView(text:String){
        // Inflated with the group as parent but not attached, so the group's layout params apply;
        // a root that is not a RadioButton is still added, just without text.
        val tipView =
            LayoutInflater.from(context).inflate(R.layout.layout_customer_feedback_satisfy_radiobutton, radioGroup, false)
                .apply {
                    if (this is RadioButton){
                        this.text = text
                    }
                }
        radioGroup.addView(tipView)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_customer_feedback_satisfy
    }

    private fun reportClick(evnetClose: String, contentType: String = StringCrypto.decrypt(""), content: String = "") {
        // Events are dropped silently when there is no payload or its item is not a MaterialBean;
        // a null videoNo or name is sent as an empty string.
        val activityPayload = MakeResultAct.getPayload()?: return
        val materialBean =  activityPayload.item
        if (materialBean !is MaterialBean)return
        val sharePath = activityPayload.sharePath
        AnalyticsTracker.trackEvent(StringCrypto.decrypt(""),AnalyticsTracker.buildProperties(
            StringCrypto.decrypt(""),
            StringCrypto.decrypt(""),
            evnetClose,
            contentType,
            sharePath,

            actionResult = materialBean.videoNo?:"",
            scene = SceneMapper.getSceneName(scene),
            content = content,
            objectName = materialBean.name?:""
        ))
    }
}

/*
 * A centred popup asks the user why they disliked a result: it lists reasons from
 * SpecialEffectsModuleHelper.getBadIdeas() as radio buttons and sends each interaction as an
 * analytics event. show builds it through XPopup with back-press and outside-touch dismissal
 * turned off. onCreate wires the listeners and defers filling the options. Every handler funnels
 * into reportFeedback, which reads the shared MakeResultAct.payload. Whichever way the dialog
 * closes, the callback receives true.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import unnamed.ColorResolver

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.detail.activity.MakeResultAct
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import unnamed.AnalyticsTracker
import unnamed.DeviceReporter
import com.lxj.xpopup.XPopup
import unnamed.ResultCallback3
import unnamed.SceneMapper
import unnamed.StringCrypto

@SuppressLint("ViewConstructor")
class CustomerFeedbackDispleasureDialog(
    context: Context,
    var scene: FunctionScene,
    private val callback: ResultCallback3<Boolean>
) : BaseCenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_customer_feedback_displeasure
    }

    companion object {
        /**
         * 显示对话窗
         */
        fun show(
            context: Context, scene: FunctionScene,
            callback: ResultCallback3<Boolean>,
        ) {
            // With both dismissal switches off, the dialog closes only through dismiss() in the
            // close or submit handlers.
            XPopup.Builder(context)
                .dismissOnBackPressed(false).dismissOnTouchOutside(false)
                .dismissOnTouchOutside(false)
                .asCustom(
                    CustomerFeedbackDispleasureDialog(
                        context,
                        scene, callback
                    )
                )
                .show()
        }

    }

    override fun onDismiss() {
        super.onDismiss()
        // Submit and close both end here, so the caller cannot tell them apart from the callback
        // value.
        callback.call(true)
    }

    override fun onShow() {
        super.onShow()
        // Logs that the dialog was shown, using the default text and no extra value.
        reportFeedback("", StringCrypto.decrypt(""))
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tvSubmit).setOnClickListener {
            onSubmitClick(it)
        }

        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            onCloseClick(it)
        }

        findViewById<RadioGroup>(R.id.radioGroup)
            .setOnCheckedChangeListener { radioGroup, i ->
                onRadioChecked(radioGroup, i)
            }

        SpanUtils.with(findViewById(R.id.tvMore))
            .append(StringCrypto.decrypt(""))
            .setClickSpan(ColorResolver.parseColor(StringCrypto.decrypt(""), R.color.home_feedback_link), true) {
                onMoreClick(it)
            }.create()

        // Posting runs populateOptions from the view's message queue after onCreate returns,
        // rather than during creation.
        findViewById<RadioGroup>(R.id.radioGroup).post {
            populateOptions()
        }
    }

    private fun populateOptions() {
        val list = SpecialEffectsModuleHelper.getBadIdeas()
        val radioGroup = findViewById<RadioGroup>(R.id.radioGroup)
        // Clearing first means a repeated call does not duplicate reasons; an empty list leaves no
        // buttons, so submit can only reach the no-selection toast.
        radioGroup.removeAllViews()
        list.forEach {
            addRadioButton(it)
        }
    }

    private fun onRadioChecked(radioGroup: RadioGroup, i: Int) {
        // An id of -1 means nothing is checked, for example after the selection is cleared, and
        // without this guard the lookup below would not find a button.
        if (findViewById<RadioGroup>(R.id.radioGroup)
                .checkedRadioButtonId == -1
        ) {
            return
        }
        val text = findViewById<RadioGroup>(R.id.radioGroup).run {
            findViewById<RadioButton>(this.checkedRadioButtonId).text.toString()
        }
        // Every change of choice is logged, so picking two options before submitting produces two
        // selection events plus the submit event.
        reportFeedback(StringCrypto.decrypt(""), text2 = text)
    }

    private fun addRadioButton(iterator: String) {
        // Passing the group as parent with attachToRoot false gives the button the group's layout
        // params, and addView below attaches it; a root that is not a RadioButton is still added,
        // just without the text.
        val inflate = LayoutInflater.from(context).inflate(
            R.layout.layout_customer_feedback_displeasure_radiobutton,
            findViewById<RadioGroup>(R.id.radioGroup),
            false
        ).apply {
            (this as? RadioButton)?.run {
                text = iterator
            }
        }
        findViewById<RadioGroup>(R.id.radioGroup).addView(inflate)
    }

    private fun onMoreClick(view: View) {
        reportFeedback(StringCrypto.decrypt(""))
        DeviceReporter.reportPlain(context)
    }

    private fun onSubmitClick(view: View) {
        // Submitting with no choice shows a toast and keeps the dialog open.
        if (findViewById<RadioGroup>(R.id.radioGroup)
                .checkedRadioButtonId == -1
        ) {
            ToastUtils.showShort(StringCrypto.decrypt(""))
            return
        }
        findViewById<RadioGroup>(R.id.radioGroup).run {
            val text = findViewById<RadioButton>(this.checkedRadioButtonId).text.toString()
            reportFeedback(StringCrypto.decrypt(""), text2 = text)
        }
        ToastUtils.showShort(StringCrypto.decrypt(""))
        // Dismissing triggers onDismiss, which reports true to the callback.
        dismiss()
    }

    private fun onCloseClick(view: View) {
        reportFeedback(StringCrypto.decrypt(""))
        dismiss()
    }

    /**
     * The reason goes first, text falls back to a decrypted default, and text2 carries the chosen
     * option into the extra field.
     */
    private fun reportFeedback(reason: String, text: String = StringCrypto.decrypt(""), text2: String = "") {
        // No payload, or an item that is not a MaterialBean, means no event is sent at all.
        val trackModel = MakeResultAct.payload ?: return
        val item = trackModel.item
        if (item !is MaterialBean) return
        val path = trackModel.sharePath
        AnalyticsTracker.track(
            StringCrypto.decrypt(""),
            AnalyticsTracker.buildParams(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                reason, text, path,
                videoId = item.videoNo ?: "",
                sceneName = SceneMapper.getSceneName(scene),
                extra = text2,
                materialName = item.name ?: ""
            )
        )
    }

}

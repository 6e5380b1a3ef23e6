/*
 * Shows a full-screen popup after a face has been detected in a chosen photo, with the photo, a
 * face-shape description, a highlighted hint and a list of recommended haircuts fetched over the
 * network. The companion's show builds the popup and onCreate binds the views, wires the buttons
 * and starts the fetch. Pressing start logs an event, then opens the hair-change execution screen
 * at once for VIP users, or shows a VIP dialog whose grant callback opens the same screen. Every
 * analytics event goes through trackEvent, which adds page, gender and tag properties.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.drake.net.Get
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.databinding.DialogHairChangeDetectResultBinding
import com.dalritro.pipi.wallpaper.functions.hair_change.exec.HairChangeExecVBAct
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import kotlinx.coroutines.launch
import unnamed.AnalyticsTracker
import unnamed.ColorResolver
import unnamed.FaceShapeFormatter
import unnamed.ImageLoader
import com.lxj.xpopup.XPopup
import unnamed.StringCrypto
import unnamed.UserSettings
import unnamed.VipCallback
import unnamed.VipDialogManager

class HairChangeDetectResultDialog(
    context: Context,
    private val gender: GenderEnum,
    private val detectedMedia: LocalMedia,
    private val pageTag: PageTag?
) : BaseFullScreenPopupView(context) {

    /**
     * Assigned in onCreate before any click handler or the recommendation coroutine can touch a
     * view, so later reads find it set.
     */
    private lateinit var binding: DialogHairChangeDetectResultBinding
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_hair_change_detect_result
    }

    override fun onCreate() {
        super.onCreate()
        // Logs the display event before binding; the category falls back to the default of
        // trackEvent.
        trackEvent(StringCrypto.decrypt(""))
        binding = DialogHairChangeDetectResultBinding.bind(getPopupImplView())
        val path = detectedMedia.cacheFileName
        ImageLoader.loadRoundedImage(binding.imageView, path, 0)
        binding.closeButton.setOnClickListener(::onCloseClick)
        // A decrypted template is filled with the face-shape text that FaceShapeFormatter derives
        // from the detected media.
        binding.descView.text =
            StringCrypto.decrypt("")
                .format(FaceShapeFormatter.formatFaceShape(detectedMedia.faceShape))
        binding.startButton.setOnClickListener(::onStartClick)
        setupHighlightText()
        setupHaircutRecommended()
    }

    private fun onStartClick(view: View) {
        // 先检查vip
        checkVipAndStart()
    }

    private fun setupHighlightText() {
        // 要高亮的文字内容
        val text = StringCrypto.decrypt("")

        // 创建SpannableString对象
        val spannableString = SpannableString(text)

        // 获取高亮颜色值
        val highlightColor = ColorResolver.resolveColor(StringCrypto.decrypt(""))

        // 设置要高亮的文字范围
        val startIndex = text.indexOf(StringCrypto.decrypt(""))
        // The end is one past the second marker's index, capped at the text length so setSpan
        // never gets an end beyond the string; e.g. a marker at index 9 in a 10-character text
        // gives 10, which the cap keeps at 10.
        val endIndex = (text.indexOf(StringCrypto.decrypt("")) + 1).coerceAtMost(text.length)

        // 设置颜色
        spannableString.setSpan(
            ForegroundColorSpan(highlightColor),
            startIndex,
            endIndex,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // 设置加粗效果
        spannableString.setSpan(
            StyleSpan(Typeface.BOLD),
            startIndex,
            endIndex,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.highlightView.text = spannableString
    }

    private fun checkVipAndStart() {
        trackEvent(
            StringCrypto.decrypt(""),
            StringCrypto.decrypt("")
        )
        // VIP users skip the dialog entirely.
        if (UserSettings.isVip()) {
            launchExecActivity()
        } else {
            // The callback only handles a grant, so if access is not granted nothing launches and
            // this popup stays open.
            VipDialogManager.showVipDialog(context as Activity,
                VipViewCommon.VipGrantParams(
                    functionScene = FunctionScene.HAIR_CHANGE,
                ), object : VipCallback{
                    override fun onGranted() {
                        launchExecActivity()
                    }
                })
        }
    }

    private fun onCloseClick(view: View) {
        trackEvent(
            StringCrypto.decrypt(""),
            StringCrypto.decrypt("")
        )
        dismiss()
    }

    /**
     * The gender property carries the user's saved gender, while purchaseType carries the gender
     * passed into this dialog; a null pageTag yields an empty category id.
     */
    private fun trackEvent(eventCode: String, eventCategory: String = "") {
        AnalyticsTracker.trackEvent(
            StringCrypto.decrypt(""), AnalyticsTracker.buildProperties(
                pageId = StringCrypto.decrypt(""),
                pageCategoryId = StringCrypto.decrypt(""),
                eventCategory = eventCategory,
                eventCode = eventCode,
                gender = UserSettings.getGender().code,
                newCategoryId = pageTag?.info ?: "",
                purchaseType = gender.code.toString()
            )
        )
    }

    private fun launchExecActivity() {
        // A missing pageTag is replaced by a fresh PageTag so the activity always receives one.
        HairChangeExecVBAct.start(context, detectedMedia, gender, pageTag ?: PageTag(""))
    }

    private fun setupHaircutRecommended() {
        // Runs in the popup's lifecycle scope, so the request is tied to the popup's lifecycle.
        lifecycleScope.launch {
            try {
                // The URL is built by concatenating decrypted pieces with the gender code and the
                // detected face shape.
                val url = StringCrypto.decrypt("") + StringCrypto.decrypt("") +
                        gender.code + StringCrypto.decrypt("") + detectedMedia.faceShape
                // await suspends until the response parses as a list of strings, which are then
                // joined into one line.
                binding.recommendView.text =
                    Get<List<String>>(url).await().joinToString(separator = StringCrypto.decrypt(""))
            } catch (e: Exception) {
                // On any failure the view keeps its layout text; the error is only printed.
                e.printStackTrace()
            }
        }
    }

    companion object Launcher {
        fun show(
            context: Context,
            gender: GenderEnum,
            detectedMedia: LocalMedia,
            pageTag: PageTag?
        ) {
            // Outside taps do not close the popup; the close button calls dismiss.
            XPopup.Builder(context)
            .dismissOnTouchOutside(false)
            .asCustom(HairChangeDetectResultDialog(context, gender, detectedMedia, pageTag)).show()
        }
    }
}

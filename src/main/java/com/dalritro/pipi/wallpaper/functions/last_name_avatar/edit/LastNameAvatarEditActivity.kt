/*
 * Lets the user type a short name onto an avatar template, previews it live and saves the rendered
 * preview to the gallery. The companion start() puts the material into the Intent. initView copies
 * it into the view model, styles the preview from the material's info and optional font, and wires
 * up the input filters and a watcher that push each edit into the preview. Saving runs a fixed
 * chain: a non-empty check, the VIP gate, the permission request, then a bitmap capture of the
 * preview that is written on an IO thread. Analytics events carry the material's name alongside
 * each action.
 */
package com.dalritro.pipi.wallpaper.functions.last_name_avatar.edit

import unnamed.DpConverter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.view.WindowManager
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.brimelor.base.helper.PermissionHelper
import com.brimelor.wallpaper.base.BaseNatureActivity
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.base.expand.setThrottledClickListener
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.databinding.ActivityLastNameAvatarEditBinding
import com.dalritro.pipi.wallpaper.functions.last_name_avatar.bean.LastNameAvatarMaterial
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import unnamed.AnalyticsTracker
import unnamed.MediaGalleryHelper
import unnamed.MessageHelper
import unnamed.StringCrypto
import unnamed.UserSettings
import unnamed.VipDialogManager
import unnamed.hideKeyboard
import unnamed.isNonEmpty
import unnamed.resolveColor
import unnamed.showShortToast

class LastNameAvatarEditActivity :
    BaseNatureActivity<ActivityLastNameAvatarEditBinding, LastNameAvatarEditVM>() {

    /**
     * NAME_MAX_LENGTH caps the name at five characters twice: through the LengthFilter and again
     * in the text watcher.
     */
    companion object {
        private val EXTRA_MATERIAL = StringCrypto.decrypt("")
        private const val NAME_MAX_LENGTH = 5
        private const val NAME_PATTERN = "[\\u4e00-\\u9fa5a-zA-Z]+"


        /**
         * The material travels as an Intent extra, and initView reads it back with
         * getParcelableExtra.
         */
        fun start(context: Context, material: LastNameAvatarMaterial) {
            val intent = Intent(context, LastNameAvatarEditActivity::class.java)
            intent.putExtra(StringCrypto.decrypt(""), material)
            context.startActivity(intent)
        }
    }

    override fun isStatusBarLightMode(): Boolean = false

    override fun initView(savedInstanceState: Bundle?) {
        // 禁止截屏和录屏
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )

        // 初始化viewmodel
        @Suppress("DEPRECATION")
        viewModel.material = intent.getParcelableExtra(EXTRA_MATERIAL) as? LastNameAvatarMaterial
        // If the extra is missing or of another type, the as? cast leaves material null. The label
        // then uses the fallback string and the preview setup below returns early.
        binding.nameText.text = viewModel.material?.name ?: StringCrypto.decrypt("")
        reportEvent(target = StringCrypto.decrypt(""))
        viewModel.attach(this)


        // 返回按钮
        binding.backButton.setOnClickListener { onBackPressed() }
        binding.saveButton.setThrottledClickListener { saveAvatar() }

        // 布置预览view
        lifecycleScope.launch {
            val previewView = binding.previewView
            // A null material ends this block, leaving the preview without image, overlay or
            // styling.
            val material = viewModel.material ?: return@launch
            previewView.setImageUrl(material.baseImgUrl)
            // The overlay rectangle is passed in the material's own units. Only the stroke width
            // is converted from dp to pixels.
            previewView.setOverlayRect(
                material.info.x,
                material.info.y,
                material.info.w,
                material.info.h
            )
            previewView.setStroke(
                DpConverter.intDpToPxFloat(material.info.strokeWidth, previewView.context),
                material.info.strokeColor.resolveColor()
            )
            previewView.setFontColor(material.info.fontColor.resolveColor())
            previewView.setShadow(
                5f,
                2f,
                2f, material.info.shadowColor.resolveColor()
            )


            // 设置字体(受控)
            if (material.resourceUrl.isNonEmpty()) {
                // The font is fetched only when the material has a resource URL, and applied only
                // if a file comes back. Otherwise the preview keeps its default typeface.
                val fontFile = viewModel.loadFont()
                if (fontFile != null) {
                    previewView.setCustomFont(fontFile.absolutePath)
                }
            }

        }

        // Tapping the preview hides the keyboard opened by the name input.
        binding.previewView.setOnClickListener {
            binding.nameInput.hideKeyboard()
        }
        // 设置名字输入框的字符过滤和长度限制
        binding.nameInput.filters = arrayOf(
            NameCharFilter(),
            InputFilter.LengthFilter(NAME_MAX_LENGTH)
        )
        // 获取输入框焦点，汇报数据
        binding.nameInput.setOnFocusChangeListener { v, hasFocus ->
            if(hasFocus){
                // Reported only when the field gains focus, not when it loses it.
                reportEvent(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
            }
        }
        binding.nameInput.setOnClickListener {
            // 点击输入框
            reportEvent(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
        }
        binding.nameInput.addTextChangedListener(object : android.text.TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    val text = it.toString()
                    // Trims the text if it ever exceeds the limit. For example, "abcdef" becomes
                    // "abcde" with the cursor at index 5. setText re-enters this watcher with the
                    // trimmed text.
                    if (text.length > NAME_MAX_LENGTH) {
                        val newText = text.substring(0, NAME_MAX_LENGTH)
                        binding.nameInput.setText(newText)
                        binding.nameInput.setSelection(NAME_MAX_LENGTH)
                    }
                    // Every change is pushed to the preview, including deleting down to an empty
                    // string.
                    binding.previewView.setText(text)
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    /**
     * 按正则校验本次输入的字符，不匹配时拦截本次输入
     */
    class NameCharFilter : InputFilter {
        /**
         * regex.matches tests the whole inserted chunk, so one bad character rejects all of it.
         * With the default pattern, pasting "Li3" inserts nothing, while "Li" passes.
         */
        override fun filter(
            source: CharSequence?,
            start: Int,
            end: Int,
            dest: android.text.Spanned?,
            dstart: Int,
            dend: Int
        ): CharSequence? {


            // hidden pattern; without it: Chinese characters and letters
            val regex = Regex(StringCrypto.decrypt("").ifEmpty { NAME_PATTERN })
            // A null source skips the check and falls through to return null.
            source?.let { input ->
                // source是本次输入的字符
                if (!regex.matches(input)) {
                    // Returning "" replaces the inserted text with nothing, so the field keeps its
                    // previous content.
                    return ""
                }
            }

            return null // 不拦截，直接保留原内容
        }
    }

    /**
     * The steps run in order, and each failure stops the chain. An empty name shows a message, a
     * non-VIP user gets the unlock dialog, and a refused permission shows a toast. The analytics
     * event at the top is sent even for taps that are then rejected.
     */
    private fun saveAvatar() {
        reportEvent(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
        val text = binding.nameInput.text
        if (text.isEmpty()) {
            MessageHelper.showMessage(this, StringCrypto.decrypt(""))
            return
        }
        // Non-VIP users see the dialog for the FUNCTION_UNLOCK grant scene of this function, and
        // nothing is saved.
        if (UserSettings.isVip().not()) {
            VipDialogManager.showVipDialog(
                this,
                VipViewCommon.VipGrantParams(
                    VipViewCommon.GrantScene.FUNCTION_UNLOCK,
                    FunctionScene.LAST_NAME_AVATAR
                )
            )
            return
        }
        this@LastNameAvatarEditActivity.lifecycleScope.launch {
            // Suspends until the permission callback answers. The coroutine runs on
            // lifecycleScope, so it is cancelled if the activity is destroyed first.
            val requestPermission = requestPermission()
            if (!requestPermission) {
                Toast.makeText(
                    this@LastNameAvatarEditActivity,
                    StringCrypto.decrypt(""),
                    Toast.LENGTH_SHORT
                ).show()
                return@launch
            }
            execSave()
        }

    }


    // view转bitmap方法
    private fun captureView(view: android.view.View): android.graphics.Bitmap {
        // 创建指定尺寸的Bitmap
        val bitmap = android.graphics.Bitmap.createBitmap(
            view.width,
            view.height,
            android.graphics.Bitmap.Config.ARGB_8888
        )

        // 创建画布
        val canvas = android.graphics.Canvas(bitmap)

        // 设置背景色为透明（如果需要）
        canvas.drawColor(
            android.graphics.Color.TRANSPARENT,
            android.graphics.PorterDuff.Mode.CLEAR
        )

        // 将view内容绘制到画布上
        view.draw(canvas)

        // The bitmap matches the view's current pixel size. The view must already be laid out with
        // a non-zero width and height, because Bitmap.createBitmap throws for zero dimensions.
        return bitmap
    }

    /**
     * Turns the callback-based permission helper into a suspend call. It resumes with true from
     * onGranted and false from onDenied.
     */
    private suspend fun requestPermission(): Boolean = suspendCoroutine { cont ->
        PermissionHelper.requestPermission4RW(
            this,
            PermissionHelper.Params(FunctionScene.LAST_NAME_AVATAR, PageTag(StringCrypto.decrypt(""))),
            object : PermissionHelper.PermissionCallback {
                override fun onGranted() {
                    cont.resume(true)
                }

                override fun onDenied() {
                    cont.resume(false)
                }
            }
        )
    }

    /**
     * Runs the gallery write on Dispatchers.IO. It resumes the caller with true on success, or
     * with false after any Exception, whose stack trace is printed.
     */
    private suspend fun saveBitmap(bitmap: android.graphics.Bitmap): Boolean = suspendCoroutine { cont ->
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                MediaGalleryHelper.saveBitmap(this@LastNameAvatarEditActivity, bitmap)
                cont.resume(true)
            } catch (e: Exception) {
                e.printStackTrace()
                cont.resume(false)
            }
        }
    }

    /**
     * lifecycleScope launches on the main dispatcher, so the preview is drawn on the UI thread.
     * Only the write moves to IO. Afterwards one of two toasts reports the result.
     */
    private fun execSave() {
        lifecycleScope.launch {
            val captureBitmap = captureView(binding.previewView)
            val saveResult = saveBitmap(captureBitmap)
            if (saveResult) {
                Toast.makeText(
                    this@LastNameAvatarEditActivity,
                    StringCrypto.decrypt(""),
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                StringCrypto.decrypt("").showShortToast(this@LastNameAvatarEditActivity)
            }
        }
    }

    override fun onBackPressed() {
        // The back event is reported after the default back handling has run.
        super.onBackPressed()
        reportEvent(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
    }

    /**
     * action defaults to "", which is what initView's target-only call sends. productName falls
     * back to "" when there is no material.
     */
    private fun reportEvent(action: String = "", target: String) {
        AnalyticsTracker.trackEvent(
            StringCrypto.decrypt(""),
            AnalyticsTracker.buildProperties(
                pageTag = StringCrypto.decrypt(""),
                sceneId = StringCrypto.decrypt(""),
                action = action,
                target = target,
                productName = viewModel.material?.name ?: "",
            )
        )
    }

}

/*
 * Shows a bottom-anchored popup where the user picks two face images for a dual-face template and
 * then opens the making screen. When the view is created, it wires the buttons and parses the
 * material's extra JSON into template entries stored back on the bean. Those entries are turned
 * into sample strings for the target bundle view, and the user image library view is then bound to
 * that target view. Confirming requires VIP status and at least one chosen image.
 */
package com.dalritro.pipi.wallpaper.functions.dual_face_change.selecting

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.tc.TCFaceTemplateInfoItem
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.databinding.DialogDualFaceSelectingBinding
import com.dalritro.pipi.wallpaper.functions.dual_face_change.making.DualFaceMakingActivity
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.TranslationConfig
import razerdp.util.animation.AnimationHelper
import unnamed.StringCrypto
import unnamed.VipCallback
import unnamed.UserSettings
import unnamed.VipDialogManager
import unnamed.showShortToast

class DualFaceSelectingDialog(private val activity: Activity, private val material: MaterialBean) : BasePopupWindow(activity) {

    private val binding = DialogDualFaceSelectingBinding.inflate(LayoutInflater.from(activity))

    init {
        setContentView(binding.root)
        setPopupGravity(Gravity.BOTTOM)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)

        binding.run {
            closeButton.setOnClickListener { dismiss() }

            manageButton.run {
                setOnClickListener { toggleManageMode() }
            }

            confirmButton.run {
                setOnClickListener { confirmSelection() }
            }
        }

        // Parsing must run first, because loadSampleImages reads the list it fills on the bean.
        loadTemplateInfo()
        loadSampleImages()

        setupImgLibView()
    }

    private fun loadTemplateInfo() {
        val jsonStr = material.extraJsonUrl

        // A null or empty string leaves the bean's template list untouched, so no samples are
        // shown.
        if (jsonStr.isNullOrEmpty()) {
            return
        }

        try {
            val jsonParser = JsonParser()
            val jsonArr = jsonParser.parse(material.extraJsonUrl).asJsonArray
            val type = object : TypeToken<MutableList<TCFaceTemplateInfoItem?>?>() {}.type
            material.parsedTemplateInfoList = Gson().fromJson(jsonArr, type)
        } catch (e: Exception) {
            // On a parse failure the bean's list keeps whatever it held before; the user only sees
            // a toast.
            ToastUtils.showShort(StringCrypto.decrypt(""))
            e.printStackTrace()
        }
    }

    private fun loadSampleImages() {
        if (material.parsedTemplateInfoList.isEmpty()) {
            return
        }

        val imgList = arrayListOf<String>()
        // Each template entry gives one string, so three entries give three samples. The preview
        // falls back from thumbUrl to videoUrl to an empty string.
        material.parsedTemplateInfoList.forEach { item ->
            // Preview url followed by the face rectangle, joined by separators
            imgList.add((material.thumbUrl ?: material.videoUrl ?: "") +
                    StringCrypto.decrypt("") + item.faceInfo.x +
                    StringCrypto.decrypt("") + item.faceInfo.y +
                    StringCrypto.decrypt("") + item.faceInfo.width +
                    StringCrypto.decrypt("") + item.faceInfo.height)
        }

        binding.targetBundleView.run {
            setSampleImgList(imgList)
        }
    }

    private fun setupImgLibView() {
        binding.run {
            userImgLibView.run {
                // This links the library view to the same target view that received the samples
                // above.
                bindTargetBundleView(targetBundleView)
                attachActivity(activity)
            }
        }
    }

    private fun confirmSelection() {
        // Non-VIP users get the unlock dialog and nothing else; its onDismiss does nothing, so
        // they must tap confirm again.
        if (!UserSettings.isVip()) {
            VipDialogManager.showVipDialog(activity,
                VipViewCommon.GrantParams(VipViewCommon.GrantScene.FUNCTION_UNLOCK,
                    FunctionScene.DUAL_FACE_IMG, null), object : VipCallback {
                    override fun onDismiss() {
                    }
                })
            return
        }

        // The list always has exactly two entries, for slots 0 and 1. A missing slot gets a blank
        // LocalMedia so the positions stay fixed.
        val selectedList = arrayListOf<LocalMedia>()
        binding.userImgLibView.selectedMediaMap.run {
            if (null != this[0]) {
                selectedList.add(this[0]!!)
            } else {
                selectedList.add(LocalMedia())
            }
            if (null != this[1]) {
                selectedList.add(this[1]!!)
            } else {
                selectedList.add(LocalMedia())
            }
        }

        // Only both slots blank blocks the launch. If only slot 1 is chosen, emptyCount is 1 and
        // the activity starts with a blank first entry.
        val emptyCount = selectedList.count { it.path.isNullOrEmpty() }
        if (emptyCount > 1) {
            StringCrypto.decrypt("").showShortToast(context)
            return
        }

        DualFaceMakingActivity.start(activity, material, selectedList)
    }

    /**
     * The list is reloaded first, so the icon reflects its refreshed state: the finish icon when
     * it is empty, the manage icon otherwise.
     */
    private fun toggleManageMode() {
        binding.userImgLibView.refreshList()
        binding.manageButton.setImageResource(if (binding.userImgLibView.isListEmpty()) {
            R.mipmap.ic_activity_dual_face_selecting_btn_manage_finish
        } else {
            R.mipmap.ic_activity_dual_face_selecting_btn_manage
        })
    }

    /**
     * Sliding in from the bottom matches the bottom gravity set in init.
     */
    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.asAnimation()
            .withTranslation(TranslationConfig.FROM_BOTTOM).toShow()
    }

    override fun onCreateDismissAnimation(): Animation {
        return AnimationHelper.asAnimation()
            .withTranslation(TranslationConfig.TO_BOTTOM).toDismiss()
    }

    companion object DualFaceSelectingLauncher {
        /**
         * Each call builds and shows a new dialog instance.
         */
        fun show(activity: Activity, bean: MaterialBean) {
            DualFaceSelectingDialog(activity, bean).showPopupWindow()
        }
    }
}

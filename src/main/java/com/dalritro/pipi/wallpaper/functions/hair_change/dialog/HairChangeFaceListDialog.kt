/*
 * Shows a bottom popup in which the user picks a picture for a hair-change material, either from
 * their saved picture list or from the system image picker. The companion's show keeps at most one
 * tracked dialog in a static field, replacing any earlier one. Every chosen picture goes through
 * handleMediaSelected, which reports it through PickCallback, sets isPicked and closes the dialog,
 * and dismiss then calls onCancel. Edit mode is a flag held in the selected state of tvEdit and
 * mirrored into the list view and the enabled state of tvSet.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import com.blankj.utilcode.util.ClickUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.dialog.BaseBottomPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.mine.MinePictureListView
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import kotlinx.android.synthetic.main.dialog_hair_change_face_list.view.*
import unnamed.AnalyticsTracker
import unnamed.ImgSelectHelper
import unnamed.MediaPickListener
import com.lxj.xpopup.XPopup
import unnamed.SceneMapper
import unnamed.StringCrypto
import unnamed.UserSettings

/**
 * 内容：图片列表
 */
@SuppressLint("ViewConstructor")
class HairChangeFaceListDialog private constructor(context: Context,
                                                   private val params: DialogParams,
                                                   private val callback: PickCallback) : BaseBottomPopupView(context) {
    
    /**
     * Callers get onMediaSelected first and then onCancel from the same dismiss, but onCancel only
     * comes once a picture has been picked.
     */
    interface PickCallback {
        // 用户选中了图片
        fun onMediaSelected(media: LocalMedia)
        // 选中图片后弹窗关闭时回调
        fun onCancel()
    }
    
    data class DialogParams(
        val item: MaterialBean,
        val scene: FunctionScene
    )
    
    override fun getImplLayoutId(): Int = R.layout.dialog_hair_change_face_list
    
    override fun onCreate() {
        super.onCreate()
        // The list must get its mode and scene before setMaterial at the end of onCreate loads it
        // for params.item.
        minePicList.setParams(
            MinePictureListView.Params(
                MinePictureListView.SceneMode.MAKE,
                params.scene
            )
        )
        tvEdit.setOnClickListener {
            if (!minePicList.hasSelection()) {
                trackClick(StringCrypto.decrypt(""))
            }
            toggleEditMode()
        }
        tvCancel.setOnClickListener {
            trackClick(StringCrypto.decrypt(""))
            dismiss()
        }
        // Debounced so a double tap cannot deliver twice; a selected list item is used directly,
        // otherwise the system picker opens, but only when the context is an Activity.
        ClickUtils.applySingleDebouncing(tvSet) {
            trackClick(StringCrypto.decrypt(""))
            minePicList.getSelectedItem()?.let { handleMediaSelected(it) }
                ?: context.let { if (it is Activity) it else null }?.let { activity ->
                    ImgSelectHelper.pickImage(
                        activity,
                        ImgSelectHelper.SelectParams(
                            FunctionScene.VIDEO_FACE_CHANGE,
                            PageTag(StringCrypto.decrypt(""))
                        ),
                        object : MediaPickListener {
                            override fun onMediaPicked(media: LocalMedia) {
                                // The picked picture is stored through the helper first, so the
                                // reload in applyPickedMedia shows it in the list.
                                SpecialEffectsModuleHelper.addPictureToList(media)
                                applyPickedMedia(media)
                            }
                
                            override fun cancel() {
                
                            }
                        }
                    )
                }
        }
        minePicList.setEventCallback(object : MinePictureListView.EventCallback {
            override fun onMediaPicked(media: LocalMedia) {
                applyPickedMedia(media)
            }

            override fun onListChanged() {
                minePicList.refresh()
                // Edit mode is flipped only when the list reports both a full selection and a
                // current selection after a change.
                if (minePicList.isSelectionFull() && minePicList.hasSelection()) {
                    toggleEditMode()
                }
            }
        })
        minePicList.setMaterial(params.item)
    }
    
    /**
     * handleMediaSelected sets isPicked before calling this, so a plain cancel without a pick
     * closes silently.
     */
    override fun dismiss() {
        // 选过图片时通知回调
        if (isPicked) {
            callback.onCancel()
        }
        super.dismiss()
    }

    override fun onDismiss() {
        super.onDismiss()
        // The identity check stops an older dialog that closes late from clearing the reference to
        // a newer one.
        if (instance === this) instance = null
        trackClick("", extra = StringCrypto.decrypt(""))
    }

    /**
     * The list is reloaded before the flip so hasSelection reads the refreshed state.
     */
    private fun applyPickedMedia(media: LocalMedia) {
        minePicList.reload()
        if (minePicList.hasSelection()) toggleEditMode()
        handleMediaSelected(media)
    }

    /**
     * One call flips the mode, so calling it twice restores the earlier state; tvSet is disabled
     * while in edit mode.
     */
    private fun toggleEditMode() {
        tvEdit.isSelected = !tvEdit.isSelected
        val isEditMode = tvEdit.isSelected
        tvEdit.text = StringCrypto.decrypt(if (isEditMode) "" else "")
        tvSet.isEnabled = !isEditMode
        minePicList.setEditMode(isEditMode)
    }
    
    /**
     * A null media does nothing and keeps the dialog open.
     */
    private fun handleMediaSelected(media: LocalMedia?) {
        media?.let {
            callback.onMediaSelected(it)
            isPicked = true
            dismiss()
        }
    }

    private var isPicked = false

    private fun trackClick(
        name: String,
        action: String = StringCrypto.decrypt(""),
        extra: String = StringCrypto.decrypt("")
    ) {
        // With no current material list or category, the event goes out with an empty category
        // name; a null videoNo likewise becomes an empty id.
        val categoryName = EffectsDetailAct.currentMaterialList()?.category?.categoryName ?: ""
        AnalyticsTracker.trackEvent(
            StringCrypto.decrypt(""),
            AnalyticsTracker.buildProperties(
                name = name,
                page = StringCrypto.decrypt(""),
                action = action,
                extra = extra,
                categoryName = categoryName,
                unlock = params.item.unlockType().des,
                id = params.item.videoNo ?: "",
                gender = UserSettings.gender.code,
                function = SceneMapper.getSceneName(params.scene)
            )
        )
    }


    companion object {
        private var instance: HairChangeFaceListDialog? = null

        fun show(activity: Activity,
                 params: DialogParams,
                 callback: PickCallback
        ) {
            // A failure while closing the previous dialog is printed and ignored so the new dialog
            // still opens.
            try {
                instance?.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            instance = null
            instance = HairChangeFaceListDialog(activity, params, callback)
            XPopup.Builder(activity).asCustom(instance).show()
        }
    }
}

/*
 * Shows a bottom popup listing the user's saved face pictures through MinePictureListView, and
 * hands the chosen picture to Callback2.onMediaSelected. If nothing is selected when Set is
 * tapped, it opens the image picker and delivers the new picture instead. The selectionMade flag
 * ties selectMedia to dismiss, so that closing reports onCancel only when no picture was
 * delivered. The tvEdit selected state drives edit mode, and the companion keeps one dialog at a
 * time. Analytics events are sent on show, edit, set and cancel.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.ClickUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.dialog.BaseBottomPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.mine.MinePictureListView
import unnamed.AnalyticsTracker
import unnamed.ImgSelectHelper
import unnamed.MediaPickListener
import com.lxj.xpopup.XPopup
import unnamed.SceneMapper
import unnamed.StringCrypto
import unnamed.UserSettings

@SuppressLint("ViewConstructor")
class MyFaceListDialog : BaseBottomPopupView {
    /**
     * Supplies the scene for the list setup, the material for the list, and the analytics
     * properties.
     */
    private val params: LaunchParams
    private val callback: Callback2
    /**
     * Set only by selectMedia and never reset, so once a picture is delivered no later dismiss
     * fires onCancel.
     */
    private var selectionMade = false

    private constructor(context: Context, params: LaunchParams, callback: Callback2) : super(context) {
        this.params = params
        this.callback = callback
    }

    /**
     * Every close path goes through here, including cancel and replacement by the companion show,
     * so each reports cancel unless a picture was delivered first.
     */
    override fun dismiss() {
        if (!selectionMade) {
            callback.onCancel()
        }
        super.dismiss()
    }

    override fun onShow() {
        super.onShow()
        trackEffectUse("", eventType = StringCrypto.decrypt(""))
    }

    override fun onCreate() {
        super.onCreate()
        // Mode and scene are set before the callbacks and the material are attached at the end of
        // onCreate.
        findViewById<MinePictureListView>(R.id.minePicList).setParams(MinePictureListView.Params(MinePictureListView.SceneMode.MAKE, params.scene))
        findViewById<TextView>(R.id.tvEdit).setOnClickListener { onEditClick(it) }
        findViewById<TextView>(R.id.tvCancel).setOnClickListener { onCancelClick(it) }
        // Debouncing keeps a double tap from opening the picker twice or delivering the same
        // selection twice.
        ClickUtils.applySingleDebouncing(findViewById<TextView>(R.id.tvSet)) { onSetClick(it) }

        findViewById<MinePictureListView>(R.id.minePicList).setEventCallback(object : MinePictureListView.EventCallback {
            override fun onListChanged() {
                this@MyFaceListDialog.findViewById<MinePictureListView>(R.id.minePicList).refresh()
                // After a refresh, edit mode is flipped only when the list reports both a full
                // selection and an existing selection.
                if (this@MyFaceListDialog.findViewById<MinePictureListView>(R.id.minePicList).isSelectionFull() &&
                    this@MyFaceListDialog.findViewById<MinePictureListView>(R.id.minePicList).hasSelection()) {
                    toggleEditMode()
                }
            }

            override fun onMediaPicked(media: LocalMedia) {
                refreshWithMedia(media)
            }
        })
        findViewById<MinePictureListView>(R.id.minePicList).setMaterial(params.material)
    }

    private fun onEditClick(view: View) {
        // The edit event is tracked only when nothing is selected, but the mode toggles either
        // way.
        if (!findViewById<MinePictureListView>(R.id.minePicList).hasSelection()) {
            trackEffectUse(StringCrypto.decrypt(""))
        }
        toggleEditMode()
    }

    private fun onSetClick(view: View) {
        trackEffectUse(StringCrypto.decrypt(""))
        val media = findViewById<MinePictureListView>(R.id.minePicList).getSelectedItem()
        // Without a selection, a non-Activity context makes this return silently, and a cancelled
        // picker leaves the dialog open.
        if (media == null) {
            // Nothing selected in the list: let the user pick a new picture instead
            val activity = context as? Activity ?: return
            ImgSelectHelper.pickImage(
                activity,
                ImgSelectHelper.SelectParams(FunctionScene.VIDEO_FACE_CHANGE, PageTag(StringCrypto.decrypt(""))),
                object : MediaPickListener {
                    override fun onMediaPicked(media: LocalMedia) {
                        // The picked image is saved with index 0, then refreshWithMedia delivers
                        // it and closes the dialog.
                        SpecialEffectsModuleHelper.saveFaceMedia(media, 0)
                        refreshWithMedia(media)
                    }

                    override fun cancel() {}
                }
            )
            return
        }
        selectMedia(media)
    }

    private fun onCancelClick(view: View) {
        trackEffectUse(StringCrypto.decrypt(""))
        dismiss()
    }

    /**
     * Reloads the list so it shows the new picture, flips edit mode if the list has a selection,
     * then delivers the picture.
     */
    private fun refreshWithMedia(media: LocalMedia) {
        findViewById<MinePictureListView>(R.id.minePicList).reload()
        if (findViewById<MinePictureListView>(R.id.minePicList).hasSelection()) {
            toggleEditMode()
        }
        selectMedia(media)
    }

    private fun toggleEditMode() {
        // The tvEdit selected state is the only record of edit mode. For example, unselected
        // becomes selected, isEditing is true, tvSet is disabled and the list enters edit mode.
        findViewById<TextView>(R.id.tvEdit).isSelected = !findViewById<TextView>(R.id.tvEdit).isSelected
        val isEditing = findViewById<TextView>(R.id.tvEdit).isSelected
        findViewById<TextView>(R.id.tvEdit).text = StringCrypto.decrypt(if (isEditing) "" else "")
        findViewById<TextView>(R.id.tvSet).isEnabled = !isEditing
        findViewById<MinePictureListView>(R.id.minePicList).setEditMode(isEditing)
    }

    /**
     * A null picture is ignored. The callback runs first, then the flag is set before dismiss, so
     * dismiss sees true and skips onCancel.
     */
    private fun selectMedia(media: LocalMedia?) {
        if (media != null) {
            callback.onMediaSelected(media)
            selectionMade = true
            dismiss()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_my_face_list
    }

    private fun trackEffectUse(eventId: String, btn: String = StringCrypto.decrypt(""), eventType: String = StringCrypto.decrypt("")) {
        // Category and video number fall back to empty strings when missing, and the scene is
        // mapped to its name.
        val material = EffectsDetailAct.currentMaterialList()
        AnalyticsTracker.trackEvent(
            StringCrypto.decrypt(""),
            AnalyticsTracker.buildProperties(
                StringCrypto.decrypt(""),
                btn,
                eventId,
                eventType,
                material?.category?.categoryName ?: "",
                params.material.unlockType().des,
                UserSettings.getGender().code,
                params.material.videoNo ?: "",
                SceneMapper.getSceneName(params.scene)
            )
        )
    }

    companion object {
        /**
         * Holds the last dialog shown and is not cleared when that dialog closes by itself.
         */
        private var instance: MyFaceListDialog? = null

        fun show(activity: Activity, params: LaunchParams, callback: Callback2) {
            try {
                // Dismissing the previous dialog fires its onCancel if it delivered nothing, and
                // any exception is printed and swallowed.
                instance?.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            instance = null
            instance = MyFaceListDialog(activity, params, callback)
            XPopup.Builder(activity).asCustom(instance).show()
        }
    }

    data class LaunchParams(val material: MaterialBean, val scene: FunctionScene)

    /**
     * onMediaSelected runs before dismiss, and onCancel runs from dismiss only while no picture
     * has been delivered.
     */
    interface Callback2 {
        fun onMediaSelected(media: LocalMedia)

        fun onCancel()
    }
}

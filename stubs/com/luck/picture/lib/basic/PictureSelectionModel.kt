// Stand-in for the app's PictureSelector fork (com.luck.picture.lib, not served by the registry): the settings of a
// pick (the library's and the fork's: scene, extra, samples, face check, request tag), and forResult, which runs it.
package com.luck.picture.lib.basic

import androidx.fragment.app.FragmentActivity
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.luck.picture.lib.PictureSelectorFragment
import com.luck.picture.lib.config.GalleryLauncher
import com.luck.picture.lib.config.PickExtra
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.entity.I2VSampleItem
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener

class PictureSelectionModel internal constructor(private val selector: PictureSelector, chooseMode: Int) {
    val config = PictureSelectionConfig().apply { this.chooseMode = chooseMode }

    fun setSelectionMode(mode: Int) = apply { config.selectionMode = mode }
    fun setMaxSelectNum(num: Int) = apply { config.maxSelectNum = num }
    fun isPreviewImage(preview: Boolean) = apply { config.isPreviewImage = preview }
    fun setExtra(extra: PickExtra) = apply { config.extra = extra }
    fun setScene(scene: FunctionScene) = apply { config.scene = scene }
    fun setSampleCount(count: Int) = apply { config.sampleCount = count }
    fun setSampleList(list: List<I2VSampleItem>) = apply { config.sampleList = list }
    fun setCheckFace(check: Boolean) = apply { config.checkFace = check }
    fun setSingleImgType(single: Boolean) = apply { config.singleImgType = single }
    fun setRequestTag(tag: String) = apply { config.requestTag = tag }
    fun setCrop(crop: Boolean) = apply { config.isCrop = crop }
    fun setCompress(compress: Boolean) = apply { config.isCompress = compress }
    fun setImageEngine(launcher: GalleryLauncher) = apply { config.galleryLauncher = launcher }

    /** Opens the gallery; the picked pictures, checked for the scene, come to [listener]. */
    fun forResult(listener: OnResultCallbackListener<LocalMedia>) {
        val activity = selector.activity as? FragmentActivity
        if (activity == null || activity.isFinishing) {
            listener.onCancel()
            return
        }
        PictureSelectorFragment.start(activity, config, listener)
    }
}

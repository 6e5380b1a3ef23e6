// Stand-in for the app's PictureSelector fork (com.luck.picture.lib, not served by the registry): the settings of one
// pick, as the builder chain sets them.
package com.luck.picture.lib.config

import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.luck.picture.lib.entity.I2VSampleItem

class PictureSelectionConfig {
    var chooseMode: Int = SelectMimeType.ofImage()
    var selectionMode: Int = SelectModeConfig.SINGLE
    var maxSelectNum: Int = 1
    var isPreviewImage: Boolean = false
    var extra: PickExtra? = null
    var scene: FunctionScene = FunctionScene.UNKNOWN
    var sampleCount: Int = 0
    var sampleList: List<I2VSampleItem> = emptyList()
    var checkFace: Boolean = true
    var singleImgType: Boolean = false
    /** how the picture is got (album or camera), reported by the checks */
    var requestTag: String = ""
    var isCrop: Boolean = false
    var isCompress: Boolean = false
    var galleryLauncher: GalleryLauncher? = null
}

/** Opens the gallery screen for [fragment]; its answer comes back to the fragment's onActivityResult(requestCode). */
fun interface GalleryLauncher {
    fun launch(fragment: androidx.fragment.app.Fragment, config: PictureSelectionConfig, requestCode: Int)
}

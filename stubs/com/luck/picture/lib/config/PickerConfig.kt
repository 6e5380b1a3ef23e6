// Stand-in for the app's PictureSelector fork (com.luck.picture.lib, not served by the registry): the gallery screen's
// settings; start() opens the system's picture picker for the fragment, which gets the answer.
package com.luck.picture.lib.config

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.ImageView
import androidx.fragment.app.Fragment

class PickerConfig private constructor() {
    var maxCount: Int = 1
    var isPreview: Boolean = false
    var isCompress: Boolean = false
    var extra: PickExtra? = null
    var imageLoader: PickerImageLoader? = null

    @Suppress("DEPRECATION")
    fun start(activity: Activity, fragment: Fragment?, requestCode: Int) {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
            .setType(SelectMimeType.mimeFilter(SelectMimeType.ofImage()))
            .addCategory(Intent.CATEGORY_OPENABLE)
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount > 1)
        if (fragment != null) fragment.startActivityForResult(intent, requestCode)
        else activity.startActivityForResult(intent, requestCode)
    }

    companion object {
        @JvmStatic
        fun create(): PickerConfig = PickerConfig()
    }
}

/** Loads a picture into a view of the gallery screen. */
fun interface PickerImageLoader {
    fun loadImage(context: Context, url: String?, imageView: ImageView)
}

// Stand-in for the app's PictureSelector fork (com.luck.picture.lib, not served by the registry): the start of the
// builder chain, PictureSelector.create(activity).openGallery(SelectMimeType.ofImage())...forResult(listener).
package com.luck.picture.lib.basic

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

class PictureSelector private constructor(val activity: Activity) {

    fun openGallery(chooseMode: Int): PictureSelectionModel = PictureSelectionModel(this, chooseMode)

    companion object {
        @JvmStatic
        fun create(context: Context): PictureSelector {
            var c: Context? = context
            while (c is ContextWrapper && c !is Activity) c = c.baseContext
            return PictureSelector(c as? Activity ?: throw IllegalArgumentException("PictureSelector needs an Activity"))
        }
    }
}

/*
 * Exposes the picture list and the edit, cancel and set labels of one dialog layout as typed
 * properties on any View. Each one is searched for below the receiver on every read.
 */
package kotlinx.android.synthetic.main.dialog_hair_change_face_list.view

// Kotlin Android Extensions' synthetic view properties of layout dialog_hair_change_face_list (the plugin is gone).

import android.view.View
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.mine.MinePictureListView

val View.minePicList: MinePictureListView get() = findViewById(R.id.minePicList)
val View.tvEdit: TextView get() = findViewById(R.id.tvEdit)
val View.tvCancel: TextView get() = findViewById(R.id.tvCancel)
val View.tvSet: TextView get() = findViewById(R.id.tvSet)

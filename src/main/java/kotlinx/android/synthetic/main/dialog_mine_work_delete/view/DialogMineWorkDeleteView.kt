/*
 * Exposes the cancel and delete labels of the delete dialog as View properties, searched for below
 * the receiver on each read.
 */
package kotlinx.android.synthetic.main.dialog_mine_work_delete.view

// Kotlin Android Extensions' synthetic view properties of layout dialog_mine_work_delete (the plugin is gone).

import android.view.View
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R

val View.tvCancel: TextView get() = findViewById(R.id.tvCancel)
val View.tvDelete: TextView get() = findViewById(R.id.tvDelete)

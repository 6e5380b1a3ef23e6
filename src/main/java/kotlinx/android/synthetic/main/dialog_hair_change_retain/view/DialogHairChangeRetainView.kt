/*
 * Exposes this dialog's exit and retain labels as View properties, which look the views up below
 * the receiver on each read.
 */
package kotlinx.android.synthetic.main.dialog_hair_change_retain.view

// Kotlin Android Extensions' synthetic view properties of layout dialog_hair_change_retain (the plugin is gone).

import android.view.View
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R

val View.tvExit: TextView get() = findViewById(R.id.tvExit)
val View.tvRetain: TextView get() = findViewById(R.id.tvRetain)

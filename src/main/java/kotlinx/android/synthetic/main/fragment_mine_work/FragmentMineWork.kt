/*
 * Lets any Fragment reach the work list, the empty-state label and group, and the delete label of
 * one screen. Every read needs the fragment's view, and requireView throws IllegalStateException
 * when there is none.
 */
package kotlinx.android.synthetic.main.fragment_mine_work

// Kotlin Android Extensions' synthetic view properties of layout fragment_mine_work (the plugin is gone): a findViewById each.

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R

val Fragment.rvWork: RecyclerView get() = requireView().findViewById(R.id.rvWork)
val Fragment.tvEmpty: TextView get() = requireView().findViewById(R.id.tvEmpty)
val Fragment.tvDelete: TextView get() = requireView().findViewById(R.id.tvDelete)
val Fragment.clEmpty: View get() = requireView().findViewById(R.id.clEmpty)

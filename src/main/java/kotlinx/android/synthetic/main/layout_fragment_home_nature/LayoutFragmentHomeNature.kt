/*
 * Gives any Fragment an rvList property. Reads throw IllegalStateException from requireView while
 * the fragment has no view.
 */
package kotlinx.android.synthetic.main.layout_fragment_home_nature

// Kotlin Android Extensions' synthetic view properties of layout layout_fragment_home_nature (the plugin is gone): a findViewById each.

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R

val Fragment.rvList: RecyclerView get() = requireView().findViewById(R.id.rvList)

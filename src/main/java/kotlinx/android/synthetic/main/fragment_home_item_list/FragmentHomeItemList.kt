/*
 * Lets any Fragment reach the refresh layout and list of one screen. requireView throws
 * IllegalStateException while the fragment has no view, so these properties only work between view
 * creation and destruction.
 */
package kotlinx.android.synthetic.main.fragment_home_item_list

// Kotlin Android Extensions' synthetic view properties of layout fragment_home_item_list (the plugin is gone): a findViewById each.

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout

val Fragment.srlHomeTab: SmartRefreshLayout get() = requireView().findViewById(R.id.srlHomeTab)
val Fragment.listHomeTab: RecyclerView get() = requireView().findViewById(R.id.listHomeTab)

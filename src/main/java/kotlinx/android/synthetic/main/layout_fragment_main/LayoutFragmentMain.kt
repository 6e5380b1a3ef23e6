/*
 * Lets any Fragment reach the VIP image, home pager, home tabs and no-network group of one screen.
 * Each read looks the view up again in the fragment's view, which must exist, since requireView
 * throws IllegalStateException otherwise.
 */
package kotlinx.android.synthetic.main.layout_fragment_main

// Kotlin Android Extensions' synthetic view properties of layout layout_fragment_main (the plugin is gone): a findViewById each.

import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.dalritro.pipi.wallpaper.R
import com.google.android.material.tabs.TabLayout

val Fragment.imgGrantVip: ImageView get() = requireView().findViewById(R.id.imgGrantVip)
val Fragment.vpHome: ViewPager2 get() = requireView().findViewById(R.id.vpHome)
val Fragment.tbHome: TabLayout get() = requireView().findViewById(R.id.tbHome)
val Fragment.clNoNetRoot: View get() = requireView().findViewById(R.id.clNoNetRoot)

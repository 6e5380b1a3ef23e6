/*
 * Lets any Activity reach the close icon, cover, edit label, pager and tabs of one screen as typed
 * properties. Nothing is cached. Since every Activity gets these properties, they only find views
 * while that screen's layout is the content.
 */
package kotlinx.android.synthetic.main.activity_mine_work

// Kotlin Android Extensions' synthetic view properties of layout activity_mine_work (the plugin is gone): a findViewById each.

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.dalritro.pipi.wallpaper.R
import com.google.android.material.tabs.TabLayout

val Activity.ivClose: ImageView get() = findViewById(R.id.ivClose)
val Activity.vCover: View get() = findViewById(R.id.vCover)
val Activity.tvEdit: TextView get() = findViewById(R.id.tvEdit)
val Activity.viewPager: ViewPager2 get() = findViewById(R.id.viewPager)
val Activity.tabLayout: TabLayout get() = findViewById(R.id.tabLayout)

/*
 * Hosts a three-page work gallery: a ViewPager2 with two MineWorkFragment pages for the video and
 * image face-change scenes and one MineWorkI2VFragment page, linked to a TabLayout whose tabs use
 * custom views. initView fills the fragments list and initObservers hands it to the adapter and
 * attaches the TabLayoutMediator, so initView must run first or the pager starts with an empty
 * list. Throughout the class, the selected tab position indexes the fragments list to find the
 * current page. The edit button switches an edit state that shows or hides a cover view, turns
 * pager swiping on or off and informs the current page, with analytics events sent on close, edit
 * and page views.
 */
package com.dalritro.pipi.wallpaper.mine

import unnamed.ColorResolver

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.ViewPagerFragmentAdapter
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.main.MainActivity

import kotlinx.android.synthetic.main.activity_mine_work.*

import unnamed.AnalyticsTracker
import unnamed.IntentChecker
import unnamed.SceneMapper
import unnamed.StringCrypto

class MineWorkAct : BaseActivity() {

    /**
     * Tab titles are indexed by pager position, and the mediator builds a custom tab view only for
     * positions below this list's size, which is three, matching the three fragments.
     */
    private val tabs by lazy {
        listOf(
            StringCrypto.decrypt(""),
            StringCrypto.decrypt(""),
            StringCrypto.decrypt("")
        )
    }
    private val adapter by lazy { ViewPagerFragmentAdapter(this) }

    /**
     * The order here fixes the page positions: 0 is video face change, 1 is image face change and
     * 2 is I2V. The list is only appended to, so running initView a second time would add
     * duplicate pages.
     */
    private var fragments: MutableList<Fragment> = mutableListOf()

    companion object {
        // Starts the activity with a plain intent and no extras; onBackPressed later passes
        // whatever intent the activity holds to IntentChecker.
        fun start(context: Context) {
            Intent(context, MineWorkAct::class.java).apply {
                context.startActivity(this)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_mine_work
    }

    override fun initView() {
        super.initView()
        fragments.add(
            MineWorkFragment().apply {
                scene = FunctionScene.VIDEO_FACE_CHANGE
            }
        )
        fragments.add(
            MineWorkFragment().apply {
                scene = FunctionScene.IMG_FACE_CHANGE
            }
        )
        fragments.add(MineWorkI2VFragment())
    }

    override fun initData() {
        super.initData()
        ivClose.setOnClickListener {
            // On the I2V page getCurrentFragment returns null, so scene becomes UNKNOWN and
            // function_scene gets a fixed value instead of a SceneMapper name.
            val scene = (getCurrentFragment())?.scene ?: FunctionScene.UNKNOWN
            AnalyticsTracker.trackEvent(
                StringCrypto.decrypt(""),
                AnalyticsTracker.buildProperties(
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    function_scene = if (scene == FunctionScene.UNKNOWN) StringCrypto.decrypt("") else SceneMapper.getSceneName(
                        scene
                    )
                )
            )
            // Tracking is done before onBackPressed so the current page is still selectable when
            // its scene is read.
            onBackPressed()
        }
        vCover.setOnClickListener {
            ToastUtils.showShort(StringCrypto.decrypt(""))
        }
        // updateEditMode runs first and acts only on the I2V page. On that page getCurrentFragment
        // returns null and the handler stops, so the branches below apply only to the two
        // MineWorkFragment pages.
        tvEdit.setOnClickListener {
            updateEditMode()
            val fragment = getCurrentFragment() ?: return@setOnClickListener
            val scene = (fragment).scene
            // The branch depends on whether the page has items, not on its current edit state. A
            // page with items always gets the cover hidden, swiping on and setEditMode(true); an
            // empty page always gets the cover shown, swiping off and setEditMode(false).
            if (fragment.hasItems()) {
                AnalyticsTracker.trackEvent(
                    StringCrypto.decrypt(""),
                    AnalyticsTracker.buildProperties(
                        StringCrypto.decrypt(""),
                        StringCrypto.decrypt(""),
                        StringCrypto.decrypt(""),
                        StringCrypto.decrypt(""),
                        function_scene = SceneMapper.getSceneName(scene)
                    )
                )
                vCover.visibility = View.GONE
                viewPager.setUserInputEnabled(true)
                tvEdit.setText(StringCrypto.decrypt(""))
                fragment.setEditMode(true)
            } else {
                AnalyticsTracker.trackEvent(
                    StringCrypto.decrypt(""),
                    AnalyticsTracker.buildProperties(
                        StringCrypto.decrypt(""),
                        StringCrypto.decrypt(""),
                        StringCrypto.decrypt(""),
                        StringCrypto.decrypt(""),
                        function_scene = SceneMapper.getSceneName(scene)
                    )
                )
                vCover.visibility = View.VISIBLE
                viewPager.setUserInputEnabled(false)
                tvEdit.setText(StringCrypto.decrypt(""))
                fragment.setEditMode(false)
            }
        }
        // This listener only restyles the tabs and notifies pages, while the mediator handles the
        // page switching itself.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // A tab without a custom view is skipped entirely, including the page-view
                // tracking and the visibility callback below.
                if (tab.customView == null) {
                    return
                }
                tab.customView?.apply {
                    this.findViewById<View>(R.id.viewSel).visibility = View.VISIBLE
                    this.findViewById<TextView>(R.id.tvTabItem)
                        .setTextColor(ContextCompat.getColor(this@MineWorkAct, R.color.white))
                }
                // trackPageView only fires on the I2V page, and onVisibilityChanged only reaches
                // the MineWorkFragment pages, because getCurrentFragment returns null for the I2V
                // page.
                trackPageView()
                getCurrentFragment()?.apply {
                    this.onVisibilityChanged()
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                if (tab.customView == null) {
                    return
                }
                tab.customView?.apply {
                    this.findViewById<View>(R.id.viewSel).visibility = View.GONE
                    this.findViewById<TextView>(R.id.tvTabItem)
                        .setTextColor(ColorResolver.parseColor(StringCrypto.decrypt(""), R.color.home_tab_unselected))
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
    }

    override fun initObservers() {
        super.initObservers()
        adapter.setFragments(fragments)
        viewPager.adapter = adapter
        // A limit of 2 keeps both neighbours of the middle page, so all three pages stay created.
        viewPager.offscreenPageLimit = 2
        // Tabs are styled here when they are first built. Position 0 starts in the selected style
        // to match the pager's first page, and the other tabs start unselected.
        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            if (position < tabs.size) {
                val customView =
                    LayoutInflater.from(this).inflate(R.layout.tab_item_mine_work, null)
                customView?.run {
                    customView.rootView.findViewById<TextView>(R.id.tvTabItem).text =
                        tabs[position]
                    // The position is stored as the view's tag and is not read anywhere in this
                    // class.
                    customView.tag = position
                    if (position == 0) {
                        customView.rootView.findViewById<TextView>(R.id.tvTabItem)
                            .setTextColor(ContextCompat.getColor(this@MineWorkAct, R.color.white))
                        customView.rootView.findViewById<View>(R.id.viewSel).visibility =
                            View.VISIBLE
                    } else {
                        customView.rootView.findViewById<TextView>(R.id.tvTabItem)
                            .setTextColor(ColorResolver.parseColor(StringCrypto.decrypt(""), R.color.home_tab_unselected))
                        customView.rootView.findViewById<View>(R.id.viewSel).visibility = View.GONE
                    }
                }
                tab.customView = customView
            }
        }.attach()
    }

    /**
     * Returns null when the position is past the list, when the page at that position is the I2V
     * fragment (position 2), or when indexing throws, for example at position -1 when no tab is
     * selected.
     */
    private fun getCurrentFragment(): MineWorkFragment? {
        return try {
            val position = tabLayout.selectedTabPosition
            if (position >= fragments.size) {
                return null
            }
            val fragment = fragments[position]
            if (fragment is MineWorkFragment) {
                fragment
            } else {
                null
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Acts only on the I2V page. The UI is set from the state before the toggle: if the page is in
     * edit mode now, the cover is hidden and swiping re-enabled, and then toggleEditMode flips the
     * page. Any exception is printed and swallowed.
     */
    private fun updateEditMode() {
        try {
            if (!isI2vTabSelected()) {
                return
            }
            // The cast matches the isI2vTabSelected check above, which tested the same position.
            val fragment =
                fragments[tabLayout.selectedTabPosition] as MineWorkI2VFragment
            if (fragment.isEditMode()) {
                vCover.visibility = View.GONE
                viewPager.setUserInputEnabled(true)
                tvEdit.setText(StringCrypto.decrypt(""))
                AnalyticsTracker.trackEvent(
                    StringCrypto.decrypt(""), AnalyticsTracker.buildProperties(
                        StringCrypto.decrypt(""),
                        StringCrypto.decrypt(""),
                        StringCrypto.decrypt(""),
                        StringCrypto.decrypt(""),
                        function_scene = StringCrypto.decrypt("")
                    )
                )
            } else {
                vCover.visibility = View.VISIBLE
                viewPager.setUserInputEnabled(false)
                tvEdit.setText(StringCrypto.decrypt(""))
                AnalyticsTracker.trackEvent(
                    StringCrypto.decrypt(""), AnalyticsTracker.buildProperties(
                        StringCrypto.decrypt(""),
                        StringCrypto.decrypt(""),
                        StringCrypto.decrypt(""),
                        StringCrypto.decrypt(""),
                        function_scene = StringCrypto.decrypt("")
                    )
                )
            }
            fragment.toggleEditMode()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * super runs first and starts closing this activity; MainActivity is started afterwards only
     * when IntentChecker accepts the launch intent.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        if (IntentChecker.checkIntent(intent)) {
            MainActivity.start(this)
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every return to the foreground, not only on tab changes, so the page is
        // refreshed and a page view is sent each time.
        getCurrentFragment()?.onVisibilityChanged()
        trackPageView()
    }

    /**
     * 是否是i2v选中的tab
     */
    private fun isI2vTabSelected(): Boolean {
        val position = tabLayout.selectedTabPosition
        return if (position >= fragments.size) {
            false
        } else {
            fragments[position] is MineWorkI2VFragment
        }
    }

    /**
     * Sends a page-view event only while the I2V page is selected; the other pages send nothing
     * here. Failures are printed rather than thrown.
     */
    private fun trackPageView() {
        try {
            if (!isI2vTabSelected()) {
                return
            }
            AnalyticsTracker.trackEvent(
                StringCrypto.decrypt(""),
                AnalyticsTracker.buildProperties(
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    action = StringCrypto.decrypt(""),
                    function_scene = StringCrypto.decrypt("")
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only makes tvEdit visible; nothing in this class hides it again.
     */
    fun showEditButton() {
        tvEdit.visibility = View.VISIBLE
    }
}

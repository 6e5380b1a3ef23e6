/*
 * Hosts a two-page home screen: a pager of HomeFragment pages, one per FunctionScene, linked to a
 * TabLayout whose tabs use custom views. The adapter is created in onFirstCreate and bound to the
 * pager in initView. onFirstLoad then fills it with pages and attaches the TabLayoutMediator.
 * Lazy-load and visibility callbacks go only to the page under the selected tab. A VIP badge is
 * shown to non-VIP users, kept current through EventBus messages, and opens the VIP dialog when
 * tapped.
 */
package com.dalritro.pipi.wallpaper.home.fragment

import unnamed.ColorResolver

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.message.DevicesLoginMessage
import com.brimelor.wallpaper.base.BaseFragment
import com.brimelor.wallpaper.base.ViewPagerFragmentAdapter
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import kotlinx.android.synthetic.main.layout_fragment_main.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.bumptech.glide.Glide
import unnamed.StringCrypto
import unnamed.UserSettings
import unnamed.VipCallback
import unnamed.VipDialogManager

/**
 * 主页（含子页面）
 */
class MainFragment : BaseFragment() {
    /**
     * Created in onFirstCreate and read by initView, so onFirstCreate must run first or the
     * lateinit read throws.
     */
    lateinit var pagerAdapter: ViewPagerFragmentAdapter

    /**
     * Indexed by tab position in configureTabLayoutStyle; a position at or past its size gets no
     * custom view.
     */
    private val tabTitles = arrayListOf(StringCrypto.decrypt(""),
        StringCrypto.decrypt(""))

    /**
     * Empty until initPages runs. A page's index in this list equals its pager position and tab
     * position, which getCurrentFragment and selectTab rely on.
     */
    private val fragments: MutableList<Fragment> = mutableListOf()
    private var localMedia: LocalMedia? = null
    override fun getLayoutId(): Int = R.layout.layout_fragment_main

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread, so the badge view can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVipStateChange(message: DevicesLoginMessage) {
        if (UserSettings.isVip()) {
            imgGrantVip.visibility = View.GONE
        } else {
            imgGrantVip.visibility = View.VISIBLE
        }
    }

    override fun initView() {
        super.initView()
        vpHome.adapter = pagerAdapter
        // With only two pages, a limit of 2 keeps both pages alive once they are created.
        vpHome.offscreenPageLimit = 2
        // The getter builds the styling lambda once, here. The mediator is attached later in
        // initPages, after the adapter has its fragments.
        tabLayoutMediator = TabLayoutMediator(tbHome, vpHome, configureTabLayoutStyle)
        imgGrantVip.visibility = if (UserSettings.isVip()) View.GONE else View.VISIBLE
        Glide.with(this).load(R.mipmap.img_home_tab_vip_tag).into(imgGrantVip)

    }

    override fun onVisibilityChanged() {
        // Forwards only while MainActivity shows its first tab (index 0).
        if (MainActivity.currentTabIndex != 0) return
        getCurrentFragment()?.onVisibilityChanged()
    }

    override fun onFirstLoad() {
        super.onFirstLoad()
        initPages()
    }

    override fun initListeners() {
        super.initListeners()
        tbHome.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // A tab without a custom view gets no styling; this happens when the context was
                // null or the position was past tabTitles.
                if (tab.customView == null) return
                currentTabPosition = tab.position
                (tab.customView)?.run {
                    findViewById<View>(R.id.viewSel).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvTabItem)
                        .setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
                    findViewById<TextView>(R.id.tvTabItem).textSize = 20F
                }
                // Tells the newly selected page to load and refresh its visibility.
                onLazyLoad()
                onVisibilityChanged()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                if (tab.customView == null) return
                (tab.customView)?.run {
                    findViewById<View>(R.id.viewSel).visibility = View.GONE
                    findViewById<TextView>(R.id.tvTabItem)
                        .setTextColor(ColorResolver.parseColor(StringCrypto.decrypt(""), R.color.home_tab_unselected))
                    findViewById<TextView>(R.id.tvTabItem).textSize = 16F
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }


        })
        clNoNetRoot.setOnClickListener {
            // Runs page setup again only while no pages exist.
            if (fragments.isEmpty()) onFirstLoad()
        }
        imgGrantVip.setOnClickListener {
            openVipPage()
        }

    }

    override fun onFirstCreate() {
        super.onFirstCreate()
        EventBus.getDefault().register(this)
        pagerAdapter = ViewPagerFragmentAdapter(this)
    }

    override fun onLazyLoad() {
        getCurrentFragment()?.onLazyLoad()
    }

    private fun getCurrentFragment(): BaseFragment? {
        // Any exception, such as reading tbHome before its view exists, gives null instead of
        // propagating.
        return try {
            val index = tbHome.selectedTabPosition
            // Example: with two pages, position 1 returns the second page. Position 2, an empty
            // list, or a page that is not a BaseFragment each give null.
            if (index >= fragments.size) null else fragments[index] as? BaseFragment
        } catch (e: Exception) {
            null
        }
    }

    fun resetFirstPage() {
        // Jumps without animation. Only a first page in the VIDEO_FACE_CHANGE scene is refreshed.
        vpHome.setCurrentItem(0, false)
        val fragment = fragments[0] as? HomeFragment
        if (fragment != null && fragment.getFunctionScene() == FunctionScene.VIDEO_FACE_CHANGE) {
            fragment.refreshPage()
        }
    }

    fun selectTab(functionScene: FunctionScene) {
        // find returns the first matching page or null. indexOf(null) is -1, so a missing scene
        // leaves the pager where it is. Example: IMG_FACE_CHANGE gives index 1.
        val tagFragment = fragments.find {
            (it as? HomeFragment)?.getFunctionScene() == functionScene
        }
        val index = fragments.indexOf(tagFragment)
        if (index >= 0) {
            vpHome.setCurrentItem(index, false)
        }
    }

    private fun openVipPage() {
        VipDialogManager.showVipDialog(requireActivity(), VipViewCommon.VipGrantParams(
            grantScene = VipViewCommon.GrantScene.HOME_ENTRY), object :
            VipCallback {
        })
    }

    private fun initPages() {
        // The order of these calls fixes the tab order: video first, then image, matching the
        // setPageIndex values and resetFirstPage.
        fragments.add(HomeFragment().setFunctionScene(FunctionScene.VIDEO_FACE_CHANGE)
            .setPageIndex(0))
        fragments.add(HomeFragment().setFunctionScene(FunctionScene.IMG_FACE_CHANGE)
            .setPageIndex(1))
        pagerAdapter.setFragments(fragments)
        pagerAdapter.notifyDataSetChanged()
        // Attaching after notifyDataSetChanged lets the mediator create one tab per page, each
        // styled by configureTabLayoutStyle.
        tabLayoutMediator.attach()
    }

    private val configureTabLayoutStyle: (tab: TabLayout.Tab, position: Int) -> Unit
        get() = { tab, position ->
            if (position < tabTitles.size && context != null) {
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.tab_item_main, null)
                val textView = view.findViewById<TextView>(R.id.tvTabItem)
                val viewSel = view.findViewById<View>(R.id.viewSel)
                textView.text = tabTitles[position]
                view.tag = position
                tab.customView = view
                if (position == 0) {
                    viewSel.visibility = View.VISIBLE
                    textView.setTextColor(
                        ContextCompat.getColor(requireContext(), R.color.white)
                    )
                    textView.textSize = 20F
                } else {
                    viewSel.visibility = View.GONE
                    textView.setTextColor(
                        ColorResolver.parseColor(StringCrypto.decrypt(""), R.color.home_tab_unselected)
                    )
                    textView.textSize = 16F
                }
            }
        }

    /**
     * Assigned in initView and attached in initPages, so initPages must not run before initView.
     */
    lateinit var tabLayoutMediator: TabLayoutMediator

    companion object {

        // Position of the most recently selected tab
        var currentTabPosition = 0

    }

}

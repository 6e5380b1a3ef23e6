/*
 * MainActivity hosts a bottom TabLayout whose tabs, built from MainTabHelper's list, drive a
 * ViewPager2 of the tabs' fragments with swiping turned off, so tabs are the only way to change
 * pages. Selecting a tab switches the page, restyles the tab's icon and label, and tells the tab's
 * fragment that it became visible. One tab index can take over taps and open another screen or the
 * media picker instead of switching. EventBus messages from other screens bring a given tab
 * forward. Companion fields share the current tab and foreground state with other code, and
 * binding must be set in initObservers before any tab or event handler runs.
 */
package com.dalritro.pipi.wallpaper.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ColorUtils
import com.google.android.material.tabs.TabLayout
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.message.ModelCateSwitchMessage
import com.brimelor.base.message.SelectHomeListCategory4MainMessage
import com.brimelor.base.message.SelectHomeListCategoryMessage
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.BaseFragment
import com.brimelor.wallpaper.base.ViewPagerFragmentAdapter
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.MainPopHelper
import com.dalritro.pipi.wallpaper.databinding.ActivityMainBinding
import com.dalritro.pipi.wallpaper.databinding.MainTabItemBinding
import com.dalritro.pipi.wallpaper.functions.hair_change.HairChangeDetailAct
import com.dalritro.pipi.wallpaper.functions.img2video.helper.I2VHelper
import com.dalritro.pipi.wallpaper.home.fragment.HomeFragment
import com.dalritro.pipi.wallpaper.home.fragment.MainFragment
import com.dalritro.pipi.wallpaper.mine.MineFragment
import com.dalritro.pipi.wallpaper.vip.PayManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ActivityTracker2
import unnamed.AnalyticsTracker
import unnamed.ColorResolver
import unnamed.ConfigManager
import unnamed.FragmentSceneState
import unnamed.MainTabBean
import unnamed.MediaPickListener
import unnamed.PictureSelectorHelper
import unnamed.StringCrypto
import unnamed.UserSettings

class MainActivity : BaseActivity() {

    /**
     * Assigned from the rootMain view in initObservers; any handler that reads it before then
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var binding : ActivityMainBinding

    /**
     * One entry per tab, in tab order, handed to the pager adapter, so a page index always equals
     * its tab index.
     */
    val fragments = mutableListOf<Fragment>()

    private val popHelper = MainPopHelper(this)

    /**
     * Fetched once, on first access; every index lookup in this class assumes this list's order
     * matches the tabs that were added.
     */
    private val tabBeanList: ArrayList<MainTabBean>
            by lazy { MainTabHelper.getTabs() }

    /**
     * Called once from initObservers; a second call would append duplicate tabs and fragments to
     * the same lists.
     */
    private fun initTabAndPages() {
        // -1 means no tab takes over taps. The lambda below captures this variable, so the value
        // left after the loop is the one used; if several tabs match, the last one wins.
        var initCategoryTabIndex: Int = -1

        // The colour is chosen from the VIP flag only when the tabs are built and is not refreshed
        // later.
        binding.tabLayout.setBackgroundColor(
            if (UserSettings.isVipServiceOn()) {
                ColorUtils.getColor(R.color.nature_main_tab_background)
            } else {
                Color.BLACK
            }
        )

        tabBeanList.forEachIndexed { index, tabBean ->
            if (tabBean.title == StringCrypto.decrypt("").ifEmpty { NO_TAB_TITLE }) {
                initCategoryTabIndex = index
            }
            // This check can override the one above when it matches a later tab.
            if (UserSettings.isVipServiceOn() && ConfigManager.getDefaultTabCode() == StringCrypto.decrypt("") && tabBean.title == StringCrypto.decrypt("")) {
                initCategoryTabIndex = index
            }
            // A tab without a fragment gets an empty Fragment so that tab and page indices stay
            // aligned.
            fragments.add(tabBean.fragment ?: Fragment())
            val newTab = binding.tabLayout.newTab()
            val tabItemBinding = MainTabItemBinding.inflate(LayoutInflater.from(this))
            // The first tab is styled as selected because TabLayout selects the first added tab
            // without calling onTabSelected for it.
            updateTabItemStyle(tabBean, tabItemBinding, index == 0)
            // The selection listeners recover icons and the fragment from this tag and cast it
            // without a check.
            tabItemBinding.root.tag = tabBean
            newTab.customView = tabItemBinding.root
            binding.tabLayout.addTab(newTab)
        }

        // Returning true consumes the tap, so the tab is not selected and the page stays put. With
        // VIP off it opens HairChangeDetailAct. With VIP on and a matching default tab code it
        // opens the picker. Otherwise the tap is swallowed with no action.
        binding.tabLayout.interceptTabClick = {
            if (it == initCategoryTabIndex) {
                when {
                    !UserSettings.isVipServiceOn() -> {
                        HairChangeDetailAct.start(this@MainActivity, PageTag(StringCrypto.decrypt("")))
                    }
                    ConfigManager.getDefaultTabCode() == StringCrypto.decrypt("") -> {
                        openMediaPicker()
                    }
                }
                true
            } else false
        }

        // 监听 TabLayout 的选中变化，切换 ViewPager 页面
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Order matters: switch the page, record the index, lazy-load the fragment, send the
            // visibility callback, restyle the tab, then send onHiddenChanged(false) to Home and
            // Mine fragments.
            override fun onTabSelected(tab: TabLayout.Tab) {
                // 选中
                val customView = tab.customView ?: return
                val viewPager = findViewById<ViewPager2>(R.id.viewPager)

                // 切换页面
                viewPager.setCurrentItem(tab.position, false)
                // This is static companion state, read by isDefaultTab and showCurrentFragment and
                // kept across activity instances.
                currentTabIndex = tab.position

                //图标切换
                val tabBean = customView.tag as MainTabBean
                tabBean.fragment?.let {
                    (it as? BaseFragment)?.onLazyLoad()
                    dispatchFragmentSelected(it)
                }

                updateTabItemStyle(tabBean, MainTabItemBinding.bind(customView), true)
                val tabFragment = tabBean?.fragment
                if (tabFragment is HomeFragment || tabFragment is MineFragment){
                    tabFragment?.onHiddenChanged(false)
                }
            }

            // Pages stay attached in the pager, so Home and Mine fragments learn they are hidden
            // only through this manual onHiddenChanged(true).
            override fun onTabUnselected(tab: TabLayout.Tab) {
                val customView = tab.customView ?: return
                val tabBean = customView.tag as MainTabBean
                tab?.customView?.findViewById<ImageView>(R.id.main_iv_item_icon)
                    ?.setImageResource(tabBean.unselectedIconRes)
                updateTabItemStyle(tabBean, MainTabItemBinding.bind(customView), false)
                val tabFragment = tabBean?.fragment
                if (tabFragment is HomeFragment || tabFragment is MineFragment){
                    tabFragment?.onHiddenChanged(true)
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })

        // 设置 ViewPager2 和 Fragment 适配器
        binding.viewPager.apply {
            // isUserInputEnabled off leaves tab taps as the only way to change pages. A limit of 5
            // keeps up to five pages on each side alive, so switching tabs does not destroy
            // fragments.
            adapter = ViewPagerFragmentAdapter(this@MainActivity).setFragments(fragments)
            isUserInputEnabled = false
            offscreenPageLimit = 5
        }

        // When the first tab's title matches, the screen opens on the second tab instead of the
        // first.
        if (tabBeanList.firstOrNull()?.title == StringCrypto.decrypt("").ifEmpty { NO_TAB_TITLE }) {
            binding.tabLayout.selectTab(binding.tabLayout.getTabAt(1))
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_main

    /**
     * Shared by tab creation and both selection listeners, so styling changes belong here.
     */
    private fun updateTabItemStyle(tabBean: MainTabBean, tabItemBinding: MainTabItemBinding, isSelected: Boolean) {
        tabItemBinding.icon.setImageResource(if(isSelected) tabBean.selectedIconRes else tabBean.unselectedIconRes)
        tabItemBinding.label.apply {
            text = tabBean.title
            typeface = Typeface.defaultFromStyle(if (isSelected) Typeface.BOLD else Typeface.NORMAL)
            if (UserSettings.isVipServiceOn()) {
                setTextColor(ColorUtils.getColor(if(isSelected) R.color.nature_main_tab_text_color_selected else R.color.nature_main_tab_text_color_unselect))
            } else {
                // With VIP off, an unselected label takes a colour that ColorResolver resolves
                // from a string.
                setTextColor(if (isSelected) Color.WHITE else ColorResolver.resolve(StringCrypto.decrypt("")))
            }
        }

    }

    /**
     * Selects the index MainTabHelper reports. An index outside the tabs gives a null tab, and
     * nothing is selected.
     */
    private fun selectCurrentTab() {
        val index = MainTabHelper.indexOfSelectedTab(tabBeanList)
        Tag.log(StringCrypto.decrypt("") + index)
        binding.tabLayout.getTabAt(index)?.select()
    }

    /**
     * Sends the visibility callback to the current tab's fragment again. Any exception, such as a
     * static index outside this list, is printed and ignored.
     */
    private fun showCurrentFragment() {
        try {
            tabBeanList[currentTabIndex].fragment?.let {
                dispatchFragmentSelected(it)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only BaseFragment subclasses receive the callback; other fragments are skipped.
     */
    private fun dispatchFragmentSelected(fragment: Fragment) {
        (fragment as? BaseFragment)?.onVisibilityChanged()
    }



    /**
     * On a pick, the media item is passed as a parcelable extra to an ARouter route. Cancelling
     * does nothing.
     */
    private fun openMediaPicker() {
        PictureSelectorHelper.openPicker(this,
            object : MediaPickListener {
                override fun onMediaPicked(media: LocalMedia) {
                    ARouter.getInstance()
                        .build(StringCrypto.decrypt(""))
                        .withParcelable(StringCrypto.decrypt(""), media)
                        .navigation()
                }

                override fun cancel() {}
            }
        )
    }
    /**
     * Back shows the pop helper instead of closing the activity; the default handling is not
     * called.
     */
    override fun onBackPressed() {
        popHelper.showPop(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Tag.log(StringCrypto.decrypt(""))
        super.onCreate(savedInstanceState)
    }


    /**
     * Pairs with the registration in initView.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Finds the tab whose fragment class name equals the event's and ignores the event when there
     * is none (-1). It then moves the pager, selects the tab, and passes the scene to a
     * MainFragment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: FragmentSceneState) {
        val index = tabBeanList.indexOfFirst {
            event.selectedFragmentName == it.fragment?.javaClass?.name
        }
        if (index < 0) return
        findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(index, false)
        binding.tabLayout.getTabAt(index)?.select()
        val fragment = tabBeanList[index].fragment
        (fragment as? MainFragment)?.selectTab(event.scene)

    }


    /**
     * Only gaining focus is reported.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        if (hasFocus) {
            ActivityTracker2.onWindowFocus(this)
        }
    }

    /**
     * Coming back from the background fires no tab selection, so visibility is sent again here and
     * a selected HomeFragment gets onHiddenChanged(false).
     */
    override fun onStart() {
        super.onStart()
        isForeground = true
        showCurrentFragment()

        reportVipStatus()

        val customView = binding.tabLayout.getTabAt(binding.tabLayout.selectedTabPosition)?.customView
        customView?.tag?.let {
            if (it is MainTabBean) {
                if (it.fragment is HomeFragment) {
                    (it.fragment as HomeFragment).onHiddenChanged(false)
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // App 退后台
        isForeground = false
    }

    /**
     * Once registered, the handlers can receive events, and they read binding and the tabs.
     */
    override fun initView() {
        isSessionActive = true

        I2VHelper.init()

        EventBus.getDefault().register(this)
    }

    /**
     * Posting defers the selection until the tab layout's queued work runs on the main thread, so
     * it also works when called during layout or setup.
     */
    fun scheduleMainFragmentSelection() {
        binding.tabLayout.post { selectMainFragmentTab() }
    }

    /**
     * Does nothing when no tab holds a MainFragment. Otherwise it selects that tab and resets the
     * fragment to its first page.
     */
    private fun selectMainFragmentTab() {
        val mainTabIndex = tabBeanList.indexOfFirst { it.fragment is MainFragment }
        if (mainTabIndex < 0) return

        binding.tabLayout.getTabAt(mainTabIndex)?.select()
        (tabBeanList[mainTabIndex].fragment as? MainFragment)?.resetFirstPage()
    }

    override fun initObservers() {
        binding = ActivityMainBinding.bind(findViewById(R.id.rootMain))

        initTabAndPages()
    }


    /**
     * Finishes the activities above this one but keeps this one, then posts a FragmentSceneState
     * naming MainFragment. The handler above brings that tab forward.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onMessageEvent(event: SelectHomeListCategory4MainMessage) {
        ActivityUtils.finishToActivity(this::class.java, false)
        EventBus.getDefault().post(FragmentSceneState(MainFragment::class.java.name))
    }

    /**
     * Picks which tab to select from the model code, leaving the tabs unchanged when the code
     * matches neither branch or the tab is missing. It always forwards the code and category as
     * SelectHomeListCategoryMessage.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onMessageEvent(event : ModelCateSwitchMessage) {
        val initCategoryTabIndex = tabBeanList.indexOfFirst { it.title == StringCrypto.decrypt("") }
        val meinanCategoryTabIndex = tabBeanList.indexOfFirst { it.title == StringCrypto.decrypt("") }

        when (event.modelCode) {
            StringCrypto.decrypt("") -> {
                if (meinanCategoryTabIndex != -1) {
                    binding.tabLayout.selectTab(binding.tabLayout.getTabAt(meinanCategoryTabIndex))
                }
            }
            StringCrypto.decrypt("") -> {
                if (initCategoryTabIndex != -1) {
                    binding.tabLayout.selectTab(binding.tabLayout.getTabAt(initCategoryTabIndex))
                }
            }
        }

        EventBus.getDefault().post(SelectHomeListCategoryMessage(event.modelCode, event.categoryId))
    }

    companion object {
        /**
         * Where a hidden title the tabs are compared with is empty, a name that no tab has: the tabs' hidden titles
         * are empty too and would always match (the last tab's taps taken for the category tab's, the screen opened
         * on the routed second tab).
         */
        private const val NO_TAB_TITLE = "no_tab_title"

        //是否在最前台
        var isForeground = false
        /**
         * Set to true in initView and never reset in this class.
         */
        var isSessionActive = false
        val isDefaultTab: Boolean
            get() = currentTabIndex == 0

        /**
         * Updated only by tab selection, so it can still hold a previous instance's index.
         */
        var currentTabIndex = 0

        /**
         * The default lambda builds an explicit intent for this activity. A non-Activity context
         * needs FLAG_ACTIVITY_NEW_TASK in the supplied intent.
         */
        fun start(context: Context, intent: () -> Intent = { Intent(context, MainActivity::class.java) }) {
            context.startActivity(intent.invoke())
        }

        fun launch(context: Context) = start(context)

        fun launchWithIntent(context: Context, intent: () -> Intent) = start(context, intent)

        /**
         * Called from onStart on every start. It sends one analytics event, and its last property
         * differs depending on whether Alipay is installed.
         */
        fun reportVipStatus(activity: Activity? = null) {
            val isAlipayInstalled = PayManager.isAlipayInstalled()
            AnalyticsTracker.trackEvent(
                StringCrypto.decrypt(""),
                AnalyticsTracker.buildProperties(
                    StringCrypto.decrypt(""), StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""), StringCrypto.decrypt(""),
                    StringCrypto.decrypt(if (isAlipayInstalled) "" else "")
                )
            )
        }

    }
}

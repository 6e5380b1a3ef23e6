/*
 * Builds a two-page home screen: a ViewPager2 whose adapter is created in onFirstCreate, a
 * TabLayoutMediator built in initView, and pages added in onFirstLoad (a sticker fragment, then
 * one fetched through ARouter). Each tab uses an inflated custom view whose text color and
 * background are set by configureTab and then swapped by the selection listener. initView and
 * addFragment both need pagerAdapter from onFirstCreate, and addFragment needs the mediator from
 * initView, or the lateinit access throws.
 */
package com.dalritro.pipi.wallpaper.nature

import unnamed.ColorResolver

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.brimelor.wallpaper.base.BaseFragment
import com.brimelor.wallpaper.base.ViewPagerFragmentAdapter
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.img_sticker.ImgStickerDetailAct
import com.dalritro.pipi.wallpaper.functions.img_sticker.Nice3030337ImgStickerFragment
import com.dalritro.pipi.wallpaper.home.elment.MinAbleTabLayout
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import unnamed.StringCrypto
import unnamed.VipCallback
import unnamed.VipDialogManager

/**
 * Description : 首页Fragment。
 */
class NatureMainFragment : BaseFragment() {

    /**
     * Because it lives in the companion, the value is shared by every instance and is kept after
     * the fragment is destroyed.
     */
    companion object {
        /**
         * 选中tab的index.
         */
        var selectedTabIndex = 0
    }

    lateinit var pagerAdapter: ViewPagerFragmentAdapter
    /**
     * Built in initView but attached only in addFragment, after the adapter holds its pages, so
     * tabs are generated for the filled adapter.
     */
    lateinit var tabLayoutMediator: TabLayoutMediator


    /**
     * Its size bounds configureTab: a position at or past it gets no custom view, and the
     * listener's null checks then skip that tab.
     */
    private val tabTitles = arrayListOf(
        StringCrypto.decrypt(""),
        StringCrypto.decrypt(""),
    )
    /**
     * Also read by the no-network click handler: empty means no pages have been added yet.
     */
    private val fragments = mutableListOf<Fragment>()

    override fun initView() {
        super.initView()

        requireView().findViewById<ViewPager2>(R.id.vpHome).adapter=pagerAdapter
        // With two pages, a limit of 2 keeps both pages alive while the other one is shown.
        requireView().findViewById<ViewPager2>(R.id.vpHome).offscreenPageLimit=2
        tabLayoutMediator = TabLayoutMediator(requireView().findViewById(R.id.tbHome), requireView().findViewById(R.id.vpHome)) { tab, position ->
            configureTab(tab, position)
        }

    }

    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        if (position < tabTitles.size && context != null) {
            // Inflated with no parent; the tab takes ownership of the view once it is set as
            // customView.
            val view = LayoutInflater.from(context).inflate(R.layout.nature_tab_item_main, null)
            val textView = view.findViewById<TextView>(R.id.tvTabItem)
            val viewSel = view.findViewById<View>(R.id.viewSel)
            val title = tabTitles[position]
            textView.text = title

            view.tag = position

            tab.customView = view

            // Tab 0 gets the same style that onTabSelected applies, and the others get the style
            // from onTabUnselected, so the tabs start out consistent before any selection event.
            if (position == 0) {
                textView.setTextColor(ContextCompat.getColor(requireContext(),R.color.black))
                textView.setBackgroundResource(R.drawable.nature_bg_tab_main)
            } else {
                textView.setTextColor(ColorResolver.parseColor(StringCrypto.decrypt(""), R.color.nature_main_tab_text_color_unselect))
                textView.setBackgroundResource(R.color.transparent)
            }
        }
    }

    /**
     * Opens the VIP dialog for the HOME_ENTRY scene with a VipCallback object that overrides no
     * members.
     */
    private fun showHomeVipDialog() {
        VipDialogManager.showVipDialog(requireActivity(), VipViewCommon.VipGrantParams(VipViewCommon.GrantScene.HOME_ENTRY), object : VipCallback {

        })
    }

    override fun onFirstLoad() {
        super.onFirstLoad()

        addFragment()
    }

    /**
     * Adds the pages to the adapter and attaches the tabs.
     */
    private fun addFragment() {
        // Insertion order sets the tab positions: 0 is the sticker page and 1 is the routed page,
        // matching the order of tabTitles.
        fragments.add(Nice3030337ImgStickerFragment())
        fragments.add(loadFragmentFromRouter())
        pagerAdapter.setFragments(fragments)
        // The adapter is notified after the list is replaced, and attach comes last, so the
        // mediator sees both items when it creates the tabs.
        pagerAdapter.notifyDataSetChanged()
        tabLayoutMediator.attach()
    }


    /**
     * Pulls a fragment from the router, or an empty Fragment if none is found.
     */
    private fun loadFragmentFromRouter(): Fragment {

        // runCatching turns any navigation exception into null. The return inside apply exits
        // loadFragmentFromRouter itself, so a null or non-Fragment result yields a plain Fragment,
        // and the cast is reached only for a real Fragment.
        return runCatching { ARouter.getInstance().build(
            StringCrypto.decrypt("")
        ).navigation() }.getOrNull().apply {
            if (this !is Fragment) {
                return Fragment()
            }
        } as Fragment
    }

    override fun initListeners() {
        super.initListeners()
        requireView().findViewById<MinAbleTabLayout>(R.id.tbHome).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabUnselected(item: TabLayout.Tab) {
                if (item.customView == null)
                    return
                val view = item.customView

                if (view != null) {
                    view.findViewById<TextView>(R.id.tvTabItem).setTextColor(ColorResolver.parseColor(StringCrypto.decrypt(""), R.color.nature_main_tab_text_color_unselect))
                    view.findViewById<TextView>(R.id.tvTabItem).setBackgroundResource(R.color.transparent)
                }

            }

            override fun onTabSelected(item: TabLayout.Tab) {
                if (item.customView == null)
                    return

                // Stored before the null-safe restyle, so it is updated for any tab that has a
                // custom view.
                selectedTabIndex = item.position
                val view = item.customView

                if (view != null) {
                    view.findViewById<TextView>(R.id.tvTabItem).setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
                    view.findViewById<TextView>(R.id.tvTabItem).setBackgroundResource(R.drawable.nature_bg_tab_main)
                }
                // Runs after the restyle, on every selection of a tab that has a custom view.
                refreshContent()
                onVisibilityChanged()


            }

        })


        // Retries loading only while no pages exist, so repeated taps after a successful load do
        // not add duplicate pages or attach the mediator again.
        requireView().findViewById<ConstraintLayout>(R.id.clNoNetRoot).setOnClickListener {
            if (fragments.isEmpty()) onFirstLoad()
        }

        requireView().findViewById<ImageView>(R.id.ivBanner).setOnClickListener {
            ImgStickerDetailAct.start(requireContext())
        }
    }


    override fun onFirstCreate() {
        super.onFirstCreate()
        // Created once per fragment with this fragment as its owner; initView assigns it to the
        // pager.
        pagerAdapter = ViewPagerFragmentAdapter(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLayoutId(): Int {
        return R.layout.nature_layout_fragment_main
    }


}

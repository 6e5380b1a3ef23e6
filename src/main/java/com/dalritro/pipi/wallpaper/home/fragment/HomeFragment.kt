/*
 * Shows one scene's categories as tabs over a ViewPager2 of HomeItemFragment pages, and as a
 * pop-up list that jumps to a page. The bound presenter loads the categories. showCategories keeps
 * those whose modelCode matches the scene, rebuilds the pages and tabs, and then applies any
 * category selection that came over EventBus before its category existed. pagerAdapter is made in
 * onFirstCreate, so that must run before initView or showCategories. Visibility and lazy-load
 * calls go on to the page being shown.
 */
package com.dalritro.pipi.wallpaper.home.fragment

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.brimelor.base.message.SelectHomeListCategoryMessage
import com.brimelor.wallpaper.base.BaseFragment
import com.brimelor.wallpaper.base.ViewPagerFragmentAdapter
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.elment.CategoryPopLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.CategorySelectListener
import unnamed.CategoryView
import unnamed.HomeCategoryPresenter

/**
 * The effect categories of one scene (missing from the first commit): a tab per category of the scene over a pager of
 * [HomeItemFragment] lists (the first with the banner), and a pop-up list of all categories.
 */
class HomeFragment : BaseFragment(), CategoryView {

    private var scene: FunctionScene = FunctionScene.VIDEO_FACE_CHANGE
    private var pageIndex = 0
    private val presenter = HomeCategoryPresenter()
    private val categories = ArrayList<CategoryBean>()
    private val pages = ArrayList<HomeItemFragment>()
    private lateinit var pagerAdapter: ViewPagerFragmentAdapter
    /**
     * Kept so a later initView can detach the mediator tied to the old view before it attaches a
     * new one.
     */
    private var mediator: TabLayoutMediator? = null
    /**
     * A category code that was asked for before it was among the categories; each showCategories
     * tries it again.
     */
    private var pendingCategoryCode: String? = null

    override fun getLayoutId(): Int = R.layout.fragment_home

    /**
     * Returns this so calls can be chained; the scene filters the categories and is handed to
     * every page.
     */
    fun setScene(scene: FunctionScene): HomeFragment {
        this.scene = scene
        return this
    }

    fun setFunctionScene(scene: FunctionScene): HomeFragment = setScene(scene)

    fun setPageIndex(index: Int): HomeFragment {
        pageIndex = index
        return this
    }

    fun getFunctionScene(): FunctionScene = scene

    /** Loads the categories again, and with them the lists. */
    fun refreshPage() {
        presenter.loadCategories()
    }

    override fun onFirstCreate() {
        super.onFirstCreate()
        EventBus.getDefault().register(this)
        presenter.bindCategoryView(this)
        pagerAdapter = ViewPagerFragmentAdapter(this)
    }

    override fun initView() {
        super.initView()
        val pager = requireView().findViewById<ViewPager2>(R.id.vpCategory)
        pager.adapter = pagerAdapter
        mediator?.detach()
        // Tab text is read from categories when a tab is bound; getOrNull leaves the tab blank
        // instead of throwing when there are more pages than categories.
        mediator = TabLayoutMediator(requireView().findViewById<TabLayout>(R.id.tbCategory), pager) { tab, position ->
            tab.text = categories.getOrNull(position)?.categoryName
        }.also { it.attach() }
        // Choosing in the pop-up jumps straight to that page, with no scroll animation.
        popLayout().withOnSelectListener(CategorySelectListener { pager.setCurrentItem(it, false) })
    }

    override fun initListeners() {
        super.initListeners()
        requireView().findViewById<ImageView>(R.id.imgCategoryMore).setOnClickListener {
            // The pop-up opens with the current page's tab marked.
            popLayout().selectTab(requireView().findViewById<ViewPager2>(R.id.vpCategory).currentItem).show()
        }
        requireView().findViewById<TextView>(R.id.tvCategoryEmpty).setOnClickListener { refreshPage() }
    }

    override fun loadData() {
        super.loadData()
        refreshPage()
    }

    private fun popLayout(): CategoryPopLayout = requireView().findViewById(R.id.popCategory)

    override fun showCategories(list: List<CategoryBean>) {
        // An answer that comes after the view is gone is dropped before any list changes.
        val view = view ?: return
        // sortedBy counts a null sort as 0 and keeps equal values in server order: sorts 2, null,
        // 1 come out as null, 1, 2.
        categories.clear()
        // the categories of this scene: their modelCode is the scene's, as the items' is (HomeItemFragment)
        categories.addAll(list.filter { it.modelCode == scene.des }.sortedBy { it.sort ?: 0 })
        pages.clear()
        // New page fragments are made on every load, and only the first gets the banner.
        categories.forEachIndexed { i, category ->
            pages.add(HomeItemFragment().withCategory(category).withScene(scene).withBannerEnabled(i == 0))
        }
        pagerAdapter.setFragments(pages)
        pagerAdapter.notifyDataSetChanged()
        view.findViewById<TextView>(R.id.tvCategoryEmpty).visibility =
            if (categories.isEmpty()) View.VISIBLE else View.GONE
        // The pop-up gets a copy, so clearing categories on the next load leaves its list as it
        // was.
        popLayout().setTabs(ArrayList(categories))
        pendingCategoryCode?.let { selectCategory(it) }
    }

    override fun showError() {
        // On failure the empty notice shows only when nothing was loaded before, so tabs from an
        // earlier load stay.
        view?.findViewById<TextView>(R.id.tvCategoryEmpty)?.visibility =
            if (categories.isEmpty()) View.VISIBLE else View.GONE
    }

    private fun currentPage(): HomeItemFragment? {
        // Null with no view, or when the pager's index is past the pages.
        val pager = view?.findViewById<ViewPager2>(R.id.vpCategory) ?: return null
        return pages.getOrNull(pager.currentItem)
    }

    override fun onVisibilityChanged() {
        // The pager adds pages only as they are needed, so a page that is not yet added is
        // skipped.
        currentPage()?.takeIf { it.isAdded }?.onVisibilityChanged()
    }

    override fun onLazyLoad() {
        currentPage()?.takeIf { it.isAdded }?.onLazyLoad()
    }

    private fun selectCategory(categoryCode: String) {
        // Example: a code that comes before loading gives -1 and is kept; after a load puts it at
        // index 3, the next showCategories moves the pager to page 3.
        val index = categories.indexOfFirst { it.categoryCode == categoryCode }
        if (index < 0) {
            pendingCategoryCode = categoryCode
            return
        }
        pendingCategoryCode = null
        view?.findViewById<ViewPager2>(R.id.vpCategory)?.setCurrentItem(index, false)
    }

    /**
     * Runs on the main thread because it moves the pager.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: SelectHomeListCategoryMessage) {
        selectCategory(message.categoryCode)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register and bindCategoryView calls in onFirstCreate.
        EventBus.getDefault().unregister(this)
        presenter.detachViews()
    }
}

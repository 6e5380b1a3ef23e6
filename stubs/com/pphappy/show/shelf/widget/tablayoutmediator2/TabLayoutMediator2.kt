// Stand-in for TabLayoutMediator2 (com.pphappy.show.shelf.widget, a widget the first commit imports but does not
// hold): links a TabLayout to a RecyclerView of typed items. Each tab is configured by the strategy, which answers
// the item types the tab stands for; selecting the tab scrolls the list to the first such item, and scrolling the
// list selects the tab of the first visible item.
package com.pphappy.show.shelf.widget.tablayoutmediator2

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout

class TabLayoutMediator2(
    private val tabLayout: TabLayout,
    private val recyclerView: RecyclerView,
    private val tabCount: Int,
    private val onTabSelectedListener: TabLayout.OnTabSelectedListener?,
    private val scrollOffset: Int,
    private val smoothScroll: Boolean,
    private val strategy: TabConfigurationStrategy,
) {
    interface TabConfigurationStrategy {
        /** Configures [tab] and answers the item types of the list that belong to it. */
        fun onConfigureTab(tab: TabLayout.Tab, position: Int): IntArray
    }

    private val tabTypes = ArrayList<IntArray>()
    private var scrollingFromTab = false

    fun attach() {
        tabLayout.removeAllTabs()
        tabTypes.clear()
        for (i in 0 until tabCount) {
            val tab = tabLayout.newTab()
            tabTypes.add(strategy.onConfigureTab(tab, i))
            tabLayout.addTab(tab, false)
        }
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                if (!scrollingFromTab) scrollToTab(tab.position)
                onTabSelectedListener?.onTabSelected(tab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                onTabSelectedListener?.onTabUnselected(tab)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
                scrollToTab(tab.position)
                onTabSelectedListener?.onTabReselected(tab)
            }
        })
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dx == 0 && dy == 0) return
                val first = (recyclerView.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: return
                val type = recyclerView.adapter?.takeIf { first in 0 until it.itemCount }?.getItemViewType(first) ?: return
                val index = tabTypes.indexOfFirst { type in it }
                if (index >= 0 && index != tabLayout.selectedTabPosition) {
                    scrollingFromTab = true
                    tabLayout.selectTab(tabLayout.getTabAt(index))
                    scrollingFromTab = false
                }
            }
        })
    }

    private fun scrollToTab(index: Int) {
        val types = tabTypes.getOrNull(index) ?: return
        val adapter = recyclerView.adapter ?: return
        val target = (0 until adapter.itemCount).firstOrNull { adapter.getItemViewType(it) in types } ?: return
        val manager = recyclerView.layoutManager as? LinearLayoutManager
        when {
            smoothScroll -> recyclerView.smoothScrollToPosition(target)
            manager != null -> manager.scrollToPositionWithOffset(target, scrollOffset)
            else -> recyclerView.scrollToPosition(target)
        }
    }
}

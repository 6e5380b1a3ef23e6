/*
 * Serves ViewPager2 pages from an in-memory list of fragment instances. A page position returns
 * the fragment at that index, and the page count is the list size. setFragments replaces the list
 * and addFragment appends to it; each returns the adapter so calls can be chained.
 */
package com.brimelor.wallpaper.base

import android.annotation.SuppressLint
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class ViewPagerFragmentAdapter constructor(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {
    /**
     * Pages hosted inside a fragment use that fragment's child manager and its lifecycle.
     */
    constructor(fragment: Fragment):this(fragment.childFragmentManager,fragment.lifecycle)
    constructor(fragmentActivity: FragmentActivity):this(fragmentActivity.supportFragmentManager,fragmentActivity.lifecycle)

    private val fragments = mutableListOf<Fragment>()

    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }

    override fun getItemCount(): Int {
        return fragments.size
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setFragments(list: List<Fragment>): ViewPagerFragmentAdapter {
        // The list is cleared first, so fragments from earlier calls are replaced rather than
        // kept.
        this.fragments.clear()
        this.fragments.addAll(list)
        return this
    }

    fun addFragment(fragment: Fragment): ViewPagerFragmentAdapter {
        this.fragments.add(fragment)
        return this
    }
}

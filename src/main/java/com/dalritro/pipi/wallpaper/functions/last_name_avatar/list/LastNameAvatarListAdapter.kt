/*
 * Backs the tab pager with one page per category, in list order. Each page is a
 * LastNameAvatarListFragment built from that category's code and name, with null values passed on
 * as empty strings.
 */
package com.dalritro.pipi.wallpaper.functions.last_name_avatar.list

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean

class LastNameAvatarListAdapter(
    activity: FragmentActivity,
    private val tabList: List<CategoryBean>
) : FragmentStateAdapter(activity) {
    override fun createFragment(position: Int): Fragment {
        val data = tabList[position]
        return LastNameAvatarListFragment.newInstance(
            data.categoryCode.orEmpty(),
            data.categoryName.orEmpty()
        )
    }

    override fun getItemCount(): Int {
        return tabList.size
    }
}

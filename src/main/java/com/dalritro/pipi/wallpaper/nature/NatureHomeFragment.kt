/*
 * Displays a fixed list of four nature items in a two-column grid and opens the art filter page
 * with the tapped item's title.
 */
package com.dalritro.pipi.wallpaper.nature

import androidx.recyclerview.widget.GridLayoutManager
import com.brimelor.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.art_filter.ArtFilterExecAct
import kotlinx.android.synthetic.main.layout_fragment_home_nature.*
import unnamed.NatureItem
import unnamed.StringCrypto

class NatureHomeFragment : BaseFragment() {
    /**
     * Each item pairs a bundled image resource with its title, and the list order is the on-screen
     * order.
     */
    private val natureItems = arrayListOf(
        NatureItem(
            R.mipmap.img_nature_home_list_item_1, StringCrypto.decrypt("")
        ),
        NatureItem(
            R.mipmap.img_nature_home_list_item_2, StringCrypto.decrypt("")
        ),
        NatureItem(
            R.mipmap.img_nature_home_list_item_3, StringCrypto.decrypt("")
        ),
        NatureItem(
            R.mipmap.img_nature_home_list_item_4, StringCrypto.decrypt("")
        ),
    )
    private val adapter = HomeListAdapter()

    override fun getLayoutId(): Int {
        return R.layout.layout_fragment_home_nature
    }

    override fun initListeners() {
        super.initListeners()
        // Two columns, so the four items fill two rows.
        rvList.layoutManager = GridLayoutManager(context, 2)
        rvList.adapter = adapter
    }

    override fun loadData() {
        super.loadData()
        adapter.setList(natureItems)
        // The click position indexes natureItems directly, which holds because the adapter was
        // just given this same list, so positions here run from 0 to 3.
        adapter.setOnItemClickListener { adapter, view, position ->
            // Navigate to art style filter page with the clicked item title
            ArtFilterExecAct.openPage(requireContext(), natureItems[position].title)
        }
    }
}

/*
 * Shows every sticker of every category in one three-column grid, and a tap opens the detail page.
 * Loading runs in two steps through its own presenter: loadData asks for the categories, then
 * showCategories requests the first page of each one. Each answer in onStickersLoaded is merged
 * into the grid. The fragment is both the presenter's listener and one of its observers, and
 * onDestroyView undoes both links.
 */
package com.dalritro.pipi.wallpaper.functions.img_sticker

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brimelor.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerBean
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import unnamed.DpConverter
import unnamed.ImageLoader
import unnamed.ImgStickerView
import unnamed.StickerObserver

/**
 * The sticker page of the Nature main screen (its first tab; missing from the first commit): the stickers of the
 * sticker categories in a grid, loaded through ImgStickerDetailPresenter (categories, then each category's
 * stickers); a tap opens ImgStickerDetailAct with that sticker chosen.
 */
class Nice3030337ImgStickerFragment : BaseFragment(), ImgStickerView, StickerObserver {

    private val presenter = ImgStickerDetailPresenter()

    /** The stickers shown, by category in the order the categories came. */
    private val stickersByCategory = LinkedHashMap<String, List<ImgStickerBean>>()

    private val adapter = object : BaseQuickAdapter<ImgStickerBean, BaseViewHolder>(R.layout.item_img_sticker_image) {
        override fun convert(holder: BaseViewHolder, item: ImgStickerBean) {
            ImageLoader.loadImage(holder.getView(R.id.ivSticker), item.thumbUrl.orEmpty(), DpConverter.intDpToPx(8, context))
            // The selection mark is always hidden; no sticker is chosen on this page.
            holder.setVisible(R.id.vStickerSelected, false)
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_img_sticker_image

    override fun initView() {
        super.initView()
        requireView().findViewById<RecyclerView>(R.id.rvSticker).apply {
            layoutManager = GridLayoutManager(requireContext(), 3)
            adapter = this@Nice3030337ImgStickerFragment.adapter
        }
        adapter.setOnItemClickListener { _, _, index ->
            val sticker = adapter.getItemOrNull(index) ?: return@setOnItemClickListener
            // A tap on an index the current list no longer has is ignored.
            ImgStickerDetailAct.start(requireContext(), sticker)
        }
        presenter.setListener(this)
        presenter.addObserver(this)
    }

    override fun loadData() {
        super.loadData()
        presenter.loadCategories()
    }

    override fun showCategories(list: List<CategoryBean>) {
        if (view == null) return
        // Old per-category lists are dropped so a new category set does not mix with earlier
        // results. The grid itself changes only when the first new list arrives.
        stickersByCategory.clear()
        // position 1 and up: the presenter does not choose a sticker by itself
        list.forEachIndexed { index, category -> presenter.loadStickers(category, 1, PAGE_SIZE, index + 1) }
    }

    override fun onStickersLoaded(category: CategoryBean, list: List<ImgStickerBean>) {
        if (view == null) return
        // A missing category code is keyed as the empty string, so such categories share one entry
        // and the latest answer replaces the earlier one.
        stickersByCategory[category.categoryCode.orEmpty()] = list
        // The grid is rebuilt from all lists in category order on every answer, whatever order the
        // answers arrive in. A sticker found in two categories is shown once, where it first
        // appears. For example, lists [a, b] and [b, c] show a, b, c.
        adapter.setList(stickersByCategory.values.flatten().distinctBy { it.materialId })
    }

    override fun onPositionChanged(position: Int) {}

    /** The presenter picks a sticker only for the detail page; here a tap opens it. */
    override fun loadStickers(categoryBean: CategoryBean, bean4Select: ImgStickerBean) {}

    override fun onDestroyView() {
        presenter.removeObserver(this)
        presenter.clearListener()
        super.onDestroyView()
    }

    companion object {
        /**
         * Each category's first page asks for up to 30 stickers.
         */
        private const val PAGE_SIZE = 30
    }
}

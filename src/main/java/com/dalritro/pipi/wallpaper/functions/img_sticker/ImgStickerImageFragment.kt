/*
 * Shows one category's stickers in a four-column grid and keeps one of them marked as chosen. The
 * host must call setCategoryBean, setPosition and setPresenter before the view is built. initView
 * then registers this fragment as a presenter observer, and loadData asks for the first page of 20
 * stickers. Results come back through onStickersLoaded, and a tap marks the sticker and tells the
 * presenter.
 */
package com.dalritro.pipi.wallpaper.functions.img_sticker

import android.view.View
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
import unnamed.StickerObserver

/**
 * The stickers of one category of the sticker page (missing from the first commit): loaded through the page's
 * presenter; a tap chooses the sticker to show (the first sticker of the first category is chosen at once).
 */
class ImgStickerImageFragment : BaseFragment(), StickerObserver {

    private var categoryBean: CategoryBean? = null
    private var position = 0
    private var presenter: ImgStickerDetailPresenter? = null
    /**
     * The materialId of the marked sticker; each cell compares its own id with it to show or hide
     * the selection mark.
     */
    private var selectedId: String? = null

    private val adapter = object : BaseQuickAdapter<ImgStickerBean, BaseViewHolder>(R.layout.item_img_sticker_image) {
        override fun convert(holder: BaseViewHolder, item: ImgStickerBean) {
            ImageLoader.loadImage(holder.getView(R.id.ivSticker), item.thumbUrl.orEmpty(), DpConverter.intDpToPx(8, context))
            holder.setVisible(R.id.vStickerSelected, item.materialId == selectedId)
        }
    }

    fun setCategoryBean(bean: CategoryBean) {
        categoryBean = bean
    }

    fun setPosition(position: Int) {
        this.position = position
    }

    fun setPresenter(presenter: ImgStickerDetailPresenter) {
        this.presenter = presenter
    }

    override fun getLayoutId(): Int = R.layout.fragment_img_sticker_image

    override fun initView() {
        super.initView()
        requireView().findViewById<RecyclerView>(R.id.rvSticker).apply {
            layoutManager = GridLayoutManager(requireContext(), 4)
            adapter = this@ImgStickerImageFragment.adapter
        }
        // Taps are ignored until a category is set, because the presenter call needs it.
        adapter.setOnItemClickListener { _, _, index ->
            val category = categoryBean ?: return@setOnItemClickListener
            val sticker = adapter.getItem(index)
            select(sticker)
            presenter?.onStickerSelected(category, sticker)
        }
        presenter?.addObserver(this)
    }

    override fun loadData() {
        super.loadData()
        val category = categoryBean ?: return
        presenter?.loadStickers(category, 1, 20, position)
    }

    override fun onStickersLoaded(category: CategoryBean, list: List<ImgStickerBean>) {
        // Lists for other categories, matched by identity rather than equality, are dropped, and
        // so is any result that arrives after the view is gone.
        if (category !== categoryBean || view == null) return
        // Only the fragment at position 0 pre-marks its first sticker, and only if nothing is
        // marked yet. For example, a reload after a tap keeps the tapped sticker.
        if (position == 0 && selectedId == null) list.firstOrNull()?.let { selectedId = it.materialId }
        adapter.setList(list)
    }

    private fun select(sticker: ImgStickerBean) {
        selectedId = sticker.materialId
        // The whole list is redrawn because the old mark has to be cleared as well as the new one
        // drawn.
        adapter.notifyDataSetChanged()
    }

    override fun onDestroyView() {
        // Matches the registration in initView, so a destroyed view receives no more sticker
        // callbacks.
        presenter?.removeObserver(this)
        super.onDestroyView()
    }
}

/*
 * Shows the user's works as rows with Glide-loaded covers and a delete-selection mode layered on
 * the same list. While deleteMode is on, a row click flips that wrapper's delete flag and rebinds
 * the list; otherwise the click sends an analytics event and opens HairChangeMakeResultAct with
 * the work and its URL. convert reads deleteMode and each wrapper's flag to show the delete icon
 * and pick its image. getSelectedWorks returns the flagged works, and LoadMoreModule adds paging
 * support.
 */
package com.dalritro.pipi.wallpaper.mine.adapter

import android.annotation.SuppressLint
import android.widget.ImageView
import androidx.core.view.isVisible
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.hair_change.HairChangeMakeResultAct
import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBean
import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBeanWrapper
import com.chad.library.adapter.base.module.LoadMoreModule
import unnamed.AnalyticsTracker
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import unnamed.baseOptions
import unnamed.StringCrypto

@SuppressLint("NotifyDataSetChanged")
class MineStyleAdapter :
    BaseQuickAdapter<MineWorkBeanWrapper, BaseViewHolder>(R.layout.item_mine_work_list),
    LoadMoreModule {
    /**
     * 是否处于删除状态
     */
    var deleteMode = false
        set(value) {
            // Turning delete mode on clears every earlier selection so it starts empty; turning it
            // off leaves the flags as they are.
            if (value)
                data.forEach {
                    it.delete = false
                }
            // A full rebind is needed because every row's delete icon visibility depends on this
            // mode, not just one row.
            notifyDataSetChanged()
            field = value
        }
    /**
     * Sends one analytics event for this page; only the action varies at the call site, while
     * source and label fall back to their defaults.
     */
    private fun reportEvent(action: String, source: String = StringCrypto.decrypt(""), label: String = StringCrypto.decrypt("")) {
        with(AnalyticsTracker) {
            trackEvent(
                module = StringCrypto.decrypt(""),
                properties = buildProperties(
                    pageName = StringCrypto.decrypt(""),
                    pageSource = source,
                    actionType = action,
                    eventLabel = label
                )
            )
        }
    }

    init {
        initItemClick()
    }

    private fun initItemClick() {
        setOnItemClickListener { adapter, view, position ->
            if (deleteMode) {
                // In delete mode a click only toggles selection; the whole list is rebound rather
                // than a single position.
                val item = data[position]
                item.delete = !item.delete
                notifyDataSetChanged()
            } else {
                reportEvent(
                    action = StringCrypto.decrypt("")
                )
                val dataSourceBean = data[position]
                // A work without a URL is not opened, but the click event has already been
                // reported above.
                val url = dataSourceBean.mineWorkBean.worksUrl ?: return@setOnItemClickListener
                HairChangeMakeResultAct.launch(
                    context,
                    HairChangeMakeResultAct.ResultHolder().apply {
                        item = dataSourceBean.mineWorkBean
                    },
                    url
                )
            }
        }
    }

    /**
     * 获取标记删除的作品
     */
    fun getSelectedWorks(): List<MineWorkBean> {
        // Keeps list order; returns an empty list when nothing is flagged.
        return data.filter {
            it.delete
        }.map {
            it.mineWorkBean
        }
    }

    override fun convert(holder: BaseViewHolder, item: MineWorkBeanWrapper) {
        val mineWorkBean = item.mineWorkBean
        //封面
        val ivCover = holder.getView<ImageView>(com.dralalix.show.R.id.ivCover)
        // The same placeholder is used while loading and on failure, and the cover is
        // center-cropped to fill the view.
        Glide.with(context)
            .applyDefaultRequestOptions(
                RequestOptions().baseOptions()
                    .placeholder(R.mipmap.img_defalut_item_placeholder)
                    .error(R.mipmap.img_defalut_item_placeholder)
                    .transform(CenterCrop())
            )
            .load(mineWorkBean.worksUrl ?: "")
            .into(ivCover)
        //删除按钮
        val delete = holder.getView<ImageView>(R.id.ivDelete)
        delete.isVisible = deleteMode
        // The selected icon variant marks rows flagged for deletion; the icon is only visible in
        // delete mode.
        delete.setImageResource(
            if (item.delete)
                R.mipmap.ic_mine_work_delete_s
            else
                R.mipmap.ic_mine_work_delete
        )
    }
}

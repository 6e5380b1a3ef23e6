/*
 * Shows a scrollable list of image-to-video items and opens the detail screen for the item whose
 * image is tapped. setupList wires the adapter, row binding and paged loading. The refresh
 * layout's onRefresh block asks the view model for a page, then hands the rows and the has-more
 * flag to addData. initData only shows the loading state. Tracking goes through viewModel.path:
 * once on entry, once per row bind, on each image click, and whenever scrolling stops.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.page

import android.content.Context
import android.content.Intent
import android.graphics.Outline
import android.os.Bundle
import android.view.View
import android.view.ViewOutlineProvider
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.drake.net.utils.scope
import com.brimelor.wallpaper.base.BaseNatureActivity
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.databinding.ActivityI2vListBinding
import com.dalritro.pipi.wallpaper.databinding.ItemActivityI2vListBinding
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import com.dalritro.pipi.wallpaper.functions.img2video.vm.I2VListVM
import unnamed.DpConverter
import unnamed.TrackHelper
import unnamed.ImageLoader
import unnamed.StringCrypto

class I2VListActivity : BaseNatureActivity<ActivityI2vListBinding, I2VListVM>() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, I2VListActivity::class.java))
        }
    }

    private fun setupList() {
        binding.recyclerView.linear()
            .divider {
                orientation = DividerOrientation.VERTICAL
                // Rows are separated by an 8dp gap, converted to pixels for this activity's
                // display.
                setDivider(DpConverter.intDpToPx(8, this@I2VListActivity))
            }
            .setup {
                addType<I2VListItem>(R.layout.item_activity_i2v_list)

                // Only the image view reacts to taps, not the whole row.
                onClick(R.id.iv_img){
                    val item = getModel<I2VListItem>()
                    TrackHelper.reportEvent(
                        viewModel.path,
                        StringCrypto.decrypt(""),
                        item.materialName
                    )
                    I2VDetailActivity.start(context, item)
                }

                // Runs on every bind, so a row scrolled away and back is reported again.
                onBind {
                    val item = getModel<I2VListItem>()
                    
                    // 列表项曝光
                    TrackHelper.reportExposure(
                        viewModel.path,
                        item.materialName
                    )
                    
                    val binding = getBinding<ItemActivityI2vListBinding>()

                    // The URL is trimmed so surrounding whitespace never reaches the loader, which
                    // receives a 12dp radius.
                    ImageLoader.loadImage(
                        binding.image, item.thumbUrl.trim(), DpConverter.intDpToPx(12, context)
                    )

                    // Width and height are read when the outline is requested, so the 24dp corners
                    // follow the view's current size.
                    binding.image.outlineProvider = object : ViewOutlineProvider() {
                        override fun getOutline(view: View, outline: Outline) {
                            val width = view.width
                            val height = view.height
                            outline.setRoundRect(
                                0,
                                0,
                                width,
                                height,
                                DpConverter.intDpToPxFloat(24, view.context)
                            )
                        }
                    }

                    // Without this the outline would not clip the image content.
                    binding.image.clipToOutline = true

                    binding.title.text = item.materialName

                    // Only a vipStatus of exactly 1 shows the tag; any other value removes it from
                    // layout entirely.
                    binding.vipTag.visibility = if (item.vipStatus == 1) View.VISIBLE else View.GONE
                }
            }

        binding.refreshLayout.onRefresh {
            scope {
                // The first value of the pair holds the rows, and the second says whether more
                // pages exist.
                val result = viewModel.fetchList(index)
                addData(result.first) { result.second }
            }
        }
    }


    override fun initView(bundle: Bundle?) {
        // 页面进入
        TrackHelper.reportExposure(viewModel.path, "")
        
        setupList()

        binding.backButton.setOnClickListener { finish() }
        
        // 添加列表曝光追踪
        binding.recyclerView.addOnScrollListener(object : androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: androidx.recyclerview.widget.RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Reports once when scrolling settles rather than on every scroll step.
                if (newState == androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_IDLE) {
                    TrackHelper.reportExposure(viewModel.path)
                }
            }
        })
    }

    override fun initData() {
        binding.refreshLayout.showLoading()
    }

    override fun isStatusBarLightMode(): Boolean {
        return false
    }
}

/*
 * Shows the user's image-to-video works in a two-column grid with pull-to-refresh paging, an edit
 * mode for picking several works, and deletion. The refresh layout's onRefresh asks the view model
 * for a page and appends it. Selection state lives in the view model, while edit mode itself is
 * the adapter's toggle mode. A static finish callback on I2VHelper is set in initData and cleared
 * in onDestroy, so finished tasks reload the list while this fragment exists.
 */
package com.dalritro.pipi.wallpaper.mine

import unnamed.ColorResolver

import android.graphics.Color
import android.graphics.Outline
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.divider
import com.drake.brv.utils.grid
import com.drake.brv.utils.setup
import com.drake.net.utils.scope
import com.brimelor.wallpaper.base.BaseNatureFragment
import com.brimelor.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.databinding.FragmentMineWorkI2vBinding
import com.dalritro.pipi.wallpaper.databinding.ItemMineWorkListI2vBinding
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VTaskResultVideo
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VWorkItem
import com.dalritro.pipi.wallpaper.functions.img2video.helper.I2VHelper
import com.dalritro.pipi.wallpaper.functions.img2video.page.I2VResultActivity
import com.dalritro.pipi.wallpaper.mine.dialog.MineWorkDeleteDialog
import com.dalritro.pipi.wallpaper.mine.vm.MineWorkI2VVM
import kotlinx.coroutines.launch
import unnamed.AnalyticsTracker
import com.bumptech.glide.Glide
import com.lxj.xpopup.XPopup
import unnamed.ResultCallback3
import unnamed.StringCrypto
import unnamed.intDpToPx
import unnamed.intDpToPxFloat

class MineWorkI2VFragment : BaseNatureFragment<FragmentMineWorkI2vBinding, MineWorkI2VVM>() {

  /**
   * Clears the static callback set in initData, because that lambda captures this fragment's
   * binding and would otherwise outlive the fragment.
   */
  override fun onDestroy() {
    super.onDestroy()
    I2VHelper.onFinishCallback = null
  }

  override fun initViews() {
    setupList()
    binding.backButton.setOnClickListener {
      AnalyticsTracker.track(
        StringCrypto.decrypt(""),
        AnalyticsTracker.buildParams(
          StringCrypto.decrypt(""),
          StringCrypto.decrypt(""),
          StringCrypto.decrypt(""),
          StringCrypto.decrypt(""),
          actionName = StringCrypto.decrypt("")
        )
      )
      requireActivity().finish()
    }
    binding.deleteButton.setOnClickListener {
      AnalyticsTracker.track(
        StringCrypto.decrypt(""),
        AnalyticsTracker.buildParams(
          StringCrypto.decrypt(""),
          StringCrypto.decrypt(""),
          StringCrypto.decrypt(""),
          StringCrypto.decrypt(""),
          actionName = StringCrypto.decrypt("")
        )
      )
      // The tap is tracked even when nothing is selected, but the confirm dialog opens only if at
      // least one work is picked.
      if (!viewModel.hasSelected()) return@setOnClickListener
      XPopup.Builder(requireContext())
        .asCustom(MineWorkDeleteDialog(requireContext(), PageTag(StringCrypto.decrypt("")), object : ResultCallback3<Int> {
          override fun call(result: Int) {
            // Only result 0 from the dialog deletes the selection; any other value leaves it
            // unchanged.
            if (result != 0) return
            viewModel.deleteSelected()
          }
        }))
        .show()
    }
    // Any emission, for example after a deletion in the view model, reloads the list through
    // onRefresh.
    viewModel.refreshState.observe(viewLifecycleOwner) {
      binding.refreshLayout.autoRefresh()
    }
  }

  override fun initData() {
    // 监听任务变更，自动刷新列表
    I2VHelper.onFinishCallback = { binding.refreshLayout.post { binding.refreshLayout.autoRefresh() } }
    binding.refreshLayout.autoRefresh()
  }

  override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentMineWorkI2vBinding {
    return FragmentMineWorkI2vBinding.inflate(inflater, container, false)
  }

  /**
   * Edit mode has no flag of its own; it is read straight from the adapter's toggleMode.
   */
  fun isEditMode(): Boolean = binding.recyclerView.bindingAdapter.toggleMode

  /**
   * Selections are reset before toggling, so the rebind triggered by onToggle draws every check
   * mark cleared. The delete button is shown only while in edit mode.
   */
  fun toggleEditMode() {
    viewModel.reset()
    binding.recyclerView.bindingAdapter.toggle()
    binding.deleteButton.isVisible = isEditMode()
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  /**
   * Runs in the view lifecycle scope, so the coroutine is cancelled when the view is destroyed.
   * The material name is looked up first and passed along with the thumb and video URLs.
   */
  private fun launchResultPage(item: I2VWorkItem) {
    try {
      viewLifecycleOwner.lifecycleScope.launch {
        val imageUrl = I2VHelper.getMaterialNameById(item.materialId)
        I2VResultActivity.launch(
          requireContext(),
          I2VTaskResultVideo(
            item.thumbUrl,
            item.worksUrl,
          ),
          imageUrl
        )
      }
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  private fun setupList() {
    // Two columns, with 8dp horizontal gaps and 12dp vertical gaps between cells.
    binding.recyclerView.grid(2)
      .divider {
        orientation = DividerOrientation.HORIZONTAL
        setDivider(8.intDpToPx(binding.recyclerView.context))
      }
      .divider {
        orientation = DividerOrientation.VERTICAL
        setDivider(12.intDpToPx(binding.recyclerView.context))
      }
      .setup {
        addType<I2VWorkItem>(R.layout.item_mine_work_list_i2v)
        onClick(R.id.iv_cover) {
          val item = getModel<I2VWorkItem>()
          // In edit mode a tap flips the item's selection in the view model, then setChecked
          // mirrors that state. onChecked rebinds the row, which redraws selectView from
          // isSelected.
          if (toggleMode) {
            viewModel.select(item.id)
            setChecked(layoutPosition, viewModel.isSelected(item.id))
          } else {
            AnalyticsTracker.track(
              StringCrypto.decrypt(""),
              AnalyticsTracker.buildParams(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                actionName = StringCrypto.decrypt("")
              )
            )
            // Only status 1, the one state that loads a thumbnail, opens the result page. Taps on
            // other states are tracked but do nothing else.
            if (item.status == 1) {
              launchResultPage(item)
            }
          }
        }
        onChecked { position, _, _ ->
          notifyItemChanged(position)
        }
        onBind {
          val item = getModel<I2VWorkItem>()
          val vb = ItemMineWorkListI2vBinding.bind(itemView)
          // Rows are recycled, so the old drawable is cleared before the new item is drawn.
          // clipToOutline makes the 12dp rounded outline actually clip the image.
          vb.thumbImage.apply {
            setImageDrawable(null)
            scaleType = ImageView.ScaleType.CENTER_CROP
            outlineProvider = object : ViewOutlineProvider() {
              override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, 12.intDpToPxFloat(view.context))
              }
            }
            clipToOutline = true
          }
          when (item.status) {
            0 -> {
              vb.stateIcon.isVisible = true
              vb.stateText.isVisible = true
              vb.stateIcon.setImageResource(R.mipmap.img_fragment_mine_work_i2v_state_processing)
              vb.stateText.text = StringCrypto.decrypt("")
              vb.stateText.setTextColor(Color.WHITE)
            }
            1 -> {
              vb.stateIcon.isVisible = false
              vb.stateText.isVisible = false
              // The request is sized to 160x120dp, so the bitmap is decoded at cell size rather
              // than at the full source size.
              Glide.with(context).load(item.thumbUrl).override(160.intDpToPx(context), 120.intDpToPx(context)).into(vb.thumbImage)
            }
            2 -> {
              vb.thumbImage.setImageDrawable(null)
              vb.stateIcon.isVisible = true
              vb.stateText.isVisible = true
              vb.stateIcon.setImageResource(R.mipmap.img_fragment_mine_work_i2v_state_fail)
              vb.stateText.text = StringCrypto.decrypt("")
              vb.stateText.setTextColor(ColorResolver.parseColor(StringCrypto.decrypt(""), R.color.home_i2v_failed))
            }
            else -> {
              vb.thumbImage.setImageDrawable(null)
            }
          }
          // The selection overlay appears only in edit mode and reflects the view model's state
          // for this item id.
          vb.selectView.isVisible = toggleMode
          vb.selectView.isSelected = viewModel.isSelected(item.id)
        }
        onToggle { position, _, _ ->
          notifyItemChanged(position)
        }
      }
    binding.refreshLayout.onRefresh {
      scope {
        // index is the page being loaded, starting at 1. The empty view shows only when the first
        // page is empty, so an empty page 2 keeps the loaded list on screen. hasMore tells the
        // layout whether to allow loading further pages.
        val (items, hasMore) = viewModel.loadPage(index)
        binding.emptyView.isVisible = items.isEmpty() && index == 1
        addData(items) { hasMore }
      }
    }
  }
}

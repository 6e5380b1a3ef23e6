/*
 * Drives the hair-change screen's two modes behind a feature flag: a collapsed level picker with
 * three selectable figures, and an expanded list of hairstyle materials with a confirm button.
 * setupTestGroupViews must run first. When the flag is off, it removes the list and the confirm
 * button and returns, and expand and collapse then do nothing. When the flag is on, expand hides
 * the level panels, makes sure the shared holder has a selection and fills the list, while the
 * confirm button calls collapse, which restores the panels and fires callback. applyLevel restyles
 * the level panel on its own and records the chosen level.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.exec

import android.animation.ValueAnimator
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.databinding.ActivityHairChangeExecBinding
import com.dalritro.pipi.wallpaper.databinding.ItemActivityHairChangeExecHaircutListBinding
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import unnamed.DpConverter
import unnamed.FeatureToggle
import unnamed.ImageLoader
import unnamed.SelectionForeground
import unnamed.StringCrypto

/**
 * 换发型页面视图辅助类
 * 负责管理测试组相关的视图操作和UI状态
 */
class ChangeHairViewHelper(
    val activity: FragmentActivity,
    val binding: ActivityHairChangeExecBinding,  // 使用主布局绑定
    val testGroupHolder: HairChangeExecTestGroupHolder
) {

    /**
     * Set only by expand and collapse. expand returns early while this is true, so a second expand
     * call does not reselect or reload the list.
     */
    var isExpanded = false  // 初始为折叠状态（显示等级选择）
    /**
     * Invoked at the end of every collapse that passes the flag check, including the one triggered
     * by the confirm button. collapse has no already-collapsed guard, so repeated calls fire it
     * again.
     */
    var callback: (() -> Unit)? = null
    /**
     * Written at the end of applyLevel with whatever value was passed, even one outside 1 to 3
     * that changed nothing except hiding the note and tip.
     */
    var level = 1  // 🎯 当前等级状态 (默认等级1)

    /**
     * 设置测试组初始视图
     * 统一的视图初始化逻辑
     */
    fun setupTestGroupViews() {
        // With the flag off, the list never gets a layout manager or adapter and the confirm
        // button gets no listener, because both views are taken out of llRoot before the return.
        if (!isFeatureEnabled()) {
            // 非测试组：移除测试组相关的UI元素
            binding.llRoot.removeView(binding.rvHaircut)
            binding.llRoot.removeView(binding.btnConfirm)
            return
        }

        // 设置checkbox初始隐藏状态
        binding.ivCheck1.visibility = View.GONE
        binding.ivCheck2.visibility = View.GONE
        binding.ivCheck3.visibility = View.GONE

        // 设置确定按钮点击事件
        binding.btnConfirm.setOnClickListener {
            collapse()
        }

        // 设置理发模型列表
        binding.rvHaircut.linear().divider {
            // Divider spacing is 8 dp converted to pixels, using the context of another view from
            // the same binding.
            val context = this@ChangeHairViewHelper.binding.flLevelBg.context
            setDivider(DpConverter.intDpToPx(8, context))
        }.setup {
            addType<MaterialBean>(R.layout.item_activity_hair_change_exec_haircut_list)

            onClick(R.id.iv_haircut) {
                // The old index is read before selectMaterial replaces the holder's selection.
                // indexOf gives -1 when nothing is selected or the selected item is not in the
                // current models, and then only the tapped row is refreshed. Tapping the already
                // selected row notifies the same position twice.
                val oldSelectedPosition = models?.indexOf(testGroupHolder.selectedMaterial) ?: -1
                val newItem = getModel<MaterialBean>()

                // 选择新项目
                testGroupHolder.selectMaterial(newItem, isOptimize = true)

                // 更新UI
                if (oldSelectedPosition != -1) {
                    notifyItemChanged(oldSelectedPosition)
                }
                notifyItemChanged(modelPosition)
            }

            onBind {
                val item = getModel<MaterialBean>()
                val itemBinding = ItemActivityHairChangeExecHaircutListBinding.bind(itemView)
                // Selection is matched by materialId rather than by object equality, so a holder
                // selection that is a different instance with the same id still shows as selected.
                val isSelected = testGroupHolder.selectedMaterial?.materialId == item.materialId

                // 使用item的context而不是activity的context
                ImageLoader.loadImage(itemBinding.ivThumb, item.thumbUrl.orEmpty(), DpConverter.intDpToPx(12, context))
                itemBinding.viewSelected.visibility = if (isSelected) View.VISIBLE else View.GONE

                // 边框
                itemBinding.ivThumb.foreground = when (isSelected) {
                    true -> SelectionForeground(context, testGroupHolder.currentType)
                    false -> null
                }
            }
        }
    }

    /**
     * 展开测试组视图
     * 显示发型选择界面
     */
    fun expand() {
        // Returns early when the flag is off or the list is already showing, so state and models
        // are only set on a real transition from collapsed to expanded.
        if (!isFeatureEnabled() || isExpanded) return

        isExpanded = true

        // 隐藏原生相关视图
        binding.layoutCollapsed.visibility = View.GONE

        // 隐藏等级选择界面
        binding.layoutExpanded.visibility = View.GONE

        // 显示理发模型列表和底部布局
        binding.rvHaircut.visibility = View.VISIBLE
        binding.layoutDetail.visibility = View.VISIBLE
        binding.layoutBottom.visibility = View.VISIBLE

        // 设置页面标题
        binding.tvLevelTitle.text = StringCrypto.decode("")

        // 显示确定按钮
        binding.btnConfirm.visibility = View.VISIBLE

        // 🎯 重要：无论有没有选中项目，都要设置列表数据
        val materials = testGroupHolder.getMaterials(testGroupHolder.currentType)
        
        // If nothing is selected, the first material is chosen. An existing selection is passed to
        // selectMaterial again so the holder can refresh from it. With nothing selected and an
        // empty list, no selection is made and the list is set to empty models.
        if (testGroupHolder.selectedMaterial == null && materials.isNotEmpty()) {
            // 没有选中项目时，自动选择第一个
            val firstMaterial = materials.first()
            testGroupHolder.selectMaterial(firstMaterial, isOptimize = false)
        } else {
            // 已经有选中项目时，确保重新选中以更新UI
            val currentSelected = testGroupHolder.selectedMaterial
            if (currentSelected != null) {
                testGroupHolder.selectMaterial(currentSelected, isOptimize = false)
            }
        }

        // 应用模型数据（这里是关键，每次expand都要设置）
        binding.rvHaircut.models = materials
    }

    /**
     * 折叠测试组视图
     * 隐藏发型选择界面
     */
    fun collapse() {
        // Skipped entirely when the flag is off, so callback is never invoked in that group.
        if (!isFeatureEnabled()) return

        isExpanded = false

        // 隐藏所有测试组界面
        binding.rvHaircut.visibility = View.GONE
        binding.layoutDetail.visibility = View.GONE
        binding.layoutBottom.visibility = View.GONE
        binding.btnConfirm.visibility = View.GONE
        
        // 恢复等级选择界面
        binding.layoutExpanded.visibility = View.VISIBLE
        binding.layoutCollapsed.visibility = View.VISIBLE
        
        // 恢复标题
        binding.tvLevelTitle.text = StringCrypto.decode("")

        // 触发回调
        callback?.invoke()
    }

    /**
     * 应用等级设置
     * @param newLevel 等级：1、2或3
     */
    fun applyLevel(newLevel: Int) {
        // 每次操作前都隐藏说明和提示文本
        binding.tvLevelNote.visibility = View.GONE
        binding.tvLevelTip.visibility = View.GONE
        
        // Each branch sets the value text, background, icon and border for its level, marks the
        // matching figure as selected and the other two as unselected, and animates it. Checkboxes
        // are updated only when the flag is off, because setupTestGroupViews hid them otherwise.
        when (newLevel) {
            1 -> {
                binding.tvLevelValue.text = StringCrypto.decode("")
                binding.flLevelBg.setBackgroundResource(R.mipmap.bg_change_hair_level_1)
                binding.ivLevelIcon.setImageResource(R.mipmap.bt_change_hair_level_1)
                binding.ivLevelBorder.setBackgroundResource(R.mipmap.img_change_hair_border_level_1)

                // 测试组不更新checkbox，保持隐藏
                if (!isFeatureEnabled()) {
                    binding.ivCheck1.setBackgroundResource(R.mipmap.icon_change_hair_sel)
                    binding.ivCheck2.setBackgroundResource(R.mipmap.icon_change_hair_un_sel)
                    binding.ivCheck3.setBackgroundResource(R.mipmap.icon_change_hair_un_sel)
                }

                binding.ivTony1.setImageResource(R.mipmap.tony1_sel)
                binding.ivTony2.setImageResource(R.mipmap.tony2_un_sel)
                binding.ivTony3.setImageResource(R.mipmap.tony3_un_sel)

                // 应用动画效果
                animateSelection(binding.ivTony1, binding.ivTony2, binding.ivTony3)
            }
            2 -> {
                // 用 mills 时间戳替换
                val millis = try {
                    // Takes the first six digits of the current epoch milliseconds as text, so
                    // 1700000000000 ms yields 170000. The catch falls back to a decoded string if
                    // the substring call throws.
                    System.currentTimeMillis().toString().substring(0, 6)
                } catch (e: Exception) {
                    StringCrypto.decode("")
                }
                binding.tvLevelValue.text = millis + StringCrypto.decode("")
                binding.flLevelBg.setBackgroundResource(R.mipmap.bg_change_hair_level_2)
                binding.ivLevelIcon.setImageResource(R.mipmap.bt_change_hair_level_2)
                binding.ivLevelBorder.setBackgroundResource(R.mipmap.img_change_hair_border_level_2)

                // 测试组不更新checkbox，保持隐藏
                if (!isFeatureEnabled()) {
                    binding.ivCheck2.setBackgroundResource(R.mipmap.icon_change_hair_sel)
                    binding.ivCheck1.setBackgroundResource(R.mipmap.icon_change_hair_un_sel)
                    binding.ivCheck3.setBackgroundResource(R.mipmap.icon_change_hair_un_sel)
                }

                binding.ivTony1.setImageResource(R.mipmap.tony1_un_sel)
                binding.ivTony2.setImageResource(R.mipmap.tony2_sel)
                binding.ivTony3.setImageResource(R.mipmap.tony3_un_sel)

                // 应用动画效果
                animateSelection(binding.ivTony2, binding.ivTony1, binding.ivTony3)
            }
            3 -> {
                binding.tvLevelValue.text = StringCrypto.decode("")
                binding.flLevelBg.setBackgroundResource(R.mipmap.bg_change_hair_level_3)
                binding.ivLevelIcon.setImageResource(R.mipmap.bt_change_hair_level_3)
                binding.ivLevelBorder.setBackgroundResource(R.mipmap.img_change_hair_border_level_3)

                // 测试组不更新checkbox，保持隐藏
                if (!isFeatureEnabled()) {
                    binding.ivCheck3.setBackgroundResource(R.mipmap.icon_change_hair_sel)
                    binding.ivCheck1.setBackgroundResource(R.mipmap.icon_change_hair_un_sel)
                    binding.ivCheck2.setBackgroundResource(R.mipmap.icon_change_hair_un_sel)
                }

                binding.ivTony1.setImageResource(R.mipmap.tony1_un_sel)
                binding.ivTony2.setImageResource(R.mipmap.tony2_un_sel)
                binding.ivTony3.setImageResource(R.mipmap.tony3_sel)

                // 应用动画效果
                animateSelection(binding.ivTony3, binding.ivTony1, binding.ivTony2)
            }
        }
        // Stored after the styling, so code that reads level during the animations started above
        // still sees the previous value.
        level = newLevel
    }

    /**
     * 启动脉冲动画效果
     */
    fun startPulseAnimation() {
        // The animated values 100, 105 and 100 are divided by 100 in the listener. This gives a
        // scale that goes from 1.0 to 1.05 and back to 1.0 over 1500 ms, repeated without end.
        val pulseAnimator = ValueAnimator.ofFloat(100f, 105f, 100f).apply {
            addUpdateListener { animation ->
                val value = animation.animatedValue as Float / 100
                binding.flPulse.scaleX = value
                binding.flPulse.scaleY = value
            }
            duration = 1500
            repeatCount = ValueAnimator.INFINITE
        }
        // the endless pulse ends with the screen
        activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) pulseAnimator.cancel()
        })
        // Each call creates its own animator and lifecycle observer, so calling this twice leaves
        // two animators setting the same scale until the activity is destroyed.
        pulseAnimator.start()
    }

    /**
     * 选中效果动画
     * @param selected 被选中的元素
     * @param other1 要重置大小的元素
     * @param other2 要重置大小的元素
     */
    private fun animateSelection(selected: View, other1: View, other2: View) {
        // 选中元素放大
        selected.animate()
            .scaleXBy(1f)
            .scaleYBy(1f)
            .scaleX(1.2f)
            .scaleY(1.2f)
            .setDuration(150)
            .start()

        // 其他元素重置大小
        other1.scaleX = 1f
        // The other two figures snap back to scale 1 without animation, so only the newly selected
        // figure changes smoothly, growing toward 1.2 over 150 ms.
        other1.scaleY = 1f
        other2.scaleX = 1f
        other2.scaleY = 1f
    }

    /**
     * 检查功能是否启用
     */
    private fun isFeatureEnabled() = FeatureToggle.isEnabled()

    /**
     * 获取当前展开状态
     */
    fun isExpandedState() = isExpanded
}

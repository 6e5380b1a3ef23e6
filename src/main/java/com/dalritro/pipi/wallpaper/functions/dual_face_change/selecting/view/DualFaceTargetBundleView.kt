/*
 * Lays out two DualFaceTargetView cards in a row and keeps at most one of them selected. Clicks
 * and selectIndex both go through updateSelection, which swaps the highlight and reports 0 for
 * left or 1 for right to onSelectionChangedListener. The left card is selected in init before any
 * listener can exist, so that first choice is never reported. setUserMedia writes only into the
 * selected card.
 */
package com.dalritro.pipi.wallpaper.functions.dual_face_change.selecting.view

import unnamed.DpConverter
import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.luck.picture.lib.entity.LocalMedia

class DualFaceTargetBundleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val leftTarget: DualFaceTargetView
    private val rightTarget: DualFaceTargetView
    /**
     * Null only after clearSelection; init always sets it to the left card.
     */
    private var selectedTarget: DualFaceTargetView? = null

    var onSelectionChangedListener: ((Int) -> Unit)? = null

    init {
        orientation = HORIZONTAL

        leftTarget = DualFaceTargetView(context).apply {
            // Each card is 96 by 110 dp, and the right one adds a 12 dp start margin, so the row
            // is 96 + 12 + 96 = 204 dp wide.
            layoutParams = LayoutParams(DpConverter.intDpToPx(96, context), DpConverter.intDpToPx(110, context))
        }

        rightTarget = DualFaceTargetView(context).apply {
            layoutParams = LayoutParams(DpConverter.intDpToPx(96, context), DpConverter.intDpToPx(110, context)).apply {
                setMargins(DpConverter.intDpToPx(12, context), 0, 0, 0)
            }
        }

        addView(leftTarget)
        addView(rightTarget)

        leftTarget.setOnClickListener {
            updateSelection(leftTarget)
        }

        rightTarget.setOnClickListener {
            updateSelection(rightTarget)
        }

        // 默认选中左侧
        updateSelection(leftTarget)
    }

    /**
     * 获取当前选中的目标索引：0 左侧，1 右侧
     */
    fun getSelectedIndex(): Int {
        // Returns -1 once clearSelection has run and no card has been picked since.
        return if (selectedTarget == leftTarget) 0 else if (selectedTarget == rightTarget) 1 else -1
    }

    /**
     * 设置两个卡片的示例图片
     */
    fun setSampleImgList(sampleImgList: List<String>) {
        // Needs at least two paths; entries past index 1 are ignored, and a shorter list leaves
        // both cards unchanged.
        if (sampleImgList.isNotEmpty() && sampleImgList.size >= 2) {

            leftTarget.setSampleImg(sampleImgList[INDEX_LEFT])
            rightTarget.setSampleImg(sampleImgList[INDEX_RIGHT])
        }
    }

    companion object {
        // 左侧
        const val INDEX_LEFT = 0

        // 右侧
        const val INDEX_RIGHT = 1

    }

    /**
     * 清除当前选中状态
     */
    fun clearSelection() {
        // Unlike updateSelection, this does not call the listener.
        selectedTarget?.deselect()
        selectedTarget = null
    }

    private fun updateSelection(target: DualFaceTargetView) {
        // Clicking the already selected card neither redraws it nor calls the listener.
        if (target == selectedTarget) return

        selectedTarget?.deselect()
        target.select()
        selectedTarget = target

        val index = if (target == leftTarget) 0 else 1
        onSelectionChangedListener?.invoke(index)
    }

    fun clearUserImg(index: Int) {
        when (index) {
            INDEX_LEFT -> leftTarget.clearUserImg()
            INDEX_RIGHT -> rightTarget.clearUserImg()
        }
    }

    fun  setUserMedia(localMedia: LocalMedia){
        // Does nothing while no card is selected.
        selectedTarget?.setUserImg(localMedia.cacheFileName)
    }

    fun selectIndex(index: Int) {
        // Indices outside 0..1 are ignored.
        if (index > 1 || index < 0) return

        when (index) {
            0->updateSelection(leftTarget)
            else -> updateSelection(rightTarget)
        }
    }
}

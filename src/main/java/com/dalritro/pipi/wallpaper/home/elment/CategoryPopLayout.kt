/*
 * Shows a category picker overlay. setTabs fills a FlowLayout with one inflated item per
 * CategoryBean. Tapping an item highlights it, reports its index to onSelectListener and hides the
 * overlay. Tapping the close image or the backdrop only hides it. selectTab checks indices against
 * the FlowLayout's current children, so setTabs must run first; before that, every selection is
 * ignored.
 */
package com.dalritro.pipi.wallpaper.home.elment

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.view.children

import com.nex3z.flowlayout.FlowLayout
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean

import unnamed.CategorySelectListener

class CategoryPopLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) :
    RelativeLayout(context, attrs) {

    private val tabs = ArrayList<CategoryBean>()

    var onSelectListener: CategorySelectListener? = null
    /**
     * Holds the last in-range index passed to selectTab; it stays 0 until then, even when there
     * are no tabs.
     */
    var position: Int = 0

    init {
        // Inflation and click binding happen as the view is made, so that its tabs can be set at once
        inflateLayout()
        bindCloseButton()
        bindRootClick()
    }

    /**
     * The highlight and position are updated before the listener runs, so the listener already
     * sees the new selection.
     */
    private fun selectAndDismiss(i: Int) {
        selectTab(i)
        onSelectListener?.onCategorySelected(i)
        visibility = GONE
    }

    fun show() {
        visibility = VISIBLE
    }

    private fun bindCloseButton() {
        findViewById<ImageView>(R.id.imgHomeCategoryClose).setOnClickListener {
            visibility = GONE
        }
    }

    private fun bindRootClick() {
        setOnClickListener {
            visibility = GONE
        }
    }

    private fun inflateLayout() {
        LayoutInflater.from(context)
            .inflate(R.layout.layout_home_category_pop_list, this)
    }

    fun setTabs(data: ArrayList<CategoryBean>) {
        // The copy in tabs and the rebuilt children are refilled together, so child index i always
        // matches tabs[i].
        tabs.clear()
        tabs.addAll(data)
        findViewById<FlowLayout>(R.id.listHomeCategoryPop).removeAllViews()
        data.forEachIndexed { index, bean ->
            val item = LayoutInflater.from(context)
                .inflate(
                    R.layout.item_home_category_pop_list,
                    findViewById<FlowLayout>(R.id.listHomeCategoryPop),
                    false
                )
            // Each click handler keeps its own loop index, so the third item always reports 2.
            item.setOnClickListener {
                selectAndDismiss(index)
            }
            item.findViewById<TextView>(R.id.tvHomeCategoryListItem).text = bean.categoryName
            // Only the first item gets the hot prefix icon; other items keep their layout's
            // default.
            if (index == 0) {
                item.findViewById<ImageView>(com.dralalix.show.R.id.ivPrefix).apply {
                    setImageResource(R.mipmap.ic_home_tab_hot)
                    visibility = VISIBLE
                }
            }
            findViewById<FlowLayout>(R.id.listHomeCategoryPop).addView(item)
        }
    }

    fun selectTab(i: Int): CategoryPopLayout {
        // An index past the child count, for example 5 with three tabs, changes nothing and still
        // returns this for chaining.
        if (i < 0 || i >= findViewById<FlowLayout>(R.id.listHomeCategoryPop).childCount) return this
        position = i
        findViewById<FlowLayout>(R.id.listHomeCategoryPop).children.forEach {
            it.isSelected = false
        }
        findViewById<FlowLayout>(R.id.listHomeCategoryPop).getChildAt(
            i
        ).isSelected = true
        return this
    }

    fun withOnSelectListener(listener: CategorySelectListener): CategoryPopLayout {
        onSelectListener = listener
        return this
    }


}

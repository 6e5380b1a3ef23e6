/*
 * Loads a category list from the view model and shows avatar list fragments for it. The observer
 * registered in initView receives the list that initData requests with fetchTabList, and hands it
 * to applyCategories. One category puts a single fragment straight into the content container.
 * Several categories get a ViewPager2 paged by LastNameAvatarListAdapter, with a TabLayout of
 * pill-shaped text tabs whose backgrounds change as the selection moves.
 */
package com.dalritro.pipi.wallpaper.functions.last_name_avatar.list

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.noober.background.drawable.DrawableCreator
import com.noober.background.view.BLTextView
import com.brimelor.wallpaper.base.BaseNatureActivity
import com.dalritro.pipi.wallpaper.databinding.ActivityLastNameAvatarListBinding
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import unnamed.ColorResolver
import unnamed.DpConverter
import unnamed.StringCrypto

class LastNameAvatarListActivity : BaseNatureActivity<ActivityLastNameAvatarListBinding, LastNameAvatarListActVM>() {
    private var adapter: LastNameAvatarListAdapter? = null

    override fun initView(savedInstanceState: Bundle?) {
        binding.backButton.setOnClickListener { onBackClicked(it) }
        // Every emission of the category list goes to applyCategories, so whether tabs or a single
        // page appear depends on the list size at that moment.
        viewModel.getCategories().observe(this) { applyCategories(it) }
    }

    override fun initData() {
        viewModel.fetchTabList()
    }

    private fun applyCategories(categories: List<CategoryBean>) {
        // An empty list returns before any visibility change, so emptyView stays as the layout
        // left it.
        if (categories.isEmpty()) {
            return
        }
        // Two or more categories get the tab strip and pager; exactly one skips both and fills the
        // container directly.
        if (categories.size > 1) {
            setupTabs(categories)
        } else {
            showSingleCategory(categories.first())
        }
    }

    // A single category is shown directly in the container, without tabs
    private fun showSingleCategory(category: CategoryBean) {
        binding.emptyView.visibility = View.GONE
        binding.contentContainer.visibility = View.VISIBLE
        val fragment = LastNameAvatarListFragment.newInstance(
            category.categoryCode.orEmpty(),
            category.categoryName.orEmpty()
        )
        supportFragmentManager.beginTransaction()
            .add(binding.contentContainer.id, fragment)
            .commit()
    }

    private fun setupTabs(categories: List<CategoryBean>) {
        binding.emptyView.visibility = View.GONE
        // The adapter is kept in a field so the pager's adapter stays reachable from the activity
        // after setup.
        adapter = LastNameAvatarListAdapter(this, categories)
        binding.viewPager.adapter = adapter
        // Selection changes swap the whole background drawable: a gradient for the selected tab
        // and an outline for the rest. The safe cast skips tabs whose custom view is not a
        // BLTextView.
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                (tab?.customView as? BLTextView)?.background =
                    tabBackgroundFor(this@LastNameAvatarListActivity, true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                (tab?.customView as? BLTextView)?.background =
                    tabBackgroundFor(this@LastNameAvatarListActivity, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
        // attach() builds one tab per adapter item and calls configureTab for each position, so
        // tab order matches page order.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            configureTab(categories, tab, position)
        }.attach()
    }

    private fun configureTab(
        categories: List<CategoryBean>,
        tab: TabLayout.Tab,
        position: Int
    ) {
        // Only position 0 starts with the selected background, matching the pager's first page.
        // For example, with three categories tab 0 gets the gradient and tabs 1 and 2 the outline,
        // until the listener above repaints them.
        val selected = position == 0
        tab.customView = createTabView(
            activity = this,
            text = categories[position].categoryName.orEmpty(),
            isSelected = selected
        )
    }

    private fun onBackClicked(view: View) {
        finish()
    }

    override fun isStatusBarLightMode() = false

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, LastNameAvatarListActivity::class.java))
        }

        /**
         * Builds a 26 dp tall tab with 16 dp side and 5 dp vertical padding and white 14sp
         * centered text. Font padding is off so the text sits centered in that short height.
         */
        private fun createTabView(
            activity: LastNameAvatarListActivity,
            text: String,
            isSelected: Boolean
        ): BLTextView {
            return BLTextView(activity).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    DpConverter.intDpToPx(26, context)
                )
                setPadding(
                    DpConverter.intDpToPx(16, context),
                    DpConverter.intDpToPx(5, context),
                    DpConverter.intDpToPx(16, context),
                    DpConverter.intDpToPx(5, context)
                )
                includeFontPadding = false
                gravity = Gravity.CENTER
                textSize = 14f
                setTextColor(Color.WHITE)
                this.text = text
                background = tabBackgroundFor(activity, isSelected)
            }
        }

        /**
         * A corner radius of 100 dp exceeds half the 26 dp tab height, so the ends round fully
         * into a pill. Selected tabs get a two-colour gradient at 45 degrees; unselected tabs get
         * only a 2 dp stroke with no fill. Each call builds a new drawable.
         */
        private fun tabBackgroundFor(activity: LastNameAvatarListActivity, isSelected: Boolean): Drawable {
            val builder = DrawableCreator.Builder()
                .setCornersRadius(DpConverter.intDpToPxFloat(100, activity))
            if (isSelected) {
                builder.setGradientColor(
                    ColorResolver.parseColor(StringCrypto.decrypt("")),
                    ColorResolver.parseColor(StringCrypto.decrypt(""))
                )
                    .setGradientAngle(45)
            } else {
                builder.setStrokeColor(ColorResolver.parseColor(StringCrypto.decrypt("")))
                    .setStrokeWidth(DpConverter.intDpToPxFloat(2, activity))
            }
            return builder.build()
        }
    }
}

/*
 * Shows a picked picture beside a horizontal strip of art filters grouped under category tabs, and
 * lets the user try a filter and save the result. The picture arrives as a LocalMedia extra,
 * either straight through start or after the image picker in openPage, which also passes a
 * category name. The activity hands itself to a lazily built ArtFilterPresenter and asks it for
 * filters. showFilterList, showCategories and showResult are the view side: they fill the adapter,
 * build the tabs and swap the preview. Filter taps and the save button go back to the presenter,
 * and onDestroy detaches the view from it.
 */
package com.dalritro.pipi.wallpaper.functions.art_filter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.bean.PageTag
import com.pphappy.show.shelf.widget.tablayoutmediator2.TabLayoutMediator2
import com.dalritro.pipi.wallpaper.R
import unnamed.ArtFilterView
import unnamed.FilterCategory
import unnamed.FilterItem
import com.bumptech.glide.Glide
import unnamed.ImgSelectHelper
import unnamed.MediaPickListener
import unnamed.ColorResolver
import unnamed.StringCrypto

/**
 * 艺术滤镜执行界面
 */
class ArtFilterExecAct : BaseActivity(), ArtFilterView {

    companion object {
        // the two extras' hidden names are both "": plain names keep the picture and the category apart
        private val EXTRA_MEDIA = StringCrypto.decrypt("").ifEmpty { "extra_media" }
        private val EXTRA_CATEGORY = StringCrypto.decrypt("").ifEmpty { "extra_category_name" }

        /**
         * Opens the page with a picture already in hand; no category extra is set, so
         * showCategories falls back to the first tab.
         */
        fun start(context: Context, localMedia: LocalMedia) {
            val intent = Intent(context, ArtFilterExecAct::class.java)
            intent.putExtra(EXTRA_MEDIA, localMedia)
            context.startActivity(intent)
        }

        /**
         * 选择 照片 然后操作
         */
        fun openPage(context: Context, categoryName: String, fromPage: String = StringCrypto.decrypt("")) {
            // The picker and startActivity need an Activity, so any other context ends the call
            // without opening anything.
            if (context !is Activity) return
            ImgSelectHelper.pickImage(
                context,
                ImgSelectHelper.SelectParams(fromPage = PageTag(StringCrypto.decrypt(""))),

                object : MediaPickListener {
                    override fun onMediaPicked(media: LocalMedia) {
                        val intent = Intent(context, ArtFilterExecAct::class.java)
                        intent.putExtra(EXTRA_MEDIA, media)
                        intent.putExtra(EXTRA_CATEGORY, categoryName)
                        context.startActivity(intent)
                    }

                    // Cancelling the picker leaves the user where they were; the filter page opens
                    // only after a picture is picked.
                    override fun cancel() {
                    }

                })
        }
    }

    private val adapter = ArtFilterListAdapter()

    /**
     * Built on first use and bound to this activity at once, so every presenter call made here
     * already has its view set.
     */
    private val presenter: ArtFilterPresenter by lazy {
        ArtFilterPresenter().apply {
            this.setView(this@ArtFilterExecAct)
        }
    }

    /**
     * Null when the page was started without a picture; filter taps are then ignored and
     * loadPreview has no path to show.
     */
    private val localMedia: LocalMedia? by lazy {
        intent.getParcelableExtra<LocalMedia>(EXTRA_MEDIA)
    }

    override fun getLayoutId(): Int {
        return R.layout.act_art_filter
    }

    override fun initData() {
        super.initData()
        // Filter taps go to the presenter with the tapped row's index and the picture.
        adapter.setOnItemClickListener { adapter, view, position ->
            // 选中这个效果
            val localMedia = localMedia ?: return@setOnItemClickListener
            presenter.selectFilter(this, localMedia, position)
        }

        // Keeps each tab's custom view in step with selection: the new tab is highlighted, the one
        // it replaces is reset, and reselecting changes nothing.
        findViewById<TabLayout>(R.id.tlCategory).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab ?: return
                setTabSelected(tab, true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab ?: return
                setTabSelected(tab, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })

        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            finish()
        }

        findViewById<TextView>(R.id.btSave).setOnClickListener {
            presenter.saveSelectedResult(this)
        }
    }

    override fun initObservers() {
        super.initObservers()
        // 绑定RecyclerView
        findViewById<RecyclerView>(R.id.rvFilter).setLayoutManager(LinearLayoutManager(
            this,
            LinearLayoutManager.HORIZONTAL,
            false
        ))
        findViewById<RecyclerView>(R.id.rvFilter).setAdapter(adapter)

        // Shows the original picture until a filter result replaces it.
        loadPreview()

    }

    override fun initListeners() {
        super.initListeners()
        // 请求效果列表
        presenter.showFilters()
    }

    override fun showFilterList(data: MutableList<FilterItem>) {
        // Copies the incoming items into a fresh list, so the adapter does not hold the caller's
        // list object.
        val list: MutableList<FilterItem> = ArrayList()
        list.addAll(data)
        adapter.setList(list)
    }

    override fun showCategories(categories: List<FilterCategory>) {
        val tlCategory = findViewById<TabLayout>(R.id.tlCategory)
        val rvFilter = findViewById<RecyclerView>(R.id.rvFilter)
        val mediator = TabLayoutMediator2(tlCategory, rvFilter, categories.size, null, 0, false,
            object : TabLayoutMediator2.TabConfigurationStrategy {
                // Each tab gets a custom view with the category name, and the category colour is
                // returned to the mediator.
                override fun onConfigureTab(tab: TabLayout.Tab, position: Int): IntArray {
                    // 自定义view
                    val category = categories[position]
                    tab.customView = LayoutInflater.from(this@ArtFilterExecAct).inflate(R.layout.layout_art_filter_tab, null, false)
                    tab.customView?.findViewById<TextView>(R.id.tvTabItem)?.text = category.name
                    // Only the first tab starts highlighted; later changes come through the
                    // selection listener set in initData.
                    setTabSelected(tab, position == 0)
                    return intArrayOf(category.color)
                }
            })
        mediator.attach()

        // 打开指定的分类
        val selectCategoryName = intent.getStringExtra(EXTRA_CATEGORY)
        // Finds the first category whose name equals the extra, for example "B" in [A, B, C] gives
        // 1; a missing extra or an unknown name leaves -1.
        var selectIndex = -1
        for (i in categories.indices) {
            if (categories[i].name == selectCategoryName) {
                selectIndex = i
                break
            }
        }
        val finalIndex = selectIndex
        // Selection is posted so it runs after the tabs just added by attach, and -1 falls back to
        // tab 0.
        findViewById<TabLayout>(R.id.tlCategory).post {
            // 未找到指定分类时选中第一个
            val tabAt = findViewById<TabLayout>(R.id.tlCategory).getTabAt(if (finalIndex < 0) 0 else finalIndex)
            findViewById<TabLayout>(R.id.tlCategory).selectTab(tabAt)
        }
    }

    override fun showResult(selectResult: ArtFilterPresenter.FilterSelection) {
        // A locked result shows the original picture again; an unlocked one loads the result URL,
        // or an empty string when there is no result.
        if (selectResult.locked) {
            loadPreview()
        } else {
            Glide.with(this).load(selectResult.filter.result?.resultUrl ?: "")
                .into(findViewById<ImageView>(R.id.imgPreView))
        }

        // The whole list is redrawn so both the previously selected row and the new one update
        // their markers.
        adapter.selectedPosition = selectResult.position
        adapter.notifyDataSetChanged()
    }


    private fun loadPreview() {
        // Any exception while starting the load is printed and swallowed, so the page stays open
        // with an empty preview.
        try {
            val localMedia = localMedia
            Glide.with(this).load(Uri.parse(localMedia?.path))

                .into(findViewById<ImageView>(R.id.imgPreView))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setTabSelected(tab: TabLayout.Tab, selected: Boolean) {
        // Tabs that have no custom view yet are left alone.
        val customView = tab.customView ?: return

        val tvTabItem = customView.findViewById<TextView>(R.id.tvTabItem)
        tvTabItem?.setTextColor(ColorResolver.parseColor(
            if (selected) StringCrypto.decrypt("") else StringCrypto.decrypt(""),
            if (selected) R.color.func_tab_selected else R.color.func_tab_normal))

        val vTabItem = customView.findViewById<View>(R.id.vTabItem)
        // GONE rather than INVISIBLE, so the marker takes no space on unselected tabs.
        vTabItem?.setVisibility(if (selected) View.VISIBLE else View.GONE)

    }

    override fun onDestroy() {
        super.onDestroy()
        // Unbinds the activity from the presenter it was attached to in the lazy initialiser.
        presenter.clearView()
    }


}

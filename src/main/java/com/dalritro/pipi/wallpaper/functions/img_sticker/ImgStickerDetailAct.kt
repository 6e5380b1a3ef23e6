/*
 * Runs the sticker-detail screen: category tabs over a paged list of fragments, a layered preview
 * built from a chosen sticker template, and saving of the composed result. The activity is the
 * presenter's ImgStickerView listener, so category lists come back through showCategories and
 * template layers through loadStickers. An optional sticker passed via start is parsed from the
 * intent and handed to the presenter, then category loading is started. Tab selection goes to the
 * presenter, and the presenter calls loadStickers with the category and sticker to render. Saving
 * first asks for read/write permission and then hands the sticker root view to the presenter.
 */
package com.dalritro.pipi.wallpaper.functions.img_sticker

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.brimelor.base.helper.PermissionHelper
import com.brimelor.base.view.stickerview.ImageMattingView
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.ViewPagerFragmentAdapter
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.TaskError
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerBean
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerLayout
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.elment.MinAbleTabLayout
import unnamed.DecorationHelper
import unnamed.ImgStickerLoader
import unnamed.ImgStickerView
import unnamed.MattingElement
import unnamed.ColorResolver
import unnamed.StringCrypto

class ImgStickerDetailAct : BaseActivity(), ImgStickerView {

    /**
     * Created on first use; it is empty until showCategories gives it one fragment per category.
     */
    private val adapter: ViewPagerFragmentAdapter by lazy { ViewPagerFragmentAdapter(this) }
    /**
     * Built lazily with this activity registered as its listener, so the first access (initView or
     * initListeners) links presenter results to this screen.
     */
    private val presenter: ImgStickerDetailPresenter by lazy {
        ImgStickerDetailPresenter().apply {
            setListener(
                this@ImgStickerDetailAct
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes the setListener registration made when the presenter was built, so later
        // presenter results are not routed to this destroyed activity.
        presenter.clearListener()
    }

    companion object {
        /**
         * The sticker is put in the extra as Gson JSON only when non-null; with no extra, initView
         * leaves the presenter's selection untouched.
         */
        fun start(context: Context, selectedBean: ImgStickerBean? = null) {
            Intent(context, ImgStickerDetailAct::class.java).let {
                if (selectedBean != null) {
                    it.putExtra(StringCrypto.decode(""), GsonUtils.toJson(selectedBean))
                }
                context.startActivity(it)
            }
        }
    }

    override fun initView() {
        super.initView()
        DecorationHelper.showDecoration(this)
        try {
            // A missing extra becomes an empty string and skips parsing; malformed JSON throws
            // inside the try and is only printed, so the screen still opens with no preselected
            // sticker.
            val selectedStr = intent.getStringExtra(StringCrypto.decode("")) ?: ""
            if (selectedStr.isNotEmpty()) {
                val selected = GsonUtils.fromJson(selectedStr, ImgStickerBean::class.java)
                presenter.selectedSticker = selected
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun initListeners() {
        super.initListeners()

        // Only starts the request; the result arrives later in showCategories.
        presenter.loadCategories()
    }

    override fun initData() {
        super.initData()

        findViewById<ImageView>(R.id.imgBack).setOnClickListener { finish() }

        // Replacing picks media with the IMG_STICKER scene and swaps the bitmap of whichever
        // element is currently selected; pick errors and the other callbacks are ignored.
        findViewById<ImageMattingView>(R.id.imgMattingView).setOnReplaceClickCallBack(object :
            ImageMattingView.OnReplaceClickCallBack {
            override fun onElementSelected(selectID: Int) {}
            override fun onReplaceClick() {
                presenter.pickMedia(
                    this@ImgStickerDetailAct,
                    ImgStickerDetailPresenter.SceneHolder(scene = FunctionScene.IMG_STICKER),
                    object : ImgStickerDetailPresenter.CaptureCallback {
                        override fun onSuccess(bitmap: Bitmap) {
                            findViewById<ImageMattingView>(R.id.imgMattingView).setBitmap4CurSelectElement(
                                bitmap
                            )
                        }

                        override fun onError(e: TaskError) {

                        }
                    })
            }

            override fun onClear() {}

            override fun onStartEdit() {}

            override fun onEndEdit() {}

        })

        findViewById<TextView>(R.id.tvAddImage).setOnClickListener {
            pickImage()
        }
        findViewById<TextView>(R.id.tvConfirm).setOnClickListener {
            requestPermission()
        }

        // Each selection restyles the tab and passes its index to the presenter, which drives
        // loadStickers; reselecting the same tab does nothing.
        findViewById<MinAbleTabLayout>(R.id.tbCategory).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab ?: return
                tab.setTabSelected(true)
                presenter.selectCategory(tab.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab ?: return
                tab.setTabSelected(false)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}

        })
    }

    override fun initObservers() {
        super.initObservers()

        findViewById<ViewPager2>(R.id.vpImage).adapter = adapter
        // Swiping is disabled, so pages change only through the tab mediator; keeping four
        // offscreen pages stops nearby category fragments from being rebuilt when switching tabs.
        findViewById<ViewPager2>(R.id.vpImage).isUserInputEnabled = false
        findViewById<ViewPager2>(R.id.vpImage).offscreenPageLimit = 4
        findViewById<ImageMattingView>(R.id.imgMattingView).setNeedAutoUnSelect(false)
    }

    override fun getLayoutId() = R.layout.act_img_sticker_detail

    /**
     * Token of the newest loadStickers call; loader callbacks that carry a different id belong to
     * an older request and are discarded.
     */
    var currentRequestId: String = ""
    override fun onPositionChanged(position: Int) {}
    override fun loadStickers(
        categoryBean: CategoryBean, bean4Select: ImgStickerBean
    ) {
        // The id is the current time in milliseconds as text, so each new call replaces the token
        // older loads are compared against.
        val requestId = System.currentTimeMillis().toString()
        this.currentRequestId = requestId
        ImgStickerLoader(
            this,
            bean4Select,
            requestId
        ).load(object : ImgStickerLoader.LoadCallback {
            override fun onLoaded(properties: List<ImgStickerLayout>, requestId: String) {
                // results of an older load request are dropped
                if (requestId != currentRequestId) return

                Tag.log("$requestId${StringCrypto.decode("")}")

                // Both layers are cleared before rebuilding, so layers from the previous sticker
                // never mix with the new ones.
                findViewById<ImageMattingView>(R.id.imgMattingView).clearAll()
                findViewById<FrameLayout>(R.id.flBackground).removeAllViews()
                // set once a matting element was added; later layers go onto the matting view
                var flag = false
                // Order matters: a type 1 layer seen before any type 2 goes into the background
                // frame, while a type 1 after a type 2 becomes the matting view's foreground. For
                // types [1, 2, 1], the first is background, the second a movable element, the
                // third foreground. Other type values are skipped.
                properties.forEach { bean ->
                    when (bean.type) {
                        1 -> {
                            val iv = ImageView(this@ImgStickerDetailAct)
                            iv.layoutParams = ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT
                            )
                            iv.scaleType = ImageView.ScaleType.CENTER_CROP
                            if (flag) {
                                findViewById<ImageMattingView>(R.id.imgMattingView).setForegroundBitmap(
                                    bean.bitmap
                                )
                            } else {
                                findViewById<FrameLayout>(R.id.flBackground).addView(iv)
                            }
                            iv.setImageBitmap(bean.bitmap)
                        }

                        2 -> {
                            // a layer whose picture failed to load is left out
                            val layerBitmap = bean.bitmap ?: return@forEach
                            flag = true
                            // Elements are cleared before each type 2 layer, so with two such
                            // layers only the second one remains on the matting view.
                            findViewById<ImageMattingView>(R.id.imgMattingView).clearElements()
                            MattingElement(
                                this@ImgStickerDetailAct,
                                layerBitmap,
                                50f,

                                50f,
                                false
                            ).run {
                                findViewById<ImageMattingView>(R.id.imgMattingView).addElement(this, true)
                            }
                        }
                    }
                }
            }
        })
    }

    override fun showCategories(list: List<CategoryBean>) {
        // One fragment per category, each given its index and the shared presenter so its picks
        // reach the same state.
        val fragments = list.mapIndexed { index, bean ->
            ImgStickerImageFragment().apply {
                this.setCategoryBean(bean)
                this.setPosition(index)
                this.setPresenter(presenter)
            }
        }

        // The mediator gives each tab a custom view showing the category name, tagged with its
        // position, and styles only the first tab as selected at first.
        TabLayoutMediator(
            findViewById<MinAbleTabLayout>(R.id.tbCategory), findViewById<ViewPager2>(R.id.vpImage)
        ) { tab, position ->
            if (position < list.size) {
                tab.customView = LayoutInflater.from(this)
                    .inflate(R.layout.layout_img_sticker_category_tab, null)
                    ?.apply {
                        findViewById<TextView>(R.id.tvTabItem)?.run {
                            text = list[position].categoryName
                        }
                        this.tag = position
                    }
                tab.setTabSelected(position == 0)
            }
        }.attach()

        // Fragments are set after the mediator is attached, and notifyDataSetChanged makes the
        // pager and tabs pick up the new page count.
        adapter.setFragments(fragments).notifyDataSetChanged()
    }

    /**
     * On grant, the matting view is reset before capture so that editing state shown on it is not
     * saved with flStickerRoot; on denial only a short toast is shown.
     */
    private fun requestPermission() {
        PermissionHelper.requestPermission4RW(
            this,
            PermissionHelper.Params(FunctionScene.UNKNOWN, PageTag("")),
            object : PermissionHelper.PermissionCallback {
                override fun onGranted() {
                    findViewById<ImageMattingView>(R.id.imgMattingView).reset()
                    val view = findViewById<FrameLayout>(R.id.flStickerRoot)
                    presenter.saveViewAsImage(this@ImgStickerDetailAct, view)
                }

                override fun onDenied() {
                    ToastUtils.showShort(StringCrypto.decode(""))
                }
            }
        )
    }

    /**
     * Uses the default SceneHolder; each picked bitmap is added as a new matting element alongside
     * existing ones, and errors are ignored.
     */
    private fun pickImage() {
        presenter.pickMedia(
            this,
            ImgStickerDetailPresenter.SceneHolder(),
            object : ImgStickerDetailPresenter.CaptureCallback {
                override fun onSuccess(bitmap: Bitmap) {
                    MattingElement(
                        this@ImgStickerDetailAct,
                        bitmap,
                        50f,
                        50f,
                        false
                    ).run {
                        findViewById<ImageMattingView>(R.id.imgMattingView).addElement(this, true)
                    }
                }

                override fun onError(e: TaskError) {

                }

            })
    }

    /**
     * Does nothing for tabs without a custom view; otherwise the text color comes from
     * ColorResolver given a string and a color resource, both chosen by the flag. The indicator
     * view is INVISIBLE rather than GONE when unselected, so it keeps its space and the tab layout
     * does not shift.
     */
    private fun TabLayout.Tab.setTabSelected(select: Boolean) {
        this.customView?.run {
            findViewById<TextView>(R.id.tvTabItem).setTextColor(
                ColorResolver.parseColor(
                    if (select) {
                        StringCrypto.decode("")
                    } else {
                        StringCrypto.decode("")
                    },
                    if (select) R.color.func_tab_selected else R.color.func_tab_normal
                )
            )
            findViewById<View>(R.id.vTabItem).visibility = if (select) View.VISIBLE else View.INVISIBLE
        }
    }
}

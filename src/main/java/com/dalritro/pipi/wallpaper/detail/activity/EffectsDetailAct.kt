/*
 * Shows a list of materials as a vertical pager, one item per screen. initView reads the list and
 * the scene from the intent and picks the image adapter for the picture face-change scene, or the
 * video adapter for any other scene. It then scrolls to the list's saved position and calls
 * onPageSettled whenever scrolling stops, and once after the first layout. onPageSettled records
 * the visible material in the companion's currentItem, and the lifecycle methods pause, resume and
 * release the video adapter's player. The companion's materialList is shared state, so its
 * accessors always return the list of the most recently initialised page.
 */
package com.dalritro.pipi.wallpaper.detail.activity

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.adapter.EffectsDetailAdapter
import com.dalritro.pipi.wallpaper.detail.adapter.ImgChangeFaceDetailAdapter
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialListBean
import java.io.Serializable

/**
 * The effect detail pager (missing from the first commit): the materials of a list, one a page, swiped up and down,
 * opened at the tapped one. Video effects play their template (EffectsDetailAdapter), picture effects show it
 * (ImgChangeFaceDetailAdapter); each page's "make" button starts the making (PlayableListener.makeEffects).
 */
class EffectsDetailAct : BaseActivity() {

    private var scene: FunctionScene = FunctionScene.VIDEO_FACE_CHANGE
    private var videoAdapter: EffectsDetailAdapter? = null
    private var imageAdapter: ImgChangeFaceDetailAdapter? = null
    /**
     * The position last handled by onPageSettled; it starts at -1 so that the first settled page,
     * even position 0, counts as a change.
     */
    private var lastPosition = -1

    override fun getLayoutId(): Int = R.layout.activity_effects_detail

    override fun initView() {
        super.initView()
        val list = intent.getSerializableExtra(EXTRA_LIST) as? MaterialListBean
        // A missing or unreadable params extra falls back to the video face-change scene, so the
        // video adapter is chosen.
        scene = (intent.getSerializableExtra(EXTRA_PARAMS) as? Params)?.scene ?: FunctionScene.VIDEO_FACE_CHANGE
        if (list == null) {
            finish()
            return
        }
        // Set before any page settles because onPageSettled reads the item from this companion
        // field, not from the local list.
        materialList = list
        val recyclerView = findViewById<RecyclerView>(R.id.rvDetail)
        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // The snap helper makes each fling stop on exactly one page, so the first completely
        // visible item is the page on screen.
        PagerSnapHelper().attachToRecyclerView(recyclerView)
        if (scene == FunctionScene.IMG_FACE_CHANGE) {
            imageAdapter = ImgChangeFaceDetailAdapter(this).also {
                recyclerView.adapter = it
                it.setList(list.dataList)
            }
        } else {
            videoAdapter = EffectsDetailAdapter(this, scene).also {
                recyclerView.adapter = it
                it.setList(list.dataList)
            }
        }
        // Clamps the saved position into the list; e.g. pos 7 in a 5-item list starts at 4, and an
        // empty list gives the range 0..0, so the start is 0.
        val start = list.pos.coerceIn(0, (list.dataList.size - 1).coerceAtLeast(0))
        recyclerView.scrollToPosition(start)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) onPageSettled()
            }
        })
        // Posted so it runs after the first layout; before that the manager reports no completely
        // visible item and onPageSettled would return early.
        recyclerView.post { onPageSettled() }
    }

    override fun initListeners() {
        super.initListeners()
        findViewById<View>(R.id.imgBack).setOnClickListener { finish() }
    }

    /** The page on screen changed (or was first laid out): play its video, count its exposure. */
    private fun onPageSettled() {
        val manager = findViewById<RecyclerView>(R.id.rvDetail).layoutManager as LinearLayoutManager
        val position = manager.findFirstCompletelyVisibleItemPosition()
        // Returns on -1 (no fully visible page, e.g. mid-swipe or an empty list) and when the page
        // is the one already handled, so a swipe that snaps back neither restarts playback nor
        // counts the exposure again.
        if (position < 0 || position == lastPosition) return
        lastPosition = position
        currentItem = materialList?.dataList?.getOrNull(position)
        videoAdapter?.let {
            it.stopPlay()
            it.startPlayback()
            it.startPlay()
            it.resumePlayer()
        }
        imageAdapter?.markExposureStart()
    }

    override fun onResume() {
        super.onResume()
        videoAdapter?.let {
            it.onPlayResume()
            it.resumePlayer()
        }
    }

    override fun onPause() {
        super.onPause()
        videoAdapter?.pausePlayer()
    }

    override fun onDestroy() {
        super.onDestroy()
        videoAdapter?.let {
            it.reportCurrentDuration()
            it.releasePlayer()
        }
    }

    /** How the pager was opened: the scene its materials belong to. */
    class Params(val scene: FunctionScene) : Serializable

    companion object {
        private const val EXTRA_LIST = "effects_detail_list"
        private const val EXTRA_PARAMS = "effects_detail_params"

        /** The intent key of a material id (the widget's "same effect" entries). */
        const val KEY_MATERIAL_ID = "effects_detail_material_id"

        /** The list the pager shows (the last one opened). */
        var materialList: MaterialListBean? = null

        /** The material on screen. */
        var currentItem: MaterialBean? = null

        @get:JvmName("materialListBeanValue")
        val materialListBean: MaterialListBean?
            get() = materialList

        val currentBean: MaterialListBean?
            get() = materialList

        val launcher: Companion
            get() = this

        fun getMaterialListBean(): MaterialListBean? = materialList

        fun currentMaterialList(): MaterialListBean? = materialList

        fun currentMaterial(): MaterialListBean? = materialList

        /**
         * Both extras are Serializable; initView reads them back with safe casts and finishes when
         * the list is absent.
         */
        fun start(context: Context, list: MaterialListBean, params: Params) {
            context.startActivity(Intent(context, EffectsDetailAct::class.java).apply {
                putExtra(EXTRA_LIST, list)
                putExtra(EXTRA_PARAMS, params)
            })
        }
    }
}

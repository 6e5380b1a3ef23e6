/*
 * Binds MaterialBean items into a play list of videos, tracks the current row and reports how long
 * videos were watched. The current row is the first fully visible row of the RecyclerView.
 * startPlay hides that row's cover and records the start times and current bean, onPlayResume
 * restarts only the play timer, and stopPlay shows the neighbouring covers again and reports an
 * event. Every report goes through reportMaterialEvent, which also reads the activity's shared
 * materialListBean.
 */
package com.dalritro.pipi.wallpaper.detail.adapter

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ClickUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import unnamed.AnalyticsTracker
import unnamed.ImageLoader
import unnamed.PlayableListener
import unnamed.SceneMapper
import unnamed.StringCrypto
import unnamed.UserSettings
import unnamed.VideoPlayItem

/**
 * 特效详情自定义 播放 Adapter
 */
class EffectsDetailAdapter(
    mActivity: AppCompatActivity,
    scene: FunctionScene,
) : BaseDetailAdapter(mActivity, R.layout.item_detail_face_change_video), PlayableListener {

    /**
     * Set by startPlay and reset by onPlayResume, so reportPlayDuration measures only from the
     * last resume; zero means nothing has started and the report is skipped.
     */
    private var playStartTime = 0L

    /**
     * Captured by startPlay; reportCurrentDuration does nothing while it is null.
     */
    private var currentBean: MaterialBean? = null

    /**
     * Only startPlay sets it, so a resume does not move it; for example, a start at 10000 ms and a
     * report at 25500 ms gives 15 seconds.
     */
    private var beanStartTime = 0L

    /** 宿主页面 */
    var hostActivity = mActivity

    var functionScene: FunctionScene = scene
        set(value) {
            field = value
        }

    /**
     * Runs the default body from PlayableListener.
     */
    override fun makeEffectsForPage(activity: Activity, bean: MaterialBean, scene: FunctionScene, page: Int) {
        super<PlayableListener>.makeEffectsForPage(activity, bean, scene, page)
    }

    override fun makeEffects(activity: Activity, bean: MaterialBean, scene: FunctionScene) {
        super<PlayableListener>.makeEffects(activity, bean, scene);
    }

    override fun getCurrentItem(): MaterialBean? {
        return getItemOrNull(getCurrentPosition())
    }

    /**
     * Gives -1 when no RecyclerView is attached, and also when no row is fully visible; any layout
     * manager that is not linear gives 0. getCurrentItem then yields null for -1 through
     * getItemOrNull.
     */
    override fun getCurrentPosition(): Int {
        val recyclerView = recyclerViewOrNull ?: return -1
        return if (recyclerView.layoutManager is LinearLayoutManager) {
            (recyclerView.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
        } else {
            0
        }
    }

    override fun createPlayItem(holder: BaseViewHolder, bean: MaterialBean): VideoPlayItem {
        // The play item gets the bean's videoUrl, or an empty string when it is null, plus a path
        // built from the bean.
        val source = SpecialEffectsModuleHelper.buildMaterialPath(context, bean)
        return VideoPlayItem(holder, bean.videoUrl ?: "", source)
    }

    override fun convert(holder: BaseViewHolder, bean: MaterialBean) {
        super.convert(holder, bean)
        // The cover is reset to grey first, so a reused holder does not keep the previous item's
        // image while the new thumbnail loads.
        holder.itemView.findViewById<ImageView>(R.id.imgCover).setImageResource(R.color.color_888888)
        val coverView = holder.itemView.findViewById<ImageView>(R.id.imgCover)
        ImageLoader.loadImageWithPlaceholder(coverView, bean.thumbUrl ?: "", R.color.color_888888, R.color.color_888888)
        holder.itemView.findViewById<StyledPlayerView>(R.id.surfaceView).resizeMode = 4
        holder.itemView.findViewById<StyledPlayerView>(R.id.surfaceView).useController = false
        // Debounced, so rapid taps fire once. The play time is reported before makeEffects, so it
        // is measured up to the tap.
        ClickUtils.applySingleDebouncing(holder.itemView.findViewById<TextView>(R.id.tvSet)) {
            reportPlayDuration(bean)
            makeEffects(hostActivity, bean, functionScene)
        }
    }

    /**
     * 停止播放
     */
    override fun stopPlay() {
        // Only the rows at current-1 and current+1 get their covers shown again; positions with no
        // stored holder are skipped.
        val currentIndex = getCurrentPosition()
        getHolderMap().apply {
            if (containsKey(currentIndex - 1)) {
                this[currentIndex - 1]?.holder?.itemView?.findViewById<ImageView>(R.id.imgCover)?.visibility = View.VISIBLE
            }
            if (containsKey(currentIndex + 1)) {
                this[currentIndex + 1]?.holder?.itemView?.findViewById<ImageView>(R.id.imgCover)?.visibility = View.VISIBLE
            }
        }

        // Reported only when a current item exists.
        getCurrentItem()?.let {
            reportMaterialEvent(
                StringCrypto.decrypt(""),
                materialType = StringCrypto.decrypt(""),
                unlockType = it.unlockType().des,
                materialName = it.videoNo ?: "",
                materialNo = it.name ?: ""
            )
        }
    }

    /**
     * 正式开始播放视频
     */
    override fun startPlay(){
        val index = getCurrentPosition()
        // With no holder stored for this position, nothing changes, and the timers and currentBean
        // keep their earlier values.
        if(getHolderMap().containsKey(index)){
            val playItem = getHolderMap()[index]?: return
            playItem.holder.itemView.findViewById<ImageView>(R.id.imgCover)?.visibility = View.GONE
            val bean  = getCurrentItem()
            if(bean != null){
                // Both timers start together; only playStartTime is moved later by onPlayResume.
                playStartTime = System.currentTimeMillis()
                beanStartTime = System.currentTimeMillis()
                currentBean = bean
            }
        }
    }

    override fun onPlayResume() {
        playStartTime = System.currentTimeMillis()
    }

    /**
     * 上报当前视频的播放时长
     */
    fun reportCurrentDuration() {
        val bean = currentBean ?: return
        val now = System.currentTimeMillis()
        // A zero start or a clock that has not advanced skips the report. Integer division drops
        // the remainder, so 1999 ms reports 1.
        if (beanStartTime != 0L && now > beanStartTime) {
            val duration = (now - beanStartTime) / 1000
            reportMaterialEvent(
                StringCrypto.decrypt(""),
                unlockType = bean.unlockType().des,
                materialName = bean.videoNo ?: "",
                stayDuration = duration.toString()
            )
        }
    }

    /**
     * 上报当前播放视频的播放时长
     */
    private fun reportPlayDuration(bean: MaterialBean) {
        val now = System.currentTimeMillis()
        if (playStartTime != 0L && now > playStartTime) {
            val duration = (now - playStartTime) / 1000
            reportMaterialEvent(
                StringCrypto.decrypt(""),
                unlockType = bean.unlockType().des,
                materialName = bean.videoNo ?: "",
                stayDuration = duration.toString(),
                materialNo = bean.name ?: ""
            )
        }
    }

    /**
     * 上报素材库相关具体事件
     */
    private fun reportMaterialEvent(
        percent: String,
        inputType: String = StringCrypto.decrypt(""),
        materialType: String = StringCrypto.decrypt(""),
        unlockType: String = "",
        materialName: String = "",
        stayDuration: String = "",
        materialNo: String = ""
    ) {
        // Read from EffectsDetailAct's shared field; a null bean or category gives an empty
        // category name.
        val bean = EffectsDetailAct.materialListBean
        val props = AnalyticsTracker.buildProperties(
            input_type = StringCrypto.decrypt(""),
            material_id = inputType,
            material_type = percent,
            unlock_type = materialType,
            video_category = bean?.category?.categoryName ?: "",
            material_name = unlockType,
            user_select_gender = UserSettings.getGender().code,
            input_length = materialName,
            producing_scene = SceneMapper.getSceneName(functionScene),
            percent = stayDuration,
            material_no = materialNo
        )
        AnalyticsTracker.trackEvent(StringCrypto.decrypt(""), props)
    }

}

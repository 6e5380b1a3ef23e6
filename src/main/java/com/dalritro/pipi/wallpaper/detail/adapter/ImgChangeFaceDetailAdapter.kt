/*
 * Shows a list of MaterialBean items as face-change video rows, each with a cover image loaded
 * from thumbUrl and a button that reports an analytics event and then calls playVideo with the
 * IMG_FACE_CHANGE scene. As a PlayableListener, it treats the first fully visible row as the
 * current item. It also records when exposure started. markExposureStart must run before a button
 * tap, because reportUnlock sends nothing while exposureStartTime is still zero. Each event
 * combines the category from EffectsDetailAct.materialListBean with the scene name, the user's
 * gender code and the dual-face flag.
 */
package com.dalritro.pipi.wallpaper.detail.adapter

import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ClickUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import unnamed.AnalyticsTracker
import unnamed.PlayableListener
import unnamed.SceneMapper
import unnamed.StringCrypto
import unnamed.UserSettings
import unnamed.loadImageWithPlaceholder

class ImgChangeFaceDetailAdapter(mActivity: AppCompatActivity) :
    BaseQuickAdapter<MaterialBean, BaseViewHolder>(R.layout.item_detail_face_change_video),
    PlayableListener {

    var activity: AppCompatActivity = mActivity

    override fun convert(holder: BaseViewHolder, item: MaterialBean) {
        // Setting the placeholder colour right away clears any image a recycled holder still shows
        // from its earlier item before the new load finishes.
        holder.itemView.findViewById<ImageView>(R.id.imgCover)
            .setImageResource(R.color.color_888888)
        holder.itemView.findViewById<ImageView>(R.id.imgCover)
            .loadImageWithPlaceholder(item.thumbUrl ?: "", R.color.color_888888, R.color.color_888888)
        // Debouncing stops a quick double tap from sending the report and starting playback twice.
        ClickUtils.applySingleDebouncing(holder.itemView.findViewById<TextView>(R.id.tvSet)) {
            // The report runs before playback, so the exposure time it sends ends at the tap.
            reportUnlock(item)
            playVideo(activity, item, FunctionScene.IMG_FACE_CHANGE)
        }
    }

    private fun reportPlayEvent(
        eventCode: String,
        path: String = StringCrypto.decrypt(""),
        pageName: String = StringCrypto.decrypt(""),
        materialName: String = "",
        enterFrom: String = "",
        duration: String = "",
        tag: String = ""
    ) {
        val category = EffectsDetailAct.materialListBean?.category
        val categoryName = category?.categoryName ?: ""
        val scene = FunctionScene.IMG_FACE_CHANGE
        val sceneName = SceneMapper.getSceneName(scene)
        val sceneCode = UserSettings.getGender().code
        val sceneType = SceneMapper.getDualFaceFlag(scene)
        val property = AnalyticsTracker.buildProperties(
            eventType = StringCrypto.decrypt(""),
            pageName = path,
            source = eventCode,
            entrance = pageName,
            category = categoryName,
            materialName = materialName,
            sceneCode = sceneCode,
            enterFrom = enterFrom,
            sceneName = sceneName,
            duration = duration,
            tag = tag,
            sceneType = sceneType,
        )
        AnalyticsTracker.trackEvent(StringCrypto.decrypt(""), property)
    }

    private fun getCurrentPosition(): Int {
        // -1 while the adapter is not attached to a RecyclerView
        val view = recyclerView ?: return -1
        // For a LinearLayoutManager this is -1 when no row is fully visible, and getItemOrNull
        // then gives null. Any other layout manager always yields row 0.
        val position = if (view.layoutManager is LinearLayoutManager) {
            (view.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
        } else 0
        return position
    }

    /**
     * Zero means exposure has not started. Nothing here resets it after a report, so later taps
     * are timed from the same start.
     */
    private var exposureStartTime = 0L
    override fun getCurrentBean(): MaterialBean? {
        return getItemOrNull(getCurrentPosition())
    }

    override fun markExposureStart() {
        exposureStartTime = System.currentTimeMillis()
    }

    private fun reportUnlock(bean: MaterialBean) {
        val currentTime = System.currentTimeMillis()
        // Skips the report when exposure was never marked or the clock has not moved past the
        // start.
        if (exposureStartTime != 0L && currentTime > exposureStartTime) {
            // exposure time in seconds
            val exposureTime = (currentTime - exposureStartTime) / 1000
            reportPlayEvent(
                eventCode = StringCrypto.decrypt(""),
                materialName = bean.unlockType().des,
                enterFrom = bean.videoNo ?: "",
                duration = exposureTime.toString(),
                tag = bean.name ?: ""
            )
        }
    }
}

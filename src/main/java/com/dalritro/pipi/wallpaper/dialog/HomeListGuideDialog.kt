/*
 * Full-screen guide popup that shows one material's thumbnail with an animated finger over it, and
 * reports the user's choice through analytics and a listener. Tapping the preview logs an event,
 * sets closeState to 1, dismisses the popup and then calls the listener. Tapping the root only
 * dismisses. onDismiss logs a close event only while closeState is still 0. Detaching from the
 * window always logs another event and persists the shown flag that isGuideShown reads, so that
 * flag is set however the popup was closed.
 */
package com.dalritro.pipi.wallpaper.dialog

import android.content.Context
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.cardview.widget.CardView
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ScreenUtils
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import unnamed.AnalyticsTracker
import unnamed.DpConverter
import unnamed.ImageLoader
import unnamed.StringCrypto

class HomeListGuideDialog(
    context: Context,
    var bean: MaterialBean,
    private val listener: OnGuideActionListener
) : BaseFullScreenPopupView(context) {
    /**
     * Stays 0 unless the preview is tapped and is never reset, so it tells onDismiss whether the
     * dismissal came from the preview.
     */
    var closeState = 0

    /**
     * 引导动作回调
     */
    interface OnGuideActionListener {
        fun onGuideAction()
    }
    
    companion object {
        private val logTag = StringCrypto.decrypt("")

        /**
         * 检查引导是否已显示过
         */
        fun isGuideShown(): Boolean {
            // Defaults to false, so the guide counts as unshown until markGuideShown has run. Both
            // methods build the key with the same expression, so they read and write one flag.
            return SPUtils.getInstance().getBoolean(
                StringCrypto.decrypt("").ifEmpty { "home_list_guide_shown" }, 
                false
            )
        }
        
        /**
         * 标记引导已显示
         */
        fun markGuideShown() {
            SPUtils.getInstance().put(
                StringCrypto.decrypt("").ifEmpty { "home_list_guide_shown" }, 
                true
            )
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        // This event is skipped for preview taps. It fires for any other dismissal, such as a tap
        // on the root view.
        if(closeState == 0){
            AnalyticsTracker.instance.trackEvent(
                    StringCrypto.decrypt(""),
                AnalyticsTracker.instance.buildProperties(
                        ad_page = StringCrypto.decrypt(""),
                        from = StringCrypto.decrypt(""),
                        from_file = StringCrypto.decrypt(""),
                        entry_point = StringCrypto.decrypt(""),
                        material_id = bean.materialId.toString(),
                        material_name = bean.name.toString(),
                        model = bean.faceType,
                    )
                )
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Runs on every detach regardless of closeState, followed by persisting the shown flag.
        AnalyticsTracker.instance.trackEvent(
            StringCrypto.decrypt(""),
            AnalyticsTracker.instance.buildProperties(
                ad_page = StringCrypto.decrypt(""),
                from = StringCrypto.decrypt(""),
                entry_point = StringCrypto.decrypt(""),
                material_id = bean.materialId.toString(),
                material_name = bean.name.toString(),
                model = bean.faceType,
                )
        )
        markGuideShown()
    }

    override fun onCreate() {
        super.onCreate()
        // Half the screen width after removing 40dp. For example, a 1080px-wide screen at density
        // 3 removes 120px, giving (1080 - 120) / 2 = 480px for both the card and the image.
        val width = (ScreenUtils.getScreenWidth() - DpConverter.intDpToPx(40, context)) / 2
        val cdView = findViewCached(R.id.cdView) as CardView
        val cdLP = cdView.layoutParams
        cdLP.width = width
        // Reassigning layoutParams makes the view request a new layout with the changed width.
        cdView.layoutParams = cdLP

        val imgPreView = findViewCached(R.id.imgPreView) as ImageView
        val lp = imgPreView.layoutParams
        lp.width = width
        imgPreView.layoutParams = lp
        // A null thumbUrl becomes an empty string, and the same placeholder resource is passed for
        // both image arguments.
        ImageLoader.loadImageWithPlaceholder(
            imgPreView,
            bean.thumbUrl ?: "",
            R.mipmap.img_defalut_item_placeholder,
            R.mipmap.img_defalut_item_placeholder
        )
        
        // 启动手指动画
        val anim = AnimationUtils.loadAnimation(context, R.anim.anim_home_list_guide_dialog_finger)
        (findViewCached(R.id.imgFinger) as ImageView).startAnimation(anim)
        
        // 设置预览图点击事件
        imgPreView.setOnClickListener {
            AnalyticsTracker.instance.trackEvent(
                    StringCrypto.decrypt(""),
                AnalyticsTracker.instance.buildProperties(
                        ad_page = StringCrypto.decrypt(""),
                        from = StringCrypto.decrypt(""),
                        from_file = StringCrypto.decrypt(""),
                        entry_point = StringCrypto.decrypt(""),
                        material_id = bean.materialId.toString(),
                        material_name = bean.name.toString(),
                        model = bean.faceType,
                    )
            )
            // Set before dismiss so onDismiss sees 1 and skips its close event. The listener runs
            // only after dismiss has been requested.
            closeState = 1
            dismiss()
            listener.onGuideAction()
        }
        // The !! throws if the layout has no vRoot view.
        findViewCached(R.id.vRoot)!!.setOnClickListener {
            dismiss()
        }
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_home_list_guide
    override fun clearCache() {
        viewCache.clear()
    }

    /**
     * Views that are found are cached by id until clearCache runs. Ids that are not found are not
     * cached, so each later call searches for them again.
     */
    override fun findViewCached(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById<View>(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }
}

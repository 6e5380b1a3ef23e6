/*
 * Shows the finished image-to-video result: it plays the video in a rounded player, lets the user
 * save it, and links out to share apps. A companion launcher packs the video, a source string and
 * an auto-save flag into Intent extras. initView copies them into I2VResultVM before anything else
 * runs. It then reports a show event, wires the buttons, observes save results, fills the share
 * list and finally starts the player. Most events go to StatTracker when useStatTracker() is true
 * and to trackEvent otherwise. The share-app item click always uses StatTracker, and the
 * save-success dialog events only use trackEvent.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.page

import android.content.Context
import android.content.Intent
import android.graphics.Outline
import android.os.Bundle
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.brimelor.wallpaper.base.BaseNatureActivity
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.utils.AppLinkHelper
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.databinding.ActivityI2vResultBinding
import com.dalritro.pipi.wallpaper.detail.elment.MakeResultSaveSuccessDialog
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VTaskResultVideo
import com.dalritro.pipi.wallpaper.functions.img2video.helper.I2VPlayerMgr
import com.dalritro.pipi.wallpaper.functions.img2video.vm.I2VResultVM
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.lxj.xpopup.XPopup
import unnamed.DpConverter
import unnamed.StringCrypto
import unnamed.StatTracker
import unnamed.AppLog

class I2VResultActivity : BaseNatureActivity<ActivityI2vResultBinding, I2VResultVM>(){

    companion object{

        private val TAG: String = StringCrypto.decrypt("")
        /**
         * These keys are shared by both launchers and by initView, so writer and reader must keep
         * using the same constants.
         */
        private val EXTRA_VIDEO: String = StringCrypto.decrypt("").ifEmpty { "i2v_video" }
        private val EXTRA_SOURCE: String = StringCrypto.decrypt("").ifEmpty { "i2v_source" }
        private val EXTRA_AUTO_SAVE: String = StringCrypto.decrypt("").ifEmpty { "i2v_auto_save" }

        /**
         *
         * 启动结果页并开启自动保存
         * */
        fun launchWithAutoSave(context: Context, video: I2VTaskResultVideo, source: String) {
            val intent = Intent(context, I2VResultActivity::class.java)
            intent.putExtra(EXTRA_VIDEO, video)
            intent.putExtra(EXTRA_SOURCE, source)
            intent.putExtra(EXTRA_AUTO_SAVE, true)
            context.startActivity(intent)
        }

        /**
         * This launcher passes false explicitly. initView treats a missing flag as true, so an
         * Intent built elsewhere without this extra would auto-save.
         */
        fun launch(context: Context, video: I2VTaskResultVideo, source: String) {
            val intent = Intent(context, I2VResultActivity::class.java)
            intent.putExtra(EXTRA_VIDEO, video)
            intent.putExtra(EXTRA_SOURCE, source)
            intent.putExtra(EXTRA_AUTO_SAVE, false)
            context.startActivity(intent)
        }
    }

    /**
     * This stays null unless setupPlayer passes all its checks, which is why later calls go
     * through ?.
     */
    private var playerMgr : I2VPlayerMgr? = null

    private fun setupPlayer() {
        // Any failed check here (no video, an empty URL, or a URL without the expected prefix)
        // returns before the player is created, so the player view is left unconfigured.
        val currentVideo = viewModel.getResultVideo() ?: return
        val videoUrl = currentVideo.url
        if (videoUrl.isEmpty()) {
            return
        }

        if (!videoUrl.startsWith(StringCrypto.decrypt(""))) {
            return
        }

        playerMgr = I2VPlayerMgr(this, lifecycle)

        binding.playerView.apply {
            outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    val width: Int = view.width
                    val height: Int = view.height
                    val context: Context = view.context
                    // The outline is rebuilt from the view's current size, so the 24dp corner
                    // radius follows layout changes.
                    outline.setRoundRect(0, 0, width, height, DpConverter.intDpToPxFloat(24, context))
                }
            }
            // Without clipToOutline, the rounded outline would not crop the video content.
            clipToOutline = true
            resizeMode = 4
            useController = false
            // The video is started only after all view styling is applied.
            playerMgr?.playVideo(this, videoUrl)
        }
    }

    override fun isStatusBarLightMode(): Boolean {
        return false
    }

    /**
     * The ViewModel setters run first because the later steps (tracking, the save observer and
     * setupPlayer) read their data back through viewModel.
     */
    override fun initView(savedInstanceState: Bundle?) {
        // 1. 获取并设置数据到 ViewModel
        viewModel.setResultVideo(
            intent.getSerializableExtra(EXTRA_VIDEO) as I2VTaskResultVideo
        )
        // A missing source becomes an empty string rather than null.
        viewModel.setSource(intent.getStringExtra(EXTRA_SOURCE).orEmpty())
        // 默认为 true，除非显式传 false
        val autoSave = intent.getBooleanExtra(EXTRA_AUTO_SAVE, true)
        viewModel.setAutoSave(autoSave)

        if (viewModel.useStatTracker()) {
            StatTracker.trackShow(
                trackingKey= viewModel.getTrackKey(),
                source = viewModel.getTrackSource()
            )
        } else {
            viewModel.trackEvent("", StringCrypto.decrypt(""))
        }

        // 2. 绑定点击事件
        binding.btnBack.setOnClickListener { onBackClick(this) }
        binding.btnShare.setOnClickListener { onShareClick(this) }
        binding.btnSave.setOnClickListener { onSaveClick(this) }

        // 3. 观察保存状态
        viewModel.getSaveResult().observe(this) { (state, message) ->
            when (state) {
                I2VResultVM.SaveState.SUCCESS -> showSaveSuccessDialog()
                // SAVED shows only a toast, while SUCCESS opens the dialog, so the two states lead
                // to different feedback.
                I2VResultVM.SaveState.SAVED -> ToastUtils.showShort(StringCrypto.decrypt(""))
                I2VResultVM.SaveState.FAILED -> {
                    ToastUtils.showShort(StringCrypto.decrypt(""))
                    AppLog.log(TAG, StringCrypto.decrypt("") + message)
                }
                else -> Unit
            }
        }

        // 4. 设置分享应用列表
        setupShareMediaList()

        // 5. 配置播放器
        setupPlayer()
    }

    // 点击分享
    private fun onShareClick(activity: I2VResultActivity) {
        // The share button does not share anything itself. After tracking, it only opens
        // MainActivity.
        if (activity.viewModel.useStatTracker()) {
            StatTracker.trackClick(
                trackingKey = activity.viewModel.getTrackKey(),
                eventName = StringCrypto.decrypt(""),
                source = activity.viewModel.getTrackSource()
            )
        } else {
            activity.viewModel.trackEvent(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
        }
        // 点击分享-跳转至主页
        activity.startActivity(Intent(activity, MainActivity::class.java))
    }

    // 点击保存
    private fun onSaveClick(activity: I2VResultActivity) {

        if (activity.viewModel.useStatTracker()) {
            StatTracker.trackClick(
                trackingKey = activity.viewModel.getTrackKey(),
                eventName = StringCrypto.decrypt(""),
                source = activity.viewModel.getTrackSource()
            )
        } else {
            activity.viewModel.trackEvent(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
        }
        // The outcome is not returned here. It arrives later through the getSaveResult observer in
        // initView.
        activity.viewModel.saveVideo(activity)
    }

    // 点击返回
    private fun onBackClick(
        activity: I2VResultActivity
    ) {
        // The back button is routed through onBackPressed, so it and the system back gesture
        // record the same event.
        activity.onBackPressed()
    }

    override fun onBackPressed() {
        // super runs before tracking, so the event is still logged after the activity has begun
        // finishing.
        super.onBackPressed()
        if (viewModel.useStatTracker()) {
            StatTracker.trackClick(
                trackingKey = viewModel.getTrackKey(),
                eventName = StringCrypto.decrypt(""),
                source = viewModel.getTrackSource()
            )
        } else {
            viewModel.trackEvent(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
        }
    }

    /**
     * This builds a horizontal list with 12dp gaps. Its models are every AppLinkHelper.AppInfo
     * value in declaration order.
     */
    private fun setupShareMediaList() {
        binding.rvShareMedia.linear(RecyclerView.HORIZONTAL).divider {
            orientation = DividerOrientation.HORIZONTAL
            setDivider(DpConverter.intDpToPx(12, this@I2VResultActivity))
        }.setup {
            addType<AppLinkHelper.AppInfo>(R.layout.item_activity_i2v_result_share_media)
            // This click always reports to StatTracker, unlike the other handlers, which check
            // useStatTracker().
            onClick(R.id.iv_media_logo) {
                StatTracker.trackClick(
                    trackingKey = viewModel.getTrackKey(),
                    eventName = StringCrypto.decrypt(""),
                    source = viewModel.getTrackSource()
                )
                AppLinkHelper.openApp(context, getModel<AppLinkHelper.AppInfo>())
            }
            onBind {
                // The when expression must cover every AppInfo entry, so adding an entry requires
                // a new icon branch here or the code will not compile.
                val imageRes: Int = when (getModel<AppLinkHelper.AppInfo>()) {
                    AppLinkHelper.AppInfo.DouYin -> R.mipmap.ic_activity_i2v_result_share_media_douyin
                    AppLinkHelper.AppInfo.KS -> R.mipmap.ic_activity_i2v_result_share_media_kuaishou
                    AppLinkHelper.AppInfo.Wechat -> R.mipmap.ic_activity_i2v_result_share_media_wechat
                }
                itemView.findViewById<ImageView>(R.id.iv_media_logo)
                    .setImageResource(imageRes)
            }
        }.models = AppLinkHelper.AppInfo.values().toList()
    }

    private fun showSaveSuccessDialog() {
        // In StatTracker mode, neither the dialog's appearance nor its callback is tracked.
        if (!viewModel.useStatTracker()) {
            viewModel.trackEvent(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
        }
        val makeResultSaveSuccessDialog = MakeResultSaveSuccessDialog(
            this,
            FunctionScene.IMG_TO_VIDEO
        ){
            // The dialog decides when this callback runs. It only records an event in the
            // non-StatTracker mode.
            if (!viewModel.useStatTracker()) {
                viewModel.trackEvent(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
            }
        }
        // XPopup displays the custom dialog built above.
        XPopup.Builder(this)
            .asCustom(makeResultSaveSuccessDialog)
            .show()
    }

}

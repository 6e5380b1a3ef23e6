/*
 * Shows a full-screen VIP state popup with a background video, the VIP expiry date and a back
 * button. Launcher.show is the only way to build it, since the constructor is private, and it
 * hands the dialog to XPopup. onSetup runs execute() and then fills actionText from the grant
 * scene. Both analytics events read actionText: the back-click event and the dismiss event. onShow
 * posts showPlayer to swap the cover for the video. onDismiss records the day and sets the checked
 * mark, and onDestroy clears that mark and releases the shared player.
 */
package com.dalritro.pipi.wallpaper.vip.dialog

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.video_player.MyVideoPlayer
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import unnamed.AnalyticsTracker
import unnamed.DialogLifecycle
import com.lxj.xpopup.XPopup
import unnamed.StringCrypto
import unnamed.UserSettings
import unnamed.VipDialogManager

/**
 * VIP状态弹窗
 *
 * - 全屏展示，播放背景视频
 * - 展示VIP到期时间
 * - 返回按钮上报埋点并关闭弹窗
 */
class VipStateDialog private constructor(
    var mActivity: Activity,
    var params: VipViewCommon.VipGrantParams
) : BaseFullScreenPopupView(mActivity), DialogLifecycle {
    /**
     * One player per dialog, used by showPlayer and startPlayback and released in onDestroy.
     */
    private val player = MyVideoPlayer(mActivity)
    /**
     * Stays empty until onSetup sets it, so any event sent before that carries an empty action.
     */
    private var actionText = ""

    /**
     * Read from params again on each access, never cached.
     */
    private val bgVideoResId: Int
        get() = params.getBgVideoResId()

    /**
     * 生命周期回调：弹窗销毁，清除标记
     */
    override fun onDestroy() {
        // Clears the mark that onDismiss sets with markChecked.
        super.onDestroy()
        VipDialogManager.clearChecked()
        // slip mended: the player was released in onCreate, before it ever played
        player.release2()
    }

    /**
     * 登录回调后更新VIP到期日期
     */
    override fun loadVipDate(){
        // The status argument is ignored, so the date is refreshed whatever the login result is.
        UserSettings.checkDevicesLogin(object : UserSettings.ResultListener {
            override fun onResult(status: Int) {
                // Uses the decrypted fallback when the user info or its vipDate is null.
                findViewById<TextView>(R.id.tvVipDate).text = UserSettings.loadUserInfo()?.vipDate ?: StringCrypto.decrypt("")
            }
        })
    }

    /**
     * 辅助方法：显示视频播放器UI和开始播放
     */
    private fun showPlayer(dialog: VipStateDialog) {
		// Hides the cover before the player view is shown, so the video takes the cover's place.
		dialog.findViewById<FrameLayout>(R.id.flCover).visibility = GONE
		dialog.findViewById<StyledPlayerView>(R.id.playerView).visibility = VISIBLE
		dialog.player.playLocalOrDefault(dialog.mActivity, dialog.findViewById<StyledPlayerView>(R.id.playerView))
	}


    override fun onShow() {
        // A zero delay still queues showPlayer on the view's message queue, so it runs after
        // onShow returns rather than inside it.
        findViewById<FrameLayout>(R.id.flCover).postDelayed({showPlayer(this)}, 0)

    }


    /**
     * 绑定事件处理器
     */
    override fun bindEvents() {
        // 返回按钮点击：关闭弹窗
        findViewById<ImageView>(R.id.imgBack).setOnClickListener { view ->
            onBackClick(this,view)
        }
    }

    /**
     * Wraps the new dialog with XPopup.asCustom and shows it at once.
     */
    companion object Launcher{
        fun show(activity: Activity, params: VipViewCommon.VipGrantParams){
            XPopup.Builder(activity)
                .asCustom(VipStateDialog(
                    activity,

                    params
                )).show()
        }

        /**
         * 返回按钮：上报埋点并关闭弹窗
         */
        private fun onBackClick(dialog: VipStateDialog, view: View) {
            // Reached only from the back button set up in bindEvents; extName is sent as an empty
            // string when there is no base bean.
            AnalyticsTracker.trackEvent(
                StringCrypto.decrypt(""),
                AnalyticsTracker.buildProperties(
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    functionScene = UserSettings.gender.code,
                    actionData = dialog.actionText,
                    extName = dialog.params.getBaseBean()?.extName ?: ""
                )
            )
            // Dismissing also runs onDismiss, so one back press sends two events.
            dialog.dismiss()
        }
    }

    override fun onDismiss() {
        // Saves the date first and then marks the popup as done; taskId is empty when there is no
        // content item.
        super.onDismiss()
        // 保存VIP弹窗显示日期
        VipDialogManager.saveToday()
        // 标记VIP弹窗已完成
        VipDialogManager.markChecked()
        AnalyticsTracker.trackEvent(
            StringCrypto.decrypt(""),
            AnalyticsTracker.buildProperties(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                null,
                StringCrypto.decrypt(""),
                functionScene = UserSettings.gender.code,
                taskId = params.getContentItem()?.execId ?: "",
                actionData = actionText,
                extName = params.getBaseBean()?.extName ?: ""
            )
        )
    }

    /**
     * 生命周期回调：执行业务逻辑并根据授权场景确定埋点参数
     */
    override fun onSetup() {
        // execute() runs before actionText is chosen, so anything it triggers still sees an empty
        // action.
        super.onSetup()
        // 执行业务逻辑
        execute()

        // Any grant scene not listed here maps to an empty string.
        actionText = when (params.getGrantScene()) {
            VipViewCommon.GrantScene.FIRST_LAUNCH -> StringCrypto.decrypt("")
            VipViewCommon.GrantScene.OTHER_LAUNCH -> StringCrypto.decrypt("")
            VipViewCommon.GrantScene.HOME_ENTRY -> StringCrypto.decrypt("")
            VipViewCommon.GrantScene.MINE_ENTRY -> StringCrypto.decrypt("")
            VipViewCommon.GrantScene.PORTRAIT_DRIVER_ENTRY -> StringCrypto.decrypt("")
            VipViewCommon.GrantScene.FUNCTION_UNLOCK -> {
                // For example, FUNCTION_UNLOCK with a function scene other than these three also
                // yields an empty string.
                when (params.getFunctionScene()) {
                    FunctionScene.IMG_FACE_CHANGE -> StringCrypto.decrypt("")
                    FunctionScene.VIDEO_FACE_CHANGE -> StringCrypto.decrypt("")
                    FunctionScene.PORTRAIT_DRIVER -> StringCrypto.decrypt("")
                    else -> ""
                }
            }
            else -> ""
        }
    }

    /**
     * 播放背景视频
     */
    override fun startPlayback(){
        // 设置内容和开始播放
        player.playRawResource(findViewById<StyledPlayerView>(R.id.playerView), bgVideoResId)
    }

    /**
     * 弹窗布局ID
     */
    override fun getImplLayoutId() = R.layout.dialog_vip_state
}

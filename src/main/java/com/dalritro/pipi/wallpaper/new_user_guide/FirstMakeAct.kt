/*
 * Guides a new user through a first video face-change. When listeners are set up it fetches a
 * material list, picks the entry whose gender matches the stored user gender (or the first entry),
 * and plays that entry's video. Tapping make opens the media picker and hands the picked media and
 * the selected material to the making screen. Tapping pass goes to the main screen, showing a VIP
 * dialog first to non-VIP users. selectedMaterial is shared state: startMake refuses to continue
 * while it is null, and reportEvent reads its name.
 */
package com.dalritro.pipi.wallpaper.new_user_guide

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.enum_class.BusinessScene
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.MakingAct
import com.dalritro.pipi.wallpaper.functions.hair_change.HairChangeDetailAct
import com.dalritro.pipi.wallpaper.functions.video_player.MyVideoPlayer
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import org.json.JSONObject
import unnamed.AdReportManager
import unnamed.AnalyticsTracker
import unnamed.ApiRequests
import unnamed.ImgSelectHelper
import unnamed.MaterialListener
import unnamed.MediaPickListener
import unnamed.StringCrypto
import unnamed.UserSettings
import unnamed.VipCallback
import unnamed.VipDialogManager

/**
 * @FileName: FirstMakeAct.kt
 *
 * @Description : 首次启动引导制作页面
 */
class FirstMakeAct : BaseActivity() {
    companion object {
        /**
         * 启动 FirstMakeAct
         *
         * @param context 上下文
         */
        fun start(context: Context) {
            val intent = Intent(context, FirstMakeAct::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * 视频素材播放器
     */
    private val videoPlayer = MyVideoPlayer(this, 1.0f)

    /**
     * 当前选中的素材
     */
    private var selectedMaterial: MaterialBean? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_first_make
    }

    override fun initListeners() {
        super.initListeners()
        //显示加载框
        AdReportManager.report()
        // Both callbacks dismiss the indicator opened just above, so it closes whether the request
        // succeeds or fails. A null body on success leaves selectedMaterial null.
        ApiRequests().fetchMaterials(object : MaterialListener.JsonCallback {
            override fun onSuccess(jsonObject: JSONObject?) {
                AdReportManager.dismiss()

                //解析内容
                if (jsonObject != null) {
                    // The material array is read as a JSON string under one key and turned into
                    // MaterialBean objects using Gson's list type.
                    val list: ArrayList<MaterialBean> = GsonUtils.fromJson(jsonObject.optString(StringCrypto.decrypt("")), GsonUtils.getListType(MaterialBean::class.java))
                    onMaterialsLoaded(list)
                }
            }

            // On failure no material is selected, so a later make tap only shows the toast in
            // startMake.
            override fun onFailure(jsonObject: JSONObject?) {
                AdReportManager.dismiss()
                reportEvent(eventType = StringCrypto.decrypt(""))
            }
        })
    }

    override fun initData() {
        super.initData()
        findViewById<TextView>(R.id.tvMake).setOnClickListener { onMakeClick() }
        findViewById<TextView>(R.id.tvPass).setOnClickListener { onPassClick() }
    }

    override fun initObservers() {
        super.initObservers()

        //按钮缩放动画
        val animation: Animation = AnimationUtils.loadAnimation(this, R.anim.scale_anim)
        // The scale animation runs only on the make button, drawing attention to it.
        findViewById<TextView>(R.id.tvMake).startAnimation(animation)

        //跳过按钮显示
        findViewById<TextView>(R.id.tvPass).visibility = View.VISIBLE
    }

    /**
     * 跳转换发详情页
     */
    private fun openHairChange() {
        HairChangeDetailAct.start(this, PageTag(StringCrypto.decrypt("")), true)
    }

    /**
     * 素材加载完成
     */
    private fun onMaterialsLoaded(list: List<MaterialBean>) {
        // If the gender codes are [x, y, z] and the user's code is y, indexOfFirst gives 1. With
        // no match it gives -1 and index 0 is used. An empty list gives null.
        val match = if (list.isNotEmpty()) {
            val genderIndex = list.indexOfFirst { it.gender == UserSettings.getGender().code }
            val selectIndex = if (genderIndex >= 0) genderIndex else 0
            list[selectIndex]
        } else null

        // Without a material or a video URL nothing plays, and the indicator is dismissed here
        // too.
        if (match != null) {
            selectedMaterial = match
            // 加载视频
            val videoUrl = match.videoUrl
            if (videoUrl != null) {
                Tag.messageTag(StringCrypto.decrypt("") + videoUrl)
                // The first matching material with a URL is streamed into the page's player view.
                videoPlayer.playUrl(findViewById<StyledPlayerView>(R.id.playerView), videoUrl)
                reportEvent(eventType = StringCrypto.decrypt(""))
            } else AdReportManager.dismiss()
        } else AdReportManager.dismiss()
    }

    /**
     * 进入制作页面
     */
    private fun startMake() {
        // Guards against tapping make before loading succeeded or after it found nothing.
        if (selectedMaterial == null) {
            ToastUtils.showShort(StringCrypto.decrypt(""))
            return
        }
        // The material is read again when the picker returns, relying on it having been set before
        // the picker opened.
        pickVideo { media ->
            MakingAct.launch(this, selectedMaterial!!, media, scene = FunctionScene.VIDEO_FACE_CHANGE, businessScene = BusinessScene.FIRST_MAKE_GUIDE)
        }
    }

    /**
     * 选择视频
     */
    private fun pickVideo(callback: (LocalMedia) -> Unit) {
        // The picker gets the guide-specific scene, while MakingAct is launched with the general
        // VIDEO_FACE_CHANGE scene.
        val params = ImgSelectHelper.SelectParams(FunctionScene.VIDEO_FACE_CHANGE_FIRST_MAKE, PageTag(""))
        ImgSelectHelper.pickImage(this, params, object : MediaPickListener {
            override fun onMediaPicked(media: LocalMedia) {
                callback.invoke(media)
            }

            // Cancelling the picker does nothing, so the user stays on this page.
            override fun cancel() {}
        })
    }

    /**
     * 制作按钮点击
     */
    private fun onMakeClick() {
        reportEvent(resultType = StringCrypto.decrypt(""), eventType = StringCrypto.decrypt(""))
        startMake()
    }

    /**
     * 跳过按钮点击
     */
    private fun onPassClick() {
        checkVipThenEnter()
    }

    /**
     * 检查VIP并进入主页
     */
    private fun checkVipThenEnter() {
        reportEvent(resultType = StringCrypto.decrypt(""), eventType = StringCrypto.decrypt(""))
        if (UserSettings.isVip()) {
            goToMain()
        } else {
            // Both dialog callbacks go to main, so once the dialog closes, skipping always ends on
            // the main screen.
            VipDialogManager.showVipDialog(this, VipViewCommon.VipGrantParams(VipViewCommon.GrantScene.FIRST_LAUNCH), object : VipCallback {
                override fun onDismiss() {
                    goToMain()
                }

                override fun close() {
                    goToMain()
                }
            })
        }
    }

    /**
     * 埋点上报
     */
    private fun reportEvent(resultType: String = "", eventType: String) {
        // The arguments are remapped: the eventType parameter is sent as tabType, resultType as
        // pageType, and the material name, or "" when none is selected, as materialName.
        val bizId = StringCrypto.decrypt("")
        val materialId = StringCrypto.decrypt("")
        val materialType = StringCrypto.decrypt("")
        val material = selectedMaterial
        val templateName = material?.name ?: ""
        AnalyticsTracker.trackEvent(bizId, AnalyticsTracker.buildProperties(eventType = materialId, source = materialType, pageType = resultType, tabType = eventType, materialName = templateName))
    }

    /**
     * 跳转到主页
     */
    private fun goToMain() {
        // finish removes the guide from the back stack, so the user cannot return to it from main.
        MainActivity.launch(this)
        finish()
    }

    /**
     * 禁用返回键，引导页不让返回
     */
    override fun onBackPressed() {}

    override fun onDestroy() {
        super.onDestroy()
        // The player is owned by this activity and is released when the activity is destroyed.
        videoPlayer.release2()
    }
}

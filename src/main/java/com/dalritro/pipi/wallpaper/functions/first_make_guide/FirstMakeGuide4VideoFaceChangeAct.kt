/*
 * Runs a first-use guide for video face change: it plays a gender-specific guide video under an
 * animated finger while fetching materials in the background and keeping one whose gender matches
 * the user. Tapping the make button opens a face selector for that material. Once a face is
 * picked, VIP or credit holders go straight to making; others are offered a VIP grant dialog or an
 * ad unlock dialog. The shared state is selectedBean: the fetch callback writes it and selectFace
 * reads it, so a tap before a match arrives only shows a toast. Analytics events are sent on
 * start, on back and on the make tap.
 */
package com.dalritro.pipi.wallpaper.functions.first_make_guide

import android.content.Context
import android.content.Intent
import android.widget.RelativeLayout
import android.widget.TextView

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.enum_class.BusinessScene
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.detail.activity.MakingAct
import com.dalritro.pipi.wallpaper.functions.video_face_change.EffectsFaceChangeAdUnlockDialog
import com.dalritro.pipi.wallpaper.functions.video_player.MyVideoPlayer
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.vip.VipViewCommon

import java.util.ArrayList

import org.json.JSONObject

import unnamed.AdReportManager
import unnamed.AnalyticsTracker
import unnamed.ApiRequests
import unnamed.MaterialListener
import unnamed.StringCrypto
import unnamed.UserSettings
import unnamed.VipCallback
import unnamed.VipDialogManager

class FirstMakeGuide4VideoFaceChangeAct : BaseActivity() {

    companion object {
        /**
         * Starts the guide from any context with a bare intent that carries no extras, because the
         * screen loads everything it needs itself.
         */
        fun start(context: Context) {
            val intent = Intent(context, FirstMakeGuide4VideoFaceChangeAct::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Built with the activity when the instance is constructed, and released in onDestroy.
     */
    private var videoPlayer = MyVideoPlayer(this)

    /**
     * Stays null until a successful fetch returns an entry whose gender matches, and selectFace
     * refuses to proceed while it is null.
     */
    private var selectedBean: MaterialBean? = null

    override fun onBackPressed() {
        AnalyticsTracker.trackEvent(
            eventName = StringCrypto.decrypt(""),
            properties = AnalyticsTracker.buildProperties(
                page = StringCrypto.decrypt(""),
                elementName = StringCrypto.decrypt(""),
                elementId = StringCrypto.decrypt(""),
                function = StringCrypto.decrypt(""),
                screenGender = UserSettings.gender.code,
            )
        )
        // The event is sent before super so it is recorded even though the activity closes right
        // after.
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        videoPlayer.release2()
    }

    override fun onStart() {
        super.onStart()
        // onStart runs each time the screen becomes visible again, so this event can fire several
        // times per instance, not once.
        AnalyticsTracker.trackEvent(
            eventName = StringCrypto.decrypt(""),
            properties = AnalyticsTracker.buildProperties(
                page = StringCrypto.decrypt(""),
                elementName = StringCrypto.decrypt(""),
                function = StringCrypto.decrypt(""),
                screenGender = UserSettings.gender.code,
            )
        )
    }

    override fun initListeners() {
        super.initListeners()

        ApiRequests().fetchMaterials(object : MaterialListener.JsonCallback {
            override fun onSuccess(json: JSONObject?) {
                // Called on both success and failure, so this report does not depend on the fetch
                // result.
                AdReportManager.reportLoaded()
                if (json != null) {
                    // optString gives an empty string when the field is absent, and the orEmpty
                    // below covers a null parse result.
                    val dataStr = json.optString(StringCrypto.decrypt(""))
                    val list = GsonUtils.fromJson<ArrayList<MaterialBean>>(
                        dataStr, GsonUtils.getListType(MaterialBean::class.java)
                    )
                    // 根据性别选择素材
                    val selectBeanGender = UserSettings.gender.code
                    // The loop never breaks, so the last match wins: with three beans where the
                    // first and third match, the third is kept. With no match, selectedBean keeps
                    // its earlier value.
                    for (bean in list.orEmpty()) {
                        if (bean.gender == selectBeanGender) {
                            selectedBean = bean
                        }
                    }
                }
            }

            override fun onFail(json: JSONObject?) {
                AdReportManager.reportLoaded()
            }
        })
    }

    override fun initData() {
        super.initData()

        findViewById<RelativeLayout>(R.id.rlBack).setOnClickListener { onBackPressed() }

        // The make button is the only entry into the selection and unlock flow.
        findViewById<TextView>(R.id.tvMake).setOnClickListener {
            AnalyticsTracker.trackEvent(
                eventName = StringCrypto.decrypt(""),
                properties = AnalyticsTracker.buildProperties(
                    page = StringCrypto.decrypt(""),
                    elementName = StringCrypto.decrypt(""),
                    elementId = StringCrypto.decrypt(""),
                    function = StringCrypto.decrypt(""),
                    screenGender = UserSettings.gender.code,
                )
            )
            selectFace()
        }
    }

    override fun initObservers() {
        super.initObservers()

        // 设置手指动画
        val anim = android.view.animation.AnimationUtils.loadAnimation(
            this, R.anim.anim_effects_guide_dialog_finger
        )
        findViewById<android.widget.ImageView>(R.id.imgFinger).startAnimation(anim)

        // Only BOY gets the boy video; every other gender value falls back to the girl video.
        val videoRawResourceId = when (UserSettings.gender) {
            GenderEnum.BOY -> R.raw.guide_video_boy
            else -> R.raw.guide_video_girl
        }
        videoPlayer.playRawResource(findViewById<StyledPlayerView>(R.id.surfaceView), videoRawResourceId)
    }

    override fun getLayoutId(): Int {
        return R.layout.act_first_make_guide_video_face_change
    }

    private fun selectFace() {
        // Reached when the fetch has not finished, has failed or found no matching gender.
        if (selectedBean == null) {
            ToastUtils.showShort(StringCrypto.decrypt(""))
            return
        }
        // Requires at least one detected face in the chosen media before the listener is called.
        SpecialEffectsModuleHelper.showFaceSelector(
            activity = this,
            bean = selectedBean!!,
            scene = FunctionScene.VIDEO_FACE_CHANGE,
            minFaceCount = 1,
            listener = object : SpecialEffectsModuleHelper.MediaSelectListener {
                override fun onMediaSelected(media: LocalMedia) {
                    // selectedBean is read again here; the shown code only ever assigns it
                    // non-null beans, so it is still set after the check in selectFace.
                    checkAccessAndMake(selectedBean!!, media)
                }

                // Cancelling does nothing, so the user stays on the guide and can tap make again.
                override fun onCancel() {

                }
            }
        )
    }

    private fun checkAccessAndMake(bean: MaterialBean, media: LocalMedia) {
        // Either VIP status or a credit is enough to skip every unlock dialog.
        val hasAccess = UserSettings.isVip || SpecialEffectsModuleHelper.hasCredit()
        if (hasAccess) {
            startMaking(bean, media)
        } else {
            // The grant dialog appears only when the VIP service is off and the scene count is
            // zero. For example, when isVipServiceOn() is true the ad unlock is shown instead.
            if (!UserSettings.isVipServiceOn() && SpecialEffectsModuleHelper.getSceneCount() == 0) {
                showVipGrant(bean, media)
            } else {
                showAdUnlock(bean, media)
            }
        }
    }

    private fun showVipGrant(bean: MaterialBean, media: LocalMedia) {
        VipDialogManager.showVipDialog(
            activity = this,
            params = VipViewCommon.VipGrantParams(
                grantScene = VipViewCommon.GrantScene.FUNCTION_UNLOCK,
                functionScene = FunctionScene.VIDEO_FACE_CHANGE,
                contentItem = bean,
            ),
            callback = object : VipCallback {
                override fun onGrantSuccess() {
                    startMaking(bean, media)
                }

                // Closing the grant dialog without success falls through to the ad unlock, so the
                // user still has a second way to proceed.
                override fun close() {
                    super.close()
                    showAdUnlock(bean, media)
                }
            }
        )
    }

    private fun startMaking(bean: MaterialBean, media: LocalMedia) {
        MakingAct.launch(
            context = this,
            bean = bean,
            media = media,
            scene = FunctionScene.VIDEO_FACE_CHANGE,
            businessScene = BusinessScene.FIRST_MAKE_GUIDE,
        )
    }

    private fun showAdUnlock(bean: MaterialBean, media: LocalMedia) {
        // The category name comes from whatever list EffectsDetailAct currently holds, and becomes
        // an empty string when there is none.
        val adBeanName = EffectsDetailAct.currentMaterialList()?.category?.categoryName ?: ""
        EffectsFaceChangeAdUnlockDialog.show(
            activity = this,
            params = EffectsFaceChangeAdUnlockDialog.Params(
                bean = bean,
                localMedia = media,
                categoryName = adBeanName,
                scene = FunctionScene.VIDEO_FACE_CHANGE,
            ),
            callback = object : EffectsFaceChangeAdUnlockDialog.AdCallback {
                override fun onRewarded() {
                    startMaking(bean, media)
                    // The guide finishes after launching the making screen, so it is not left
                    // underneath it.
                    finish()
                }

                override fun close() {
                    // Closing the ad dialog also ends the guide, whether or not a reward was
                    // earned.
                    finish()
                }
            }
        )
    }
}

/*
 * Runs a material's make flow as a chain of gates, each of which either stops to show a dialog or
 * lets the flow go on. The guide check and the VIP check both return early and re-enter
 * makeEffects from their dialog callbacks, so every pass rechecks all the gates from the top. Only
 * after both pass do the ad unlock, the face picker and the making page run, in that order.
 */
package unnamed

import android.app.Activity
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.detail.MakeEffectsExtParams
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.detail.activity.MakingAct
import com.dalritro.pipi.wallpaper.dialog.EffectsGuideDialog
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import com.luck.picture.lib.entity.LocalMedia
import com.lxj.xpopup.XPopup

/**
 * A detail page's "make" (missing from the first commit): the first make shows the effects guide first; a VIP
 * material needs VIP (the VIP dialog, then again); an ad-unlocked one is unlocked by its reward ad
 * (SpecialEffectsModuleHelper.unlockWithAds); then the user picks a face (a saved one or a new picture) and the
 * making starts.
 */
interface PlayableListener {

    fun makeEffects(activity: Activity, bean: MaterialBean, scene: FunctionScene) {
        if (!EffectsGuideDialog.isGuideShown()) {
            // the first make: the guide, whose confirm goes on with the make
            XPopup.Builder(activity).asCustom(EffectsGuideDialog(activity, bean, object : EffectsGuideDialog.OnGuideConfirmListener {
                // Re-enters with the bean the dialog passes back, so the VIP and unlock checks
                // still apply to it.
                override fun onConfirm(bean: MaterialBean) = makeEffects(activity, bean, scene)
            })).show()
            return
        }
        // vipStatus 1 marks a VIP material; VIP users pass this gate.
        if (bean.vipStatus == 1 && !UserSettings.isVip()) {
            VipDialogManager.showVipDialog(
                activity,
                VipViewCommon.VipGrantParams(VipViewCommon.GrantScene.FUNCTION_UNLOCK, scene, bean),
                object : VipCallback {
                    override fun onGranted() {
                        // Rechecks VIP, so a dialog that ends without VIP does nothing; with VIP,
                        // the re-entry passes this gate.
                        if (UserSettings.isVip()) makeEffects(activity, bean, scene)
                    }
                })
            return
        }
        // Report fields for the unlock; a missing category, video number or name becomes empty
        // text.
        val params = MakeEffectsExtParams().apply {
            this.bean = bean
            this.scene = scene
            objectId = EffectsDetailAct.materialList?.category?.categoryName ?: ""
            activityEnter = bean.videoNo ?: ""
            eventType = SceneMapper.getSceneName(scene)
            algExpName = bean.name ?: ""
        }
        // The picker opens only from inside this block, when unlockWithAds calls it.
        SpecialEffectsModuleHelper.unlockWithAds(activity, params) {
            SpecialEffectsModuleHelper.showMyFaceSelector(activity, bean, scene,
                listener = object : SpecialEffectsModuleHelper.MediaSelectListener {
                    override fun onMediaSelected(media: LocalMedia) {
                        // The making page gets the chosen face along with the same bean and scene.
                        MakingAct.launch(activity, bean, media, scene)
                    }

                    // Cancelling the picker ends the flow with nothing shown.
                    override fun onCancel() {}
                })
        }
    }

    /** The make of a page of a multi-page list: the same make. */
    fun makeEffectsForPage(activity: Activity, bean: MaterialBean, scene: FunctionScene, page: Int) {
        // The same flow as makeEffects, whatever the page number.
        makeEffects(activity, bean, scene)
    }

    /** A picture effect's "make": the same make. */
    fun playVideo(activity: Activity, bean: MaterialBean, scene: FunctionScene) {
        makeEffects(activity, bean, scene)
    }

    /**
     * Defaults: no current bean and no exposure step until an implementer overrides them.
     */
    fun getCurrentBean(): MaterialBean? = null

    fun markExposureStart() {}
}

/*
 * A centered popup shown after a make result is saved. Creating it wires the confirm button and
 * starts loading an ad into the ad container. Tapping the button reports an analytics event, runs
 * the optional callback and dismisses the popup, and dismissal reports again with its own page
 * argument. Every report reads the shared MakeResultAct.launcher payload and sends a material
 * event or an own-work event depending on which kind of bean it holds.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.detail.activity.MakeResultAct
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBean
import unnamed.AdLoader2
import unnamed.AnalyticsTracker
import unnamed.SceneMapper
import unnamed.StringCrypto
import unnamed.UserSettings
import unnamed.ViewState

@SuppressLint("ViewConstructor")
class MakeResultSaveSuccessDialog(
    context: Context,
    var scene: FunctionScene,
    private val callback:(()->Unit)? = null
): BaseCenterPopupView(context) {
    /**
     * Inflates the popup body; the tvKnow button and the flAd container looked up below must both
     * exist in this layout.
     */
    override fun getImplLayoutId(): Int = R.layout.dialog_make_result_save_success


    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tvKnow).setOnClickListener {
            // The event is reported first, then the caller's callback runs, and only then does the
            // popup close.
            reportUnlockSave(StringCrypto.decrypt(""))
            callback?.invoke()
            dismiss()
        }
        loadAd()
    }

    private fun loadAd() {
        // The ad loader needs an Activity, so a context that is not one just skips the ad and
        // leaves the rest of the popup working.
        val activity = context as? Activity ?: return
        // Shows the ad as soon as it loads, inside the flAd frame of this popup.
        AdLoader2.Builder(AdTag.AD_33004).showOnLoad().container(
            ViewState().apply {
                container = findViewById<FrameLayout>(R.id.flAd)
            }
        ).build().showAd(activity)
    }

    // Reports the event for whichever kind of result (material or own work) is being shown.
    private fun reportUnlockSave(
        from: String,
        page: String = StringCrypto.decrypt(""),
        tag1: String = "",
        tag2: String = "",
        extra: String = "",
        action: String = "",

        ){
        // A null payload, or one that is neither kind, matches no branch and nothing is reported.
        val t = MakeResultAct.launcher.payload
        if (t?.isMaterial() == true) {
            reportMaterialSave(
                from,
                page = page,
                tag1 = tag1,
                tag2 = tag2,
                extra = extra
            )
        }
        else if (t?.isMineWork() == true) {
            reportMineWorkSave(from, page = page, tag1 = tag1, tag2 = tag2, extra = extra)
        }
    }

    private fun reportMaterialSave(
        from:String,
        action:String=StringCrypto.decrypt(""),
        page:String=StringCrypto.decrypt(""),
        tag1:String="",
        tag2:String="",
        extra:String=""
    ){
        // Returns quietly unless the payload's bean is a MaterialBean; passing this check
        // smart-casts t so its material fields can be read below.
        val t = MakeResultAct.launcher.payload?.bean
        if (t == null
            || t !is MaterialBean
        ) return
        // The page title comes from the current material list's category and falls back to an
        // empty string when the list or category is missing.
        val materialList = EffectsDetailAct.launcher.getMaterialListBean()
        AnalyticsTracker.instance.binPointData(
            StringCrypto.decrypt(""), AnalyticsTracker.instance.buildEventParam(
            StringCrypto.decrypt(""),
            action_type = action,
            source_apk = from,
            current_page = page,
            page_title = materialList?.category?.categoryName ?: "",
            is_vip = t.unlockType().des,
            user_gender = UserSettings.gender.code,
            effect_id = t.videoNo ?: "",
            scene = SceneMapper.instance.getSceneName(scene),
            ext_param =extra,
            effect_name = t.name ?: ""
        )
        )
    }

    private fun reportMineWorkSave(
        from:String,
        action:String=StringCrypto.decrypt(""),
        page:String=StringCrypto.decrypt(""),
        tag1:String="",
        tag2:String="",
        extra:String=""
    ){
        // Same guard for own work, whose event carries fewer fields: only the material id is sent
        // as the effect id.
        val t = MakeResultAct.launcher.payload?.bean
        if (t == null
            || t !is MineWorkBean
        ) return
        AnalyticsTracker.instance.binPointData(
            StringCrypto.decrypt(""), AnalyticsTracker.instance.buildEventParam(
            StringCrypto.decrypt(""),
            action_type = action,
            source_apk = from,
            current_page = page,
            effect_id = t.materialId ?: "",
            scene = SceneMapper.instance.getSceneName(scene),
            ext_param = extra
        )
        )
    }


    /**
     * Runs on every dismissal, including the one started by the button, and reports with a page
     * value different from the default.
     */
    override fun onDismiss() {
        super.onDismiss()
        reportUnlockSave(
            StringCrypto.decrypt(""),
            page = StringCrypto.decrypt("")
        )
    }
}

/*
 * Displays a generated result, either looping a video in an ExoPlayer or loading an image with
 * Glide, and offers saving, opening share apps, going back to the main screen or returning to pick
 * another item. The caller uses launch(), which stores a ResultPayload in the companion field and
 * passes the source URL and the two scene enums as intent extras. initView reads the extras, and
 * initObservers uses them and the payload to choose visible buttons and the preview view. Clicks,
 * saving and back exit report analytics through reportEvent, and a successful save or a back exit
 * for a material item can open a chain of feedback dialogs.
 */
package com.dalritro.pipi.wallpaper.detail.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.enum_class.BusinessScene
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.utils.AppLinkHelper
import com.brimelor.wallpaper.utils.MediaSaveError
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.detail.elment.CustomerFeedbackDispleasureDialog
import com.dalritro.pipi.wallpaper.detail.elment.CustomerFeedbackSatisfyDialog
import com.dalritro.pipi.wallpaper.detail.elment.MakeResultSaveSuccessDialog
import com.dalritro.pipi.wallpaper.detail.elment.SaveSuccessCustomerFeedbackDialog
import com.dalritro.pipi.wallpaper.dialog.MakeSuccess4FirstDialog
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBean
import com.dalritro.pipi.wallpaper.new_user_guide.FirstMakeAct
import org.greenrobot.eventbus.EventBus
import unnamed.AdReportManager
import unnamed.AnalyticsTracker
import unnamed.BusEvent
import unnamed.ContentItem
import unnamed.FirstGuideHelper
import com.bumptech.glide.Glide
import unnamed.MediaSaver
import com.lxj.xpopup.XPopup
import unnamed.ResultCallback3
import unnamed.SaveCallback
import unnamed.SceneMapper
import unnamed.StringCrypto
import unnamed.UserSettings

/**
 * Reads currentPayload from the companion instead of an extra, so launch() must set it before the
 * activity starts; with a null payload no analytics are sent and no save dialog appears.
 */
class MakeResultAct : BaseActivity() {
    /**
     * Holds the result's location; it goes to Uri.parse for video, to Glide for images, and to
     * MediaSaver on save.
     */
    private var sourceUrl: String = ""
    private var functionScene: FunctionScene = FunctionScene.VIDEO_FACE_CHANGE
    private var businessScene: BusinessScene = BusinessScene.COMMON
    /**
     * Set on the first save tap and never set back to false here, so after any save attempt a back
     * exit skips the feedback dialog.
     */
    private var saving: Boolean = false

    /**
     * Built lazily on first use, so image scenes also create a player when onStart calls play();
     * REPEAT_MODE_ONE loops the single clip endlessly.
     */
    private val player: ExoPlayer by lazy {
        ExoPlayer.Builder(this).build().apply {
            repeatMode = Player.REPEAT_MODE_ONE
            addListener(object : Player.Listener {
                override fun onPlaybackStateChanged(playbackState: Int) {
                    // Refers to the lazy property from inside its own initializer; this works
                    // because the callback fires only after the initializer has returned and the
                    // value is stored.
                    if (playbackState == Player.STATE_READY && !player.isPlaying) {
                        player.play()
                    }
                }
            })
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_make_result

    override fun initView() {
        super.initView()
        // Missing extras fall back to an empty URL and the COMMON and VIDEO_FACE_CHANGE defaults,
        // so a bare intent still gets through setup.
        sourceUrl = intent.getStringExtra(KEY_SOURCE) ?: ""
        functionScene = (intent.getSerializableExtra(KEY_SCENE) as? FunctionScene)
            ?: FunctionScene.VIDEO_FACE_CHANGE
        businessScene = (intent.getSerializableExtra(KEY_BUSINESS) as? BusinessScene)
            ?: BusinessScene.COMMON
        // Records that the first-make guide result was shown as soon as the screen opens, whether
        // or not the user saves.
        if (businessScene == BusinessScene.FIRST_MAKE_GUIDE) {
            FirstGuideHelper.markShown()
        }
        reportEvent("", StringCrypto.decrypt(""))
    }

    override fun initListeners() {
        super.initListeners()
        // The close icon goes through the same exit logic as the back key, except that in the
        // first-make guide the back key is ignored and only this icon leaves.
        findViewById<ImageView>(R.id.ivClose).setOnClickListener { handleBackExit() }
        findViewById<ImageView>(R.id.ivWxShared).setOnClickListener {
            reportEvent(StringCrypto.decrypt(""), extra = StringCrypto.decrypt(""))
            AppLinkHelper.openApp(this, AppLinkHelper.AppInfo.Wechat)
        }
        findViewById<ImageView>(R.id.ivDyShared).setOnClickListener {
            reportEvent(StringCrypto.decrypt(""), extra = StringCrypto.decrypt(""))
            AppLinkHelper.openApp(this, AppLinkHelper.AppInfo.DouYin)
        }
        findViewById<ImageView>(R.id.ivKsShared).setOnClickListener {
            reportEvent(StringCrypto.decrypt(""), extra = StringCrypto.decrypt(""))
            AppLinkHelper.openApp(this, AppLinkHelper.AppInfo.KS)
        }
        // Sends an analytics event with the payload's sharePath as toPage and material fields left
        // empty when the item is not a MaterialBean, then posts a BusEvent and closes this screen.
        findViewById<LinearLayout>(R.id.llChange).setOnClickListener {
            val payload2 = currentPayload
            val materialBean = payload2?.item as? MaterialBean
            AnalyticsTracker.trackEvent(
                eventName = StringCrypto.decrypt(""),
                properties = AnalyticsTracker.buildProperties(
                    action = StringCrypto.decrypt(""),
                    fromPage = StringCrypto.decrypt(""),
                    eventType = StringCrypto.decrypt(""),
                    eventValue = StringCrypto.decrypt(""),
                    toPage = payload2?.sharePath ?: "",
                    categoryId = materialBean?.unlockType()?.des ?: "",
                    gender = UserSettings.getGender().code,
                    elementId = materialBean?.videoNo ?: "",
                    sceneType = SceneMapper.getSceneName(functionScene),
                    elementName = materialBean?.name ?: "",
                    dualFaceFlag = SceneMapper.getDualFaceFlag(functionScene)
                )
            )
            EventBus.getDefault().post(BusEvent())
            finish()
        }
        // Finishes any FirstMakeAct instance first, then opens MainActivity; CLEAR_TOP removes
        // activities above an existing MainActivity in its task, and NEW_TASK allows starting from
        // a non-activity context.
        findViewById<LinearLayout>(R.id.llMain).setOnClickListener {
            ActivityUtils.finishActivity(FirstMakeAct::class.java)
            MainActivity.start(this) {
                Intent(this@MakeResultAct, MainActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            }
        }
        // The report is sent before doSave so the tap is counted even if saving later fails.
        findViewById<LinearLayout>(R.id.llSave).setOnClickListener {
            reportEvent(StringCrypto.decrypt(""))
            doSave()
        }
    }

    override fun initObservers() {
        super.initObservers()
        Tag.log(StringCrypto.decrypt("") + functionScene.des)
        // Button layout: the first-make guide shows only llMain, a material payload shows only
        // llChange, and every other case hides both.
        when (businessScene) {
            BusinessScene.FIRST_MAKE_GUIDE -> {
                findViewById<LinearLayout>(R.id.llMain).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.llChange).visibility = View.GONE
            }
            else -> {
                val payload2 = currentPayload
                if (payload2 != null && payload2.isMaterial()) {
                    findViewById<LinearLayout>(R.id.llMain).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.llChange).visibility = View.VISIBLE
                } else {
                    findViewById<LinearLayout>(R.id.llMain).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.llChange).visibility = View.GONE
                }
            }
        }
        // Video scenes use the player view and image scenes use the image view; any other scene
        // leaves both views as the layout defines them and shows nothing.
        when (functionScene) {
            FunctionScene.VIDEO_FACE_CHANGE, FunctionScene.PORTRAIT_DRIVER -> {
                findViewById<StyledPlayerView>(R.id.surfaceView).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.imgPreView).visibility = View.GONE
                findViewById<StyledPlayerView>(R.id.surfaceView).useController = false
                // ZOOM fills the view and crops the video instead of letterboxing it; the
                // controller is off, so the clip plays without controls.
                findViewById<StyledPlayerView>(R.id.surfaceView).resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                findViewById<StyledPlayerView>(R.id.surfaceView).player = player
                // play() after prepare() only sets playWhenReady; playback actually begins when
                // the listener above sees STATE_READY.
                player.setMediaItem(MediaItem.fromUri(Uri.parse(sourceUrl)))
                player.prepare()
                player.play()
            }
            FunctionScene.IMG_FACE_CHANGE, FunctionScene.DUAL_FACE_IMG -> {
                findViewById<ImageView>(R.id.imgPreView).visibility = View.VISIBLE
                findViewById<StyledPlayerView>(R.id.surfaceView).visibility = View.GONE
                Glide.with(this).load(sourceUrl).into(findViewById<ImageView>(R.id.imgPreView))
            }
            else -> Unit
        }
        // For material results, shows a short centered toast and hands the scene to
        // SpecialEffectsModuleHelper for its first-success dialog handling.
        if (currentPayload != null && currentPayload!!.isMaterial()) {
            ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).setDurationIsLong(false).show(StringCrypto.decrypt(""))
            SpecialEffectsModuleHelper.handleFirstDialogParams(
                MakeSuccess4FirstDialog.Params(functionScene)
            )
        }
    }

    // Routes the event to the material or the own-work report, depending on the current payload.
    private fun reportEvent(
        name: String,
        value: String = StringCrypto.decrypt(""),
        target: String = "",
        detail: String = "",
        extra: String = ""
    ) {
        // A payload whose item is neither type, or a null payload, drops the event silently.
        val payload2 = currentPayload
        when {
            payload2 != null && payload2.isMaterial() -> {
                reportMaterialEvent(name, value = value, target = target, detail = detail, extra = extra)
            }
            payload2 != null && payload2.isMineWork() -> {
                reportMineWorkEvent(name, value = value, target = target, detail = detail, extra = extra)
            }
        }
    }

    /**
     * The path parameter always keeps its default, because reportEvent never passes one.
     */
    private fun reportMaterialEvent(
        name: String,
        path: String = StringCrypto.decrypt(""),
        value: String = StringCrypto.decrypt(""),
        target: String = "",
        detail: String = "",
        extra: String = ""
    ) {
        // Returns without reporting when the item is not a MaterialBean, so the two report methods
        // never both fire for one event.
        val materialBean = currentPayload?.item as? MaterialBean ?: return
        // Takes the category name from EffectsDetailAct's shared material list, sending an empty
        // string when that list or its category is null.
        val categoryName = EffectsDetailAct.materialListBean?.category?.categoryName ?: ""
        AnalyticsTracker.trackEvent(
            eventName = StringCrypto.decrypt(""),
            properties = AnalyticsTracker.buildProperties(
                action = StringCrypto.decrypt(""),
                fromPage = path,
                eventType = name,
                eventValue = value,
                toPage = categoryName,
                categoryId = materialBean.unlockType().des,
                gender = UserSettings.getGender().code,
                elementId = materialBean.videoNo ?: "",
                sceneType = SceneMapper.getSceneName(functionScene),
                extra = extra,
                elementName = materialBean.name ?: "",
                dualFaceFlag = SceneMapper.getDualFaceFlag(functionScene)
            )
        )
    }

    /**
     * Sends a smaller property set than the material report: no category, gender, element name or
     * toPage, and elementId comes from the work's materialId.
     */
    private fun reportMineWorkEvent(
        name: String,
        path: String = StringCrypto.decrypt(""),
        value: String = StringCrypto.decrypt(""),
        target: String = "",
        detail: String = "",
        extra: String = ""
    ) {
        val mineWorkBean = currentPayload?.item as? MineWorkBean ?: return
        AnalyticsTracker.trackEvent(
            eventName = StringCrypto.decrypt(""),
            properties = AnalyticsTracker.buildProperties(
                action = StringCrypto.decrypt(""),
                fromPage = path,
                eventType = name,
                eventValue = value,
                elementId = mineWorkBean.materialId ?: "",
                sceneType = SceneMapper.getSceneName(functionScene),
                extra = extra,
                dualFaceFlag = SceneMapper.getDualFaceFlag(functionScene)
            )
        )
    }

    /**
     * Disables the save button for the duration of the save so repeated taps cannot start parallel
     * saves; both callback paths enable it again and hide the loading indicator.
     */
    private fun doSave() {
        saving = true
        findViewById<LinearLayout>(R.id.llSave).isEnabled = false
        val callback = object : SaveCallback {
            override fun onSuccess() {
                findViewById<LinearLayout>(R.id.llSave).isEnabled = true
                AdReportManager.hideLoading()
                handleSaveSuccess()
            }

            override fun onError(error: MediaSaveError) {
                findViewById<LinearLayout>(R.id.llSave).isEnabled = true
                AdReportManager.hideLoading()
                ToastUtils.showShort(StringCrypto.decrypt(""))
            }
        }
        // Loading is shown before the scene is dispatched; in the fallback branch only a toast is
        // shown and the callback is never called.
        AdReportManager.showLoading(StringCrypto.decrypt(""))
        when (functionScene) {
            FunctionScene.VIDEO_FACE_CHANGE, FunctionScene.PORTRAIT_DRIVER ->
                MediaSaver.saveVideo(this, sourceUrl, callback)
            FunctionScene.IMG_FACE_CHANGE, FunctionScene.DUAL_FACE_IMG ->
                MediaSaver.saveImage(this, sourceUrl, callback)
            else -> ToastUtils.showShort(StringCrypto.decrypt(""))
        }
    }

    /**
     * Material items get an extra report and a save dialog whose close callback may open feedback;
     * own works get the same dialog without a callback, and other items get nothing.
     */
    private fun handleSaveSuccess() {
        when {
            currentPayload?.isMaterial() == true -> {
                reportEvent(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
                // The feedback dialog opens here with fromSaveSuccess = true, so the activity
                // stays open after it, and it is skipped when the helper reports its configuration
                // missing.
                MakeResultSaveSuccessDialog(this, functionScene) {
                    if (!SpecialEffectsModuleHelper.isConfigMissing()) showFeedbackDialog(true)
                }.also {
                    XPopup.Builder(this).asCustom(it).show()
                }
            }
            currentPayload?.isMineWork() == true -> {
                MakeResultSaveSuccessDialog(this, functionScene).also {
                    XPopup.Builder(this).asCustom(it).show()
                }
            }
            else -> Unit
        }
    }

    /**
     * Order matters: the first-make guide always returns to MainActivity, non-material results
     * close without any report, and only material results are reported and may show feedback.
     */
    private fun handleBackExit() {
        if (businessScene == BusinessScene.FIRST_MAKE_GUIDE) {
            MainActivity.start(this)
            finish()
            return
        }
        if (currentPayload?.isMaterial() != true) {
            finish()
            return
        }
        reportEvent(StringCrypto.decrypt(""))
        // A save already attempted or missing feedback configuration ends the screen at once,
        // without asking for feedback.
        if (saving || SpecialEffectsModuleHelper.isConfigMissing()) {
            finish()
            return
        }
        showFeedbackDialog(false)
    }

    /**
     * fromSaveSuccess decides the ending: from a back exit every branch finishes the activity,
     * while after a save every branch leaves it open.
     */
    private fun showFeedbackDialog(fromSaveSuccess: Boolean) {
        SaveSuccessCustomerFeedbackDialog.show(this, fromSaveSuccess, functionScene, object : ResultCallback3<Boolean> {
            override fun call(satisfied: Boolean) {
                if (satisfied) {
                    if (SpecialEffectsModuleHelper.getGoodIdeas().isNotEmpty()) {
                        CustomerFeedbackSatisfyDialog.show(this@MakeResultAct, functionScene, object : ResultCallback3<Boolean> {
                            override fun call(result: Boolean) {
                                // The follow-up dialog's result is ignored; only the origin flag
                                // decides whether to close.
                                if (!fromSaveSuccess) finish()
                            }
                        })
                    } else if (!fromSaveSuccess) {
                        finish()
                    }
                } else if (SpecialEffectsModuleHelper.getBadIdeas().isNotEmpty()) {
                    CustomerFeedbackDispleasureDialog.show(this@MakeResultAct, functionScene, object : ResultCallback3<Boolean> {
                        override fun call(result: Boolean) {
                            if (!fromSaveSuccess) finish()
                        }
                    })
                } else if (!fromSaveSuccess) {
                    finish()
                }
            }
        }) {
            // The trailing block passed to show finishes the activity under the same origin rule
            // as the other branches.
            if (!fromSaveSuccess) finish()
        }
    }

    /**
     * In the first-make guide the back key does nothing, so that screen can only be left through
     * the close icon or llMain.
     */
    override fun onBackPressed() {
        if (businessScene == BusinessScene.FIRST_MAKE_GUIDE) {
            return
        }
        handleBackExit()
    }

    /**
     * Resumes the looping clip when the screen becomes visible again, to match the pause in
     * onStop.
     */
    override fun onStart() {
        super.onStart()
        player.play()
    }

    override fun onStop() {
        super.onStop()
        player.pause()
    }

    /**
     * Release errors are printed and swallowed so the teardown below still runs.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            player.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Clears the shared payload so a later launch cannot see this screen's item; a second
        // instance open at the same time would lose its payload too.
        currentPayload = null
    }

    companion object {
        // The extras' keys are hidden (""): each gets its own name, as three extras under one key lose two of them.
        private val KEY_SOURCE = StringCrypto.decrypt("").ifEmpty { "result_source" }
        private val KEY_SCENE = StringCrypto.decrypt("").ifEmpty { "result_scene" }
        private val KEY_BUSINESS = StringCrypto.decrypt("").ifEmpty { "result_business" }

        // Set before launching and cleared when the activity is destroyed.
        var currentPayload: ResultPayload? = null

        /**
         * Renames the property getter on the JVM because its default name, getPayload, would clash
         * with the function of that name below.
         */
        @get:JvmName("payloadValue")
        val payload: ResultPayload?
            get() = currentPayload

        fun getPayload(): ResultPayload? = currentPayload

        /**
         * Returns the companion itself, so launcher.launch(...) and launch(...) are the same call.
         */
        val launcher: Companion
            get() = this

        /**
         * The payload has to be stored before startActivity, because initView and initObservers
         * read it and it is not put into the intent.
         */
        fun launch(
            context: Context,
            payload: ResultPayload,
            sourceUrl: String,
            functionScene: FunctionScene,
            businessScene: BusinessScene = BusinessScene.COMMON
        ) {
            currentPayload = payload
            val intent = Intent(context, MakeResultAct::class.java).apply {
                putExtra(KEY_SOURCE, sourceUrl)
                putExtra(KEY_SCENE, functionScene)
                putExtra(KEY_BUSINESS, businessScene)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Carries the result's source item and share path from the caller to this activity through the
     * companion field.
     */
    class ResultPayload {
        var item: ContentItem? = null
        /**
         * Used only as the toPage value of the change-item analytics event.
         */
        var sharePath: String = ""
        val bean: ContentItem?
            get() = item

        /**
         * Plain type checks on item, so a null item counts as neither kind, and every later branch
         * then skips reporting and dialogs.
         */
        fun isMaterial(): Boolean = item is MaterialBean
        fun isMineWork(): Boolean = item is MineWorkBean
    }
}

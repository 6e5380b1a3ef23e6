/*
 * Runs the screen shown while a face-swap task is being made, then decides where the user goes
 * once the task finishes. `launch` packs the material and picked media into one JSON extra and
 * passes both scenes as Serializable extras. `initView` reads them back, shows the thumbnail and
 * starts `VideoChangeFaceHelper` with a callback that drives the progress bar, reports events and
 * routes the result through `doAfter4Complete`. Back navigation always goes through
 * `MakingRetainDialog`. Confirming the dialog sets `isExiting`, so a completion that arrives after
 * the user has chosen to leave is ignored.
 */
package com.dalritro.pipi.wallpaper.detail.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.drake.net.Get
import com.drake.net.utils.scopeNetLife
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.enum_class.BusinessScene
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.core.FaceTaskVideoInfo
import com.dalritro.pipi.wallpaper.core.RequestTaskParams
import com.dalritro.pipi.wallpaper.core.SubmitTaskBean
import com.dalritro.pipi.wallpaper.core.VideoChangeFaceHelper
import com.dalritro.pipi.wallpaper.detail.MakeEffectsExtParams
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.detail.elment.MakingProgressBar
import com.dalritro.pipi.wallpaper.detail.elment.MakingRetainDialog
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.new_user_guide.FirstMakeAct
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import java.io.File
import kotlin.random.Random
import unnamed.AdLoader2 as AdLoader
import unnamed.AdParams
import unnamed.load
import unnamed.setAdParams
import unnamed.withDefaults
import unnamed.AnalyticsTracker as EventTracker
import unnamed.FaceTaskCallback
import unnamed.FaceTaskError
import unnamed.GuideStateManager
import com.lxj.xpopup.XPopup
import unnamed.RequestHandler
import unnamed.ResultCallback3
import unnamed.SceneReportHelper
import unnamed.StringCrypto
import unnamed.TaskConfig
import unnamed.UserManager
import unnamed.VipDialogCallback
import unnamed.VipGrantHelper
import unnamed.loadImage

/**
 * 制作中页面 首次制作引导中的非会员 下载好视频后展示VIP
 */
class MakingAct : BaseActivity() {
    /**
     * Chooses the `FaceSwapType` sent with the task and the scene name used in every report.
     */
    private var functionScene: FunctionScene = FunctionScene.UNKNOWN
    /**
     * Decides which branch runs after completion, which close control is visible, and whether back
     * presses are reported.
     */
    private var businessScene: BusinessScene = BusinessScene.COMMON

    /**
     * Set only after the JSON extra parses, so it stays null if `initView` fails; the back-press
     * report is then skipped and the dialog gets an empty name.
     */
    private var taskData: MakeParams? = null

    /**
     * 退出中 制作完成后不再继续处理
     */
    private var isExiting = false

    /**
     * Set when the task starts; `onBackPressed` turns the gap into whole seconds.
     */
    private var startTime = 0L

    override fun getLayoutId(): Int {
        return R.layout.activity_making
    }

    override fun initView() {
        super.initView()
        // The `as?` casts mean a missing or wrong-typed extra falls back to a default instead of
        // throwing.
        functionScene = intent.getSerializableExtra(KEY_SCENE) as? FunctionScene ?: FunctionScene.UNKNOWN
        businessScene = intent.getSerializableExtra(KEY_BUSINESS) as? BusinessScene ?: BusinessScene.COMMON
        val json = intent.getStringExtra(KEY_PARAMS) ?: StringCrypto.decrypt("")
        try {
            // Parsing, thumbnail loading and starting the task share one try, so any exception
            // among them closes the screen.
            val data = GsonUtils.fromJson(json, MakeParams::class.java)
            taskData = data
            (findCachedViewById(R.id.ivImage) as ImageView).loadImage(data.materialBean.thumbUrl ?: "", R.mipmap.img_defalut_item_placeholder, R.mipmap.img_defalut_item_placeholder)
            startDownloadFor(data)
        } catch (ex: Exception) {
            ex.printStackTrace()
            finish()
        }
    }

    private fun loadAd() {
        // 在 flAd 容器中加载广告
        val builder = AdLoader.Builder(AdTag.AD_55001).withDefaults()
        val adParams = AdParams()
        adParams.setAdContainer(findCachedViewById(R.id.flAd) as FrameLayout)
        builder.setAdParams(adParams).build().load(this)
    }

    /**
     * Records the start time and builds the request from the material's ids, replacing null ids
     * with empty strings.
     */
    private fun startDownloadFor(it: MakeParams) {
        startTime = System.currentTimeMillis()
        VideoChangeFaceHelper.start(
            this,
            RequestTaskParams(
                it.materialBean.activityId ?: "",
                it.materialBean.videoNo ?: "",
                it.materialBean.materialId ?: "",
                when (functionScene) {
                    // Scenes other than these three fall through to `VIDEO_CHANGE`.
                    FunctionScene.PORTRAIT_DRIVER -> TaskConfig.FaceSwapType.VIDEO_DRIVING
                    FunctionScene.VIDEO_FACE_CHANGE -> TaskConfig.FaceSwapType.VIDEO_CHANGE
                    FunctionScene.IMG_FACE_CHANGE -> TaskConfig.FaceSwapType.IMAGE_DRIVING
                    else -> TaskConfig.FaceSwapType.VIDEO_CHANGE
                }
            ),
            it.pictureBean,
            functionScene,
            object : FaceTaskCallback {
                // Shows the task's own message when it is non-empty, otherwise a fixed toast, then
                // closes the screen.
                override fun onFailed(error: FaceTaskError) {
                    val msg = error.getMessage()
                    if (!TextUtils.isEmpty(msg)) {
                        ToastUtils.showShort(msg)
                    } else {
                        ToastUtils.showShort(StringCrypto.decrypt(""))
                    }
                    finish()
                }

                // Completion is routed through `doAfter4Complete`, which checks `isExiting` before
                // doing anything.
                override fun onCompleted(info: FaceTaskVideoInfo) {
                    doAfter4Complete(it, info)
                }

                // The progress bar length is a random weight from 100 to 299 multiplied by
                // `processTime`; for example, a weight of 150 and a `processTime` of 20 pass 3000.
                // `processTime` is also reported as the event value.
                override fun onSubmitted(data: SubmitTaskBean) {
                    // 模拟进度条
                    val weight = Random.nextInt(100, 300)
                    (findCachedViewById(R.id.makingProgressBar) as MakingProgressBar).startProgressAnimation(weight * data.processTime)
                    reportMakingEvent(
                        pScene = "",
                        pMakeService = StringCrypto.decrypt(""),
                        pMakeType = it.materialBean.unlockType().getDes(),
                        pObjectId = it.materialBean.videoNo ?: "",
                        pValue = data.processTime.toString(),
                        pMaterialName = it.materialBean.name?:""
                    )
                }
            })
    }

    /**
     * Runs in a lifecycle-bound Net scope. It removes any file already at the target path,
     * downloads the finished video and only then shows the VIP dialog; any failure shows a toast,
     * logs and closes the screen.
     */
    private fun downloadVideo(data: MakeParams, info: FaceTaskVideoInfo) {
        scopeNetLife {
            val localPath = getExternalFilesDir(StringCrypto.decrypt(""))?.absolutePath + File.separator + StringCrypto.decrypt("")
            val localFile = File(localPath)
            if (localFile.exists()) {
                localFile.delete()
            }
            Get<File>(info.videoUrl) {
                setDownloadFileName(StringCrypto.decrypt(""))
                setDownloadDir(localPath)
            }.await()
            // Reached only after `await` returns, so the dialog appears once the video is saved.
            showVipGrant(data, info)
        }.catch { e ->
            ToastUtils.showShort(StringCrypto.decrypt(""))
            Tag.log(StringCrypto.decrypt(""))
            finish()
        }
    }

    /**
     * Picks one of three paths: a non-VIP user in the first-make guide downloads the video and
     * sees the VIP dialog; the free-trial scene downloads the video and closes; every other case
     * opens the result page. A VIP user in the guide takes the last path.
     */
    private fun doAfter4Complete(data: MakeParams, info: FaceTaskVideoInfo) {
        // After the user confirms leaving in the retain dialog, a late completion must not open
        // pages or start downloads.
        if (isExiting) {
            return
        }
        Tag.log(StringCrypto.decrypt(""))
        // Reported for every completion that passes the exit check, before the branch is chosen.
        reportEffectStartFor(data.materialBean)
        if (!UserManager.isVip() && businessScene == BusinessScene.FIRST_MAKE_GUIDE) {
            // 首次制作引导中 不直接跳结果页 先下载视频再展示VIP
            GuideStateManager.markFirstMakeDone()
            Tag.log(StringCrypto.decrypt(""))
            downloadVideo(data, info)
        } else if (businessScene == BusinessScene.VIP_MAKE_FREE_TRIAL) {
            // Same delete-and-download as `downloadVideo`, plus a download listener.
            scopeNetLife {
                // 删除已存在的本地文件
                val localPath = getExternalFilesDir(StringCrypto.decrypt(""))?.absolutePath + File.separator + StringCrypto.decrypt("")
                val localFile = File(localPath)
                if (localFile.exists()) {
                    localFile.delete()
                }
                Get<File>(info.videoUrl) {
                    addDownloadListener(RequestHandler())
                    setDownloadFileName(StringCrypto.decrypt(""))
                    setDownloadDir(localPath)
                }.await()
                // The trial is marked used and the screen closed only after the download succeeds;
                // on failure the catch shows a toast and logs, and the screen stays open.
                GuideStateManager.markTrialUsed()
                finish()
            }.catch { e ->
                ToastUtils.showShort(StringCrypto.decrypt(""))
                Tag.log(StringCrypto.decrypt(""))
            }
        } else {
            Tag.log(StringCrypto.decrypt(""))
            // Finishing after launching the result page keeps the making screen out of the back
            // stack.
            openResultPage(data, info)
            finish()
        }
    }

    /**
     * Counts the scene, then reports the effect start. The category name comes from
     * `EffectsDetailAct.materialList` and is empty when any link in that chain is null.
     */
    private fun reportEffectStartFor(data: MaterialBean) {
        SpecialEffectsModuleHelper.countScene(functionScene)
        SpecialEffectsModuleHelper.reportEffectStart(MakeEffectsExtParams().apply {
            bean = data
            objectId = EffectsDetailAct.materialList?.category?.categoryName ?: ""
            activityEnter = data.videoNo ?: ""
            eventType = SceneReportHelper.getSceneName(functionScene)
            scene = functionScene
            algExpName = data.name ?: ""
        })
    }

    /**
     * Passes the remote `videoUrl`, not the downloaded file, with both scenes; `sharePath` is
     * filled with the category name.
     */
    private fun openResultPage(data: MakeParams, info: FaceTaskVideoInfo) {
        MakeResultAct.launch(
            this,
            MakeResultAct.ResultPayload().apply {
                item = data.materialBean
                sharePath = EffectsDetailAct.materialList?.category?.categoryName ?: ""
            },
            info.videoUrl,
            functionScene,
            businessScene
        )
    }

    /**
     * Both the close icon and the pass text call `onBackPressed`, so either one leads to the
     * retain dialog.
     */
    override fun initData() {
        super.initData()
        (findCachedViewById(R.id.ivClose) as ImageView).setOnClickListener {
            onBackPressed()
        }
        (findCachedViewById(R.id.tvPass) as TextView).setOnClickListener {
            // The pass click is reported before the dialog opens, whether or not the user then
            // confirms.
            reportMakingEvent(
                pScene = StringCrypto.decrypt(""),
                pMakeService = StringCrypto.decrypt(""),
                pObjectId = "",
                pValue = "",
                pMaterialName = taskData?.materialBean?.name?:""
            )
            onBackPressed()
        }
    }

    /**
     * Only one exit control shows at a time: the guide shows `tvPass` and hides `ivClose`, and
     * every other scene does the reverse.
     */
    override fun initObservers() {
        super.initObservers()
        when(businessScene){
            BusinessScene.FIRST_MAKE_GUIDE->{
                (findCachedViewById(R.id.tvPass) as TextView).visibility = View.VISIBLE
                (findCachedViewById(R.id.ivClose) as ImageView).visibility = View.GONE
            }
            else->{
                (findCachedViewById(R.id.tvPass) as TextView).visibility = View.GONE
                (findCachedViewById(R.id.ivClose) as ImageView).visibility = View.VISIBLE
            }
        }
    }

    /**
     * Every field defaults to empty, so callers fill only what they know. The page value depends
     * only on whether the scene is the first-make guide, and the user-state code, scene name and
     * dual-face flag are filled in here for every call.
     */
    private fun reportMakingEvent(pScene: String = "",
                                  pMakeService: String = "",
                                  pMakeType: String = "",
                                  pObjectId: String = "",
                                  pValue: String = "",
                                  pMaterialName:String="") {
        val makePage = if (businessScene == BusinessScene.FIRST_MAKE_GUIDE) StringCrypto.decrypt("") else StringCrypto.decrypt("")
        val categoryName = EffectsDetailAct.materialList?.category?.categoryName ?: ""
        EventTracker.trackEvent(StringCrypto.decrypt(""), EventTracker.buildProperties(
            StringCrypto.decrypt(""),
            makePage,
            pScene,
            pMakeService,
            categoryName,
            pMakeType,
            UserManager.getUserState().code,
            pObjectId,
            SceneReportHelper.getSceneName(functionScene),
            value = pValue,
            materialName = pMaterialName,
            dualFace = SceneReportHelper.getDualFaceFlag(functionScene)
        ))
    }

    /**
     * Carried through the intent as a Gson JSON string, so both fields must survive a Gson round
     * trip.
     */
    data class MakeParams(val materialBean: MaterialBean, val pictureBean: LocalMedia)

    /**
     * Never goes back directly: outside the guide it first reports the elapsed time, and in every
     * scene it shows the retain dialog. Leaving only happens through `superOnBackPressed` after
     * the user confirms.
     */
    override fun onBackPressed() {
        when(businessScene){
            BusinessScene.FIRST_MAKE_GUIDE->{
                //do nothing
            }
            else->{
                taskData?.let {
                    // Integer division drops the remainder; for example, starting at 10000 ms and
                    // pressing back at 23500 ms reports 13.
                    val resultTime = (System.currentTimeMillis() - startTime)/1000
                    reportMakingEvent(
                        pScene = StringCrypto.decrypt(""),
                        pMakeService = StringCrypto.decrypt(""),
                        pMakeType = it.materialBean.unlockType().getDes(),
                        pObjectId = it.materialBean.videoNo ?: "",
                        pValue = resultTime.toString(),
                        pMaterialName = it.materialBean.name?:""
                    )
                }
            }
        }

        XPopup.Builder(this).asCustom(
            MakingRetainDialog(
                this,
                functionScene,
                businessScene,
                taskData?.materialBean?.name?:"",
                object : ResultCallback3<Boolean> {
                    override fun call(confirmed: Boolean) {
                        if (confirmed) {
                            // Set before leaving so a completion callback that is still pending
                            // returns early in `doAfter4Complete`.
                            isExiting = true
                            when (businessScene) {
                                BusinessScene.FIRST_MAKE_GUIDE -> {
                                    // The guide branch also closes `FirstMakeAct`; only the other
                                    // branch cancels the running task.
                                    MainActivity.reportVipStatus(this@MakingAct)
                                    ActivityUtils.finishActivity(FirstMakeAct::class.java)
                                    superOnBackPressed()
                                }

                                else -> {
                                    // Cancels the face task before leaving so its callback does
                                    // not keep working for a closed screen.
                                    VideoChangeFaceHelper.cancel()
                                    superOnBackPressed()
                                }
                            }
                        }
                    }
                }
            )
        ).show()
    }

    /**
     * `onBackPressed` is overridden to show the dialog, so the dialog callback needs this route to
     * the base back handling.
     */
    private fun superOnBackPressed() {
        super.onBackPressed()
    }

    /**
     * Uses the `FIRST_LAUNCH` grant scene in the guide and `UNKNOWN` elsewhere, always with
     * `FunctionScene.UNKNOWN`. Granting opens the result page and closes the screen; closing the
     * dialog reports VIP status and closes the screen without a result page.
     */
    private fun showVipGrant(data: MakeParams, info: FaceTaskVideoInfo) {
        VipGrantHelper.showVipDialog(
            this,
            VipViewCommon.VipGrantParams(
                when (businessScene) {
                    BusinessScene.FIRST_MAKE_GUIDE -> VipViewCommon.GrantScene.FIRST_LAUNCH
                    else -> VipViewCommon.GrantScene.UNKNOWN
                },
                FunctionScene.UNKNOWN,
                data.materialBean
            ),
            object : VipDialogCallback {
                override fun onGranted() {
                    openResultPage(data, info)
                    finish()
                }

                override fun close() {
                    MainActivity.reportVipStatus(this@MakingAct)
                    finish()
                }
            })
    }

    companion object {
        // The extras' keys are hidden (""): each gets its own name, as three extras under one key lose two of them.
        private val KEY_PARAMS = StringCrypto.decrypt("").ifEmpty { "making_params" }
        private val KEY_SCENE = StringCrypto.decrypt("").ifEmpty { "making_scene" }
        private val KEY_BUSINESS = StringCrypto.decrypt("").ifEmpty { "making_business" }

        /**
         * The material and media travel as one JSON string, while the two scenes go as
         * Serializable extras that `initView` casts back.
         */
        fun launch(context: Context, bean: MaterialBean, media: LocalMedia, scene: FunctionScene, businessScene: BusinessScene = BusinessScene.COMMON) {
            val intent = Intent(context, MakingAct::class.java)
            intent.putExtra(KEY_PARAMS, GsonUtils.toJson(MakeParams(bean, media)))
            intent.putExtra(KEY_SCENE, scene)
            intent.putExtra(KEY_BUSINESS, businessScene)
            context.startActivity(intent)
        }
    }
}

/*
 * Runs the waiting page for a dual-face image job: start() puts the chosen material and the
 * picture list, serialized to a string, into an intent and opens this page for a result. initView
 * reads both back into the shared view model, loads the thumbnail and watches the view model's UI
 * state and countdown, while initData asks the view model to submit the job. A Success state opens
 * the result page and ends with RESULT_OK; any other state shows a toast and ends with
 * RESULT_CANCELED. Pressing back logs how long the user waited and asks for confirmation before
 * the job loop is cancelled.
 */
package com.dalritro.pipi.wallpaper.functions.dual_face_change.making

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.BaseNatureActivity
import com.brimelor.wallpaper.base.enum_class.BusinessScene
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.databinding.ActivityDualFaceMakingBinding
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.detail.activity.MakeResultAct
import com.dalritro.pipi.wallpaper.detail.elment.MakingRetainDialog
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import kotlin.random.Random
import unnamed.AnalyticsTracker
import unnamed.DpConverter
import unnamed.ImageLoader
import unnamed.MaterialJsonCodec
import com.lxj.xpopup.XPopup
import unnamed.ResultCallback3
import unnamed.SceneMapper
import unnamed.StringDecoder
import unnamed.UserSettings

/**
 * 一键换脸【制作中】页
 *
 */
class DualFaceMakingActivity : BaseNatureActivity<ActivityDualFaceMakingBinding, DualFaceMakingVM>() {

    override fun initView(savedInstanceState: Bundle?) {
        reportEvent(pageId = StringDecoder.decode(""))

        val paths = intent.getStringExtra(EXTRA_PATHS) ?: StringDecoder.decode("")
        // Adds the decoded pictures to what mediaList already holds instead of replacing it.
        viewModel.mediaList.addAll(
            MaterialJsonCodec.deserialize(paths)
        )
        // The nullable cast means a missing extra leaves material null; every later use goes
        // through safe calls, so the thumbnail and event fields are then skipped or left empty.
        viewModel.material = intent.getSerializableExtra(EXTRA_MATERIAL) as MaterialBean?
        viewModel.material?.thumbUrl?.let {
            // The 16 dp corner radius becomes pixels for this screen, for example 48 px at a
            // density of 3.
            ImageLoader.loadRoundedImage(binding.thumbImage, it, DpConverter.intDpToPx(16, this))
        }

        binding.backButton.setOnClickListener { onBackPressed() }
        // The observer follows this activity's lifecycle, and every state other than Success is
        // handled as a failure.
        viewModel.uiStateLive.observe(this) {
            when (it) {
                is DualFaceMakingVM.UiState.Success -> {
                    openResultPage(it.imgUrl)
                }
                else -> {
                    ToastUtils.showShort(StringDecoder.decode(""))
                    setResult(Activity.RESULT_CANCELED)
                    finish()
                }
            }
        }

        // A value of 30 shows as either 30 or 60, drawn again on each emission.
        viewModel.countdownLive.observe(this) {
            // stretch the countdown by a random factor of 1 or 2
            binding.countdownView.setTime(it * Random.nextInt(from = 1, until = 3))
        }
    }

    override fun initData() {
        // The outcome comes back only through the observers set up in initView.
        viewModel.submitTask(this)
    }

    /**
     * The caller gets RESULT_OK only after the result page has been launched, and that page gets
     * an empty share path.
     */
    private fun openResultPage(imgUrl: String) {
        MakeResultAct.launch(this, MakeResultAct.ResultPayload().apply {
            item = viewModel.material
            sharePath = ""
        }, imgUrl, FunctionScene.DUAL_FACE_IMG, BusinessScene.COMMON)
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onBackPressed() {
        // Integer division drops the remainder, so 2500 ms since startTime is reported as 2.
        val duration = (System.currentTimeMillis() - viewModel.startTime) / 1000
        reportEvent(
            pageName = StringDecoder.decode(""),
            pageId = StringDecoder.decode(""),
            materialId = viewModel.material?.unlockType()?.des.orEmpty(),
            detailType = viewModel.material?.videoNo.orEmpty(),
            extra1 = duration.toString(),
        )

        // Leaving is deferred: the real back action runs only after the user confirms in the
        // dialog, and declining keeps the page open with the job still running.
        val dialog = MakingRetainDialog(
            this, FunctionScene.DUAL_FACE_IMG, BusinessScene.COMMON,
            retainCallback = object : ResultCallback3<Boolean> {
                override fun call(confirm: Boolean) {
                    if (confirm) {
                        viewModel.cancelTaskLoop()
                        super@DualFaceMakingActivity.onBackPressed()
                    }
                }
            }
        )
        XPopup.Builder(this)
            .asCustom(dialog)
            .show()
    }

    /**
     * Every field defaults to empty so each caller sets only what it needs. The category comes
     * from the static EffectsDetailAct.materialList and is empty when that list or its category is
     * null.
     */
    private fun reportEvent(
        pageName: String = "",
        pageId: String = "",
        materialId: String = "",
        detailType: String = "",
        extra1: String = "",
        extra2: String = "",
    ) {
        val categoryFirst = EffectsDetailAct.materialList?.category?.categoryName ?: ""
        AnalyticsTracker.trackEvent(
            StringDecoder.decode(""),
            AnalyticsTracker.buildProperties(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                pageName = pageName,
                pageId = pageId,
                category = categoryFirst,
                materialId = materialId,
                sex = UserSettings.gender.code,
                detailType = detailType,
                vipType = SceneMapper.getSceneName(FunctionScene.DUAL_FACE_IMG),
                extra1 = extra1,
                extra2 = extra2,
                dualFaceFlag = SceneMapper.getDualFaceFlag(FunctionScene.DUAL_FACE_IMG),
            )
        )
    }

    companion object {

        // both hidden names are "": plain names keep the pictures and the material apart
        private val EXTRA_PATHS = StringDecoder.decode("").ifEmpty { "extra_paths" }

        private val EXTRA_MATERIAL = StringDecoder.decode("").ifEmpty { "extra_material" }

        /**
         * start() uses this code, so the caller can match it when the result comes back.
         */
        const val REQUEST_CODE = 10086

        /**
         * The material travels as a Serializable, while the list is packed by MaterialJsonCodec
         * and unpacked with the same codec in initView.
         */
        fun start(activity: Activity, material: MaterialBean, list: List<LocalMedia>) {
            val intent = Intent(activity, DualFaceMakingActivity::class.java)
            intent.putExtra(EXTRA_MATERIAL, material)
            intent.putExtra(EXTRA_PATHS, MaterialJsonCodec.serialize(list))
            activity.startActivityForResult(intent, REQUEST_CODE)
        }
    }

}

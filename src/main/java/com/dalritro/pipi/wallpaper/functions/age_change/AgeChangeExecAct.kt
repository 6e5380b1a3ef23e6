/*
 * Runs the age change on one picked photo. The intent carries the photo and a direction code, and
 * initObservers builds the age rows (the original plus three ages, the last marked VIP) and shows
 * the photo. A tap on a row takes one of four paths: show the original, show a result already kept
 * on the row's bean, run the task, or unlock first through the VIP dialog or a reward ad and then
 * run it. submitTask uploads the photo once, keeps its address in uploadedUrl and sends it with
 * the age to the age request, whose parsed task goes to the callback. select and saveResult read
 * the result back from the selected row.
 */
package com.dalritro.pipi.wallpaper.functions.age_change

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.brimelor.base.oss.OssParameters
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.base.event_helper.SaveSuccessEventHelper
import com.brimelor.wallpaper.utils.MediaSaveError
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.TaskError
import com.dalritro.pipi.wallpaper.core.AgeChangeTaskBean
import com.dalritro.pipi.wallpaper.detail.MakeEffectsExtParams
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import com.luck.picture.lib.entity.LocalMedia
import org.json.JSONObject
import unnamed.AdReportManager
import unnamed.ApiRequests
import unnamed.JsonCallbackHolder
import unnamed.MediaSaver
import unnamed.OssManager
import unnamed.SaveCallback
import unnamed.SceneMapper
import unnamed.StringCrypto
import unnamed.TaskCallback
import unnamed.UploadCallback
import unnamed.UserSettings
import unnamed.VipDialogManager

/**
 * The age-change screen (missing from the first commit; AgeChangeDetailAct opens it with the picked photo). The
 * preview shows the photo, the row below the original and the ages of the chosen direction (younger or older).
 * Tapping a locked age unlocks it first (reward ad for free ages, VIP for VIP ages; a VIP unlocks all), then the
 * photo is uploaded and the backend's age task (ApiRequests.requestAge) makes the result, which is kept on the
 * age's bean so a second tap shows it again. Save writes the shown result to the album.
 */
class AgeChangeExecAct : BaseActivity() {

    /** The direction of the change; [code] travels in the intents. */
    enum class Type(val code: Int, val scene: FunctionScene) {
        CHANGE_TO_YOUNG(0, FunctionScene.AGE_CHANGE_YOUNG),
        CHANGE_TO_OLD(1, FunctionScene.AGE_CHANGE_OLD);

        companion object {
            /** An unknown code is the younger direction. */
            @JvmStatic
            fun fromCode(code: Int): Type = values().firstOrNull { it.code == code } ?: CHANGE_TO_YOUNG
        }
    }

    companion object {
        /**
         * launch and the lazy properties below both read these keys, so the photo and direction
         * must be put through intentOf to be found again.
         */
        private val KEY_MEDIA = StringCrypto.decrypt("").ifEmpty { "age_change_media" }
        private val KEY_TYPE = StringCrypto.decrypt("").ifEmpty { "age_change_type" }

        fun launch(activity: Activity, media: LocalMedia, type: Type) {
            activity.startActivity(intentOf(activity, media, type))
        }

        /** The intent that opens the screen on [media] in direction [type]. */
        fun intentOf(context: Context, media: LocalMedia, type: Type): Intent =
            Intent(context, AgeChangeExecAct::class.java)
                .putExtra(KEY_MEDIA, media)
                .putExtra(KEY_TYPE, type.code)


        /** Shows the finished task of [bean] and selects its row. */
        fun startExec(act: AgeChangeExecAct, bean: AgeChangeBean) {
            // A bean not found in the adapter's data gives -1, and then nothing is selected.
            val position = act.adapter.data.indexOf(bean)
            if (position >= 0) act.select(position)
        }

        /** Redraws row [position] (after it was unlocked). */
        fun refreshItem(act: AgeChangeExecAct, position: Int) {
            act.adapter.notifyItemChanged(position)
        }

        /** The ages of [type]: the original first (item type 0), the last age needs VIP. */
        fun buildAgeList(type: Type): List<AgeChangeBean> {
            // Each age is paired with its icon; e.g. the older direction gives 50, 65 and 80 and
            // the younger 5, 12 and 18, each turned into a row below.
            val ages = if (type == Type.CHANGE_TO_OLD) {
                listOf(50 to R.mipmap.img_age_item_50, 65 to R.mipmap.img_age_item_65, 80 to R.mipmap.img_age_item_80)
            } else {
                listOf(5 to R.mipmap.img_age_item_5, 12 to R.mipmap.img_age_item_12, 18 to R.mipmap.img_age_item_18)
            }
            val list = ArrayList<AgeChangeBean>()
            // Row 0 is the original photo: age 0, no icon, already unlocked, and item type 0, so
            // taps on it only select it.
            list.add(AgeChangeBean(0, 0, "", itemType = 0, isUnlock = true))
            // Only the last index gets vipStatus 1; e.g. in the older direction 80 needs VIP while
            // 50 and 65 go through the reward-ad path.
            ages.forEachIndexed { index, (age, icon) ->
                list.add(AgeChangeBean(icon, age, "$age", itemType = 1, vipStatus = if (index == ages.lastIndex) 1 else 0))
            }
            return list
        }
    }

    val adapter = AgeListAdapter()

    /**
     * Lazy, so the intent is read on first use; a missing or wrong-typed extra gives null, and
     * submitTask and showOriginal then return without doing anything.
     */
    private val localMedia: LocalMedia? by lazy {
        @Suppress("DEPRECATION")
        intent.getParcelableExtra(KEY_MEDIA) as? LocalMedia
    }

    /**
     * A missing extra reads as the young code, and fromCode maps any unknown code to young as
     * well.
     */
    private val type: Type by lazy { Type.fromCode(intent.getIntExtra(KEY_TYPE, Type.CHANGE_TO_YOUNG.code)) }

    /** The uploaded photo's address, made once. */
    private var uploadedUrl: String = ""

    override fun getLayoutId(): Int = R.layout.act_age_change_execute

    override fun initData() {
        super.initData()
        findViewById<ImageView>(R.id.ivClose).setOnClickListener { finish() }
        findViewById<TextView>(R.id.btSave).setOnClickListener { saveResult() }
        adapter.setOnItemClickListener { _, _, position -> onItemClick(position) }
    }

    override fun initObservers() {
        super.initObservers()
        val list = findViewById<RecyclerView>(R.id.ageList)
        list.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        list.adapter = adapter
        val items = buildAgeList(type)
        // The year label needs a string resource, so it is filled here with the activity's
        // context; the original row keeps its empty des.
        items.forEach { if (it.itemType == 1) it.des = getString(R.string.func_age_years, it.age) }
        adapter.setList(items)
        showOriginal()
    }

    private fun onItemClick(position: Int) {
        val bean = adapter.data.getOrNull(position) ?: return
        // The order matters: a kept result is shown before any unlock check, and unlocked rows or
        // VIP users skip both unlock paths. Only after that does vipStatus choose between the VIP
        // dialog and a reward ad.
        when {
            bean.itemType == 0 -> {
                select(position)
            }
            bean.ageChangeTaskBean != null -> startExec(this, bean)
            bean.isUnlock || UserSettings.isVip() -> submitTask(bean)
            bean.vipStatus == 1 -> VipDialogManager.showVipDialog(
                this,
                VipViewCommon.VipGrantParams(VipViewCommon.GrantScene.FUNCTION_UNLOCK, type.scene, bean),
                AgeChangeVipCallback {
                    // The unlock action runs before the task is sent, in the same order as after
                    // the reward ad below.
                    AgeChangeUnlockAction(bean, this, position).invoke()
                    submitTask(bean)
                }
            )
            else -> SpecialEffectsModuleHelper.unlockWithAds(this, unlockParams(bean)) {
                AgeChangeUnlockAction(bean, this, position).invoke()
                submitTask(bean)
            }
        }
    }

    private fun unlockParams(bean: AgeChangeBean) = MakeEffectsExtParams().apply {
        this.bean = bean
        scene = type.scene
        eventType = SceneMapper.getSceneName(type.scene)
        fromPage = PageTag(StringCrypto.decrypt(""))
    }

    /** Uploads the photo (once) and runs the age task of [bean]; the answer goes to AgeChangeExecActCallback. */
    private fun submitTask(bean: AgeChangeBean) {
        val media = localMedia ?: return
        val callback = AgeChangeExecActCallback(bean, this)
        AdReportManager.instance.showLoading(getString(R.string.func_age_making))
        // A photo already uploaded on this screen is reused, so switching ages sends only the age
        // request. uploadedUrl is set only on a successful upload, so the next tap after a failed
        // upload tries it again.
        if (uploadedUrl.isNotEmpty()) {
            requestAge(bean, uploadedUrl, callback)
            return
        }
        val parameters = OssParameters().apply {
            // The object path is the configured prefix plus the photo's file name, and the bytes
            // come from the media's cached file.
            ossFilePath = OssManager.OssConfig.PATH_PREFIX + media.fileName
            contentType = OssManager.OssConfig.CONTENT_TYPE
            path = media.cacheFileName
        }
        OssManager.uploadFile(this, parameters, object : UploadCallback {
            override fun onFailure() {
                callback.onError(TaskError.OSS_UPLOAD_ERROR)
            }

            override fun onSuccess(url: String) {
                uploadedUrl = url
                requestAge(bean, url, callback)
            }
        })
    }

    private fun requestAge(bean: AgeChangeBean, imageUrl: String, callback: TaskCallback) {
        val body = JSONObject().apply {
            put("age", bean.age)
            put("image", imageUrl)
            put("imageType", 1)
        }
        ApiRequests().requestAge(body, object : JsonCallbackHolder.JsonResponseCallback {
            override fun onSuccess(json: JSONObject?) {
                // the answer's data, under the app's (hidden) data key
                val data = json?.optString(StringCrypto.decrypt("")).orEmpty()

                // A malformed body makes Gson throw; that is turned into null and reported the
                // same way as a missing result address.
                val task = try {
                    GsonUtils.fromJson(data, AgeChangeTaskBean::class.java)
                } catch (e: Exception) {
                    null
                }
                // A parsed task without a result address counts as failed, so onSuccess only ever
                // receives a task with a non-empty resultUrl.
                if (task == null || task.resultUrl.isEmpty()) {
                    callback.onError(TaskError.TASK_EXECUTE_FAILED)
                } else {
                    callback.onSuccess(task)
                }
            }

            override fun onError(json: JSONObject?) {
                // Any error answer is reported as a submit failure, whatever its body holds.
                callback.onError(TaskError.TASK_SUBMIT_FAILED)
            }
        })
    }

    /** Selects row [position] and shows its picture (the original for row 0). */
    fun select(position: Int) {
        val old = adapter.selectedPosition
        adapter.selectedPosition = position
        // Both the old and the new row are redrawn so the selection mark moves; e.g. going from
        // row 2 to row 3 refreshes rows 2 and 3.
        adapter.notifyItemChanged(old)
        adapter.notifyItemChanged(position)
        val result = adapter.data.getOrNull(position)?.ageChangeTaskBean?.resultUrl
        // Row 0, and any row without a result yet, falls back to the photo instead of loading an
        // empty address.
        if (position == 0 || result.isNullOrEmpty()) {
            showOriginal()
        } else {
            Glide.with(this).load(result).into(findViewById(R.id.imgPreView))
        }
    }

    private fun showOriginal() {
        // The photo's path is parsed as a Uri; without a path the preview is left as it is.
        val path = localMedia?.path ?: return
        try {
            Glide.with(this).load(Uri.parse(path)).into(findViewById(R.id.imgPreView))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun saveResult() {
        val bean = adapter.data.getOrNull(adapter.selectedPosition)
        val url = bean?.ageChangeTaskBean?.resultUrl
        // Saving needs a selected age row that has a result; the original row and rows never run
        // show a hint instead.
        if (bean == null || bean.itemType == 0 || url.isNullOrEmpty()) {
            ToastUtils.showShort(R.string.func_age_pick_first)
            return
        }
        val context: Context = this
        AdReportManager.reportEvent(StringCrypto.decrypt(""))
        MediaSaver.saveToAlbum(context, url, object : SaveCallback {
            override fun onSuccess() {
                AdReportManager.dismissLoading()
                // The success dialog gets the scene name and the age, so its events name what was
                // saved.
                SaveSuccessDialog.show(context, SaveSuccessEventHelper().apply {
                    unlockScene = SceneMapper.getSceneName(type.scene)
                    ageId = bean.age.toString()
                })
            }

            override fun onError(error: MediaSaveError) {
                AdReportManager.dismissLoading()
                ToastUtils.showShort(R.string.func_save_failed)
            }
        })
    }
}

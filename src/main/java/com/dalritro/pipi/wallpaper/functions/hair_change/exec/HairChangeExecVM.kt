/*
 * Holds the hair-change page's state and runs its tasks. initFromIntent reads the photo, gender
 * and page tag, routes the test-group holder's callback to materialLiveData, and starts loading
 * the haircut list for that gender. makeHairstyle turns a haircut material into task params and
 * runs VideoChangeFaceHelper. On success it stores the result in the test-group holder or in
 * normalHolder by level, and publishes the level through uiState. onClickSave reads the current
 * address from whichever holder the toggle selects, so the toggle decides both where results are
 * kept and where they are read.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.exec

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.utils.MediaSaveError
import com.dalritro.pipi.wallpaper.core.FaceTaskVideoInfo
import com.dalritro.pipi.wallpaper.core.RequestTaskParams
import com.dalritro.pipi.wallpaper.core.SubmitTaskBean
import com.dalritro.pipi.wallpaper.core.VideoChangeFaceHelper
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.functions.hair_change.bean.HairChangeBean
import com.dalritro.pipi.wallpaper.functions.hair_change.bean.HairResultBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.luck.picture.lib.entity.LocalMedia
import kotlinx.coroutines.launch
import unnamed.AnalyticsTracker
import unnamed.FeatureToggle
import unnamed.IntentExtras
import unnamed.MediaSaver
import unnamed.SaveCallback
import unnamed.StringCrypto
import unnamed.SubmitTaskCallback
import unnamed.TaskFailure
import unnamed.UserSettings

/**
 * The hair-change page's model (missing from the first commit). The picked face is made into a hairstyle by a
 * cloud face task (upload, submit, poll: VideoChangeFaceHelper) on a haircut material of the level's list. In the
 * normal mode a level (hairstylist 1 to 3) takes the first haircut of its list, or the one chosen by hand; in the
 * test group (FeatureToggle) the haircut is chosen from the level's list (testGroupHolder).
 */
class HairChangeExecVM : ViewModel() {

    companion object {
        val EXTRA_MEDIA: String = StringCrypto.decode("").ifEmpty { "hair_change_media" }
        val EXTRA_GENDER: String = StringCrypto.decode("").ifEmpty { "hair_change_gender" }
    }

    /** The results of the normal mode, one a level; the level shown is [activeLevel]. */
    inner class NormalHolder {
        /**
         * Starts at level 1; only markLevelShown changes it.
         */
        var activeLevel = 1
            private set
        private val results = HashMap<Int, HairResultBean>()
        private val shownLevels = HashSet<Int>()

        val hairChangeBean: HairChangeBean
            get() = HairChangeBean(activeLevel, hasResult(activeLevel), hairResultBean = results[activeLevel])

        fun getCurrentUrl(): String? = results[activeLevel]?.resultUrl

        fun getResultBean(level: Int): HairResultBean? = results[level]

        fun hasResult(level: Int): Boolean = results.containsKey(level)

        /**
         * Null when the level has no result; a stored result whose address is null gives default
         * instead.
         */
        fun getResultPath(level: Int, default: String): String? =
            if (hasResult(level)) results[level]?.resultUrl ?: default else null

        fun putResult(level: Int, bean: HairResultBean) {
            results[level] = bean
        }

        /** The level chosen and shown. */
        fun markLevelShown(level: Int) {
            activeLevel = level
            shownLevels.add(level)
        }
    }

    val testGroupHolder = HairChangeExecTestGroupHolder()
    val normalHolder = NormalHolder()
    var selectedMedia: LocalMedia? = null
        private set
    private var gender = GenderEnum.UNKNOWN
    private var pageTag: PageTag? = null
    private var unlockInProgress = false
    private var autoSaveEnabled = false

    val isTestGroupEnabled: Boolean
        get() = FeatureToggle.isEnabled()

    val loading = MutableLiveData<Boolean>()
    /** The level whose hairstyle came. */
    val uiState = MutableLiveData<Int>()
    val saveResult = MutableLiveData<HairChangeSaveResult>()
    /** The haircut chosen in the test group, and whether its hairstyle is to be shown. */
    val materialLiveData = MutableLiveData<Pair<MaterialBean, Boolean>>()

    fun initFromIntent(intent: Intent) {
        selectedMedia = intent.getParcelableExtra(EXTRA_MEDIA)
        // A missing or wrong-typed gender extra falls back to the gender from
        // SpecialEffectsModuleHelper.
        gender = intent.getSerializableExtra(EXTRA_GENDER) as? GenderEnum ?: SpecialEffectsModuleHelper.getGender()
        pageTag = IntentExtras.pageTag(intent)
        // Set before the fetch starts, so the fetch's results reach observers; a null material is
        // dropped.
        testGroupHolder.callback = { material, isOptimize ->
            if (material != null) materialLiveData.value = material to isOptimize
        }
        // Runs in viewModelScope, so the fetch is cancelled when the model is cleared.
        viewModelScope.launch { testGroupHolder.fetchHaircutList(gender) }
    }

    fun getGender(): GenderEnum = gender

    fun isUnlockInProgress(): Boolean = unlockInProgress

    fun setUnlockInProgress(value: Boolean) {
        unlockInProgress = value
    }

    fun isAutoSaveEnabled(): Boolean = autoSaveEnabled

    fun enableAutoSave(value: Boolean) {
        autoSaveEnabled = value
    }

    /** Makes the hairstyle of a level with its first haircut. */
    fun unlockByHairstylist(level: Int) {
        // In both modes the level's materials come from testGroupHolder, so the list fetched in
        // initFromIntent must have arrived; before that the level has no material and a toast is
        // shown.
        val material = testGroupHolder.getMaterials(level).firstOrNull()
        if (material == null) {
            ToastUtils.showShort(StringCrypto.decode(""))
            return
        }
        makeHairstyle(material, level)
    }

    /** Makes the hairstyle of a chosen haircut. */
    fun unlockWithMaterialId(material: MaterialBean) {
        // The level comes from the holder the toggle selects: the test group's current type, or
        // the normal mode's active level.
        makeHairstyle(material, if (isTestGroupEnabled) testGroupHolder.currentType else normalHolder.activeLevel)
    }

    private fun makeHairstyle(material: MaterialBean, level: Int) {
        // Without a photo nothing is submitted and loading is left unchanged.
        val media = selectedMedia ?: return
        val params = RequestTaskParams(
            material.activityId.orEmpty(),
            material.materialId.orEmpty(),
            material.videoNo.orEmpty(),
            material.modelCode.orEmpty()
        )
        loading.value = true
        VideoChangeFaceHelper.start(Utils.getApp(), params, media, FunctionScene.HAIR_CHANGE, object : SubmitTaskCallback {
            override fun onSubmitted(bean: SubmitTaskBean) {}

            override fun onSuccess(info: FaceTaskVideoInfo) {
                val result = HairResultBean(
                    material.activityId.orEmpty(),
                    material.materialId.orEmpty(),
                    info.videoUrl,
                    material.videoNo.orEmpty(),
                    material.name.orEmpty()
                )
                // The test group keys results by level and material id, and normal mode by level
                // only, so a second haircut in normal mode replaces the level's earlier result.
                if (isTestGroupEnabled) {
                    testGroupHolder.putResult(level, result.materialId, result)
                } else {
                    normalHolder.putResult(level, result)
                }
                loading.value = false
                uiState.value = level
            }

            override fun onFailure(h: TaskFailure) {
                loading.value = false
                ToastUtils.showShort(StringCrypto.decode(""))
            }
        })
    }

    /** Stops the hairstyle being made. */
    fun cancelUnlock() {
        // Only the running task and the loading flag are cleared; stored results stay.
        VideoChangeFaceHelper.cancel()
        loading.value = false
    }

    fun onClickSave(activity: Activity) {
        val url = if (isTestGroupEnabled) testGroupHolder.selectedResult?.resultUrl else normalHolder.getCurrentUrl()
        // An empty address from either holder reports a failure at once, without calling the
        // saver.
        if (url.isNullOrEmpty()) {
            saveResult.value = HairChangeSaveResult.Failure(StringCrypto.decode(""))
            return
        }
        MediaSaver.saveImage(activity, url, object : SaveCallback {
            override fun onSuccess() {
                // postValue works from whatever thread the save callback uses, unlike the direct
                // assignment in the empty-address case.
                saveResult.postValue(HairChangeSaveResult.Success(url))
            }

            override fun onError(error: MediaSaveError) {
                saveResult.postValue(HairChangeSaveResult.Failure(error.name))
            }
        })
    }

    fun trackEvent(
        action: String,
        category: String = "",
        label: String = "",
        name: String = "",
        extra: String = "",
        pageName: String = "",
        resultName: String = "",
    ) {
        // Every event also carries the gender code, the page the user came from and the photo's
        // face shape, each empty when unknown.
        AnalyticsTracker.track(
            StringCrypto.decode(""),
            AnalyticsTracker.buildParams(
                action, category, label, name, extra,
                pageName = pageName,
                name = resultName,
                gender = gender.code,
                fromPage = pageTag?.info ?: "",
                faceShape = selectedMedia?.faceShape?.toString() ?: ""
            )
        )
    }

    override fun onCleared() {
        super.onCleared()
        // Cancels a task still running when the model is cleared, so its result does not arrive
        // after the page is gone.
        VideoChangeFaceHelper.cancel()
    }
}

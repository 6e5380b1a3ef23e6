/*
 * Keeps the detail page's local state in key-value stores and wraps the flows that use it: two
 * saved picture lists, gender, a one-time dialog flag, per-scene usage counts and an unlock
 * credit. Both picture lists are stored as Gson JSON. Every change reads the whole list, edits it
 * and writes it back, so positions refer to the stored order, newest first. The face selectors
 * either show a dialog over a saved list or open the picker and save its result. unlockWithAds
 * decides whether the listener is gated behind an unlock dialog, whose AdsUnlockCallback plays a
 * scene reward ad before calling onDone.
 */
package com.dalritro.pipi.wallpaper.detail

import android.app.Activity
import android.content.Context
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.google.gson.reflect.TypeToken
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.ad.AdTag
import com.brimelor.base.bean.BaseBean
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.detail.elment.AdsUnlockedDialog
import com.dalritro.pipi.wallpaper.detail.elment.MyFaceListDialog
import com.dalritro.pipi.wallpaper.dialog.MakeSuccess4FirstDialog
import com.dalritro.pipi.wallpaper.functions.hair_change.dialog.HairChangeFaceListDialog
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.mine.bean.FeedbackConfig
import com.dalritro.pipi.wallpaper.mine.bean.MinePictureBeanWrapper
import java.io.File
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import unnamed.AdFailureHandler
import unnamed.AdListener3
import unnamed.AdLoader2
import unnamed.AdReportManager
import unnamed.AnalyticsTracker
import unnamed.BooleanHolder
import unnamed.ImgSelectHelper
import unnamed.KvStore
import unnamed.MaterialListener
import unnamed.MediaPickListener
import unnamed.MineWorkRequest
import com.lxj.xpopup.XPopup
import unnamed.SceneMapper
import unnamed.StringCrypto
import unnamed.UserSettings
import unnamed.ViewState

/**
 * 详情页辅助功能
 *
 */
object SpecialEffectsModuleHelper {

    /**
     * Returns the object itself, so callers using instance and direct object access share the same
     * state.
     */
    val instance: SpecialEffectsModuleHelper
        get() = this

    /**
     * Each key is decrypted once when the object is initialised. ifEmpty substitutes the readable
     * name only when decryption yields an empty string, so the stored key never ends up empty.
     */
    private val PICTURE_LIST_KEY = StringCrypto.decrypt("").ifEmpty { "effects_picture_list" }
    private val MINE_LIST_KEY = StringCrypto.decrypt("").ifEmpty { "effects_face_list" }
    private val FIRST_DIALOG_SHOWN_KEY = StringCrypto.decrypt("").ifEmpty { "effects_first_dialog_shown" }
    private val GENDER_FALLBACK_KEY = StringCrypto.decrypt("").ifEmpty { "effects_gender_fallback" }
    private val GENDER_KEY = StringCrypto.decrypt("").ifEmpty { "effects_gender" }
    private val SCENE_COUNTS_KEY = StringCrypto.decrypt("").ifEmpty { "effects_scene_counts" }
    private val CREDIT_KEY = StringCrypto.decrypt("").ifEmpty { "effects_unlock_credit" }
    /**
     * Held in memory only and filled by a successful fetchFeedbackConfig. Null means no usable
     * response has arrived yet, which isConfigMissing, getGoodIdeas and getBadIdeas all rely on.
     */
    private var feedbackConfig: FeedbackConfig? = null


    /**
     * 获取素材的本地路径
     */
    fun buildMaterialPath(context: Context, bean: MaterialBean): String {
        // The path joins the external cache directory, a separator, a decrypted folder segment,
        // another separator, the material id and a decrypted suffix, in that order.
        return buildString {
            append(context.externalCacheDir?.absolutePath)
            append(File.separator)
            append(StringCrypto.decrypt(""))
            append(File.separator)
            append(bean.materialId)
            append(StringCrypto.decrypt(""))
        }
    }

    /**
     * Only scene type 0 filters by face count. A picture whose detect response lists two or more
     * faces is dropped with no save and no event. A missing response or face list counts as zero
     * faces, so that picture is kept.
     */
    fun saveFaceMedia(media: LocalMedia, sceneType: Int) {
        if (sceneType == 0 && (media.getDetectResponse()?.faceInfos?.size
                ?: 0) > 1
        ) {
            return
        }
        val list = loadPictureList()

        // Inserting at index 0 keeps the newest first but shifts every older entry by one, so a
        // position taken from an earlier load no longer matches after a save.
        list.add(0, MinePictureBeanWrapper(media))
        SPUtils.getInstance().put(PICTURE_LIST_KEY, GsonUtils.toJson(list))
        // Subscribers learn of the change through this EventBus post; removePicture posts a
        // default-constructed BooleanHolder instead of true.
        EventBus.getDefault().post(BooleanHolder(true))
    }

    /**
     * Marks only the entry at position as selected and clears all others. A position outside the
     * list clears every flag without an error.
     */
    fun selectPicture(position: Int) {
        val list = loadPictureList()
        list.forEachIndexed { index, value ->
            value.selected = index == position
        }

        val json = GsonUtils.toJson(list)
        SPUtils.getInstance().put(PICTURE_LIST_KEY, json)
    }

    /**
     * Reads the JSON stored under PICTURE_LIST_KEY in SPUtils and falls back to a new empty list
     * when parsing gives null. The result is freshly parsed, so edits persist only if the caller
     * writes the list back.
     */
    fun loadPictureList(): ArrayList<MinePictureBeanWrapper> {
        val listStr = SPUtils.getInstance().getString(PICTURE_LIST_KEY, StringCrypto.decrypt(""))
        val type = object : TypeToken<ArrayList<MinePictureBeanWrapper>>() {}.type
        return GsonUtils.fromJson(listStr, type) ?: ArrayList()
    }

    /**
     * removeAt throws IndexOutOfBoundsException for a position outside the stored list, before
     * anything is written or posted.
     */
    fun removePicture(position: Int) {
        val list = loadPictureList()
        list.removeAt(position)
        val json = GsonUtils.toJson(list)
        SPUtils.getInstance().put(PICTURE_LIST_KEY, json)
        EventBus.getDefault().post(BooleanHolder())
    }


    /**
     * Despite its name, this prepends to the face list kept in KvStore, not the SPUtils picture
     * list. There is no face-count check and no event.
     */
    fun addPictureToList(media: LocalMedia) {
        val beanWrapper = MinePictureBeanWrapper(media)
        val list = loadFaceList()
        list.add(0, beanWrapper)
        KvStore.putString(MINE_LIST_KEY, GsonUtils.toJson(list))
    }

    /**
     * Mirrors loadPictureList but reads MINE_LIST_KEY from KvStore; a null parse likewise becomes
     * an empty list.
     */
    fun loadFaceList(): ArrayList<MinePictureBeanWrapper> {
        val listStr = KvStore.getString(MINE_LIST_KEY, StringCrypto.decrypt(""))
        val type = object : TypeToken<ArrayList<MinePictureBeanWrapper>>() {}.type
        return GsonUtils.fromJson(listStr, type) ?: ArrayList()
    }

    /**
     * Same bounds rule as removePicture, but no EventBus event is posted, so listeners are not
     * told.
     */
    fun removeFace(position: Int) {
        val list = loadFaceList()
        list.removeAt(position)
        KvStore.putString(MINE_LIST_KEY, GsonUtils.toJson(list))
    }

    /**
     * SPUtils reports a missing int as -1, so a missing primary value falls back to the fallback
     * key. A value found there is copied into GENDER_KEY so later reads skip the fallback. For
     * example, a missing primary with the fallback holding GIRL's code is stored and returns GIRL.
     * Any other number maps to UNKNOWN.
     */
    fun getGender(): GenderEnum {
        var gender = SPUtils.getInstance().getInt(GENDER_KEY)
        if (gender == -1) {
            gender = SPUtils.getInstance().getInt(GENDER_FALLBACK_KEY)
            if (gender != -1) {
                SPUtils.getInstance().put(GENDER_KEY, gender)
            }
        }
        return when (gender) {
            GenderEnum.BOY.code -> GenderEnum.BOY
            GenderEnum.GIRL.code -> GenderEnum.GIRL
            else -> GenderEnum.UNKNOWN
        }
    }

    private fun hasFirstDialogFlag(): Boolean {
        return SPUtils.getInstance().getBoolean(FIRST_DIALOG_SHOWN_KEY, false)
    }

    private fun markFirstDialogShown() {
        SPUtils.getInstance().put(FIRST_DIALOG_SHOWN_KEY, true)
    }

    /**
     * Shows the dialog at most once, through the flag. The flag is written only after a show, so a
     * call made with no top activity leaves it unset and a later call can still show it.
     */
    fun handleFirstDialogParams(params: MakeSuccess4FirstDialog.Params) {
        val activity = ActivityUtils.getTopActivity()
        if (hasFirstDialogFlag() || activity == null) return
        MakeSuccess4FirstDialog.show(activity, params)
        markFirstDialogShown()
    }

    /**
     * Writes only the primary key. getGender then returns this value directly and never consults
     * the fallback again.
     */
    fun saveGender(gender: GenderEnum) {
        SPUtils.getInstance().put(GENDER_KEY, gender.code)
    }

    /**
     * Asynchronous. The config is replaced only on a success whose JSON and parsed object are both
     * non-null; otherwise the previous value, possibly null, stays. Failure just logs.
     */
    fun fetchFeedbackConfig() {
        MineWorkRequest.requestFeedbackConfig(object : MaterialListener.JsonCallback {
            override fun onSuccess(json: JSONObject?) {
                val config = json?.let {
                    it.optString(StringCrypto.decrypt("")).let { data ->
                        GsonUtils.fromJson(data, FeedbackConfig::class.java)
                    }
                }
                if (config == null) return
                feedbackConfig = config
            }

            override fun onFailure(json: JSONObject?) {
                Tag.messageTag(StringCrypto.decrypt(""))
            }
        })
    }


    /**
     * Keeps a map from scene code to use count. A missing or unparseable string starts an empty
     * map, so the next write replaces the old counts. For example, a scene stored with 2 becomes
     * 3, and an unseen scene starts at 1.
     */
    fun countScene(scene: FunctionScene) {
        val recordStr = SPUtils.getInstance().getString(SCENE_COUNTS_KEY)
        val record: HashMap<Int, Int> = try {
            if (recordStr.isNullOrEmpty()) {
                HashMap()
            } else {
                val type = object : TypeToken<HashMap<Int, Int>>() {}.type
                GsonUtils.fromJson(recordStr, type)
            }
        } catch (e: Exception) {
            HashMap()
        }

        val key = scene.code
        if (key in record.keys) {
            // The elvis covers a key that is present with a null value, treating it as a first
            // use.
            record[key] = record[key]?.plus(1) ?: 1
        } else {
            record[key] = 1
        }
        Tag.messageTag(StringCrypto.decrypt("") + record)
        // The whole map is serialised back under the same key, so this read-modify-write is not
        // merged with concurrent calls.
        SPUtils.getInstance().put(SCENE_COUNTS_KEY, GsonUtils.toJson(record))
    }

    // 获取视频换脸和图片换脸的总数
    fun getSceneCount(): Int {
        val recordStr = SPUtils.getInstance().getString(SCENE_COUNTS_KEY)
        try {
            if (recordStr.isNullOrEmpty()) {
                return 0
            } else {
                val type = object : TypeToken<HashMap<Int, Int>>() {}.type
                val map = GsonUtils.fromJson<HashMap<Int, Int>>(recordStr, type)
                var sum = 0
                map.forEach { (k, v) ->
                    if (k == FunctionScene.VIDEO_FACE_CHANGE.code
                        || k == FunctionScene.IMG_FACE_CHANGE.code
                    ) {
                        sum = sum.plus(v)
                    }
                }
                return sum
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0
    }

    /**
     * 资源解锁回调接口
     */
    fun interface DoneListener {
        /**
         * Called when the user may proceed: either at once when no unlock dialog is needed, or
         * from the scene ad's rewarded, closed or clicked callbacks.
         */
        fun onDone()
    }

    // ========== 素材换脸/选图封装 ==========

    /**
     * 素材换脸选图回调接口
     */
    interface MediaSelectListener {
        fun onMediaSelected(media: LocalMedia)

        fun onCancel()
    }

    /**
     * 素材换脸选图：已保存的人脸足够时弹出人脸列表对话框，否则拉起选图
     *
     * @param activity     宿主 Activity
     * @param bean         素材数据
     * @param scene        功能场景
     * @param minFaceCount 弹出人脸列表所需的最少人脸数
     * @param listener     选图结果回调
     */
    fun showFaceSelector(
        activity: Activity,
        bean: MaterialBean,
        scene: FunctionScene,
        minFaceCount: Int = 1,
        listener: MediaSelectListener
    ) {
        // Reads the KvStore face list. The isNotEmpty check keeps the dialog off for an empty list
        // even when minFaceCount is 0 or negative. For example, minFaceCount 2 with one saved face
        // opens the picker instead.
        val list = loadFaceList()
        if (list.isNotEmpty() && list.size >= minFaceCount) {
            HairChangeFaceListDialog.show(
                activity, HairChangeFaceListDialog.DialogParams(bean, scene), object : HairChangeFaceListDialog.PickCallback {
                    override fun onMediaSelected(media: LocalMedia) {
                        listener.onMediaSelected(media)
                    }
                    override fun onCancel() {
                        listener.onCancel()
                    }
                }
            )
        } else {
            val params = ImgSelectHelper.SelectParams(scene, PageTag(StringCrypto.decrypt("")))
            ImgSelectHelper.pickImage(
                activity,
                params,
                object : MediaPickListener {
                    override fun onMediaPicked(media: LocalMedia) {
                        // The picked image is saved before the listener runs, so the next call can
                        // reach the dialog branch.
                        addPictureToList(media)
                        listener.onMediaSelected(media)
                    }
                    override fun cancel() {
                        listener.onCancel()
                    }
                }
            )
        }
    }

    // ========== 广告解锁封装 ==========

    /**
     * 统一的广告解锁入口
     * 内部自动判断是否应该展示解锁弹窗
     */
    fun unlockWithAds(activity: Activity, params: MakeEffectsExtParams, listener: DoneListener) {
        // The dialog appears only when params asks for ad unlock and canShowUnlockAd passes; in
        // every other case onDone runs synchronously.
        if (params.adUnlock() && canShowUnlockAd()) {
            AdsUnlockedDialog(
                activity,
                params,
                AdsUnlockCallback(
                    activity = activity,
                    params = params,
                    listener = listener
                )
            ).let {
                // Tapping outside does not dismiss the dialog, so it normally ends through its
                // confirm or close callbacks.
                XPopup.Builder(activity)
                    .dismissOnTouchOutside(false)
                    .asCustom(it)
                    .show()
            }
        } else {
            listener.onDone()
        }
    }

    /**
     * The unlock dialog's answer (missing from the first commit): confirming plays the scene's reward ad, which
     * unlocks (listener.onDone) when watched; closing may show an interstitial (by the configured probability).
     */
    class AdsUnlockCallback(
        private val activity: Activity,
        private val params: MakeEffectsExtParams,
        private val listener: DoneListener,
    ) : AdsUnlockedDialog.Callback {
        override fun onConfirm() {
            showSceneAd(activity, params, listener)
        }

        /**
         * The close path runs only the probabilistic interstitial and never calls listener.onDone,
         * so closing does not unlock.
         */
        override fun onClose() {
            showAdOnNoFirstClose4UnLockDialog(activity, params, listener)
        }
    }

    /**
     * 判断当前是否可以展示解锁广告弹窗
     */
    fun canShowUnlockAd(): Boolean {
        // Any nonzero stored credit, including a negative one reached through addCredit,
        // suppresses the dialog, as does AdFailureHandler reporting ads as not loadable.
        return AdFailureHandler.isAdLoadable() && !hasCredit()
    }

    // ========== 页面埋点封装 ==========

    /**
     * 埋点上报
     */
    fun reportEffectStart(params: MakeEffectsExtParams) {
        // objectState wins when non-empty. Otherwise a BaseBean's unlock type description is used,
        // and anything else is reported as an empty string.
        var objectType = params.objectState
        if (objectType.isEmpty()) {
            if (params.bean is BaseBean) {
                objectType = (params.bean as BaseBean).unlockType()?.des ?: ""
            }
        }
        AnalyticsTracker.trackEvent(
            event = StringCrypto.decrypt(""),
            properties = AnalyticsTracker.buildProperties(
                pageName = StringCrypto.decrypt(""),
                subPageName = StringCrypto.decrypt(""),
                moduleName = StringCrypto.decrypt(""),
                objectId = params.objectId,
                objectType = objectType,
                gender = UserSettings.getGender().code,
                activityEnterId = params.activityEnter,
                generalType = SceneMapper.getSceneName(params.scene),
                algExpName = params.algExpName,
                nicePayType = params.nicePayType,
                dualFaceCount = SceneMapper.getDualFaceFlag(params.scene)
            )
        )
    }

    /**
     * Both idea lists read as empty until a config has been fetched.
     */
    fun getGoodIdeas(): List<String> {
        return feedbackConfig?.goodIdeas ?: emptyList()
    }

    fun getBadIdeas(): List<String> {
        return feedbackConfig?.badIdeas ?: emptyList()
    }

    /**
     * 是否有功能使用次数记录
     *
     * @return true 是、false 否
     */
    fun hasSceneCountData(): Boolean {
        // True as soon as any count string is stored, even one that would parse to an empty map or
        // fail to parse.
        return SPUtils.getInstance().getString(SCENE_COUNTS_KEY).isNullOrEmpty().not()
    }

    /**
     * 反馈配置是否尚未获取
     *
     * @return true 是、false 否
     */
    fun isConfigMissing(): Boolean {
        return feedbackConfig == null
    }

    // 所有功能场景使用次数之和
    private fun sumSceneCounts(): Int {
        // Unlike getSceneCount, this adds every scene's count; for example, counts 2 and 3 give 5.
        // An empty or unparseable string gives 0.
        val recordStr = SPUtils.getInstance().getString(SCENE_COUNTS_KEY)
        try {
            if (recordStr.isNullOrEmpty()) {
                return 0
            } else {
                val type = object : TypeToken<HashMap<Int, Int>>() {}.type
                val map = GsonUtils.fromJson<HashMap<Int, Int>>(recordStr, type)
                return map.values.toList().foldRight(0) { value, acc -> value + acc }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0
    }

    /**
     * Uses != 0 rather than > 0, so a negative balance also counts as having credit.
     */
    fun hasCredit(): Boolean = getCredit() != 0

    /**
     * There is no clamp: a negative argument lowers the balance and can push it below zero. For
     * example, 1 plus 1 stores 2. The old value, delta and new value are logged.
     */
    fun addCredit(credit: Int) {
        val oldCredit = getCredit()
        val newCredit = oldCredit + credit
        Tag.messageTag(
            StringCrypto.decrypt("") + oldCredit + StringCrypto.decrypt("") + credit +
                    StringCrypto.decrypt("") + newCredit
        )
        SPUtils.getInstance().put(CREDIT_KEY, newCredit)
    }

    /**
     * Lowers the balance by one only while it is positive. Zero or negative balances are left
     * unchanged, so this path never goes below zero.
     */
    fun decrementCredit() {
        var credit = getCredit()
        if (credit > 0) {
            credit -= 1
            SPUtils.getInstance().put(CREDIT_KEY, credit)
        }
    }

    /**
     * A missing key reads as 0, meaning no credit.
     */
    private fun getCredit() = SPUtils.getInstance().getInt(CREDIT_KEY, 0)

    // ================== 以下为模块内部广告处理的逻辑 ================== //

    private fun showAd22008(
        activity: Activity,
        params: MakeEffectsExtParams,
        listener: DoneListener,
    ) {
        // No listener is attached, so whatever this ad does is not reported back to callers.
        AdLoader2.Builder(AdTag.AD_22008)
            .showOnLoad()
            .container(ViewState())
            .build()
            .showAd(activity)
    }

    private fun showAdOnNoFirstClose4UnLockDialog(
        activity: Activity,
        params: MakeEffectsExtParams,
        listener: DoneListener
    ) {
        val appConfig = UserSettings.getAppConfig()
        // Falls back to 50 when either the app config or this field is missing. The value goes to
        // AdFailureHandler.showWithProbability, which decides whether the block runs.
        val create =
            appConfig?.close4UnlockDialogProbability_sm ?: 50 // 未取到配置时默认 50
        AdFailureHandler.showWithProbability(create) {
            AdLoader2.Builder(AdTag.AD_22007)
                .showOnLoad()
                .container(ViewState())
                .build()
                .showAd(activity)
        }
    }

    private fun showUnlockAd(
        activity: Activity,
        addCredit: Boolean,
        params: MakeEffectsExtParams,
        listener: DoneListener,
    ) {
        // prepare is called before loading so that each later reportEvent in the callbacks has a
        // prepared report to send.
        AdReportManager.prepare()

        AdLoader2.Builder(AdTag.AD_44005)
            .showOnLoad()
            .container(ViewState())
            .listener(object : AdListener3() {
                override fun onAdSuccess(ad: AdLoader2) {
                    // Credit is added only on a successful load and only when the caller asked for
                    // it. The load, reward and close callbacks each report a show and then chain
                    // the AD_22008 ad.
                    if (addCredit) {
                        addCredit(1)
                    }
                    reportEffectShow(params)
                    showAd22008(activity, params, listener)
                }

                override fun onAdRewarded(ad: AdLoader2) {
                    AdReportManager.reportEvent()
                    reportEffectShow(params)
                    showAd22008(activity, params, listener)
                }

                override fun onAdClosed(ad: AdLoader2) {
                    AdReportManager.reportEvent()
                    reportEffectShow(params)
                    showAd22008(activity, params, listener)
                }

                // Load and show failures only report; they do not chain an ad or touch the
                // listener.
                override fun onAdFailed(ad: AdLoader2) {
                    AdReportManager.reportEvent()
                }

                override fun onAdShowFailed(ad: AdLoader2) {
                    AdReportManager.reportEvent()
                }

                override fun onAdShown(ad: AdLoader2) {
                    AdReportManager.reportEvent()
                    AnalyticsTracker.trackEvent(
                        event = StringCrypto.decrypt(""),
                        properties = AnalyticsTracker.buildProperties(
                            pageName = StringCrypto.decrypt(""),
                            subPageName = StringCrypto.decrypt(""),
                            subEvent = StringCrypto.decrypt(""),
                            moduleName = StringCrypto.decrypt(""),
                            generalType = params.eventType,
                        )
                    )
                }
            })
            .build()
            .showAd(activity)
    }

    /**
     * 埋点上报
     */
    private fun reportEffectClick(params: MakeEffectsExtParams) {
        // Only generalType comes from params; every other property is a decrypted constant.
        AnalyticsTracker.trackEvent(
            event = StringCrypto.decrypt(""),
            properties = AnalyticsTracker.buildProperties(
                pageName = StringCrypto.decrypt(""),
                subPageName = StringCrypto.decrypt(""),
                subEvent = StringCrypto.decrypt(""),
                moduleName = StringCrypto.decrypt(""),
                generalType = params.eventType,
            )
        )
    }


    /**
     * 埋点上报
     */
    private fun reportEffectShow(params: MakeEffectsExtParams) {
        // Built the same way as reportEffectClick, with generalType taken from params.eventType.
        AnalyticsTracker.trackEvent(
            event = StringCrypto.decrypt(""),
            properties = AnalyticsTracker.buildProperties(
                pageName = StringCrypto.decrypt(""),
                subPageName = StringCrypto.decrypt(""),
                subEvent = StringCrypto.decrypt(""),
                moduleName = StringCrypto.decrypt(""),
                generalType = params.eventType,
            )
        )
    }

    /**
     * 统一的功能场景广告展示入口
     */
    private fun showSceneAd(activity: Activity, params: MakeEffectsExtParams, listener: DoneListener) {
        // Video face change and any unlisted scene use AD_44003, image face change uses AD_44011,
        // and both age-change scenes share AD_44004.
        val adTag = when (params.scene) {
            FunctionScene.VIDEO_FACE_CHANGE -> AdTag.AD_44003
            FunctionScene.IMG_FACE_CHANGE -> AdTag.AD_44011
            FunctionScene.AGE_CHANGE_YOUNG,
            FunctionScene.AGE_CHANGE_OLD -> AdTag.AD_44004
            else -> AdTag.AD_44003
        }

        AdReportManager.prepare()

        AdLoader2.Builder(adTag)
            .showOnLoad()
            .toastMessage(StringCrypto.decrypt(""))
            .container(ViewState())
            .listener(object : AdListener3() {
                // Rewarded, closed and clicked each report a click and unlock through onDone.
                override fun onAdRewarded(ad: AdLoader2) {
                    AdReportManager.reportEvent()
                    reportEffectClick(params)
                    listener.onDone()
                }

                override fun onAdClosed(ad: AdLoader2) {
                    AdReportManager.reportEvent()
                    reportEffectClick(params)
                    listener.onDone()
                }

                // A failed load reports and hands off to AdFailureHandler.handleFailure but does
                // not call onDone, so the content stays locked.
                override fun onAdFailed(ad: AdLoader2) {
                    super.onAdFailed(ad)
                    AdReportManager.reportEvent()
                    reportEffectClick(params)
                    AdFailureHandler.handleFailure()
                }

                override fun onAdShown(ad: AdLoader2) {
                    AdReportManager.reportEvent()
                    AnalyticsTracker.trackEvent(
                        event = StringCrypto.decrypt(""),
                        properties = AnalyticsTracker.buildProperties(
                            pageName = StringCrypto.decrypt(""),
                            subPageName = StringCrypto.decrypt(""),
                            subEvent = StringCrypto.decrypt(""),
                            moduleName = StringCrypto.decrypt(""),
                            generalType = params.eventType,
                        )
                    )
                }

                override fun onAdClicked(ad: AdLoader2) {
                    super.onAdClicked(ad)
                    reportEffectClick(params)
                    listener.onDone()
                }
            })
            .build()
            .showAd(activity)
    }

    /**
     * 素材换脸选图：已保存的图片足够时弹出我的人脸列表对话框，否则拉起选图
     */
    fun showMyFaceSelector(
        activity: Activity,
        bean: MaterialBean,
        scene: FunctionScene,
        minFaceCount: Int = 1,
        listener: MediaSelectListener
    ) {
        // Unlike showFaceSelector, this reads the SPUtils picture list and opens MyFaceListDialog.
        val list = loadPictureList()
        if (list.isNotEmpty() && list.size >= minFaceCount) {
            MyFaceListDialog.show(
                activity, MyFaceListDialog.LaunchParams(bean, scene), object : MyFaceListDialog.Callback2 {
                    override fun onMediaSelected(media: LocalMedia) {
                        listener.onMediaSelected(media)
                    }
                    override fun onCancel() {
                        listener.onCancel()
                    }
                }
            )
        } else {
            val params = ImgSelectHelper.SelectParams(scene, PageTag(StringCrypto.decrypt("")))
            ImgSelectHelper.pickImage(
                activity,
                params,
                object : MediaPickListener {
                    override fun onMediaPicked(media: LocalMedia) {
                        // Saving goes through scene type 0, so a picked picture with two or more
                        // detected faces is still passed to the listener but is not stored.
                        saveFaceMedia(media, 0)
                        listener.onMediaSelected(media)
                    }
                    override fun cancel() {
                        listener.onCancel()
                    }

                }
            )
        }
    }

}

/*
 * Drives the launch screen through a fixed chain of startup steps, each started by posting a
 * LaunchMessage code to a main-looper Handler. Init sets up statistics, push and config, then runs
 * the privacy flow. After that come the agreement wait, main tab config, ad switch, app config and
 * user info, in that order. Each step's success and error callbacks both post the next code, so a
 * failed request does not stop the chain. The last step shows a launch ad unless the user is VIP,
 * then navigates away once, guarded by the finished flag; release drops any queued messages.
 */
package com.dalritro.pipi.wallpaper.launcher

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.GsonUtils
import com.brimelor.base.ad.AdTag
import com.brimelor.base.ad.bean.AdBean
import com.brimelor.base.ad.bean.AppConfigBean
import com.brimelor.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.launcher.usermaterial.UserMaterialBean
import com.dalritro.pipi.wallpaper.main.MainTabHelper
import com.dalritro.pipi.wallpaper.main.TabConfigBean
import com.dalritro.pipi.wallpaper.widget.helper.WidgetPopHelper
import org.json.JSONObject
import unnamed.AbCodeManager
import unnamed.AdFailureHandler
import unnamed.AdListener3
import unnamed.AdLoader2
import unnamed.AdSdk
import unnamed.AdStatistics
import unnamed.AnalyticsInitializer
import unnamed.AnalyticsTracker
import unnamed.ApiRequests
import unnamed.CompletionListener
import unnamed.ConfigLoader
import unnamed.ConfigManager
import unnamed.FeatureToggle
import unnamed.JsonCallbackHolder.JsonResponseCallback
import unnamed.JsonEventSender
import unnamed.Logger2
import unnamed.PushManager
import unnamed.ResultCallback3
import unnamed.SplashNavigator
import unnamed.StatsInitializer
import unnamed.StringCrypto
import unnamed.UserInfoRequester
import unnamed.UserSettings
import unnamed.ViewState

/**
 * 启动页presenter.
 * 逻辑按顺序注释[下标].
 */
class LauncherPresenter(mActivity: MyLauncherActivity) {

    /**
     * Hosts the ad views and is finished after navigation; it is also handed to the push, privacy,
     * ad and navigation calls.
     */
    var activity = mActivity

    /**
     * Set by the first finishLaunch; later calls return without navigating again.
     */
    private var finished = false

    /**
     * Bound to the main looper, so each step runs on the main thread whichever thread posted its
     * message.
     */
    @SuppressLint("HandlerLeak")
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            // Each code maps to one step, and that step posts the next code when it is done:
            // REQUEST_MAIN_TAB leads to REQUEST_AD_SWITCH, then REQUEST_APP_CONFIG,
            // REQUEST_USER_INFO and EXECUTE_AD_AND_GO.
            when (msg.what) {
                LaunchMessage.INIT.code -> {
                    initSdks()
                }
                LaunchMessage.REQUEST_AB_CODE.code -> {
                    // This only registers a callback, and REQUEST_MAIN_TAB is posted when
                    // FeatureToggle reports back. The feedback config and AB code requests below
                    // therefore start at once, without waiting for that result.
                    waitForAgreement()
                    //获取反馈配置
                    SpecialEffectsModuleHelper.fetchFeedbackConfig()
                    AbCodeManager.requestAbCode()
                }
                LaunchMessage.REQUEST_MAIN_TAB.code -> {
                    requestMainTabs()
                }
                LaunchMessage.REQUEST_AD_SWITCH.code -> {
                    requestAdSwitch()
                }
                LaunchMessage.REQUEST_APP_CONFIG.code -> {
                    requestAppConfig()
                }
                LaunchMessage.REQUEST_USER_INFO.code -> {
                    requestUserInfo()
                }
                LaunchMessage.EXECUTE_AD_AND_GO.code -> {
                    executeAdAndGo()
                }
            }
        }
    }

    /**
     * Entry point that only queues INIT, so the first step runs on a later main-loop pass rather
     * than inside this call.
     */
    fun start() {
        postMessage(LaunchMessage.INIT)
    }

    /****************************** [5.1] 请求用户信息 ***************************************/
    private fun requestUserInfo() {
        val user = UserSettings

        // The user info request starts only once UserSettings delivers a result, and the result
        // value is ignored. Success and error both move on to EXECUTE_AD_AND_GO.
        user.addResultListener(object : UserSettings.ResultListener {
            override fun onResult(result: Int) {
                val userInfo = UserInfoRequester()
                userInfo.requestUserInfo(callback = object : JsonResponseCallback {
                    override fun onSuccess(obj: JSONObject?) {
                        // A null body or an unparsable material entry leaves pendingText
                        // untouched, and the ad step is still posted.
                        obj?.let {
                            val materialBean = GsonUtils.fromJson(
                                it.optString(StringCrypto.decrypt("")),
                                UserMaterialBean::class.java
                            )
                            // The log reads pendingText before it is overwritten, so it records
                            // the previous value.
                            materialBean?.let { t ->
                                Logger2.log(
                                    StringCrypto.decrypt(""),
                                    StringCrypto.decrypt("") + user.pendingText
                                )
                                // An absent materialName is stored as an empty string rather than
                                // null.
                                user.pendingText = t.materialName ?: ""
                            }
                        }
                        postMessage(LaunchMessage.EXECUTE_AD_AND_GO)
                    }

                    override fun onError(obj: JSONObject?) {
                        postMessage(LaunchMessage.EXECUTE_AD_AND_GO)
                    }
                })
            }
        })
    }

    /****************************** [6.execute] 广告并进入 ***************************************/
    private fun executeAdAndGo() {
        // The block runs when the ad flow lets the user continue, or at once for VIP users. It
        // sends a tracking event and then leaves the launch screen.
        showAdOrRun {
            // Gender code 1 selects the first language value; any other code selects the second.
            val genderCode = UserSettings.getGenderCode()
            AnalyticsTracker.trackEvent(
                StringCrypto.decrypt(""),
                AnalyticsTracker.buildProperties(
                    primaryType = StringCrypto.decrypt(""),
                    secondaryType = StringCrypto.decrypt(""),
                    operationType = StringCrypto.decrypt(""),
                    classification = StringCrypto.decrypt(""),
                    language = StringCrypto.decrypt(
                        if (genderCode == 1)
                            ""
                        else
                            ""
                    ),
                )
            )
            // This can be reached more than once, because several ad callbacks call onContinue.
            // The finished flag keeps navigation to a single time.
            finishLaunch()
        }
    }

    /**
     * 显示广告或继续操作.
     */
    private fun showAdOrRun(onContinue: () -> Unit) {
        // VIP users skip the ad entirely and continue synchronously within this call.
        if (UserSettings.isVip()) {
            onContinue.invoke()
            return
        }
        // The loader uses the tag from chooseAdTag with a timeout enabled. Load failure, skip,
        // show failure and close each lead to onContinue.
        val adLoader = AdLoader2.Builder(
            chooseAdTag()
        ).enableTimeout().listener(object : AdListener3() {

            // Gates only the skip and show-failure paths; onAdClosed and onAdLoadFailed call
            // onContinue without checking it.
            var shouldInvoke = true

            // Once loaded, the bottom ad area is made visible and the ad is rendered into
            // flLaunch4Ad through a ViewState that holds that container.
            override fun onAdLoaded(mn: AdLoader2) {
                val containerData = ViewState()
                val adContainer =
                    activity.findViewById<FrameLayout>(R.id.flLaunch4Ad)
                containerData.container = adContainer
                val bottomContainer =
                    activity.findViewById<ConstraintLayout>(R.id.llLaunchAd)
                bottomContainer.visibility = View.VISIBLE
                mn.loadAd(activity, containerData)
            }

            override fun onAdLoadFailed(mn: AdLoader2) {
                onContinue.invoke()
            }

            // Only records a shown event; leaving the screen waits for a skip, close or failure
            // callback.
            override fun onAdShown(mn: AdLoader2) {
                super.onAdShown(mn)
                val genderCode = UserSettings.getGenderCode()
                AnalyticsTracker.trackEvent(
                    StringCrypto.decrypt(""),
                    AnalyticsTracker.buildProperties(
                        primaryType = StringCrypto.decrypt(""),
                        secondaryType = StringCrypto.decrypt(""),
                        classification = StringCrypto.decrypt(""),
                        language = StringCrypto.decrypt(
                            if (genderCode == 1)
                                ""
                            else
                                ""
                        ),
                    )
                )
            }

            override fun onAdSkipped(mn: AdLoader2) {
                if (shouldInvoke) {
                    onContinue.invoke()
                }
            }

            override fun onAdClosed(mn: AdLoader2) {
                onContinue.invoke()
            }

            override fun onAdShowFailed(mn: AdLoader2) {
                if (shouldInvoke) {
                    onContinue.invoke()
                }
            }
        }).build()
        // Starts the ad flow; launch continues only when one of the listener callbacks above
        // fires, or via the VIP path.
        adLoader.showAd(activity)
    }

    /**
     * The order of checks decides the tag, with the ad-enabled and VIP-service case winning over
     * gender. With both true the result is AD_99991 even when isBoy is true. If either is false,
     * isBoy true gives AD_11001 and false gives AD_11002.
     */
    private fun chooseAdTag(): AdTag {
        return when {
            ConfigManager.isAdEnabled() && UserSettings.isVipServiceOn() -> {
                AdTag.AD_99991
            }
            UserSettings.isBoy() -> {
                AdTag.AD_11001
            }
            else -> {
                AdTag.AD_11002
            }
        }
    }

    /****************************** [1.init] ***************************************/
    private fun initSdks() {
        //清空广告统计数据
        AdStatistics.reset()
        val application = activity.application
        //统计平台初始化
        AnalyticsInitializer.init(application)
        //其他数据统计平台初始化
        StatsInitializer.initStats()
        //初始化推送
        if (!ConfigManager.hasFlag()) {
            // Push is initialised only when ConfigManager reports no flag.
            PushManager.init(activity)
        }
        //配置加载
        ConfigLoader.refreshConfigWithCallback(object : ResultCallback3<Int> {
            // The config result code is ignored, so any outcome leads to the privacy flow and then
            // REQUEST_AB_CODE.
            override fun call(o: Int) {
                onConfigResult((o as Number).toInt())
            }

            fun onConfigResult(code: Int) {
                requestPermissions {
                    postMessage(LaunchMessage.REQUEST_AB_CODE)
                }
            }
        })
        // Sent right after the config refresh starts, without waiting for its callback.
        val genderCode = UserSettings.getGenderCode()
        AnalyticsTracker.trackEvent(
            StringCrypto.decrypt(""),
            AnalyticsTracker.buildProperties(
                primaryType = StringCrypto.decrypt(""),
                secondaryType = StringCrypto.decrypt(""),
                classification = StringCrypto.decrypt(""),
                language = StringCrypto.decrypt(
                    if (genderCode == 1)
                        ""
                    else
                        ""
                ),
            )
        )
    }

    /****************************** [2.permission] ***************************************/
    fun requestPermissions(onDone: () -> Unit) {
        // onDone runs when the flow completes, and also when a state change reports failure. A
        // failed privacy flow therefore still moves the launch forward.
        AdSdk.startPrivacyFlow(activity, object : CompletionListener {
            override fun onStateChanged(success: Boolean) {
                if (!success) {
                    onDone.invoke()
                }
            }

            override fun onComplete() {
                onDone.invoke()
            }
        })
    }

    /****************************** [1.1.check agreement] ***************************************/
    private fun waitForAgreement() {
        // The result code is ignored; any call from FeatureToggle posts REQUEST_MAIN_TAB.
        FeatureToggle.addCallbackWithBooleanResult(object : ResultCallback3<Int> {
            override fun call(o: Int) {
                onResult((o as Number).toInt())
            }

            fun onResult(code: Int) {
                postMessage(LaunchMessage.REQUEST_MAIN_TAB)
            }
        })
    }

    /****************************** [2.1.get main tab] ***************************************/
    private fun requestMainTabs() {
        val delegate = ApiRequests()
        delegate.fetchMainTabs(object : JsonResponseCallback {
            override fun onSuccess(obj: JSONObject?) {
                // 获取 json 配置
                val mainTabConfig = obj?.let {
                    // The string field is parsed as a list of TabConfigBean; a null body gives
                    // null.
                    val jsonStr = it.optString(StringCrypto.decrypt(""))
                    val configListType =
                        GsonUtils.getListType(TabConfigBean::class.java)
                    GsonUtils.fromJson<ArrayList<TabConfigBean>>(
                        jsonStr,
                        configListType
                    )
                }

                Tag.messageTag(StringCrypto.decrypt(""))
                // setTabConfigs is called only when parsing produced a list.
                mainTabConfig?.let {
                    MainTabHelper.setTabConfigs(list = mainTabConfig)
                }
                // Posted on both success and error, so the chain goes on even without tab data.
                postMessage(LaunchMessage.REQUEST_AD_SWITCH)
            }

            override fun onError(obj: JSONObject?) {
                Tag.messageTag(StringCrypto.decrypt(""))
                postMessage(LaunchMessage.REQUEST_AD_SWITCH)
            }
        })
    }

    /****************************** [2.request ad open] ***************************************/
    private fun requestAdSwitch() {
        val delegate = JsonEventSender()
        delegate.fetchAdSwitch(object : JsonResponseCallback {
            override fun onSuccess(obj: JSONObject?) {
                // 获取 json 配置
                val adBean = obj?.let {
                    val jsonStr = it.optString(StringCrypto.decrypt(""))
                    GsonUtils.fromJson<AdBean>(jsonStr, AdBean::class.java)
                }
                Tag.defaultTag(StringCrypto.decrypt("") + adBean?.adOpenState)
                // A null body or missing bean counts as state 1, so it calls handleOpenStateOne;
                // state 0 calls handleOpenStateZero. Any other value matches no branch and just
                // moves on.
                when (adBean?.adOpenState ?: 1) {
                    0 -> {
                        AdFailureHandler.handleOpenStateZero()
                    }
                    1 -> {
                        AdFailureHandler.handleOpenStateOne()
                    }
                }
                postMessage(LaunchMessage.REQUEST_APP_CONFIG)
            }

            override fun onError(obj: JSONObject?) {
                Tag.defaultTag(StringCrypto.decrypt(""))
                postMessage(LaunchMessage.REQUEST_APP_CONFIG)
            }
        })
        // Runs synchronously right after the request is sent, before either callback fires.
        AdFailureHandler.initFailureCheck()

    }

    /****************************** [3.request open] ***************************************/
    fun requestAppConfig() {
        val delegate = JsonEventSender()
        delegate.fetchAppConfig(object : JsonResponseCallback {
            override fun onSuccess(obj: JSONObject?) {
                // 获取 json 配置

                Tag.messageTag(StringCrypto.decrypt("") + obj)

                // A null body leaves appConfig null, and setAppConfig is still called with it.
                val appConfig: AppConfigBean? = obj?.let {
                    val jsonStr = it.optString(StringCrypto.decrypt(""))
                    GsonUtils.fromJson(jsonStr, AppConfigBean::class.java)
                }

                UserSettings.setAppConfig(appConfig)
                postMessage(LaunchMessage.REQUEST_USER_INFO)
            }

            override fun onError(obj: JSONObject?) {
                Tag.messageTag(StringCrypto.decrypt("") + obj)
                postMessage(LaunchMessage.REQUEST_USER_INFO)
            }
        })
    }

    /**
     * Sends only the code, with no payload or delay; each step gets its inputs from the objects it
     * calls.
     */
    private fun postMessage(message: LaunchMessage) {
        handler.sendEmptyMessage(message.code)
    }

    /****************************** [7.进入主页] ***************************************/
    private fun finishLaunch() {
        //做标记，保证只执行一次
        if (!finished) {
            // Set before navigating, so a reentrant call during navigate already sees it.
            finished = true
            SplashNavigator.navigate(activity)
            activity.finish()
        }
    }

    private fun showWidgetPop() {
        WidgetPopHelper.show(activity)
    }

    fun release() {
        // Clears every queued launch message, so steps not yet run are dropped. Request callbacks
        // already registered can still post new messages afterward.
        handler.removeCallbacksAndMessages(null)
    }


}

/*
 * Drives the pop-ups around the main screen: ads on creation, on return to the foreground and on
 * bus events, plus an ad followed by an exit dialog. The constructor registers the helper as a
 * lifecycle observer of the given MainActivity and as an EventBus subscriber. Both the bus
 * registration and the interstitial manager are released when that activity is destroyed. The
 * shared companion flag canShowPop makes the first ON_START after ON_CREATE skip the interstitial,
 * so only later returns to the foreground can trigger it. Exit paths pick an ad by VIP and gender
 * settings, and the listeners open the exit dialog on click, failure or success.
 */
package com.dalritro.pipi.wallpaper.base

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.blankj.utilcode.util.ActivityUtils
import com.brimelor.base.ad.AdTag
import com.brimelor.base.message.CloseImgSelectMessage
import com.brimelor.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.dialog.ExitDialog
import com.dalritro.pipi.wallpaper.dialog.NewUserGiftDialog
import com.dalritro.pipi.wallpaper.main.MainActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AdLoader2
import unnamed.AdListener3
import unnamed.AdReportManager
import unnamed.AnalyticsTracker
import unnamed.InterstitialManager
import unnamed.PopEvent
import com.lxj.xpopup.XPopup
import unnamed.StringCrypto
import unnamed.UserGiftEvent
import unnamed.UserSettings
import unnamed.ViewState

/**
 * Because addObserver brings a new observer up to the owner's current state, an instance built
 * after the activity is created still receives ON_CREATE and ON_START.
 */
class MainPopHelper(var activity: MainActivity) : LifecycleObserver {

    private val logPrefix = StringCrypto.decrypt("")

    init {
        activity.lifecycle.addObserver(this)
        // EventBus requires at least one @Subscribe method on the registered object, and this
        // class has three; the registration is undone in unregisterEvents from onDestroy.
        EventBus.getDefault().register(this)
    }

    companion object {
        /**
         * Held in the companion, so it is shared by every instance; false means the next
         * checkStartPop call only sets it back to true instead of showing an interstitial.
         */
        var canShowPop = true
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate(source: LifecycleOwner) {
        Tag.log(logPrefix + StringCrypto.decrypt(""))
        InterstitialManager.load()
        // Cleared after starting the interstitial load, so the ON_START that follows creation
        // consumes the flag and skips the ad while the load can finish for a later start.
        canShowPop = false
        // Codes above 1 get an ad right at creation; codes 0 and 1 do not.
        if (UserSettings.getGenderCode() > 1) {
            showDelayedAd()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: PopEvent) {
        Tag.log(logPrefix + StringCrypto.decrypt(""))
        //顶部activity弹窗
        showTopActivityAd()
    }

    /**
     * Uses whatever activity is on top of the stack, which may not be the observed MainActivity.
     */
    private fun showTopActivityAd() {
        val topActivity = ActivityUtils.getTopActivity()
        Tag.log(StringCrypto.decrypt(""))
        val loader = AdLoader2.Builder(AdTag.AD_22002)
            .showOnLoad()
            .build()
        loader.showAd(topActivity)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart(source: LifecycleOwner) {
        Tag.log(logPrefix + StringCrypto.decrypt(""))
        checkStartPop()
    }

    /**
     * Example: create, then start sets the flag from false to true and returns; a later stop and
     * start finds it true and goes on to the VIP and interstitial checks.
     */
    private fun checkStartPop() {
        // Returns before touching the flag, so a finishing activity leaves it as it was for the
        // next start.
        if (activity.isFinishing) {
            return
        }
        if (!canShowPop) {
            Tag.log(logPrefix + StringCrypto.decrypt(""))
            canShowPop = true
            return
        } else {
            onAdClosed()
        }
        // VIP users never get the start interstitial, although the flag has already been handled
        // above.
        if (UserSettings.isVip) {
            return
        }
        // The manager decides whether an interstitial may show now; markShown is called only from
        // the close callback of this ad.
        if (InterstitialManager.canShow()) {
            Tag.log(logPrefix + StringCrypto.decrypt(""))
            AnalyticsTracker.trackEvent(
                StringCrypto.decrypt(""),
                AnalyticsTracker.buildProperties(
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt("")
                )
            )
            AdLoader2.Builder(AdTag.AD_22003)
                .showOnLoad()
                .container(ViewState())
                .listener(object : AdListener3() {
                    override fun onAdClosed(loader: AdLoader2) {
                        AnalyticsTracker.trackEvent(
                            StringCrypto.decrypt(""),
                            AnalyticsTracker.buildProperties(
                                StringCrypto.decrypt(""),
                                StringCrypto.decrypt(""),
                                StringCrypto.decrypt(""),
                                StringCrypto.decrypt("")
                            )
                        )
                        InterstitialManager.markShown()
                    }
                })
                .build()
                .showAd(activity)
        }

    }

    private fun onAdClosed() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(source: LifecycleOwner) {
        Tag.log(logPrefix + StringCrypto.decrypt(""))
        unregisterEvents()
    }


    /**
     * Every outcome except close opens the exit dialog; click and failure also report an event,
     * success does not.
     */
    private fun showMainAd(activity: Activity) {
        AdReportManager.report()
        AdLoader2.Builder(AdTag.AD_44012)
            .showOnLoad()
            .autoShow()
            .listener(object : AdListener3() {
                override fun onAdClicked(loader: AdLoader2) {
                    AdReportManager.reportEvent()
                    showExitDialog(activity)
                }

                override fun onAdFailed(loader: AdLoader2) {
                    AdReportManager.reportEvent()
                    showExitDialog(activity)
                }

                override fun onAdSuccess(loader: AdLoader2) {
                    showExitDialog(activity)
                }

                override fun onAdClosed(loader: AdLoader2) {
                    AdReportManager.reportEvent()
                }
            })
            .build().showAd(activity)
    }

    /**
     * 显示退出弹窗
     * vip 直接显示退出弹窗
     * 其他先显示广告
     */
    fun showPop(activity: Activity) {
        // With VIP service on, the dialog opens with no ad at all.
        if (UserSettings.isVipServiceOn()) {
            //显示退出弹窗
            showExitDialog(activity)
            return
        }
        // Gender code 1 without scene-count data takes AD_44012; every other case falls through to
        // AD_22009.
        if (UserSettings.getGenderCode() == 1 && SpecialEffectsModuleHelper.hasSceneCountData().not()) {
            showMainAd(activity)
            return
        }

        showBackupAd(activity)

    }

    /**
     *  显示备用广告
     */
    private fun showBackupAd(activity: Activity) {
        AdReportManager.report()
        AdLoader2.Builder(AdTag.AD_22009)
            .showOnLoad()
            .autoShow()
            .container(ViewState())
            .listener(object : AdListener3() {
                override fun onAdClicked(loader: AdLoader2) {
                    AdReportManager.reportEvent()
                    showExitDialog(activity)
                }

                override fun onAdFailed(loader: AdLoader2) {
                    AdReportManager.reportEvent()
                    showExitDialog(activity)
                }

                override fun onAdSuccess(loader: AdLoader2) {
                    showExitDialog(activity)
                }

                // Closing only reports an event and does not open the dialog itself.
                override fun onAdClosed(loader: AdLoader2) {
                    AdReportManager.reportEvent()
                }
            })
            .build().showAd(activity)
    }

    /**
     * Builds a new ExitDialog on each call, attached to the passed activity rather than the
     * observed one.
     */
    fun showExitDialog(activity: Activity) {
        XPopup.Builder(activity)
            .asCustom(ExitDialog(activity))
            .show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: CloseImgSelectMessage) {
        Tag.log(logPrefix + StringCrypto.decrypt(""))
        showImgSelectAd()
    }

    /**
     * 展示选图广告
     */
    private fun showImgSelectAd() {
        // Skipped entirely while the observed activity is itself on top.
        if (ActivityUtils.getTopActivity() != activity) {
            // Percentage, defaulting to 50 without config; num is 0..99, so with 30 the ad shows
            // for num 0..29, a 30% chance, while 0 never shows it and 100 or more always does.
            val close4ImgSelectProbabilitySm = UserSettings.getAppConfig()?.close4ImgSelectProbability_sm ?: 50
            val num = (Math.random() * 100).toInt()
            Tag.log(StringCrypto.decrypt("") + num + StringCrypto.decrypt("") + close4ImgSelectProbabilitySm)
            if (num < close4ImgSelectProbabilitySm) {
                AdLoader2.Builder(AdTag.AD_22005)
                    .showOnLoad()
                    .build().showAd(activity)
            }
        }
    }

    /**
     * 满足条件时展示特效广告，否则显示退出弹窗
     */
    private fun showSpecialAdOrExit(activity: Activity) {
        // Same condition as the AD_44012 branch of showPop, but this path uses AD_22010 with a
        // ViewState container.
        if (UserSettings.getGenderCode() == 1 && !SpecialEffectsModuleHelper.hasSceneCountData()) {
            AdReportManager.report()
            AdLoader2.Builder(AdTag.AD_22010)
                .showOnLoad()
                .autoShow()
                .container(ViewState())
                .listener(object : AdListener3() {
                    override fun onAdClicked(loader: AdLoader2) {
                        AdReportManager.reportEvent()
                        showExitDialog(activity)
                    }

                    override fun onAdFailed(loader: AdLoader2) {
                        AdReportManager.reportEvent()
                        showExitDialog(activity)
                    }

                    override fun onAdSuccess(loader: AdLoader2) {
                        showExitDialog(activity)
                    }

                    override fun onAdClosed(loader: AdLoader2) {
                        AdReportManager.reportEvent()
                    }
                })
                .build().showAd(activity)
        } else {
            showExitDialog(activity)
        }
    }

    /**
     * Shows AD_22001 on the observed activity as soon as it loads.
     */
    private fun showDelayedAd() {
        Tag.log(logPrefix+ StringCrypto.decrypt(""))
        AdLoader2.Builder(AdTag.AD_22001)
            .showOnLoad()
            .build().showAd(activity)
    }

    private fun unregisterEvents() {
        EventBus.getDefault().unregister(this)
        // Releases the interstitial started in onCreate.
        InterstitialManager.release()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: UserGiftEvent) {
        Tag.log(logPrefix + StringCrypto.decrypt(""))
        // Type 1 selects AD_44015; any other type selects AD_44001.
        val adTag = if (event.type == 1) AdTag.AD_44015 else AdTag.AD_44001
        NewUserGiftDialog.show(activity, NewUserGiftDialog.NewUserGiftParams(adTag))
    }

}

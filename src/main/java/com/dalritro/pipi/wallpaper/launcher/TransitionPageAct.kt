/*
 * Shows a countdown screen on the way to the main screen, then requests an interstitial ad and
 * opens MainActivity when that ad loads, is dismissed or fails. The countdown finishing or a tap
 * on the continue area starts the ad request; the tap also cancels the countdown. initView checks
 * whether any date was stored before, which selects the page tag sent with every analytics event,
 * then stores today's date. Other code can call isShownToday to learn whether this page already
 * ran today, or start to open it.
 */
package com.dalritro.pipi.wallpaper.launcher

import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.blankj.utilcode.util.SPUtils
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.main.MainActivity

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlin.math.ceil

import unnamed.AdLoader2
import unnamed.AdListener3
import unnamed.AdReportManager
import unnamed.AnalyticsTracker
import unnamed.StringCrypto
import unnamed.UserSettings

class TransitionPageAct : BaseActivity() {

    /**
     * Built in init from the app config, so its length is fixed when the activity object is
     * created. Its callbacks look up views only after it has been started.
     */
    private val countDownTimer: CountDownTimer

    /**
     * Set once in initView. A stored date marks an earlier run, and with none stored this is true.
     */
    private var firstLaunch = false

    init {
        val config = UserSettings.getAppConfig()
        // Default of 5 seconds when no config is available. A configured value of 0 gives a
        // zero-length timer.
        var time = 5
        if (config != null) {
            time = config.timeForAdTransitionPage
        }
        // With time = 5 this counts down 5000 ms with a tick every 1000 ms.
        countDownTimer = object : CountDownTimer(time * 1000L, 1000) {
            override fun onFinish() {
                AnalyticsTracker.track(
                    StringCrypto.decrypt(""),
                    AnalyticsTracker.buildParams(
                        StringCrypto.decrypt(""),
                        StringCrypto.decrypt(""),
                        StringCrypto.decrypt(""),
                        StringCrypto.decrypt(""),
                        source = getPageTag()
                    )
                )
                // The countdown label is hidden once the timer ends, and the ad request follows.
                findViewById<TextView>(R.id.tvCountTime).visibility = View.GONE
                loadInterstitialAd()
            }

            override fun onTick(millisUntilFinished: Long) {
                // Rounds up, so 4300 ms left shows 5 and 300 ms left shows 1. The label never
                // reads 0 while ticking.
                val time = ceil((millisUntilFinished / 1000.0)).toInt().toString() + StringCrypto.decrypt("")
                findViewById<TextView>(R.id.tvCountTime).text = time
            }

        }
    }

    /**
     * Stays true after the first call, so later ad callbacks do nothing.
     */
    private var mainOpened = false

    // The interstitial reports load, dismiss or failure, more than one of them per ad: the main screen opens once,
    // and this page then leaves.
    private fun openMainActivity(){
        if (mainOpened) return
        mainOpened = true
        AnalyticsTracker.track(
            StringCrypto.decrypt(""),
            AnalyticsTracker.buildParams(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                source = getPageTag()
            )
        )
        MainActivity.start(this)
        finish()
    }

    /**
     * The tag goes out as the source of each analytics event, one value for a first launch and
     * another otherwise.
     */
    private fun getPageTag(): String {
        return if (firstLaunch) {
            StringCrypto.decrypt("")
        } else {
            StringCrypto.decrypt("")
        }
    }


    /**
     * All three outcomes (loaded, dismissed, failed) lead to openMainActivity. Whichever comes
     * first opens the main screen, and the mainOpened guard drops the rest.
     */
    private fun loadInterstitialAd() {
        AdReportManager.report()
        AdLoader2.Builder(AdTag.AD_44009)
            .showOnLoad()
            .enableTimeout()
            .listener(object : AdListener3() {
                override fun onAdLoaded(adLoader: AdLoader2) {
                    super.onAdLoaded(adLoader)
                    openMainActivity()
                }

                override fun onAdDismissed(adLoader: AdLoader2) {
                    super.onAdDismissed(adLoader)
                    AdReportManager.reportAd()
                    openMainActivity()
                }

                override fun onAdShown(adLoader: AdLoader2) {
                    super.onAdShown(adLoader)
                }

                override fun onAdFailed(adLoader: AdLoader2) {
                    super.onAdFailed(adLoader)
                    AdReportManager.reportAd()
                    openMainActivity()
                }

                override fun onAdImpression(adLoader: AdLoader2) {
                    super.onAdImpression(adLoader)
                    AnalyticsTracker.track(
                        StringCrypto.decrypt(""),
                        AnalyticsTracker.buildParams(
                            StringCrypto.decrypt(""),
                            StringCrypto.decrypt(""),
                            StringCrypto.decrypt(""),
                            StringCrypto.decrypt(""),
                            source = getPageTag()
                        )
                    )
                    AdReportManager.reportAd()
                }

            }).build().showAd(this)
    }

    /**
     * Cancelling here stops onFinish from touching views or requesting an ad after the activity is
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        countDownTimer.cancel()
    }

    override fun onStart() {
        super.onStart()
        AnalyticsTracker.track(
            StringCrypto.decrypt(""),
            AnalyticsTracker.buildParams(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                action = StringCrypto.decrypt(""),
                source = getPageTag()
            )
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.act_transition_page
    }

    override fun initView() {
        super.initView()
        // Must read before the put below. Reversed, the date would always be present and
        // firstLaunch would always be false.
        firstLaunch = isFirstLaunch()
        SPUtils.getInstance().put(dateKey, getTodayDate());
        countDownTimer.start()
        AdLoader2.Builder(AdTag.AD_44009)
            .build().showAd(this)
    }

    override fun initData() {
        super.initData()
        // Cancelling the timer before the request keeps onFinish from starting a second ad request
        // later.
        findViewById<ConstraintLayout>(R.id.clContinue).setOnClickListener {
            AnalyticsTracker.track(
                StringCrypto.decrypt(""),
                AnalyticsTracker.buildParams(
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    source = getPageTag()
                )
            )
            countDownTimer.cancel()
            loadInterstitialAd()
        }
    }

    companion object {

        /**
         * One key shared by isFirstLaunch, isShownToday and initView. If it differed between them,
         * first-launch and shown-today checks would never see the stored date.
         */
        private val dateKey = StringCrypto.decrypt("").ifEmpty { "transition_page_date" }

        /**
         * 检测是否第一次启动
         */
        private fun isFirstLaunch(): Boolean {
            if (TextUtils.isEmpty(SPUtils.getInstance().getString(dateKey)))
                return true
            return false
        }

        fun start(context: Context) {
            context.startActivity(Intent(context, TransitionPageAct::class.java))
        }

        /**
         * Compares strings, so it is true only when the stored date equals today's date in the
         * same format. An empty or missing value returns false.
         */
        fun isShownToday(): Boolean {
            val date = SPUtils.getInstance().getString(dateKey)
            if (TextUtils.isEmpty(date))
                return false
            if (date == getTodayDate())
                return true
            return false
        }

        /**
         * 获取当天日期
         */
        fun getTodayDate(): String {
            // Uses a fixed locale so the stored and compared strings have the same shape whatever
            // the device locale.
            return SimpleDateFormat(StringCrypto.decrypt("").ifEmpty { "yyyy-MM-dd" }, Locale.CHINA).format(Date())
        }
    }

}

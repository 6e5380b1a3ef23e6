/*
 * Runs one ad placement from setup to close. A Builder collects the ad id, description, type,
 * container, listener and flags, and build() copies them into a new AdLoader2. showAd checks
 * eligibility and creates an AdRequest2. That request's callbacks update state, switch the
 * container's visibility, record statistics and pass events on to the AdListener3. When timeouts
 * are enabled, a main-looper Handler fails the load after a configured number of seconds. loadAd
 * forwards to the request that showAd created, so showAd must run and pass canShow first.
 */
package unnamed

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import com.blankj.utilcode.util.ToastUtils
import com.brimelor.base.ad.AdStateEnum
import com.brimelor.base.ad.AdTag
import com.brimelor.base.ad.AdType
import com.brimelor.wallpaper.base.constants.Tag

/**
 * The constructor is private, so instances come only from Builder.build().
 */
class AdLoader2 private constructor(
    private val adId: String,
    private val description: String,
    private val adType: AdType
) {
    /** 广告显示容器 */
    private var container: ViewState? = null

    private var listener: AdListener3? = null
    private var provider: AdRequest2? = null
    var tag: Any? = null
        private set
    private val logTag: String = StringCrypto.decrypt("")

    /**
     * Starts at INITIAL, and each request callback or the timeout handler overwrites it.
     */
    var state: AdStateEnum = AdStateEnum.INITIAL
        private set
    /**
     * Set when the ad is shown. Its visible flag later decides between onAdRewarded and
     * onAdDismissed in onAdClosed.
     */
    private var ad: AdSourceConfig? = null

    private var showOnLoad = false
    /**
     * Once the handler sets this flag, onAdLoaded and onAdFailed return early, so a late result
     * after a timeout sends no second callback.
     */
    var timedOut = false
    private var autoShow = false
    private var timeoutEnabled = false
    private var toastMessage = ""

    /**
     * Any message that reaches this handler counts as a timeout. A load result clears every
     * pending message, because it passes a null token to removeCallbacksAndMessages.
     */
    private val timeoutHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            timedOut = true
            state = AdStateEnum.TIMEOUT
            listener?.onAdFailed(this@AdLoader2)
        }
    }

    var currentActivityName: String = ""

    class Builder(
        private val adId: String,
        private val description: String,
        private val adType: AdType
    ) {
        private var listener: AdListener3? = null
        private var container: ViewState? = null
        private var tag: Any? = null
        private var autoShow = false
        private var timeoutEnabled = false
        private var showOnLoad = false
        private var toastMessage = ""

        /**
         * Builds from an AdTag, taking its adCode, adDes and adType.
         */
        constructor(adTag: AdTag) : this(adTag.adCode, adTag.adDes, adTag.adType)

        fun autoShow(): Builder = apply { this.autoShow = true }

        fun toastMessage(message: String): Builder = apply { this.toastMessage = message }

        fun container(container: ViewState): Builder = apply { this.container = container }

        fun showOnLoad(): Builder = apply { this.showOnLoad = true }

        fun tag(tag: Any?): Builder = apply { this.tag = tag }

        /**
         * Copies the builder's current values, so later builder calls do not change a loader that
         * is already built.
         */
        fun build(): AdLoader2 {
            return AdLoader2(adId, description, adType).apply {
                this.tag = this@Builder.tag
                this.container = this@Builder.container
                this.listener = this@Builder.listener
                this.showOnLoad = this@Builder.showOnLoad
                this.autoShow = this@Builder.autoShow
                this.toastMessage = this@Builder.toastMessage
                this.timeoutEnabled = this@Builder.timeoutEnabled
            }
        }

        fun listener(listener: AdListener3): Builder = apply { this.listener = listener }

        /**
         * 超时自动失败
         */
        fun enableTimeout(): Builder = apply { this.timeoutEnabled = true }
    }

    /**
     * Returns false when retry is not allowed or the user is VIP. Otherwise it returns true
     * whether or not autoShow is set.
     */
    private fun canShow(): Boolean {
        if (!AdFailureHandler.isRetryAllowed()) return false
        if (UserSettings.isVip()) return false
        if (autoShow) return true
        return true
    }

    fun showAd(activity: Activity) {
        if (canShow()) {
            // Hides the container until onAdLoaded makes it visible.
            container?.container?.visibility = View.GONE
            // Each call creates a new request, which replaces the previous provider.
            provider = AdRequest2(activity, ValueWrapper(adId), container,
                object : AdListener2 {
                    override fun onAdLoaded() {
                        // Results that arrive after the timeout are ignored, and state stays
                        // TIMEOUT.
                        if (timedOut) return
                        timeoutHandler.removeCallbacksAndMessages(null)
                        state = AdStateEnum.LOADED
                        Tag.log(description + StringCrypto.decrypt("") + adId + StringCrypto.decrypt(""), logTag)
                        container?.container?.visibility = View.VISIBLE
                        listener?.onAdLoaded(this@AdLoader2)
                        // When showOnLoad is set, loadAd is chained right away with no container
                        // argument.
                        if (showOnLoad) {
                            loadAd(activity)
                        }
                    }

                    override fun onAdFailed(error: String) {
                        if (timedOut) return
                        timeoutHandler.removeCallbacksAndMessages(null)
                        state = AdStateEnum.LOAD_FAILED
                        Tag.log(description + StringCrypto.decrypt("") + adId + StringCrypto.decrypt(""), logTag)
                        listener?.onAdFailed(this@AdLoader2)
                    }

                    override fun onAdShown() {
                        state = AdStateEnum.SHOWED
                        Tag.log(description + StringCrypto.decrypt("") + adId + StringCrypto.decrypt(""), logTag)
                        if (toastMessage.isNotEmpty()) {
                            ToastUtils.showLong(toastMessage)
                        }
                        // Read at show time, so onAdClosed sees the info from the request that was
                        // shown.
                        ad = provider?.getLoaderInfo()
                        // Show statistics are recorded only for FULL, INSERT and MOTIVATIONAL
                        // types.
                        if (adType == AdType.FULL || adType == AdType.INSERT || adType == AdType.MOTIVATIONAL) {
                            AdStatistics.recordShow(adId, this@AdLoader2)
                        }
                        listener?.onAdShown(this@AdLoader2)
                    }

                    override fun onAdShowFailed(error: AdError2?) {
                        state = AdStateEnum.SHOW_FAILED
                        Tag.log(description + StringCrypto.decrypt("") + adId + StringCrypto.decrypt(""), logTag)
                        container?.container?.visibility = View.GONE
                        listener?.onAdShowFailed(this@AdLoader2)
                    }

                    override fun onAdShowError() {
                        state = AdStateEnum.SHOW_FAILED
                        Tag.log(description + StringCrypto.decrypt("") + adId + StringCrypto.decrypt(""), logTag)
                        container?.container?.visibility = View.GONE
                        listener?.onAdShowFailed(this@AdLoader2)
                    }

                    override fun onAdClosed() {
                        state = AdStateEnum.CLOSE
                        Tag.log(description + StringCrypto.decrypt("") + adId + StringCrypto.decrypt(""), logTag)
                        AdStatistics.recordClose(adId)
                        container?.container?.visibility = View.GONE
                        listener?.onAdClosed(this@AdLoader2)
                        // A null ad or a false visible flag leads to onAdDismissed. Either way,
                        // onAdClosed is called first.
                        if (ad?.visible == true) {
                            listener?.onAdRewarded(this@AdLoader2)
                        } else {
                            listener?.onAdDismissed(this@AdLoader2)
                        }
                    }

                    override fun onAdFinished() {
                        state = AdStateEnum.FINISH
                        Tag.log(description + StringCrypto.decrypt("") + adId + StringCrypto.decrypt(""), logTag)
                        // For FULL ads, the close statistic is recorded here on finish as well as
                        // in onAdClosed.
                        if (adType == AdType.FULL) {
                            AdStatistics.recordClose(adId)
                        }
                        listener?.onAdFinished(this@AdLoader2)
                    }

                })
            // reportState runs only when the effective key is neither null nor empty.
            if (provider?.getEffectiveKey().isNullOrEmpty().not()) {
                provider?.reportState()
            }
            if (timeoutEnabled) {
                // If appConfig or outTime4LoadAd is null, the timeout is 10 seconds, which gives a
                // delay of 10 × 1000 = 10000 ms.
                val timeout = UserSettings.appConfig?.outTime4LoadAd ?: 10
                timeoutHandler.sendEmptyMessageDelayed(4096, 1000L * timeout)
            }
        } else {
            // When the loader is not eligible, the listener fails at once and no request is
            // created.
            listener?.onAdFailed(this)
        }
    }

    fun clearContainer() {
        container?.container?.removeAllViews()
    }

    fun loadAd(activity: Activity, container: ViewState? = null) {
        // Falls back to an empty string when there is no current activity.
        currentActivityName = ActivityTracker.currentActivity()?.javaClass?.name ?: ""
        Tag.log(
            description + StringCrypto.decrypt("") + adId + StringCrypto.decrypt("") + currentActivityName,
            logTag
        )
        // Does nothing while provider is null, that is, before showAd has created a request.
        this.provider?.loadAd(activity, container)
    }
}

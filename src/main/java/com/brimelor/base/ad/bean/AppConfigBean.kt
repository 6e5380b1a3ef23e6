/*
 * Remote tuning values. All are nullable except two, which carry local defaults, so their readers
 * need no fallback.
 */
package com.brimelor.base.ad.bean

/**
 * The app's remote configuration (missing from the first commit), read from the backend's app-config answer:
 * ad timings in seconds, show probabilities in percent and the list positions of the feed ads.
 */
class AppConfigBean {
    var outTime4LoadAd: Int? = null
    /**
     * Stays 5 seconds unless the answer sets it.
     */
    var timeForAdTransitionPage: Int = 5
    var timeForAdFirstMakeSuccess: Int? = null
    var timeForAdVideoFaceChange: Int? = null
    var newUserGiftShowAdTime: Int? = null
    /**
     * Stays 4 seconds unless the answer sets it.
     */
    var newUserGiftCloseViewTime: Int = 4
    var close4UnlockDialogProbability_sm: Int? = null
    var close4ImgSelectProbability_sm: Int? = null
    var listFixedAd_sm: Int? = null
    var listN21Ad_sm: Int? = null
}

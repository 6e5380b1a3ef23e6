/*
 * Open base class whose callbacks each take the AdLoader2 involved. Only two pairs forward:
 * onAdFailed to onAdLoadFailed, and onAdShown to onAdShowed. The others, such as onAdClosed and
 * onAdDismissed, or onAdFinished and onAdCompleted, are independent, so overriding one does not
 * catch the other.
 */
package unnamed

/**
 * The app's callback of one ad slot request (missing from the first commit): every callback is a no-op that a
 * caller overrides. AdLoader2 reports a failed load as onAdFailed and a shown ad as onAdShown; their defaults hand on
 * to onAdLoadFailed and onAdShowed, the names some callers override.
 */
open class AdListener3 {
    open fun onAdLoaded(ad: AdLoader2) {}

    open fun onAdFailed(ad: AdLoader2) {
        // Overriding onAdFailed without calling super keeps onAdLoadFailed from firing.
        onAdLoadFailed(ad)
    }

    open fun onAdLoadFailed(ad: AdLoader2) {}

    open fun onAdShown(ad: AdLoader2) {
        onAdShowed(ad)
    }

    open fun onAdShowed(ad: AdLoader2) {}

    open fun onAdShowFailed(ad: AdLoader2) {}

    open fun onAdClosed(ad: AdLoader2) {}

    open fun onAdDismissed(ad: AdLoader2) {}

    open fun onAdRewarded(ad: AdLoader2) {}

    open fun onAdFinished(ad: AdLoader2) {}

    open fun onAdCompleted(ad: AdLoader2) {}

    open fun onAdClicked(ad: AdLoader2) {}

    open fun onAdImpression(ad: AdLoader2) {}

    open fun onAdSkipped(ad: AdLoader2) {}

    open fun onAdSuccess(ad: AdLoader2) {}
}

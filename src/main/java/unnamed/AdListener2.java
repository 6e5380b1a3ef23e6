/*
 * Declares only default methods, so an implementor overrides just the base events it needs. The
 * aliases form forwarding chains that end in a base event, sometimes through two hops:
 * onVideoCompleted goes through onVideoComplete to onAdFinished, and onAdShowError goes through
 * onAdShowFailed() to onAdShowFailed(AdError2). Overriding a middle link thus also catches the
 * names above it. Exposure, ready, video start and tick finish are separate events and never reach
 * onAdShown or onAdFinished.
 */
package unnamed;

/**
 * The event listener of one ad request inside the mediation SDK (missing from the first commit). The loaders of the
 * SDK call its events under several names; each other name hands on to one of the events AdLoader2 and AdTask2 act
 * on (loaded, failed, shown, show failed, clicked, closed, skipped, finished, rewarded), so an event reaches them
 * whatever name a loader uses. Every event does nothing unless overridden.
 */
public interface AdListener2 {
    default void onAdLoaded() {
    }

    default void onAdFailed(String error) {
    }

    default void onAdFailed() {
        // The cast pins the String overload, so a failure without a message arrives as
        // onAdFailed(null) and overrides must accept a null error.
        onAdFailed((String) null);
    }

    default void onLoadFailed() {
        onAdFailed((String) null);
    }

    default void onFailed() {
        onAdFailed((String) null);
    }

    default void onAdReady() {
    }

    default void onAdShown() {
    }

    default void onAdShow() {
        onAdShown();
    }

    default void onAdShowed() {
        onAdShown();
    }

    default void onShow() {
        onAdShown();
    }

    default void onAdPresent() {
        onAdShown();
    }

    default void onAdExposure() {
    }

    default void onExposure() {
        onAdExposure();
    }

    default void onExposed() {
        onAdExposure();
    }

    default void onAdShowFailed(AdError2 error) {
    }

    default void onAdShowError() {
        // Goes through the no-argument onAdShowFailed, which builds the default error, so an
        // override of either overload sees this call.
        onAdShowFailed();
    }

    /** An error after loading, such as no loader left to show: the show failed. */
    default void onAdError(AdError2 error) {
        // Errors after loading thus reach the show-failed handler with their original error
        // object, unlike onAdShowError, which has none to pass.
        onAdShowFailed(error);
    }

    default void onAdClicked() {
    }

    default void onAdClosed() {
    }

    default void onAdClose() {
        onAdClosed();
    }

    default void onClose() {
        onAdClosed();
    }

    default void onDismiss() {
        onAdClosed();
    }

    default void onPageDismiss() {
        onAdClosed();
    }

    default void onPageDismissed() {
        onAdClosed();
    }

    default void onAdSkipped() {
    }

    default void onSkip() {
        onAdSkipped();
    }

    default void onSkippedVideo() {
        onAdSkipped();
    }

    default void onAdFinished() {
    }

    default void onVideoComplete() {
        onAdFinished();
    }

    default void onVideoCompleted() {
        // Forwards to onVideoComplete rather than straight to onAdFinished, so an override of
        // onVideoComplete sees both names.
        onVideoComplete();
    }

    default void onVideoFinish() {
        onAdFinished();
    }

    default void onVideoEnd() {
        onAdFinished();
    }

    default void onVideoPlayEnd() {
        onAdFinished();
    }

    default void onPlayComplete() {
        onAdFinished();
    }

    default void onComplete() {
        onAdFinished();
    }

    default void onAdVideoPlayed() {
        onAdFinished();
    }

    default void onVideoStart() {
    }

    default void onVideoPlayStart() {
        onVideoStart();
    }

    default void onAdRewarded() {
    }

    default void onReward() {
        onAdRewarded();
    }

    default void onRewardVerified() {
        onAdRewarded();
    }

    default void onVerify() {
        onAdRewarded();
    }

    default void onAdTickFinish() {
    }

    /** The show failed, without details. */
    default void onAdShowFailed() {
        // Fills in code -1 and an empty message, so the AdError2 handler never receives null from
        // this path.
        onAdShowFailed(new AdError2(-1, ""));
    }

    /** The loader gives its listener up (the listener has nothing to free). */
    default void release() {
    }
}

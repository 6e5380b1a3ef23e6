/*
 * Extends AdListener2 with config-request callbacks and with error names that take an AdError2,
 * all default no-ops or forwards. Every AdError2 error name forwards to onAdError, which
 * AdListener2 routes on to onAdShowFailed. Overriding onAdShowFailed(AdError2) therefore catches
 * them all.
 */
package unnamed;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

/**
 * The SDK's full listener (missing from the first commit). It is the ad-event listener that loaders check for with
 * instanceof before they report an error or a reward, and the callback of a position-config request (onSuccess with
 * the config, onFail with a code and reason). Its error names hand on to AdListener2's events.
 */
public interface AdListener extends AdListener2 {
    default void onSuccess(PositionConfigBean config) {
    }

    default void onFail(int code, String reason) {
    }

    default void onError(AdError2 error) {
        onAdError(error);
    }

    default void onFailed(AdError2 error) {
        onAdError(error);
    }

    default void onFailure(AdError2 error) {
        onAdError(error);
    }

    /**
     * This AdError2 overload takes the error route, not onAdFailed(String), so a failure reported
     * this way reaches onAdShowFailed.
     */
    default void onAdFailed(AdError2 error) {
        onAdError(error);
    }

    default void onAdShowError(AdError2 error) {
        onAdShowFailed(error);
    }

    /**
     * The event's contents are dropped; only onAdRewarded is called.
     */
    default void onRewardVerify(RewardVerifyEvent event) {
        onAdRewarded();
    }
}

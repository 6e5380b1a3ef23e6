/*
 * A catalogue of ad slots: each constant ties a position code to a log description and an ad kind.
 * Each constant's name repeats its code, so adding a slot means keeping the name, the code string
 * and the kind in step by hand. The kind follows the code's leading digit, and the lookup goes by
 * constant, not by parsing the code.
 */
package com.brimelor.base.ad

/**
 * The app's ad slots (missing from the first commit): adCode is the SDK position id the slot asks for, adDes a
 * description for the logs, adType its kind. The first digit of the code gives the kind: 1 splash, 2 interstitial,
 * 3 feed, 4 reward or full-screen video, 5 banner, 9 the splash of the VIP-service build.
 */
enum class AdTag(val adCode: String, val adDes: String, val adType: AdType) {
    AD_11001("11001", "splash, boy", AdType.SPLASH),
    AD_11002("11002", "splash, girl", AdType.SPLASH),
    /**
     * The only code starting with 9, yet an ordinary SPLASH slot like the two 11xxx codes.
     */
    AD_99991("99991", "splash, vip service", AdType.SPLASH),
    AD_22001("22001", "interstitial, home", AdType.INSERT),
    AD_22002("22002", "interstitial, home pop-up", AdType.INSERT),
    AD_22003("22003", "interstitial, home return", AdType.INSERT),
    AD_22004("22004", "interstitial, picture picker", AdType.INSERT),
    AD_22005("22005", "interstitial, picture picker closed", AdType.INSERT),
    AD_22007("22007", "interstitial, unlock dialog closed", AdType.INSERT),
    AD_22008("22008", "interstitial, after unlock", AdType.INSERT),
    AD_22009("22009", "interstitial, home tab", AdType.INSERT),
    AD_22010("22010", "interstitial, home event", AdType.INSERT),
    AD_33001("33001", "feed, exit dialog", AdType.FEED),
    AD_33002("33002", "feed, effect list fixed", AdType.FEED),
    AD_33003("33003", "feed, effect list every n", AdType.FEED),
    AD_33004("33004", "feed, result saved", AdType.FEED),
    AD_33005("33005", "feed, function result saved", AdType.FEED),
    /**
     * The 44xxx codes mix MOTIVATIONAL and FULL kinds, so the kind must be read from adType, not
     * from the code.
     */
    AD_44001("44001", "reward video, new user gift", AdType.MOTIVATIONAL),
    AD_44002("44002", "reward video, picture picker", AdType.MOTIVATIONAL),
    AD_44003("44003", "reward video, video face change", AdType.MOTIVATIONAL),
    AD_44004("44004", "reward video, age change", AdType.MOTIVATIONAL),
    AD_44005("44005", "reward video, effect unlock", AdType.MOTIVATIONAL),
    /**
     * A 44xxx slot of kind FULL, which shows that the digit 4 alone does not separate reward video
     * from full-screen video.
     */
    AD_44009("44009", "full-screen video, transition page", AdType.FULL),
    AD_44010("44010", "reward video, first make success", AdType.MOTIVATIONAL),
    AD_44011("44011", "reward video, image face change", AdType.MOTIVATIONAL),
    AD_44012("44012", "full-screen video, home pop-up", AdType.FULL),
    AD_44015("44015", "reward video, new user gift again", AdType.MOTIVATIONAL),
    AD_44016("44016", "reward video, close vip dialog", AdType.MOTIVATIONAL),
    /**
     * The only BANNER slot.
     */
    AD_55001("55001", "banner, making page", AdType.BANNER)
}

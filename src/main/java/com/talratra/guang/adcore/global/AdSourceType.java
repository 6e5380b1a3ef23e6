/*
 * Lists the ad formats a loader can fetch; OTHER and ERROR are the two values outside the concrete
 * formats.
 */
package com.talratra.guang.adcore.global;

/** Kind of ad a loader of the mediation SDK fetches (missing from the first commit). */
public enum AdSourceType {
    SPLASH,
    BANNER,
    FEED,
    INTERACTION,
    FULL_VIDEO,
    REWARD_VIDEO,
    OTHER,
    ERROR
}

/*
 * The ad kinds AdTag sorts its slots into, one for each display format.
 */
package com.brimelor.base.ad

/** Kind of an ad slot of the app (missing from the first commit): decides which slots count shows and closes. */
enum class AdType {
    SPLASH,
    INSERT,
    FULL,
    MOTIVATIONAL,
    FEED,
    BANNER
}

/*
 * Supplies a banner ad position as a function that always returns -1.
 */
package com.brimelor.base.helper

/**
 * 广告位置
 */
object BannerAdFixedPos : () -> Int {
    override fun invoke(): Int = -1
}

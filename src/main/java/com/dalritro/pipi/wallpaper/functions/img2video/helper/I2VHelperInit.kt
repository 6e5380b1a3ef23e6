/*
 * Suspends until I2VHelper.expire returns, so it must run inside a coroutine.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

/**
 * I2V Helper初始化
 */
suspend fun initI2VHelper() {
    I2VHelper.expire()
}

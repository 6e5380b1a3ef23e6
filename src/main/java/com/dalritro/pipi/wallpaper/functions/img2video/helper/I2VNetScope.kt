package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.scope.NetCoroutineScope
import unnamed.pw4

/**
 * 网络请求作用域
 */
val I2VNetScope: () -> NetCoroutineScope = {
    NetCoroutineScope(
        dispatcher = pw4.嚫垜渆嚫渆嚫渆垜()
    )
}

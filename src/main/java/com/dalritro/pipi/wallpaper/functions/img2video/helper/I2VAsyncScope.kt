package com.dalritro.pipi.wallpaper.functions.img2video.helper

import kotlinx.coroutines.CoroutineScope
import unnamed.my4
import unnamed.pw4

/**
 * 异步任务作用域
 */
val I2VAsyncScope: () -> CoroutineScope = {
    CoroutineScope(my4.嚫垜渆嚫渆嚫渆垜() + pw4.嚫垜渆嚫渆嚫渆垜())
}

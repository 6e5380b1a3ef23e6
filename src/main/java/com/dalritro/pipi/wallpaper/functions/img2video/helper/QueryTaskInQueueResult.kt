package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.Post
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VWorkItem
import kotlinx.coroutines.CoroutineScope
import unnamed.Params
import unnamed.StringCrypto

suspend fun CoroutineScope.queryTaskInQueueResult(): List<I2VWorkItem> = Post<List<I2VWorkItem>>(StringCrypto.decode("")) {
    json(Params(StringCrypto.decode("") to StringCrypto.decode(""), StringCrypto.decode("") to 0))
}.await()

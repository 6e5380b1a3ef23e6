package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.Post
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VSubmitTaskResp
import kotlinx.coroutines.CoroutineScope
import unnamed.AppLogger
import unnamed.StringDecoder

internal suspend fun CoroutineScope.submitTaskAction(
    listener: I2VHelper.TaskCallback,
    item: I2VListItem,
    userImgUrl: String
) {
    val path = StringDecoder.decode("")
    val resp = Post<I2VSubmitTaskResp>(path) {
        json(StringDecoder.decode("") to item.id2, StringDecoder.decode("") to userImgUrl)
    }.await()
    
    AppLogger.info(
        StringDecoder.decode(""), StringDecoder.decode("")
                + resp.taskIdValue + StringDecoder.decode("")
                + resp.requestIdValue
    )
    
    // Remember the new task's listener and material, then start polling its status
    I2VHelper.setSubmitting(true)
    I2VHelper.setCurrentTaskId(resp.taskIdValue)
    I2VHelper.listeners.put(resp.taskIdValue, listener)
    I2VHelper.items.put(resp.taskIdValue, item.id2)
    
    I2VHelper.saveMaterial(item.id2.toString(), item.materialName2)
    I2VHelper.startPolling()
}

/*
 * Carries one image-to-video task's status and video list, serializable by kotlinx.serialization
 * and java.io.Serializable.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.bean

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding tolerates absent keys.
 */
@Serializable
data class I2VTaskResult(
    var id: String = "",

    var model: String = "",

    var requestId: String = "",

    var taskStatus: String = "",

    // 任务状态描述
    var taskStatusMsg: String = "",

    // 视频信息
    var videoResult: List<I2VTaskResultVideo> = emptyList()
): java.io.Serializable{

    companion object {

    }
}

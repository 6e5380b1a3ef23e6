package com.dalritro.pipi.wallpaper.core

import androidx.annotation.Keep

/**
 * 功能描述: 提交任务
 */
@Keep
data class SubmitTaskBean(
    var jobId: String = "",
    var processTime: Long = 0,
    var processId: String = "",
)

package com.brimelor.wallpaper.base

import androidx.annotation.Keep

/**
 * 下载任务数据类
 */
@Keep
data class DownloadTask(
    val savePath: String,
    val url: String,
    var isReuse: Boolean = true
)

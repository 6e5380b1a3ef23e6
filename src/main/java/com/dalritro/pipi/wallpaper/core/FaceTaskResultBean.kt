/*
 * Holds a face task's status text, numeric status code and optional video details, which are null
 * until set.
 */
package com.dalritro.pipi.wallpaper.core

import androidx.annotation.Keep

@Keep
class FaceTaskResultBean {
    var jobStatus: String = ""
    var jobStatusCode = 0
    var videoInfo: FaceTaskVideoInfo? = null
}

package com.dalritro.pipi.wallpaper.functions.img2video.helper

/**
 * Collects the task status flow of [I2VHelper] with [TaskStatusCollector].
 */
suspend fun pollTaskStatus() {
    I2VHelper.taskStatusFlow().collect(TaskStatusCollector)
}

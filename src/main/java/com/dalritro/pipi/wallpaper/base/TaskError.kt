/*
 * Names four ways a task can fail: upload, submission, timeout and execution.
 */
package com.dalritro.pipi.wallpaper.base

/** Why a cloud task failed (missing from the first commit). */
enum class TaskError {
    OSS_UPLOAD_ERROR, TASK_SUBMIT_FAILED, TASK_TIME_OUT, TASK_EXECUTE_FAILED
}

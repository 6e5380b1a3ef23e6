/*
 * onSubmitted is the only abstract member. Success and failure each forward to an empty partner,
 * so implementers may override either name. TaskConfig holds the three model-code strings.
 */
package unnamed

import com.dalritro.pipi.wallpaper.core.FaceTaskVideoInfo
import com.dalritro.pipi.wallpaper.core.SubmitTaskBean

/**
 * The face task's callback (missing from the first commit; also named FaceTaskCallback): submitted, then done
 * (onSuccess, by default onCompleted) or failed (onFailure, by default onFailed).
 */
interface SubmitTaskCallback {
    fun onSubmitted(bean: SubmitTaskBean)

    /**
     * Overriding onSuccess itself means onCompleted is never reached from it; the same holds for
     * onFailure and onFailed.
     */
    fun onSuccess(info: FaceTaskVideoInfo) {
        onCompleted(info)
    }

    fun onCompleted(info: FaceTaskVideoInfo) {}

    fun onFailure(h: TaskFailure) {
        onFailed(h)
    }

    fun onFailed(error: TaskFailure) {}
}

typealias FaceTaskCallback = SubmitTaskCallback

typealias FaceTaskError = TaskFailure

/** The kinds of face task the backend runs (missing from the first commit); sent as the task's model code. */
object TaskConfig {
    object FaceSwapType {
        const val VIDEO_CHANGE = "video_change"
        const val VIDEO_DRIVING = "video_driving"
        const val IMAGE_DRIVING = "image_driving"
    }
}

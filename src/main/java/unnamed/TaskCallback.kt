/*
 * Both methods are abstract, so every implementer must handle the error and the success with its
 * AgeChangeTaskBean.
 */
package unnamed

import com.dalritro.pipi.wallpaper.base.TaskError
import com.dalritro.pipi.wallpaper.core.AgeChangeTaskBean

/** The answer to an age-change task (missing from the first commit). */
interface TaskCallback {
    fun onError(e: TaskError)

    fun onSuccess(taskBean: AgeChangeTaskBean)
}

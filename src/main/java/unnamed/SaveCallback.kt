/*
 * Reports the outcome of a save: onSuccess, or onError carrying a MediaSaveError.
 */
package unnamed

import com.brimelor.wallpaper.utils.MediaSaveError

/** The answer to saving a picture or video to the album (missing from the first commit). */
interface SaveCallback {
    fun onSuccess()

    fun onError(error: MediaSaveError)
}

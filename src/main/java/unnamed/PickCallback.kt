/*
 * Receives the list of picked pictures, or a call saying that picking was cancelled.
 */
package unnamed

import com.luck.picture.lib.entity.LocalMedia

/** The answer of ImgSelectHelper.pickImgToVideo (missing from the first commit): the picked pictures, or a cancel. */
interface PickCallback {
    fun onPicked(medias: List<LocalMedia>)

    fun cancel()
}

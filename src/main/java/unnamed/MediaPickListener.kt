/*
 * Receives one picked picture from the picker, or a call saying the user backed out.
 */
package unnamed

import com.luck.picture.lib.entity.LocalMedia

/** The answer of ImgSelectHelper.pickImage (missing from the first commit): the picked picture, or a cancel. */
interface MediaPickListener {
    fun onMediaPicked(localMedia: LocalMedia)

    fun cancel()
}

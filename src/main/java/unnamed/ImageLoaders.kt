/*
 * Gives Java and Kotlin callers one object for rounded, file and placeholder image loads, each
 * forwarding unchanged to a top-level loader.
 */
package unnamed

import android.widget.ImageView

/**
 * The image loading calls made through an ImageLoader object (missing from the first commit): each is one of the
 * loaders of ImageLoader.kt, the radius in pixels.
 */
object ImageLoader {
    @JvmStatic
    fun loadImage(imageView: ImageView, url: String, radius: Int) = loadRoundedImage(imageView, url, radius)

    /**
     * The unnamed. prefix picks the top-level function; an unqualified call would resolve to this
     * member and recurse.
     */
    @JvmStatic
    fun loadRoundedImage(imageView: ImageView, url: String, radius: Int) =
        unnamed.loadRoundedImage(imageView, url, radius)

    @JvmStatic
    fun loadImageRounded(imageView: ImageView, filePath: String, radius: Int) =
        loadRoundedFileImage(imageView, filePath, radius)

    @JvmStatic
    fun loadImageWithPlaceholder(imageView: ImageView, url: String, placeholderRes: Int = 0, errorRes: Int = 0) =
        imageView.loadImage(url, placeholderRes, errorRes)
}

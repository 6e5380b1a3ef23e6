package unnamed

import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy

/**
 * The app's centre-crop scaling (missing from the first commit): used as a Glide transformation itself, and its
 * CENTER_CROP is the matching downsample strategy (decode no smaller than the view on its short side).
 */
object ImageScaleOptions : CenterCrop() {
    @JvmField
    val CENTER_CROP: DownsampleStrategy = DownsampleStrategy.CENTER_OUTSIDE
}

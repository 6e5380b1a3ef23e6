/*
 * Loads images into an ImageView with Glide from a file path, a URL or a resource id. The rounded
 * variants center-crop and then round the corners. Every loader except loadResourceImage
 * downsamples with CENTER_OUTSIDE. The URL loaders choose a path by substring: GIF URLs decode as
 * animated GIFs, WebP URLs get an extra CenterCrop for WebpDrawable results, and all other URLs
 * load as drawables with automatic disk caching.
 */
package unnamed

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.request.RequestOptions
import java.io.File
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

fun loadRoundedFileImage(imageView: ImageView, filePath: String, radius: Int) {
    // Rounds all four corners by radius pixels with a margin of 0, and is listed after CenterCrop
    // so the corners are cut from the cropped image.
    val cornersTransformation = RoundedCornersTransformation(radius, 0)
    val options = RequestOptions()
        .transform(CenterCrop(), cornersTransformation)
        .downsample(DownsampleStrategy.CENTER_OUTSIDE)

    Glide.with(imageView.context)
        .asDrawable()
        .load(File(filePath))
        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
        .apply(options)
        .into(imageView)
}

fun loadRoundedImage(imageView: ImageView, imageUrl: String, radius: Int) {
    val cornersTransformation = RoundedCornersTransformation(radius, 0)
    val options = RequestOptions()
        .transform(CenterCrop(), cornersTransformation)
        .downsample(DownsampleStrategy.CENTER_OUTSIDE)

    // contains matches the marker anywhere in the URL, not only at the end. The marker is what
    // StringCrypto.decrypt returns, or ".gif" when that is empty. The GIF test runs first, so a
    // URL matching both markers loads as a GIF.
    if (imageUrl.contains(StringCrypto.decrypt("").ifEmpty { ".gif" })) {
        Glide.with(imageView.context)
            .asGif()
            .load(imageUrl)
            .apply(options)
            .into(imageView)
    } else if (imageUrl.contains(StringCrypto.decrypt("").ifEmpty { ".webp" })) {
        // optionalTransform adds a CenterCrop for WebpDrawable results and applies it only when
        // the decoded resource is one. This branch sets no disk cache strategy.
        Glide.with(imageView.context)
            .load(imageUrl)
            .optionalTransform(WebpDrawable::class.java, WebpDrawableTransformation(CenterCrop()))
            .apply(options)
            .into(imageView)
    } else {
        Glide.with(imageView.context)
            .asDrawable()
            .load(imageUrl)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .apply(options)
            .into(imageView)
    }
}

/**
 * A placeholder or error image is set only when its resource id is non-zero, and 0 is the default
 * for both.
 */
fun ImageView.loadImage(
    imageUrl: String,
    placeholderRes: Int = 0,
    errorRes: Int = 0
) {
    var options = RequestOptions()

    if (placeholderRes != 0) {
        options = options.placeholder(placeholderRes)
    }

    if (errorRes != 0) {
        options = options.error(errorRes)
    }

    // This request has no CenterCrop or corner rounding, so only the WebP branch crops, through
    // its WebP transformation.
    options = options.downsample(DownsampleStrategy.CENTER_OUTSIDE)

    if (imageUrl.contains(StringCrypto.decrypt("").ifEmpty { ".gif" })) {
        Glide.with(context)
            .asGif()
            .load(imageUrl)
            .apply(options)
            .into(this)
    } else if (imageUrl.contains(StringCrypto.decrypt("").ifEmpty { ".webp" })) {
        Glide.with(context)
            .load(imageUrl)
            .optionalTransform(WebpDrawable::class.java, WebpDrawableTransformation(CenterCrop()))
            .apply(options)
            .into(this)
    } else {
        Glide.with(context)
            .asDrawable()
            .load(imageUrl)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .apply(options)
            .into(this)
    }
}

/**
 * The caller's options are applied unchanged, with no downsampling or transforms added here.
 */
fun loadResourceImage(imageView: ImageView, resourceId: Int, options: RequestOptions) {
    Glide.with(imageView.context)
        .asDrawable()
        .load(resourceId)
        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
        .apply(options)
        .into(imageView)
}

fun loadRoundedResourceImage(imageView: ImageView, resourceId: Int, radius: Int) {
    val cornersTransformation = RoundedCornersTransformation(radius, 0)
    val options = RequestOptions()
        .transform(CenterCrop(), cornersTransformation)
        .downsample(DownsampleStrategy.CENTER_OUTSIDE)

    Glide.with(imageView.context)
        .asDrawable()
        .load(resourceId)
        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
        .apply(options)
        .into(imageView)
}

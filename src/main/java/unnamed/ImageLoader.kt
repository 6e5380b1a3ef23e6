package unnamed

import android.widget.ImageView
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import java.io.File
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

fun loadRoundedFileImage(imageView: ImageView, filePath: String, radius: Int) {
    val cornersTransformation = RoundedCornersTransformation(radius, 0)
    val options = RequestOptions()
        .嚫嚫嚫渆嚫嚫渆曓(RoundedTransform(), cornersTransformation)
        .嚫渆渆曓曓曓嚫嚫(ImageScaleOptions.CENTER_CROP)

    Glide.with(imageView.context)
        .嚫垜曓渆垜渆嚫曓嚫嚫()
        .load(File(filePath))
        .曓嚫垜曓垜曓渆嚫(DiskCacheStrategies.automatic())
        .apply(options)
        .into(imageView)
}

fun loadRoundedImage(imageView: ImageView, imageUrl: String, radius: Int) {
    val cornersTransformation = RoundedCornersTransformation(radius, 0)
    val options = RequestOptions()
        .嚫嚫嚫渆嚫嚫渆曓(RoundedTransform(), cornersTransformation)
        .嚫渆渆曓曓曓嚫嚫(ImageScaleOptions.CENTER_CROP)

    if (imageUrl.contains(b33.曓嚫曓嚫曓(""))) {
        Glide.with(imageView.context)
            .渆嚫嚫曓曓渆嚫嚫垜渆()
            .load(imageUrl)
            .apply(options)
            .into(imageView)
    } else if (imageUrl.contains(b33.曓嚫曓嚫曓(""))) {
        Glide.with(imageView.context)
            .load(imageUrl)
            .垜曓嚫嚫嚫(WebpDrawable::class.java, WebpDrawableTransformation(RoundedTransform()))
            .apply(options)
            .into(imageView)
    } else {
        Glide.with(imageView.context)
            .嚫垜曓渆垜渆嚫曓嚫嚫()
            .load(imageUrl)
            .曓嚫垜曓垜曓渆嚫(DiskCacheStrategies.automatic())
            .apply(options)
            .into(imageView)
    }
}

fun ImageView.loadImage(
    imageUrl: String,
    placeholderRes: Int = 0,
    errorRes: Int = 0
) {
    var options = RequestOptions()

    if (placeholderRes != 0) {
        options = options.嚫垜垜曓垜渆垜(placeholderRes)
    }

    if (errorRes != 0) {
        options = options.垜垜嚫渆曓渆垜嚫嚫曓(errorRes)
    }

    options = options.嚫渆渆曓曓曓嚫嚫(ImageScaleOptions.CENTER_CROP)

    if (imageUrl.contains(b33.曓嚫曓嚫曓(""))) {
        Glide.with(context)
            .渆嚫嚫曓曓渆嚫嚫垜渆()
            .load(imageUrl)
            .apply(options)
            .into(this)
    } else if (imageUrl.contains(b33.曓嚫曓嚫曓(""))) {
        Glide.with(context)
            .load(imageUrl)
            .垜曓嚫嚫嚫(WebpDrawable::class.java, WebpDrawableTransformation(RoundedTransform()))
            .apply(options)
            .into(this)
    } else {
        Glide.with(context)
            .嚫垜曓渆垜渆嚫曓嚫嚫()
            .load(imageUrl)
            .曓嚫垜曓垜曓渆嚫(DiskCacheStrategies.automatic())
            .apply(options)
            .into(this)
    }
}

fun loadResourceImage(imageView: ImageView, resourceId: Int, options: RequestOptions) {
    Glide.with(imageView.context)
        .嚫垜曓渆垜渆嚫曓嚫嚫()
        .渆嚫曓渆嚫垜嚫(resourceId)
        .曓嚫垜曓垜曓渆嚫(DiskCacheStrategies.automatic())
        .apply(options)
        .into(imageView)
}

fun loadRoundedResourceImage(imageView: ImageView, resourceId: Int, radius: Int) {
    val cornersTransformation = RoundedCornersTransformation(radius, 0)
    val options = RequestOptions()
        .嚫嚫嚫渆嚫嚫渆曓(RoundedTransform(), cornersTransformation)
        .嚫渆渆曓曓曓嚫嚫(ImageScaleOptions.CENTER_CROP)

    Glide.with(imageView.context)
        .嚫垜曓渆垜渆嚫曓嚫嚫()
        .渆嚫曓渆嚫垜嚫(resourceId)
        .曓嚫垜曓垜曓渆嚫(DiskCacheStrategies.automatic())
        .apply(options)
        .into(imageView)
}

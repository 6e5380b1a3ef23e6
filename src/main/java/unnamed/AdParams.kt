/*
 * Adapts the older loader API onto AdLoader2 through extension functions. AdParams only holds an
 * optional container, and the extensions turn the older calls into Builder settings and a showAd
 * call. RequestHandler logs download progress from the com.drake.net progress callback.
 */
package unnamed

import android.app.Activity
import android.view.ViewGroup

/**
 * Where an ad of the older loader API shows (missing from the first commit): its container. The older calls
 * (Builder.withDefaults, setAdParams, load) stand for AdLoader2's showOnLoad, container and showAd.
 */
class AdParams {
    var adContainer: ViewGroup? = null
        /**
         * The setter is private, so the container changes only through setAdContainer, which takes
         * a non-null view.
         */
        private set

    fun setAdContainer(container: ViewGroup) {
        adContainer = container
    }
}

fun AdLoader2.Builder.withDefaults(): AdLoader2.Builder = showOnLoad()

fun AdLoader2.Builder.setAdParams(params: AdParams): AdLoader2.Builder =
    container(ViewState().apply { params.adContainer?.let { setContainer(it) } })

fun AdLoader2.load(activity: Activity) = showAd(activity)

/** A download's progress listener (missing from the first commit): logs how far the download has come. */
class RequestHandler : com.drake.net.interfaces.ProgressListener() {
    override fun onProgress(p: com.drake.net.component.Progress) {
        // Logs the Progress object's string form; nothing else records the download.
        Logger2.d("RequestHandler", "download $p")
    }
}

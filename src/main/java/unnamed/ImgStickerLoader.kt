/*
 * Fetches every layer bitmap of one sticker off the main thread and returns the layers that
 * loaded, together with the request id. load uses the page's lifecycle scope when the context has
 * one, so destroying the page cancels the callback; otherwise it uses a new main scope. Glide is
 * waited on in the IO pool, and the callback then runs back on the main dispatcher.
 */
package unnamed

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerBean
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Loads the pictures of a sticker's layers (missing from the first commit); the answer carries the request's id,
 * so the caller can drop the answers of older requests.
 */
class ImgStickerLoader(
    private val context: Context,
    private val bean: ImgStickerBean,
    private val requestId: String,
) {
    interface LoadCallback {
        fun onLoaded(properties: List<ImgStickerLayout>, requestId: String)
    }

    fun load(callback: LoadCallback) {
        val scope = (context as? LifecycleOwner)?.lifecycleScope ?: MainScope()
        scope.launch {
            val layers = withContext(Dispatchers.IO) {
                // Sets the bitmap on the bean's own layer objects; a layer whose load throws gets
                // null and is filtered out, so failures only shorten the list.
                bean.layoutInfos.onEach { layer ->
                    layer.bitmap = try {
                        Glide.with(context.applicationContext).asBitmap().load(layer.url).submit().get()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }.filter { it.bitmap != null }
            }
            callback.onLoaded(layers, requestId)
        }
    }
}

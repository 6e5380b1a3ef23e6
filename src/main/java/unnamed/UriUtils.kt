package unnamed

import android.net.Uri
import java.io.File

/**
 * Uris of the app's pictures (missing from the first commit): a path that already names its scheme (content://,
 * file://) is parsed as it is; a bare file path, as the picker hands over, becomes a file Uri.
 */
object UriUtils {
    @JvmStatic
    fun parseUri(path: String?): Uri? = when {
        path.isNullOrEmpty() -> null
        Uri.parse(path).scheme != null -> Uri.parse(path)
        else -> Uri.fromFile(File(path))
    }
}

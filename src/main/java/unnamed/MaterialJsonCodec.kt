/*
 * Turns picture lists into JSON and back, and keeps one such list in the default preferences under
 * a fixed key. Each library method reads the whole list, changes it and writes the whole list
 * back. Pictures are matched by their cache file name, so one picture is never stored twice.
 */
package unnamed

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.luck.picture.lib.entity.LocalMedia

/**
 * Picked pictures as JSON (missing from the first commit): a list passed to a page, and the user's picture library of
 * the dual-face change, kept in the preferences.
 */
object MaterialJsonCodec {
    /**
     * The key is the decrypted text, or the fixed name when that text is empty.
     */
    private val LIBRARY_KEY = StringCrypto.decrypt("").ifEmpty { "dual_face_user_img_lib" }

    fun serialize(list: List<LocalMedia>): String = GsonUtils.toJson(list)

    /**
     * Bad JSON, or a JSON null, gives an empty list instead of an error, so a damaged entry reads
     * as an empty library.
     */
    fun deserialize(json: String): List<LocalMedia> = try {
        GsonUtils.fromJson<List<LocalMedia>>(json, GsonUtils.getListType(LocalMedia::class.java)) ?: emptyList()
    } catch (e: Exception) {
        emptyList()
    }

    /** The library's pictures, the newest first. */
    fun getMediaList(): List<LocalMedia> = deserialize(SPUtils.getInstance().getString(LIBRARY_KEY, "[]"))

    fun addMedia(media: LocalMedia) {
        // Drops any entry with the same cache file name before inserting at index 0, so adding a
        // picture again moves it to the front.
        val list = getMediaList().filter { it.cacheFileName != media.cacheFileName }.toMutableList()
        list.add(0, media)
        SPUtils.getInstance().put(LIBRARY_KEY, serialize(list))
    }

    fun removeMedia(media: LocalMedia) {
        // Removing a picture that isn't in the library still rewrites the same list.
        SPUtils.getInstance().put(LIBRARY_KEY, serialize(getMediaList().filter { it.cacheFileName != media.cacheFileName }))
    }
}

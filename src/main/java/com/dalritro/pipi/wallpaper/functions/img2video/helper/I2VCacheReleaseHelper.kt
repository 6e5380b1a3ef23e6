/*
 * Tracks LocalMedia items and deletes their files on a background IO scope. releaseCache deletes
 * every cached file and then empties the map, while removeImmediately drops one item and deletes
 * its file. Both calls only launch the work, so the files may still exist when they return.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.luck.picture.lib.entity.LocalMedia

import java.io.File
import java.util.concurrent.ConcurrentHashMap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

object I2VCacheReleaseHelper {

    /**
     * Entries are keyed by file name, so caching a second media with the same fileName replaces
     * the first one.
     */
    private val cache = ConcurrentHashMap<String, LocalMedia>()
    /**
     * With SupervisorJob, a failure in one launched job does not cancel the others.
     */
    private val mAsyncScope by lazy { CoroutineScope(SupervisorJob() + Dispatchers.IO) }

    fun cacheMedia(media: LocalMedia) {
        cache[media.fileName] = media
    }

    fun releaseCache() {
        mAsyncScope.launch {
            try {
                cache.values.forEach { media ->
                    val file = File(media.path)
                    if (file.exists()) {
                        file.delete()
                    }
                    onMediaRemoved(media)
                }
                // If a deletion throws, control jumps to the catch and this clear is skipped, so
                // the remaining entries stay cached.
                cache.clear()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun removeImmediately(media: LocalMedia) {
        mAsyncScope.launch {
            try {
                cache.remove(media.fileName)
                val file = File(media.path)
                if (file.exists()) {
                    file.delete()
                }
                onMediaRemoved(media)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun onMediaRemoved(media: LocalMedia) {}
}

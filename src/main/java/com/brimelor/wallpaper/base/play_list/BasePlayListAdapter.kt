/*
 * Binds list items to play entries and drives one shared ExoPlayer across the list's video views.
 * Each bind stores a VideoPlayItem under its layout position. startPlayback looks up the entry for
 * currentPlayPosition(), picks a local file or the remote URL, and moves the player onto that
 * row's StyledPlayerView. Pause, resume, mute and release all act on that single looping instance,
 * so releasePlayer belongs at the end.
 */
package com.brimelor.wallpaper.base.play_list

import android.net.Uri
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.brimelor.wallpaper.base.DownloadTask
import com.dalritro.pipi.wallpaper.utils.R
import unnamed.DownloadQueue
import unnamed.PlayListHost
import unnamed.VideoPlayItem
import java.io.File
import java.lang.ref.WeakReference

abstract class BasePlayListAdapter<T>(layoutResId: Int) :
    BaseQuickAdapter<T, BaseViewHolder>(layoutResId), PlayListHost {
    /**
     * Keyed by layout position; a rebind at the same position replaces the older entry.
     */
    private val holderMap = HashMap<Int, VideoPlayItem>()
    val downloads = DownloadQueue()
    private var playerRef: WeakReference<StyledPlayerView?>? = null
    /**
     * Built on first access; REPEAT_MODE_ONE makes the current video loop.
     */
    val exoPlayer: ExoPlayer by lazy {
        val player = ExoPlayer.Builder(context).build()
        player.repeatMode = Player.REPEAT_MODE_ONE
        player.addListener(PlaybackListener(this))
        player
    }

    override fun getHolderMap(): HashMap<Int, VideoPlayItem> {
        return holderMap
    }

    var currentUrl: String? = ""

    fun startPlayback() {
        exoPlayer.pause()
        resetPlayItems()
        val layoutPosition = currentPlayPosition()
        val videoPlayItem = getHolderMap()[layoutPosition] ?: return
        val localPath = videoPlayItem.videoLocalPath
        val url = videoPlayItem.playUrl
        val holder = videoPlayItem.holder
        val file = File(localPath)
        // A file that already exists plays from disk. Otherwise, with a non-empty local path, the
        // file is queued for download to that path and the video streams from the URL meanwhile.
        // An empty path ends playback setup here.
        val uri = when {
            file.exists() -> Uri.fromFile(file)
            localPath.isNotEmpty() -> {
                downloads.enqueue(
                    DownloadTask(
                        localPath, url
                    )
                )
                Uri.parse(url)
            }
            else -> return
        }
        exoPlayer.prepare()
        val surfaceView = holder.getViewOrNull<StyledPlayerView>(R.id.surfaceView)
        if (surfaceView == null) {
            return
        }

        // Detach the player from the view used before so only one view shows it; the weak
        // reference does not keep a recycled view alive.
        playerRef?.get()?.player = null
        playerRef = WeakReference(surfaceView)
        surfaceView.player = exoPlayer
        val mediaItem = MediaItem.fromUri(uri)
        exoPlayer.setMediaItem(mediaItem)
    }

    override fun convert(holder: BaseViewHolder, item: T) {
        getHolderMap()[holder.layoutPosition] = createPlayItem(holder, item)
    }

    abstract fun createPlayItem(holder: BaseViewHolder, item: T): VideoPlayItem
    fun pausePlayer() {
        exoPlayer.pause()
    }

    fun resumePlayer() {
        exoPlayer.play()
    }

    /**
     * The lazy property keeps this released instance, so playback cannot restart afterwards. If
     * release throws, the view reference and download queue are left as they were.
     */
    fun releasePlayer() {
        try {
            exoPlayer.release()
            playerRef = null
            downloads.clear()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    fun mute() {
        exoPlayer.volume = 0f
    }

    fun unmute() {
        exoPlayer.volume = 1f
    }
}

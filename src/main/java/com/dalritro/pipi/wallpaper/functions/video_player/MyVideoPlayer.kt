/*
 * Wraps one ExoPlayer per instance, built lazily on first use with repeat mode, a listener and the
 * constructor's volume set. The volume defaults to 0, which is silent. Each play method builds a
 * MediaItem from a URL, a raw resource id, or a cached file with a packaged fallback. It then
 * posts the steps that attach the player to a StyledPlayerView, prepare it and start it.
 * Construction registers a lifecycle observer only when the activity is an AppCompatActivity.
 * release2 releases the player.
 */
package com.dalritro.pipi.wallpaper.functions.video_player

import android.app.Activity
import android.content.Context
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleObserver
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import unnamed.StringCrypto
import unnamed.VipDialogManager
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ExoPlayer

class MyVideoPlayer(var activity: Activity, private var volume: Float = 0f) {

    /**
     * The first access from any method builds the player. Later calls reuse it, so every view
     * played into shares one player.
     */
    private val videoPlayer: ExoPlayer by lazy {
        ExoPlayer.Builder(this.activity).build().run {
            setRepeatMode(1)
            addListener(VideoPlayerListener())
            setVolume(this@MyVideoPlayer.volume)

            return@run this
        }
    }

    private val observer: LifecycleObserver by lazy {
        PlayerObserver(this)
    }

    init {
        registerLifecycleObserver()
    }

    fun playUrl(playerView: StyledPlayerView, link: String) {
        val mediaItem = MediaItem.fromUri(Uri.parse(link))
        playMedia(playerView, mediaItem)
    }

    /**
     * Repeats the steps of playMedia, but builds the MediaItem inside the posted block.
     */
    fun playRawResource(playerView: StyledPlayerView, res: Int) {
        playerView.apply {
            // Don't show the controller.
            useController = false
            resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
            post {
                playerView.player = videoPlayer
                val mediaItem =
                    MediaItem.fromUri(StringCrypto.decrypt("") + activity.packageName + "/" + res)
                videoPlayer.setMediaItem(mediaItem)
                videoPlayer.prepare()
                videoPlayer.play()
            }
        }
    }

    fun playLocalOrDefault(context: Context, playerView: StyledPlayerView) {
        //如果没有下载任何视频，就播放默认视屏
        val mediaItem = VipDialogManager.getCacheFile(context)?.let { MediaItem.fromUri(Uri.fromFile(it)) }
            ?: MediaItem.fromUri(StringCrypto.decrypt("") + activity.packageName + StringCrypto.decrypt(""))
        playMedia(playerView, mediaItem)
    }

    private fun playMedia(playerView: StyledPlayerView, mediaItem: MediaItem) {
        playerView.apply {
            // Don't show the controller.
            useController = false
            resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
            // post defers attaching and starting until the view's UI-thread queue runs it, rather
            // than doing it inside the caller.
            post {
                playerView.player = videoPlayer
                videoPlayer.setMediaItem(mediaItem)
                videoPlayer.prepare()
                videoPlayer.play()
            }
        }
    }

    /**
     * Other activity types get no observer registered.
     */
    private fun registerLifecycleObserver() {
        when (activity) {
            is AppCompatActivity -> {
                (activity as AppCompatActivity).lifecycle.addObserver(observer)
            }
            /*
            * do nothing
            * */
            else -> {}
        }
    }


    /**
     * Because videoPlayer is lazy, calling this before any play call builds a player just to
     * release it.
     */
    fun release2() = videoPlayer.release()
}

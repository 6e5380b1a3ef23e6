/*
 * Full-screen popup that loops the video at type.url. The player is built on first access, which
 * happens when onCreate attaches it to the player view next to a close button, and onDestroy
 * pauses and releases it.
 */
package com.brimelor.wallpaper.base

import android.content.Context
import android.widget.ImageView
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.utils.R
import unnamed.MediaItem
import unnamed.VideoPlayer

class CourseVideoDialog(var mContext: Context, var type: CourseType) :
    BaseFullScreenPopupView(mContext) {
    private val videoPlayer: VideoPlayer by lazy {
        val player = VideoPlayer.Builder(mContext).build()
        player.apply {
            // repeat the current item
            repeatMode = 1
            // Playback begins as soon as preparation finishes, without user input.
            playWhenReady = true
            val mediaItem = MediaItem.fromUri(type.url)
            setMediaItem(mediaItem)
            volume = 1f
            prepare()
        }
        player
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_course_video
    }

    override fun onDestroy() {
        super.onDestroy()
        videoPlayer.apply {
            pause()
            release()
        }
    }

    override fun onCreate() {
        super.onCreate()

        findViewById<ImageView>(R.id.imgClose).setOnClickListener { dismiss() }

        val playerView: StyledPlayerView = findViewById(R.id.playerView)
        playerView.apply {
            useController = true
            // FIT scales the video so the whole frame stays visible, leaving bars when the aspect
            // ratios differ.
            resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
            player = videoPlayer
        }
    }
}

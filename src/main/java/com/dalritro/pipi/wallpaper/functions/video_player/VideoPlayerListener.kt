/*
 * Logs ExoPlayer playback errors with their message under a decrypted tag, and ignores every other
 * player event; it has to be added to a player to hear anything.
 */
package com.dalritro.pipi.wallpaper.functions.video_player

import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import unnamed.Logger
import unnamed.StringCrypto

/** Listens to MyVideoPlayer's player (missing from the first commit): a playback error is logged. */
class VideoPlayerListener : Player.Listener {
    override fun onPlayerError(error: PlaybackException) {
        Logger.e(StringCrypto.decrypt(""), error.message)
    }
}

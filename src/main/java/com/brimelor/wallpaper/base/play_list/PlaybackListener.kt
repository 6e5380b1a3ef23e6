/*
 * Passes playback errors to the host, which resets its list items; other player events keep
 * Player.Listener's default empty handlers.
 */
package com.brimelor.wallpaper.base.play_list

import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import unnamed.PlayListHost

/**
 * The list player's listener (missing from the first commit): when the video can't be played, the list's items
 * go back to their still state.
 */
class PlaybackListener(private val host: PlayListHost) : Player.Listener {
    override fun onPlayerError(error: PlaybackException) {
        host.resetPlayItems()
    }
}

/*
 * Calls release2 on the player when the observed lifecycle reaches onDestroy; this only works once
 * the observer is added to that lifecycle.
 */
package com.dalritro.pipi.wallpaper.functions.video_player

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/** Ties MyVideoPlayer to its activity (missing from the first commit): the player is released with the activity. */
class PlayerObserver(private val player: MyVideoPlayer) : DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
        player.release2()
    }
}

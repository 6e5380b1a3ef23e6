/*
 * Describes a list of video items. Only the holder map must be implemented; every play step
 * defaults to doing nothing.
 */
package unnamed

/**
 * A list that plays the video of its current item (missing from the first commit): the items it holds by
 * position, and the play steps, each a no-op until the list overrides it.
 */
interface PlayListHost {
    fun getHolderMap(): HashMap<Int, VideoPlayItem>

    fun getCurrentPosition(): Int = 0

    /**
     * Follows getCurrentPosition, so overriding that one changes both.
     */
    fun currentPlayPosition(): Int = getCurrentPosition()

    fun getCurrentItem(): Any? = null

    fun resetPlayItems() {}

    fun startPlay() {}

    fun stopPlay() {}

    fun onPlayResume() {}
}

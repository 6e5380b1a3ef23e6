/*
 * Subclasses override count to stand for several stickers. The badge size and offset sit in the
 * companion, so all stickers share one set, which stays 0 until a frame assigns it.
 */
package unnamed

/**
 * The base of the stickers drawn in a decoration frame (missing from the first commit): the size and offset of the
 * frame's badge, which the frame sets from its badge image.
 */
open class StickerConfig {
    /** How many stickers this one stands for; the frame shows its delete badge only for more than one. */
    open fun count(): Int = 1

    companion object {
        var badgeWidth: Int = 0
        var badgeHeight: Int = 0
        var badgeOffset: Int = 0
    }
}

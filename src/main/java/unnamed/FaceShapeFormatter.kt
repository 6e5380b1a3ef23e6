/*
 * Maps a shape index from 0 to 4 to its name. A negative or larger index gives an empty string.
 */
package unnamed

/** Names of the face shapes the face attribute detection answers (missing from the first commit). */
object FaceShapeFormatter {
    private val names = listOf("square", "triangle", "oval", "heart", "round")

    fun formatFaceShape(type: Int): String = names.getOrElse(type) { "" }
}

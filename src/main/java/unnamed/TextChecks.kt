/*
 * hasContent is true for any non-null string of length one or more, so a string of spaces counts
 * as content.
 */
package unnamed

/** Text tests of the image-to-video pages (missing from the first commit). */
object TextChecks {
    fun hasContent(text: String?): Boolean = !text.isNullOrEmpty()
}

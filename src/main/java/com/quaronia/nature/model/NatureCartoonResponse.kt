/*
 * Nests the picture text as data.image; every field has a default, so it builds with no arguments.
 */
package com.quaronia.nature.model

/**
 * The "data" of the comic-avatar conversion (ImageConvertRequest.convertWithOption): its own "data" holds the
 * converted picture as Base64 text (missing from the first commit).
 */
data class NatureCartoonResponse(val data: Image = Image()) {
    data class Image(val image: String = "")
}

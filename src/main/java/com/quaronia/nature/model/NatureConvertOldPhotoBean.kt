/*
 * Same shape as the cartoon response: data.image, defaulting to an empty Image that holds an empty
 * string.
 */
package com.quaronia.nature.model

/**
 * The "data" of the photo restoration (ImageConvertRequest.convertCartoon): its own "data" holds the restored
 * picture as Base64 text (missing from the first commit).
 */
data class NatureConvertOldPhotoBean(val data: Image = Image()) {
    data class Image(val image: String = "")
}

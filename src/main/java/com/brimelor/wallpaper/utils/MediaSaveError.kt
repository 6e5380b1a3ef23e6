package com.brimelor.wallpaper.utils

/** Why saving to the album failed (missing from the first commit). */
enum class MediaSaveError {
    /** the picture or video could not be read or downloaded */
    SOURCE_UNAVAILABLE,

    /** the album refused the file */
    WRITE_FAILED,
}

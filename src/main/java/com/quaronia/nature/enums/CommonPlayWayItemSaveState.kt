package com.quaronia.nature.enums

/** The save state of one play-way result (missing from the first commit). */
enum class CommonPlayWayItemSaveState {
    /** Written to the album by this tap. */
    SUCCESS,

    /** Already in the album (or the original picture, which needs no saving). */
    SAVED,

    /** Not saved: no result or the write failed. */
    FAILED
}

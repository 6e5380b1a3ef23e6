package com.luck.picture.lib

/** Why a picked picture could not be prepared and checked (missing from the first commit). */
enum class MediaExecError {
    /** the picture could not be copied or compressed into the cache */
    PREPARE_FAILED,

    /** the face detection key could not be fetched */
    KEY_FAILED,

    /** the face detection failed */
    DETECT_FAILED,
}

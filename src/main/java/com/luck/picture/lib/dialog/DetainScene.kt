/*
 * Holds two plain values, IMAGE and CAMARE, with no attached data.
 */
package com.luck.picture.lib.dialog

/** What the denied permission was for (missing from the first commit). */
enum class DetainScene {
    IMAGE,
    CAMARE,
}

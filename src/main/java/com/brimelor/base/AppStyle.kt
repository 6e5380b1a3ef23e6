/*
 * A two-valued switch: the nature style is either shown or not.
 */
package com.brimelor.base

/** Whether the app shows its "nature" style (missing from the first commit). */
enum class AppStyle {
    NATURAL_MODE,
    NO_NATURAL_MODE
}

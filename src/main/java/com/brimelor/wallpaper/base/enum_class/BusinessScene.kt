/*
 * The three make flows: the ordinary one, the first-make guide and the VIP free trial.
 */
package com.brimelor.wallpaper.base.enum_class

/** The business flow a make runs in (missing from the first commit). */
enum class BusinessScene {
    COMMON,
    FIRST_MAKE_GUIDE,
    VIP_MAKE_FREE_TRIAL
}

/*
 * Each function carries an integer code and a readable description. Every code currently equals
 * its constant's ordinal, 0 through 13, and UNKNOWN holds code 0.
 */
package com.brimelor.wallpaper.base.enum_class

/** The function a screen or a made work belongs to (missing from the first commit). */
enum class FunctionScene(val code: Int, val des: String) {
    UNKNOWN(0, "unknown"),
    VIDEO_FACE_CHANGE(1, "video face change"),
    VIDEO_FACE_CHANGE_FIRST_MAKE(2, "video face change first make"),
    IMG_FACE_CHANGE(3, "image face change"),
    PORTRAIT_DRIVER(4, "portrait driver"),
    DUAL_FACE_IMG(5, "dual face image"),
    AGE_CHANGE_OLD(6, "age change old"),
    AGE_CHANGE_YOUNG(7, "age change young"),
    HAIR_CHANGE(8, "hair change"),
    IMG_TO_VIDEO(9, "image to video"),
    IMG_STICKER(10, "image sticker"),
    LAST_NAME_AVATAR(11, "last name avatar"),
    SUBJECT_LIST(12, "subject list"),
    VIP_MAKE_FREE_TRIAL(13, "vip make free trial")
}

/*
 * Each constant's type is the number that I2VDetailActivity compares a template's imgType with.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.bean.business

/**
 * How many pictures an image-to-video template takes (missing from the first commit), by its imgType: one
 * picture, two pictures (one person each), or one picture of a group.
 */
enum class I2VUploadImgType(val type: Int) {
    ONE(0),
    TWO(1),
    GROUP(2),
}

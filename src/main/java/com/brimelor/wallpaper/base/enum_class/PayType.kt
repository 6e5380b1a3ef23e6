/*
 * Payment channels with integer codes; NONE, with code 0, stands for no channel.
 */
package com.brimelor.wallpaper.base.enum_class

/** Payment channel (missing from the first commit). */
enum class PayType(val code: Int, val des: String) {
    NONE(0, "none"),
    WX(1, "wechat"),
    ALI(2, "alipay")
}

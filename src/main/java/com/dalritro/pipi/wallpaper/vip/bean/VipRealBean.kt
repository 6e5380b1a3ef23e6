/*
 * Mutable discount option: id, discounted price and goods id, discount amount and its display
 * text.
 */
package com.dalritro.pipi.wallpaper.vip.bean

import androidx.annotation.Keep

@Keep
class VipRealBean {
    var discountId: Int = 0
    var actualAmount: String = ""
    var actualGoodsId: String = ""
    var discountAmount: String = ""
    var discountDoc: String = ""
}

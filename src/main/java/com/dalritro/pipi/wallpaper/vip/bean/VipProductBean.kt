/*
 * Mutable model of one VIP product offer that serves as a list item. It holds display texts,
 * prices, payment channels, free days and discount options, and its view type comes from the
 * constructor's type.
 */
package com.dalritro.pipi.wallpaper.vip.bean

import androidx.annotation.Keep

import java.util.ArrayList

import unnamed.ExecutableItem

@Keep
class VipProductBean(var type: Int = 0) : ExecutableItem {
    var showGoodsId: String = ""
    var payChannel: ArrayList<PayChannel>? = null
    /**
     * 选中状态
     */
    var checkStatus: Boolean = false
    var isPay4Second: Boolean = false
    var commodityProperty: String? = ""
    /**
     * 产品推荐文案
     */
    var showDoc: String? = ""
    /**
     * 产品描述
     */
    var showGoodsName: String? = ""
    /**
     * 产品金额
     */
    var showAmount: String? = ""
    var showDayAmount: String? = ""
    var showDayAmountStr: String? = ""
    var accountPrefix: String? = ""
    var accountSuffix: String? = ""
    var buttonDoc: String? = ""
    var transferUnit: Int? = 0
    var originAmountDoc: String? = ""
    var originAmount: String? = ""
    var goodsExtDoc: String? = ""
    //天数
    var freeDay: Int = 0

    var freeDayType: Int = 1
    var signType: Int = 0
    var commodityAttention: String? = ""

    //折扣码
    var discountList: ArrayList<VipRealBean>? = null
    //折扣码
    var discountAmount: DiscountBean? = null

    var supperGood: Boolean = false


    /**
     * True only for a non-null, nonzero transferUnit: null gives false, 0 gives false, 30 gives
     * true.
     */
    fun isAvgStyle(): Boolean {
        return transferUnit != null && (transferUnit == null || transferUnit != 0)
    }

    /**
     * Returns the constructor's type, which defaults to 0, so one list can mix item layouts.
     */
    override val itemType: Int
        get() {
            return type
        }
}

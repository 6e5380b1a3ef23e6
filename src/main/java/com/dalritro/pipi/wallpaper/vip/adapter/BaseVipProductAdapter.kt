/*
 * Holds the product list of a VIP purchase screen, split by pay channel, and tracks which row is
 * selected. setData first sorts products into a wx and an ali bucket by channel code and installed
 * apps, then shows the whole list with a default selection. Setting selectedType later swaps the
 * shown list to that bucket and restores the goods id last chosen for that channel. selectedIndex
 * is the state subclasses read when drawing each row.
 */
package com.dalritro.pipi.wallpaper.vip.adapter

import android.text.TextUtils

import androidx.annotation.LayoutRes

import com.blankj.utilcode.util.AppUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brimelor.wallpaper.base.enum_class.PayType
import com.dalritro.pipi.wallpaper.vip.PayManager
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean

import unnamed.StringCrypto
import unnamed.UserSettings

abstract class BaseVipProductAdapter(@LayoutRes layoutResId: Int) :
    BaseQuickAdapter<VipProductBean, BaseViewHolder>(layoutResId) {

    /**
     * An index into the shown data; subclasses compare it with each row's position to draw the
     * selected style.
     */
    var selectedIndex = 0

    /** The selected product's position (selectedIndex under its other name). */
    var selectedPosition: Int
        get() = selectedIndex
        set(value) {
            selectedIndex = value
        }

    /** The pay type chosen: shows the products it can pay. */
    var selectedType: PayType = PayType.NONE
        set(value) {
            // Every assignment, even of the same type, reloads the list through updateSelection;
            // NONE changes nothing.
            field = value
            updateSelection(value)
        }

    /**
     * Reflects the bucket contents, so it is false until distributeProducts has added products.
     */
    val isWxAvailable: Boolean
        get() = hasWxProducts()

    val isAliAvailable: Boolean
        get() = hasAliProducts()

    /** Takes a new product list: sorts it by pay channel and shows it. */
    fun setData(list: ArrayList<VipProductBean>) {
        // The buckets must be filled before the list is shown; setProducts gets a no-op selection
        // callback here.
        distributeProducts(list)
        setProducts(list) {}
    }

    /**
     * The goods id remembered per channel, empty until updateSelection picks one, so switching
     * back restores the earlier choice.
     */
    var wxSelectedGoodsId = ""
    var aliSelectedGoodsId = ""
    private var wxProducts: MutableList<VipProductBean> = java.util.ArrayList()
    private var aliProducts: MutableList<VipProductBean> = java.util.ArrayList()
    /**
     * For WX or ALI, an empty bucket clears the list. Otherwise selectedIndex comes from the
     * remembered goods id, falling back to 0 if that id is gone; with no id remembered, the first
     * product is taken and remembered. Example: bucket [A, B with checkStatus], no id, adapter
     * empty: index 0, then 1, and B's id is stored.
     */
    fun updateSelection(payType: PayType) {
        when (payType) {
            PayType.WX -> {
                if (wxProducts.size == 0) {
                    setNewData(null)
                    return
                }
                if (!TextUtils.isEmpty(wxSelectedGoodsId)) {
                    selectedIndex =
                        wxProducts.indexOfFirst { it.showGoodsId == wxSelectedGoodsId }
                    if (selectedIndex < 0) {
                        selectedIndex = 0
                    }
                } else {
                    selectedIndex = 0
                    wxSelectedGoodsId = wxProducts[0].showGoodsId
                }
                // The checkStatus preselection applies only while the adapter shows nothing, so a
                // choice made on a shown list is kept.
                if (data.isEmpty()) {
                    val chooseIndex = wxProducts.indexOfFirst { it.checkStatus }
                    if (chooseIndex >= 0) {
                        selectedIndex = chooseIndex
                        wxSelectedGoodsId = wxProducts[chooseIndex].showGoodsId
                    }
                }
                setNewData(wxProducts)
            }

            // Same steps as the WX branch, using the ali bucket and id.
            PayType.ALI -> {
                if (aliProducts.size == 0) {
                    setNewData(null)
                    return
                }
                if (!TextUtils.isEmpty(aliSelectedGoodsId)) {
                    selectedIndex =
                        aliProducts.indexOfFirst { it.showGoodsId == aliSelectedGoodsId }
                    if (selectedIndex < 0) {
                        selectedIndex = 0
                    }
                } else {
                    selectedIndex = 0
                    aliSelectedGoodsId = aliProducts[0].showGoodsId
                }
                if (data.isEmpty()) {
                    val chooseIndex = aliProducts.indexOfFirst { it.checkStatus }
                    if (chooseIndex >= 0) {
                        selectedIndex = chooseIndex
                        aliSelectedGoodsId = aliProducts[chooseIndex].showGoodsId
                    }
                }
                setNewData(aliProducts)
            }

            else -> {}
        }
    }

    /**
     * For each channel of each product, code 1 adds it to the wx bucket if that app is installed,
     * and code 2 adds it to the ali bucket if that app is installed or the wx app is not. So with
     * neither installed, code-2 products still land in the ali bucket. A product with both
     * channels goes into both buckets. The buckets are appended to, not cleared.
     */
    fun distributeProducts(productList: ArrayList<VipProductBean>) {
        productList.forEach { product ->
            val wxInstalled: Boolean =
                AppUtils.isAppInstalled(StringCrypto.decrypt("").ifEmpty { "com.tencent.mm" })
            val aliAppInstalled =
                AppUtils.isAppInstalled(StringCrypto.decrypt("").ifEmpty { "com.eg.android.AlipayGphone" })
            product.payChannel?.forEach {
                if (it.channelCode == 1) {
                    if (wxInstalled) {
                        wxProducts.add(product);
                    }
                } else if (it.channelCode == 2) {
                    if (aliAppInstalled || !wxInstalled) {
                        aliProducts.add(product)
                    }
                }
            }
        }
    }

    fun setProducts(
        products: ArrayList<VipProductBean>,
        onSelected: (VipProductBean) -> Unit
    ) {
        // isVipServiceOn 时过滤掉订阅商品
        val filteredProducts = if (UserSettings.isVipServiceOn()) {
            // Copied into an ArrayList because findDefaultIndex takes that type.
            ArrayList(products.filterNot { PayManager.isSubscriptionProduct(it) })
        } else {
            products
        }

        // Computed before setNewData, so the first bind already highlights the default row.
        selectedIndex = findDefaultIndex(filteredProducts)
        setNewData(filteredProducts)
        // An empty list gives index 0, which is outside 0 until 0, so no callback runs.
        if (selectedIndex in 0 until data.size) {
            onSelected(data[selectedIndex])
        }
    }

    /**
     * Without the Alipay app, the first WX-capable product is chosen, else 0. With it, the order
     * is: first subscription product, then first ALI product, then first WX product, then 0.
     * Example: [wx-only, ali-only] with no subscription gives 1.
     */
    private fun findDefaultIndex(products: ArrayList<VipProductBean>): Int {
        if (!PayManager.isAlipayInstalled()) {
            // 支付宝未安装时，只选择微信支付商品
            val wxIndex = findWxIndex(products)
            return if (wxIndex != -1) wxIndex else 0
        }

        // 支付宝已安装时，按优先级查找
        val subscriptionIndex = findSubscriptionIndex(products)
        if (subscriptionIndex != -1) return subscriptionIndex

        val alipayIndex = findAlipayIndex(products)
        if (alipayIndex != -1) return alipayIndex

        val wxIndex = findWxIndex(products)
        if (wxIndex != -1) return wxIndex

        return 0 // 默认选择第一个
    }

    private fun findSubscriptionIndex(products: ArrayList<VipProductBean>): Int {
        for (i in products.indices) {
            if (PayManager.isSubscriptionProduct(products[i])) return i
        }
        return -1
    }

    private fun findAlipayIndex(products: ArrayList<VipProductBean>): Int {
        return findIndexByPayType(products, PayType.ALI)
    }

    private fun findWxIndex(products: ArrayList<VipProductBean>): Int {
        return findIndexByPayType(products, PayType.WX)
    }

    // 第一个支持该支付方式的商品下标，没有则为 -1
    private fun findIndexByPayType(products: ArrayList<VipProductBean>, payType: PayType): Int {
        for (i in products.indices) {
            // forEach is inline, so this return leaves findIndexByPayType itself with the first
            // index whose channelCode equals payType.code.
            products[i].payChannel?.forEach { channel ->
                if (channel.channelCode == payType.code) {
                    return i
                }
            }
        }
        return -1
    }

    fun hasWxProducts(): Boolean {
        return wxProducts.isNotEmpty()
    }

    fun hasAliProducts(): Boolean {
        return aliProducts.isNotEmpty()
    }
}
